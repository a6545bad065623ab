package com.tencent.tencentmap.mapsdk.maps.overlay;

import java.io.File;

/** File removal for the offline data: a file, or a directory with all it holds. */
public class FileUtils2 {
    public static boolean deleteFile(File file) {
        return delete(file);
    }

    public static boolean delete(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }
}
