package com.tencent.tencentmap.mapsdk.maps.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Disk cache for tile bitmap data.
 */
class TileDiskCache {

    /** Package name, used as cache subdirectory. */
    private String packageName;

    /** Cache directory suffix. */
    private static String heatMapDirSuffix = "/TencentMapSDK/HeatMap";

    /**
     * Constructor.
     * @param context Application context.
     */
    public TileDiskCache(Context context) {
        // The package name becomes a subdirectory, so apps sharing external storage keep separate
        // tile files.
        packageName = context.getPackageName();
    }

    /**
     * Get tile file.
     *
     * @param tile Tile.
     * @return File path.
     */
    private String getTilePath(HeatTile tile) {
        String path;
        // The directory is created on demand, so the first save of a tile does not fail for a
        // missing folder.
        File dir = new File(getCacheDir() + File.separator + packageName);
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        // The file name is tile.toString(), so two tiles with the same string share one cache
        // file.
        path = dir.getPath() + File.separator + tile.toString();
        return path;
    }

    /**
     * Load tile bitmap from disk.
     *
     * @param tile Tile.
     * @return If the tile load successfully.
     */
    public boolean loadTile(HeatTile tile) {
        boolean state;
        try {
            String filePath = getTilePath(tile);
            File file = new File(filePath);
            // Reports true when the file exists and decodes. A missing or undecodable file or any
            // exception while resolving the path reports a miss.
            if (file.exists()) {
                Bitmap decoded = BitmapFactory.decodeFile(filePath);
                tile.setBitmap(decoded);
                state = decoded != null;
            } else {
                state = false;
            }
        } catch (Exception e) {
            state = false;
        }
        return state;
    }

    /**
     * Save tile Bitmap.
     *
     * @param tile Tile.
     * @param bitmap Bitmap.
     * @return If bitmap save successfully.
     */
    public boolean saveTile(HeatTile tile, Bitmap bitmap) {
        boolean state;
        try {
            String filePath = getTilePath(tile);
            FileOutputStream out = new FileOutputStream(filePath);
            try {
                // PNG is lossless, so the quality argument of 100 has no effect on the stored pixels.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
            }
            state = true;
        } catch (Exception e) {
            e.printStackTrace();
            state = false;
        }
        return state;
    }

    /**
     * Get root path of external storage, creating the heat map directory below it.
     *
     * @return Root path of external storage, or null if it is unavailable.
     */
    public static String getSdcardCacheRoot() {
        String sdcardDir = null;
        // Only a mounted external storage is used. Otherwise the result is null, and getCacheDir
        // passes that null on.
        boolean sdcardExist = Environment.getExternalStorageState()
                .equals(android.os.Environment.MEDIA_MOUNTED); // Determine whether there is SD card.
        if (sdcardExist) {
            try {
                sdcardDir = Environment.getExternalStorageDirectory()
                        .getPath();
                // Creates root plus heatMapDirSuffix but returns the bare root. getCacheDir
                // appends the suffix again to reach that directory.
                File dir = new File(sdcardDir + heatMapDirSuffix);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
            } catch (Exception e) {
                sdcardDir = null;
            }
        }
        return sdcardDir;
    }

    /**
     * Get cache directory.
     *
     * @return Path of app cache directory.
     */
    public static String getCacheDir() {
        String cacheDir;
        String rootPath = getSdcardCacheRoot();
        if (null == rootPath) {
            cacheDir = null;
        } else {
            cacheDir = rootPath + heatMapDirSuffix;
        }
        return cacheDir;
    }

    /**
     * Delete the cached tiles of this app.
     *
     * @return If the cache is cleared successfully.
     */
    public synchronized boolean clearCache() {
        boolean state;
        // Builds the same root/suffix/package path as getTilePath, straight from the storage
        // directory and without the mount check.
        String sdcardDir = Environment.getExternalStorageDirectory().getPath();
        sdcardDir = sdcardDir + heatMapDirSuffix + "/" + packageName;

        try {
            File fullDir = new File(sdcardDir);
            if (fullDir.isDirectory()) {
                if (deleteRecursive(fullDir)) {
                    state = true;
                } else {
                    state = false;
                }
            } else {
                // A missing directory, meaning nothing was cached yet, also reports false.
                state = false;
            }
        } catch (Exception e) {
            state = false;
        }
        return state;
    }

    /**
     * Delete all sub files.
     *
     * @param fileOrDirectory Target directory.
     * @return If the deletion finished successfully.
     */
    private static boolean deleteRecursive(File fileOrDirectory) {
        // Deletes only the contents. The directory itself stays, and results from nested calls are
        // not checked. It stops at the first child that cannot be deleted. A plain file returns
        // false.
        boolean state = false;
        if (fileOrDirectory.isDirectory()) {
            for (File child : fileOrDirectory.listFiles()) {
                if (child.isDirectory()) {
                    deleteRecursive(child);
                }
                if (!child.delete()) {
                    return state;
                }
            }
            state = true;
        }
        return state;
    }
}
