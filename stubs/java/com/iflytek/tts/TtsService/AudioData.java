/*
 * Stand-in for AudioData of the older iFlytek TTS engine (com.iflytek.tts.TtsService.AudioData,
 * the audio output of its native library, which no registry serves). The Tts stand-in makes no
 * sound, so there is no audio track to set up or release.
 */
package com.iflytek.tts.TtsService;

public class AudioData {

    public static void init() {
    }

    public static void release() {
    }
}
