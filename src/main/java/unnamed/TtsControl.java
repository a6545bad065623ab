/*
 * Contract for a playback engine: play, stop, pause, skipToNext, resume, and isPlaying.
 */
package unnamed;

import com.didi.tts.PlayData;

public interface TtsControl {
    void play(PlayData data);
    void stop();
    void pause();
    void skipToNext();
    boolean isPlaying();
    void resume();
}
