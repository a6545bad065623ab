package unnamed;

import java.io.File;

/**
 * What FileDownloader reports: progress while the ranges arrive, then the finished file, a
 * failure, or too little free space.
 */
public interface DownloadListener3 {

    void onStart();

    /**
     * @param done true once the partial file has reached totalBytes
     */
    void onProgress(long currentBytes, long totalBytes, boolean done);

    void onSuccess(File file);

    void onFailure();

    void onCancel();

    /**
     * The file is larger than the free space of external storage. Listeners that don't override
     * this hear nothing more of that download.
     */
    default void onNoSpace() {
    }
}
