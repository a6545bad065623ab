package unnamed;

/**
 * What a player (TtsEngineImp, SofaMediaPlayer) tells its owner: the current item has ended,
 * normally or by failure.
 */
public interface TtsCallback {
    void onFinished();
}
