/*
 * Acts as OfflineDataManager's data callback for cities: getOfflineDataList supplies the list,
 * install turns a downloaded package into files, and resetData removes them. install finds the
 * package through OfflineDownloadManager.getFilePath, verifies it, unpacks it with unpack and
 * returns one of the INSTALL codes. The package is deleted on every path.
 */
package com.tencent.tencentmap.mapsdk.maps.offlinemapv3.offlinedata.data;

import android.content.Context;

import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.internal.NavStatus;
import com.tencent.tencentmap.mapsdk.maps.overlay.FileUtils;
import com.tencent.tencentmap.mapsdk.maps.overlay.Md5Util;
import com.tencent.tencentmap.mapsdk.maps.overlay.OfflineDownloadManager;
import com.tencent.tencentmap.mapsdk.maps.overlay.OfflineErrors;
import com.tencent.tencentmap.mapsdk.maps.overlay.ResourceItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * The city data installer (type 1): builds the city list through NavStatus, installs a
 * downloaded city package (checks its MD5 against the city config, unpacks it into the target
 * directory, removes the package) and removes a city's installed files. A new city config from
 * the version check rebuilds the list.
 */
public class OfflineDataInstaller implements OfflineDataManager.OfflineDataCallback {
    public static final int TYPE_CITY = 1;
    /** install results: 0 installed, 2 the package's MD5 is not the config's, 3 it could not be unpacked. */
    public static final int INSTALL_OK = 0;
    public static final int INSTALL_MD5_MISMATCH = 2;
    public static final int INSTALL_UNPACK_FAILED = 3;
    /** The area tag of the overseas group. */
    public static final String AREA_OVERSEAS = "overseas";

    private static OfflineDataInstaller instance;
    private final Context context;
    private TencentMap map;

    private OfflineDataInstaller(Context context) {
        // The application context is kept when there is one, so the singleton does not hold on to
        // an activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized OfflineDataInstaller getInstance2(Context context) {
        if (instance == null) {
            instance = new OfflineDataInstaller(context);
        }
        return instance;
    }

    /** The map whose data the installs change. */
    public void setProgressListener(TencentMap map) {
        this.map = map;
    }

    public static boolean isCityGroup(ResourceItem item) {
        return item != null && item.hasChildren();
    }

    public static boolean isOverseasCity(ResourceItem item) {
        return item != null && AREA_OVERSEAS.equals(item.tag);
    }

    public static boolean isOverseasCityData(OfflineData data) {
        // True only when the content is a ResourceItem tagged overseas; null data and other
        // content types give false.
        return data != null && data.mContent instanceof ResourceItem && isOverseasCity((ResourceItem) data.mContent);
    }

    @Override
    public int getVersion() {
        return TYPE_CITY;
    }

    @Override
    public List<OfflineData> getOfflineDataList() throws OfflineErrors.OfflineException {
        return new NavStatus(context).loadOfflineData();
    }

    @Override
    public int install(OfflineData data) {
        File pkg = new File(OfflineDownloadManager.getFilePath(data));
        try {
            // The check runs only when the config gives an MD5; a null or empty one goes straight
            // to unpacking. Case is ignored, so hex digits written in either case match.
            if (data.mMD5 != null && !data.mMD5.isEmpty() && !data.mMD5.equalsIgnoreCase(Md5Util.md5Of(pkg))) {
                pkg.delete();
                return INSTALL_MD5_MISMATCH;
            }
            unpack(pkg, new File(data.mTargetFileDir));
        } catch (Exception e) {
            pkg.delete();
            return INSTALL_UNPACK_FAILED;
        }
        pkg.delete();
        return INSTALL_OK;
    }

    /**
     * Writes every entry of the zip under dir, creating directories as needed and overwriting
     * files that already exist.
     */
    private static void unpack(File pkg, File dir) throws Exception {
        ZipFile zip = new ZipFile(pkg);
        try {
            java.util.Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File out = new File(dir, entry.getName());
                // Each entry's canonical path must lie inside dir. The separator is appended so
                // that a sibling such as dir2 does not pass as a prefix of dir. A single failing
                // entry aborts the whole unpack.
                if (!out.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
                    throw new java.io.IOException("entry outside the target: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // A file entry can come without a directory entry before it, so its parent is
                // created here as well.
                out.getParentFile().mkdirs();
                InputStream in = zip.getInputStream(entry);
                FileOutputStream os = new FileOutputStream(out);
                try {
                    FileUtils.copyStream(in, os);
                } finally {
                    // Both streams are closed even when copying fails; the zip itself is closed in
                    // the outer finally.
                    FileUtils.closeQuietly(os);
                    FileUtils.closeQuietly(in);
                }
            }
        } finally {
            zip.close();
        }
    }

    @Override
    public void resetData(OfflineData data) {
        // Content of any other type is skipped and leaves the disk unchanged.
        if (data.mContent instanceof ResourceItem) {
            ResourceItem item = (ResourceItem) data.mContent;
            NavStatus.deleteDatAndPatch(item);
            NavStatus.deletePoiFile(item);
            NavStatus.deleteBusFiles(item);
            NavStatus.deleteRouteFiles(item);
        }
    }

    /** A new city config has come: the list is rebuilt from it. */
    @Override
    public void onResult(boolean updated) {
        // When the config is unchanged (false), the current list is kept.
        if (updated) {
            OfflineDataManager.getInstance(context).refreshData();
        }
    }
}
