/*
 * Chooses one writable storage root and derives the SDK's directories from it. getCurrentPath
 * picks the root lazily through init, trying getStoragePaths in order and taking the first that
 * isAvailable accepts. Each directory getter then builds its path under that root and creates it
 * if it is missing.
 */
package com.tencent.tencentmap.mapsdk.maps.overlay;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Where the map SDK keeps its files: a base directory "tencentmapsdk" under the current storage
 * path (the app's external files directory when one is mounted, else its internal files
 * directory), with data/, config/ and offline/ under it.
 */
public class FileStorage {
    private static FileStorage instance;
    private final Context context;
    private String currentPath;

    private FileStorage(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * One instance per process, built with the context of the first call; later contexts are
     * ignored.
     */
    public static synchronized FileStorage getInstance(Context context) {
        if (instance == null) {
            instance = new FileStorage(context);
        }
        return instance;
    }

    /** Picks the first available storage path as the current one. */
    public synchronized void init() {
        // Cleared first, so if no path qualifies it stays null and the next getCurrentPath runs
        // the search again.
        currentPath = null;
        for (String path : getStoragePaths()) {
            if (isAvailable(path)) {
                currentPath = path;
                break;
            }
        }
    }

    /** The external files directory when mounted, then the internal one. */
    public List<String> getStoragePaths() {
        List<String> paths = new ArrayList<String>();
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File external = context.getExternalFilesDir(null);
            if (external != null) {
                paths.add(external.getAbsolutePath());
            }
        }
        // The internal directory is always last, so external storage is chosen whenever it is
        // mounted and writable.
        paths.add(context.getFilesDir().getAbsolutePath());
        return paths;
    }

    public synchronized String getCurrentPath() {
        if (currentPath == null) {
            init();
        }
        return currentPath;
    }

    public boolean isAvailable(String path) {
        if (path == null) {
            return false;
        }
        File dir = new File(path);
        // A missing directory is created here, so checking a path can leave it on disk.
        return (dir.isDirectory() || dir.mkdirs()) && dir.canWrite();
    }

    public boolean isExternalPath(String path) {
        File external = context.getExternalFilesDir(null);
        return path != null && external != null && path.startsWith(external.getAbsolutePath());
    }

    public long getAvailableSize(String path) {
        try {
            // StatFs throws on a path it cannot read, and that is reported as 0 bytes.
            return new StatFs(path).getAvailableBytes();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public long getTotalSize(String path) {
        try {
            return new StatFs(path).getTotalBytes();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public File getBaseDir() {
        // Each call reads the current path, so a later init can move every derived directory.
        return dir(new File(getCurrentPath(), "tencentmapsdk"));
    }

    public File getDataDir() {
        return dir(new File(getBaseDir(), "data"));
    }

    public File getConfigDir() {
        return dir(new File(getBaseDir(), "config"));
    }

    public File getOfflineDir() {
        return dir(new File(getBaseDir(), "offline"));
    }

    private static File dir(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
