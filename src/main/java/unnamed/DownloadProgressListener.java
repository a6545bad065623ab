package unnamed;

/**
 * A DownloadListener3 for the update dialog, which names a failure onFailed and a cancel
 * onPaused.
 */
public interface DownloadProgressListener extends DownloadListener3 {

    void onFailed();

    void onPaused();

    @Override
    default void onFailure() {
        onFailed();
    }

    @Override
    default void onCancel() {
        onPaused();
    }

    @Override
    default void onStart() {
    }
}
