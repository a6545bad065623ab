/*
 * Stand-in for SpeechUtility of the iFlytek MSC speech SDK (outside code that no registry serves).
 * There is no speech service behind it: createUtility logs the parameters it is given.
 */
package com.iflytek.cloud;

import android.content.Context;
import android.util.Log;

public class SpeechUtility {

    private SpeechUtility() {
    }

    public static synchronized SpeechUtility createUtility(Context context, String params) {
        Log.d("SpeechUtility", "createUtility: " + params);
        return new SpeechUtility();
    }
}
