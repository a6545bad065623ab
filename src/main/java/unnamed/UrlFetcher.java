package unnamed;

/**
 * Fetches the bytes behind a URL for a Downloader.
 */
public interface UrlFetcher {

    byte[] fetch(String url);
}
