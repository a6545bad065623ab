/*
 * Contract for handing text, delays and PlayData items to TtsService. TtsServiceProxy implements
 * it.
 */
package unnamed;

import com.didi.tts.PlayData;

interface TtsSink {
    void enqueueText(String ttsStr);
    void enqueueData(PlayData playData);
    void enqueueTextWithDelay(String ttsStr, int resource);
    void enqueueTextFirst(String ttsStr, int resource);
    void addDelay(int delay);
    void stop();
}
