package unnamed;

/**
 * The owner of a PlaybackController: when a player finishes an item, playback moves on to the
 * next one.
 */
public interface PlaybackCallback extends TtsCallback {
    void playNext();

    @Override
    default void onFinished() {
        playNext();
    }
}
