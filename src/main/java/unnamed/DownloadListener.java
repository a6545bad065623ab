package unnamed;

/**
 * Told how each download of a Downloader goes.
 */
public interface DownloadListener {

    void onDownloadStart(String url);

    void onDownloadComplete(String url, byte[] data);

    void onDownloadFailed(String url);
}
