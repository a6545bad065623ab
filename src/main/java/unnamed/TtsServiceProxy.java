/*
 * Stateless TtsSink that TtsManager uses as its dispatcher. Each enqueue and delay call is
 * forwarded to the TtsService singleton's matching enqueue methods.
 */
package unnamed;

import com.didi.tts.PlayData;

public class TtsServiceProxy implements TtsSink {
    @Override
    public void enqueueText(String ttsStr) {
        TtsService.TtsServiceHolder.getInstance().enqueueText(ttsStr);
    }

    @Override
    public void enqueueData(PlayData playData) {
        TtsService.TtsServiceHolder.getInstance().enqueueData(playData);
    }

    @Override
    public void enqueueTextWithDelay(String ttsStr, int resource) {
        TtsService.TtsServiceHolder.getInstance().enqueueTextFirst(ttsStr, resource);
    }

    @Override
    public void enqueueTextFirst(String ttsStr, int resource) {
        TtsService.TtsServiceHolder.getInstance().enqueueTextWithDelay(ttsStr, resource);
    }

    @Override
    public void addDelay(int delay) {
        TtsService.TtsServiceHolder.getInstance().enqueueDelay(delay);
    }

    @Override
    public void stop() {
    }
}
