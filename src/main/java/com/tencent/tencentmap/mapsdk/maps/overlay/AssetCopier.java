/*
 * Copies files bundled in the app's assets to a directory on disk, and deletes a fixed set of old
 * render data files. The IfAbsent methods check the destination path and then delegate to the copy
 * methods. Those open an asset stream through the open helpers, write it out through
 * FileUtils.copyStream, and delete the partly written file on an IOException. The open helpers
 * return null instead of throwing when an asset can't be opened. clearOldRenderData keeps a flag
 * in MapConfig, so its deletions are skipped once a call has completed them.
 */
package com.tencent.tencentmap.mapsdk.maps.overlay;

import android.content.Context;
import android.content.res.AssetManager;

import com.tencent.tencentmap.mapsdk.maps.internal.MapConfig;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetCopier {
    /**
     * 拷贝存在于mapsdk_vector目录下的文件到目标目录
     * 注意需检查repo中的assets目录是否包含这个文件
     * @param context
     * @param destDir 目标目录
     * @param destFileName 目标目录下的文件名
     * @param filePathInVector mapsdk_vector目录下的文件名
     */
    public static void copyVectorIfAbsent(Context context, String destDir, String destFileName, String filePathInVector) {
        File destFile = new File(destDir, destFileName);
        // Only existence is checked, not size or content, so a file left at that path by any
        // earlier run is kept as is.
        if (destFile.exists() == false)
            copyVector(context, destDir, destFileName, filePathInVector);
    }

    /**
     * Opens the asset under tencentmap/mapsdk_vector and overwrites any file already at
     * destDir/destFileName.
     */
    public static void copyVector(Context context, String destDir, String destFileName, String filePathInVector) {
        InputStream in = null;
        FileOutputStream out = null;

        try {
            in = openVectorAsset(context, filePathInVector);

            File file = new File(destDir, destFileName);
            out = new FileOutputStream(file);

            FileUtils.copyStream(in, out);

        } catch (IOException e) {
            e.printStackTrace();
            // The stream is closed before the delete so the file is no longer held open; the
            // finally block then closes it a second time.
            FileUtils.closeQuietly(out);
            // Removing the partial file keeps copyVectorIfAbsent from treating it as already
            // present on the next call.
            new File(destDir, destFileName).delete();
        } finally {
            FileUtils.closeQuietly(out);
            FileUtils.closeQuietly(in);
        }
    }

    /**
     * 拷贝文件，优先取customized目录下的文件，没有时取mapsdk_vector目录下的文件
     * 注意需检查repo中的assets目录是否包含这个文件
     * @param context
     * @param destDir
     * @param destFileName
     * @param filePathInCustomized
     */
    public static void copyCustomizedIfAbsent(Context context, String destDir, String destFileName, String filePathInCustomized) {
        File destFile = new File(destDir, destFileName);
        if (destFile.exists() == false)
            copyCustomized(context, destDir, destFileName, filePathInCustomized);
    }

    public static void copyCustomized(Context context, String destDir, String destFileName, String filePathInCustomized) {
        InputStream in = null;
        FileOutputStream out = null;
        try {
            in = openCustomizedAsset(context, filePathInCustomized);
            // When no customized asset exists, the same relative name is looked up under
            // mapsdk_vector instead.
            if (in == null)
                in = openVectorAsset(context, filePathInCustomized);

            File file = new File(destDir, destFileName);
            out = new FileOutputStream(file);

            FileUtils.copyStream(in, out);
        } catch (IOException e) {
            e.printStackTrace();
            FileUtils.closeQuietly(out);
            new File(destDir, destFileName).delete();
        } finally {
            FileUtils.closeQuietly(out);
            FileUtils.closeQuietly(in);
        }
    }


    /**
     * Returns null when the AssetManager is null or open throws anything; such failures are not
     * logged.
     */
    public static final InputStream openVectorAsset(Context context, String fileName) {
        InputStream inputStream = null;

        final AssetManager am = context.getAssets();
        if (am != null) {
            try {
                String mapsdkVectorPath = "tencentmap/mapsdk_vector/" + fileName;
                inputStream = am.open(mapsdkVectorPath);
            } catch (Exception e) {
                // 打不开时返回null
            }
        }
        return inputStream;
    }

    // 从assets的tencentmap/customized目录中打开文件，文件不存在时返回null
    public static final InputStream openCustomizedAsset(Context context, String fileName) {
        InputStream inputStream = null;

        final AssetManager am = context.getAssets();
        if (am != null) {
            try {
                String assetPath = "tencentmap/customized/" + fileName;
                inputStream = am.open(assetPath);
            } catch (Exception e) {
                // A missing customized file is an expected case, so FileNotFoundException is
                // silent and only other failures are logged.
                if (!(e instanceof FileNotFoundException)) {
                    e.printStackTrace();
                }
            }
        }
        return inputStream;
    }

    /**
     * fileName is a path from the assets root with no directory prefix added; failures are logged
     * and null is returned.
     */
    public static final InputStream openAsset(Context context, String fileName) {
        InputStream inputStream = null;
        final AssetManager am = context.getAssets();
        if (am != null) {
            try {
                inputStream = am.open(fileName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return inputStream;
    }

    /**
     * 删除地图老版本的绘制效果配置文件
     *
     * @param context
     */
    public static final void clearOldRenderData(Context context) {
        MapConfig mapConfig = MapConfig.getInstance(context);
        if (!mapConfig.isOldRenderDataCleared()) {
            String renderDir = MapConfig.getDataRootDir(context) + "/tencentmapsdk/data/v3/render/";
            // Returning here leaves the flag unset, so a later call tries the cleanup again.
            if (DirUtils.isInvalid(renderDir)) {
                return;
            }
            // 清理之前版本的配置文件
            File pbFile;

            // Each name is deleted only if it exists, as a .dat and _rtt.dat pair, so missing
            // files don't stop the rest.
            pbFile = new File(renderDir + "dandongshi.dat");
            if (pbFile.exists()) {
                FileUtils2.delete(pbFile);
            }
            pbFile = new File(renderDir + "dandongshi_rtt.dat");
            if (pbFile.exists()) {
                FileUtils2.delete(pbFile);
            }


            pbFile = new File(renderDir + "sanshashi.dat");
            if (pbFile.exists()) {
                FileUtils2.delete(pbFile);
            }
            pbFile = new File(renderDir + "sanshashi_rtt.dat");
            if (pbFile.exists()) {
                FileUtils2.delete(pbFile);
            }


            pbFile = new File(renderDir + "jixishi.dat");
            if (pbFile.exists()) {
                FileUtils2.delete(pbFile);
            }
            pbFile = new File(renderDir + "jixishi_rtt.dat");
            if (pbFile.exists()) {
                FileUtils2.delete(pbFile);
            }

            // The flag is set only after every deletion attempt, so the cleanup won't run again
            // once it has got this far.
            mapConfig.setOldRenderDataCleared(true);
        }
    }
}
