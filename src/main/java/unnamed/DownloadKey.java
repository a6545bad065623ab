package unnamed;

/**
 * Names one running download in FileDownloader's shared set: two keys of the same url are equal,
 * so a second start of that url finds the first one's key.
 */
final class DownloadKey {
    private final String url;

    DownloadKey(String url) {
        this.url = url;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DownloadKey
                && (url == null ? ((DownloadKey) o).url == null : url.equals(((DownloadKey) o).url));
    }

    @Override
    public int hashCode() {
        return url == null ? 0 : url.hashCode();
    }
}
