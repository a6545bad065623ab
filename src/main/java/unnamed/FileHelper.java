package unnamed;

import android.net.Uri;

import java.io.File;

/**
 * The files of downloads in one directory, named after the last segment of each url's path. The
 * ranges are written into a partial file (name + ".tmp"); complete() renames it to the finished
 * file, which the other names (file, child, cache, completed) all point at.
 */
public class FileHelper {
    private static final String PARTIAL_SUFFIX = ".tmp";
    private final File directory;

    public FileHelper(File directory) {
        this.directory = directory;
    }

    public File getFile(String url) {
        return new File(directory, Uri.parse(url).getLastPathSegment());
    }

    public File getCompletedFile(String url) {
        return getFile(url);
    }

    public File getChildFile(String url) {
        return getFile(url);
    }

    public File toCacheFile(String url) {
        return getFile(url);
    }

    public boolean containsFile(String url) {
        return getFile(url).exists();
    }

    public boolean isCompleted(String url) {
        return containsFile(url);
    }

    public File getDownloadFile(String url) {
        return new File(directory, Uri.parse(url).getLastPathSegment() + PARTIAL_SUFFIX);
    }

    public void complete(String url) {
        getDownloadFile(url).renameTo(getFile(url));
    }
}
