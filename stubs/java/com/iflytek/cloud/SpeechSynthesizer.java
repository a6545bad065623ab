/*
 * Stand-in for SpeechSynthesizer of the iFlytek MSC speech SDK (outside code that no registry
 * serves). It makes no sound: startSpeaking logs the text (tag "SpeechSynthesizer"), then reports
 * begin, progress and completion to the listener, in that order, on the main thread as the SDK
 * does. stopSpeaking drops the utterance without completing it; after destroy, an utterance
 * completes with an error.
 */
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class SpeechSynthesizer {

    private static final String TAG = "SpeechSynthesizer";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private Utterance current;

    private boolean paused;

    private boolean destroyed;

    private SpeechSynthesizer() {
    }

    /** initListener is the SDK's InitListener; the app passes null. */
    public static SpeechSynthesizer createSynthesizer(Context context, Object initListener) {
        return new SpeechSynthesizer();
    }

    public boolean setParameter(String key, String value) {
        Log.d(TAG, "setParameter: " + key + "=" + value);
        return true;
    }

    public synchronized int startSpeaking(String text, SynthesizerListener listener) {
        Log.i(TAG, text);
        stopSpeaking();
        current = new Utterance(text, listener);
        mainHandler.post(current);
        return 0;
    }

    public synchronized void stopSpeaking() {
        if (current != null) {
            mainHandler.removeCallbacks(current);
            current = null;
        }
        paused = false;
    }

    public synchronized void pauseSpeaking() {
        if (current != null && !paused) {
            paused = true;
            mainHandler.removeCallbacks(current);
            final SynthesizerListener listener = current.listener;
            mainHandler.post(() -> listener.onSpeakPaused());
        }
    }

    public synchronized void resumeSpeaking() {
        if (current != null && paused) {
            paused = false;
            final SynthesizerListener listener = current.listener;
            mainHandler.post(() -> listener.onSpeakResumed());
            mainHandler.post(current);
        }
    }

    public synchronized boolean isSpeaking() {
        return current != null && !paused;
    }

    public synchronized boolean destroy() {
        stopSpeaking();
        destroyed = true;
        return true;
    }

    /** One startSpeaking call; each run on the main thread makes its next callback. */
    private final class Utterance implements Runnable {
        final String text;
        final SynthesizerListener listener;
        int step;

        Utterance(String text, SynthesizerListener listener) {
            this.text = text;
            this.listener = listener;
        }

        @Override
        public void run() {
            int now;
            boolean failed;
            synchronized (SpeechSynthesizer.this) {
                if (current != this || paused) {
                    return;
                }
                now = step++;
                failed = destroyed;
                if (failed || now == 2) {
                    current = null;
                } else {
                    mainHandler.post(this);
                }
            }
            if (failed) {
                listener.onCompleted(new SpeechError(-1, "synthesizer destroyed"));
            } else if (now == 0) {
                listener.onSpeakBegin();
            } else if (now == 1) {
                listener.onSpeakProgress(100, 0, text.length());
            } else {
                listener.onCompleted(null);
            }
        }
    }
}
