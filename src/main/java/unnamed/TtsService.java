/*
 * Singleton that owns the playback pipeline. init starts the "tts" HandlerThread, builds the
 * PlaybackController and runs one PlaybackLoop on a single-thread executor. The enqueue methods
 * wrap input in PlayData and post it to TtsHandler, which puts it into the PlayQueue on the
 * handler thread. PlaybackLoop takes each item, starts it, and waits on waitLock until
 * PlaybackController notifies the end or a stop. playNext is the PlaybackCallback given to both
 * engines and forwards to PlaybackController. The control methods do nothing before init.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.util.Log;

import com.didi.tts.PlayData;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

//API to support TtsManager
public class TtsService implements PlaybackCallback {

    private static final String TAG = "TtsService";
    /**
     * A single thread, so exactly one PlaybackLoop consumes the queue.
     */
    private Executor executor = Executors.newFixedThreadPool(1);
    /**
     * Read by PlaybackLoop before each item.
     */
    volatile boolean running = true;
    /**
     * Written by PlaybackLoop with each item it takes from the queue.
     */
    PlayData currentData;
    /**
     * Shared monitor: PlaybackLoop waits on it, and PlaybackController notifies it at the end of a
     * chain or on stop.
     */
    Object waitLock = new Object();
    PlaybackController playback;
    private HandlerThread handlerThread = new HandlerThread("tts", Process.THREAD_PRIORITY_BACKGROUND);
    private TtsHandler handler;
    /**
     * Filled from the handler thread and by playImmediately, and drained by PlaybackLoop.
     */
    PlayQueue queue = new PlayQueue();

    public static class TtsServiceHolder {
        private static TtsService INSTANCE = new TtsService();

        public static TtsService getInstance() {
            return INSTANCE;
        }
    }

    private TtsService() {

    }

    @Override
    public void playNext() {
        playback.playNext();
    }

    private void startWorker() {
        executor.execute(new PlaybackLoop(this));
    }

    /**
     * The order matters. The thread must be started before getLooper can return its Looper, and
     * playback must exist before the worker, which uses it, starts. A second call fails because a
     * Thread cannot be started twice.
     */
    public void init(Context ctx) {
        handlerThread.start();
        playback = new PlaybackController(this, ctx);
        handler = new TtsHandler(handlerThread.getLooper());
        startWorker();
    }


    public void playImmediately(PlayData data) {
        if (data == null || isNotReady()) {
            return;
        }
        // Stops playback only if data is the very object now playing, then hands it to
        // queue.putFirst on the caller's thread.
        playback.stopIfCurrent(data);
        queue.putFirst(data);
    }

    public boolean isBusy() {
        return playback.isBusy();
    }

    public void stop() {
        if(isNotReady()){
            return;
        }
        playback.stop();
    }

    public void pause() {
        if(isNotReady()){
            return;
        }
        playback.pause();
    }

    public void clearQueue() {
        queue.clear();
    }

    public void suspend() {
        if(isNotReady()){
            return;
        }
        playback.suspend();
    }

    /**
     * playback is assigned only in init, so this reports whether init has run. The enqueue methods
     * do not check it and use handler, which is also created in init.
     */
    private boolean isNotReady() {
        return playback == null;
    }


    public void resume() {
        if (isNotReady()){
            return;
        }
        playback.resume();
    }

    public void enqueueText(String text) {
        Log.d(TAG, "sendMessage: " + text);
        Message msg = handler.obtainMessage();
        PlayData data = new PlayData();
        data.text = text;
        msg.obj = data;
        handler.sendMessage(msg);
    }
    public void enqueueTextWithDelay(String text, int delay) {
        Message msg = handler.obtainMessage();
        PlayData data = new PlayData();
        data.text = text;
        // The delay is stored in resourceId, so playCurrent sends a non-zero delay to the media
        // player instead of the TTS engine.
        data.resourceId = delay;
        msg.obj = data;
        handler.sendMessage(msg);
    }

    public void enqueueDelay(int delay) {
        Message msg = handler.obtainMessage();
        PlayData data = new PlayData();
        data.resourceId = delay;
        msg.obj = data;
        handler.sendMessage(msg);
    }

    public void enqueueTextFirst(String text, int delay) {
        Message msg = handler.obtainMessage();
        PlayData data = new PlayData();
        data.text = text;
        data.resourceId = delay;
        // Marked high priority and posted at the front of the handler queue, so it is handled
        // before messages already waiting on the "tts" thread.
        data.priority = PlayData.TtsPriority.HIGHT_PRIORITY;
        msg.obj = data;
        handler.sendMessageAtFrontOfQueue(msg);
    }

    public void enqueueData(PlayData data) {
        Message msg = handler.obtainMessage();
        msg.obj = data;
        handler.sendMessage(msg);
    }

    final class TtsHandler extends Handler {
        /**
         * Previous item handled, used for the priority comparison. It is only touched on the
         * handler thread.
         */
        private PlayData lastData;

        public TtsHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            PlayData obj = (PlayData)msg.obj;
            if (obj != null) {
                // When the new item's priority ordinal is greater than the previous item's, the
                // previous item is stopped if it is still the one playing.
                if (lastData != null && obj.priority.ordinal() > lastData.priority.ordinal()) {
                    playback.stopIfCurrent(lastData);
                }
                Log.d(TAG, "handleMessage: " + obj.text+obj.priority);
                queue.put(obj);
                lastData = obj;
            }
        }
    }

}
