/*
 * Reads a Serializable extra and returns null for a null intent, an absent key, or a read that
 * throws, in which case the exception is printed.
 */
package com.tencent.tencentmap.mapsdk.maps.support;

import android.content.Intent;

import java.io.Serializable;

public class IntentUtils {

    public static Serializable getSerializable(Intent intent, String key) {
        Serializable s = null;
        if (intent != null) {
            try {
                s = intent.getSerializableExtra(key);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return s;
    }

}
