/*
 * Stand-in for ResourceUtil of the iFlytek MSC speech SDK (outside code that no registry serves):
 * names where a voice resource lives; the SpeechSynthesizer stand-in loads no voice.
 */
package com.iflytek.cloud.util;

import android.content.Context;

public class ResourceUtil {

    public enum RESOURCE_TYPE {
        assets
    }

    public static String generateResourcePath(Context context, RESOURCE_TYPE type, String path) {
        return type.name() + "|" + path;
    }
}
