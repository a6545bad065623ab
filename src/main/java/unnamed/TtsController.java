/*
 * Contract that TtsManager implements for queueing speech, delays and PlayData items, and for
 * stopping or pausing playback.
 */
package unnamed;

import com.didi.tts.PlayData;

interface TtsController {
    void speak(String text);
    void addDelay(int delay);
    void enqueue(PlayData data);
    void playNow(PlayData data);
    void stop();
    void pause();
    void stopAndClear();
    boolean isPlaying();
}
