/*
 * Singleton front end that checks each request before passing it on. Queueing calls go through
 * TtsServiceProxy, which posts them to TtsService's handler thread. playNow and the control calls
 * go straight to the TtsService singleton. Items with empty text and no positive resourceId are
 * dropped here. TtsService.init must have run before any queueing call, because the handler is
 * created there.
 */
package unnamed;

import android.text.TextUtils;

import com.didi.tts.PlayData;

public class TtsManager implements TtsController {
    private TtsManager() { }

    public static class TtsManagerHolder {
        /**
         * Created eagerly when the holder class is first loaded.
         */
        private static TtsManager INSTANCE = new TtsManager();
        public static TtsManager getInstance() {
            return INSTANCE;
        }
    }

    private TtsServiceProxy dispatcher = new TtsServiceProxy();

    @Override
    public void speak(String text) {
        // Null or empty text is dropped.
        if (!TextUtils.isEmpty(text)) {
            dispatcher.enqueueText(text);
        }
    }

    @Override
    public void addDelay(int delay) {// 加延迟
        // A zero or negative delay is dropped.
        if (delay > 0) {
            dispatcher.addDelay(delay);
        }
    }

    // data does not play immediately
    @Override
    public void enqueue(PlayData data) {
        if (data != null && (!TextUtils.isEmpty(data.text) || data.resourceId > 0)) {
            dispatcher.enqueueData(data);
        }
    }

    // current data plays immediately
    @Override
    public void playNow(PlayData data) {
        // Skips the handler thread, so TtsHandler's priority check never sees this item.
        if (data != null && (!TextUtils.isEmpty(data.text) || data.resourceId > 0)) {
            TtsService.TtsServiceHolder.getInstance().playImmediately(data);
        }
    }


    @Override
    public void stop() {// 马上停止
        TtsService.TtsServiceHolder.getInstance().stop();
    }

    public void speakFirst(String text, int delay) {

        // Empty text is accepted when delay is positive, which yields an item that carries only
        // the delay.
        if (!TextUtils.isEmpty(text) || delay > 0) {
            dispatcher.enqueueTextWithDelay(text, delay);
        }
    }

    @Override
    public void pause() {
        TtsService.TtsServiceHolder.getInstance().pause();
    }

    @Override
    public void stopAndClear() {
        // Stops the current item first, then empties the queue.
        TtsService.TtsServiceHolder.getInstance().stop();
        TtsService.TtsServiceHolder.getInstance().clearQueue();
    }

    @Override
    public boolean isPlaying() {
        return TtsService.TtsServiceHolder.getInstance().isBusy();
    }
}
