/*
 * Speaks text through a native engine on a background thread, one item at a time. Callers put text
 * into a list guarded by queueLock. readNow replaces whatever is pending, and queueText does so
 * only for new text. run takes the first item, creates the engine when it first needs it and
 * blocks in JniSpeak. After stopWorker ends the loop, run destroys the engine. The thread starts
 * from its constructor, and a second start call throws.
 */
package com.iflytek.tts;

import android.content.Context;
import android.media.MediaPlayer;

import com.iflytek.tts.TtsService.AudioData;
import com.iflytek.tts.TtsService.Tts;

import java.util.ArrayList;

public class TtsSpeechThread extends Thread implements MediaPlayer.OnCompletionListener {
	private boolean running;
	private boolean playing;
	private String currentText;

    private ArrayList<String> pendingTexts = new ArrayList<String>();

    private byte[] queueLock = new byte[0];
    private byte[] playLock = new byte[0];
    private Context context = null;

    public TtsSpeechThread(Context ctx) {
    	this.context = ctx;
    	startWorker();
    }
    
    public void startWorker() {
    	running = true;
		start();
    }

    public void readNow(String text) {
        synchronized (queueLock) {
            // Clearing before adding keeps at most one pending item, so the newest text wins.
            pendingTexts.clear();
            pendingTexts.add(text);
            queueLock.notify();
        }
    }
    
    public void queueText(String text) {
        synchronized (queueLock) {
            // For example, if "Turn left" is being spoken or is pending, another "Turn left" is
            // dropped, while different text replaces the pending item.
            if (!pendingTexts.contains(text)
            		&& (currentText == null || !currentText.equals(text))) {
                pendingTexts.clear();
                pendingTexts.add(text);
            }
            queueLock.notify();
        }
    }

    public void stopWorker() {
    	synchronized (queueLock) {
            running = false;
            // Wakes the worker if it is waiting, so that it sees running as false and leaves the
            // loop.
            queueLock.notify();
        }
    }
    
    @Override
    public void run() {
        while (running) {
        	// Reset so the null check below can tell a wakeup from a taken item.
        	currentText = null;
            synchronized (queueLock) {
                if (!pendingTexts.isEmpty()) {
                    currentText = pendingTexts.remove(0);
                } else {
                    try {
						queueLock.wait();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
                }
                if (currentText == null) {
                	// After a wait, control goes back to recheck running and the list, which also
                	// covers spurious wakeups.
                	continue;
                }
            }
            if (!Tts.JniIsCreated()) {
            	// The engine loads the voice library from TtsHelper's path, so that file must
            	// already have been copied.
            	initEngine();
            }
			// Called outside the lock, so new text can be queued while speech is in progress.
			Tts.JniSpeak(currentText);
        }
                
        // Give the engine time to finish before it is torn down
        try {
			Thread.sleep(2000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		releaseEngine();
    }

    private void initEngine() {
		AudioData.init();
		Tts.JniCreate(TtsHelper.getTTSFilePath());
		Tts.JniSetParam(256, 1);
		Tts.JniSetParam(1280, 3);
    }
    
    private void releaseEngine() {
		Tts.JniStop();
		Tts.JniDestory();
		AudioData.release();
    }
    
	@Override
	public void onCompletion(MediaPlayer mp) {
        synchronized (playLock) {
            playing = false;
            playLock.notify();
        }
	}

}
