/*
 * Stand-in for SynthesizerListener of the iFlytek MSC speech SDK (outside code that no registry
 * serves): the callbacks of one startSpeaking call, made on the main thread.
 */
package com.iflytek.cloud;

import android.os.Bundle;

public interface SynthesizerListener {
    void onSpeakBegin();

    void onBufferProgress(int percent, int beginPos, int endPos, String info);

    void onSpeakPaused();

    void onSpeakResumed();

    void onSpeakProgress(int percent, int beginPos, int endPos);

    void onCompleted(SpeechError error);

    void onEvent(int eventType, int eventArg1, int eventArg2, Bundle obj);
}
