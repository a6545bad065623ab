/*
 * Stand-in for the JNI entry points of the older iFlytek TTS engine (com.iflytek.tts.TtsService.Tts,
 * a native library that no registry serves). It makes no sound: JniSpeak logs the text
 * (tag "Tts") and returns, as the native call returns once the text is spoken.
 */
package com.iflytek.tts.TtsService;

import android.util.Log;

public class Tts {

    private static final String TAG = "Tts";

    private static boolean created;

    public static synchronized boolean JniIsCreated() {
        return created;
    }

    public static synchronized int JniCreate(String resourcePath) {
        Log.d(TAG, "JniCreate: " + resourcePath);
        created = true;
        return 0;
    }

    public static int JniSetParam(int paramId, int value) {
        return 0;
    }

    public static synchronized int JniSpeak(String text) {
        if (!created) {
            return -1;
        }
        Log.i(TAG, text);
        return 0;
    }

    public static int JniStop() {
        return 0;
    }

    public static synchronized int JniDestory() {
        created = false;
        return 0;
    }
}
