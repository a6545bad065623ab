package com.tencent.tencentmap.navisdk.navigation;

/**
 * Speaks the navigation's guidance: initTts when it is set, then each text to speak.
 */
public interface TtsListener {

    void initTts();

    void textToSpeech(String text);
}
