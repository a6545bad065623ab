package unnamed;

/**
 * Downloads an icon on the caller's thread (the preload tasks run it in the background): the
 * fetcher gets the bytes, the listener hears the start and the result. After release nothing is
 * fetched.
 */
public class Downloader {

    private UrlFetcher fetcher;
    private DownloadListener listener;
    private volatile boolean released;

    public void setFetcher(UrlFetcher fetcher) {
        this.fetcher = fetcher;
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    public void download(String url) {
        UrlFetcher fetcher = this.fetcher;
        DownloadListener listener = this.listener;
        if (released || fetcher == null) {
            return;
        }
        if (listener != null) {
            listener.onDownloadStart(url);
        }
        byte[] data = fetcher.fetch(url);
        if (listener != null && !released) {
            if (data == null) {
                listener.onDownloadFailed(url);
            } else {
                listener.onDownloadComplete(url, data);
            }
        }
    }

    public void release() {
        released = true;
        fetcher = null;
        listener = null;
    }
}
