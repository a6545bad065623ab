/*
 * Static helpers plus process-wide state for the navigation layer: ids for the current navigation
 * run, the current order, log switches and the log sink. It converts between degree coordinates
 * and E6 integer points, reads device and network details from an Android Context, and loads
 * bitmaps and nine-patch images from assets. writeLog appends timestamped text to a file on
 * external storage. readLog reads that file back through parseLocation, so only lines in the
 * onLocationChanged key=value form become NavLocation entries. The log helpers forward to
 * navLogger only after setNavLogger has supplied one.
 */
package com.tencent.tencentmap.navisdk.adapt;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.TypedValue;

import com.tencent.map.ama.protocol.routesearch.CarRouteReqSDK;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentPoi;
import com.tencent.map.lib.basemap.data.GeoPoint;
import com.tencent.map.location.LocationResult;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.navisdk.navigation.GlobalNavConfig;
import com.tencent.tencentmap.navisdk.navigation.NavLogger;
import com.tencent.tencentmap.navisdk.navigation.Order;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.StringUtils;

public class NavUtils {

    /**
     * 地图SDK的版本号
     */
    public static String sdkVersion;

    public static int logLevel = 2;

    static Bitmap bitmapCache = null;

    /**
     * 唯一标示一次导航过程
     */
    public static String navId = null;

    /**
     * Takes the place of lastTime in the string built by navInfoWithNavIdTime.
     */
    public static String navIdTime = null;

    /** 设备id */
    public static String deviceIdCache = "";

    /** debug开关 */
    public static boolean debugEnabled = false;

    /** 端上exit时间，作日志用 */
    public static long lastTime = 0;
    /** 域名，日志用 */
    public static String hostName = "";

    /** 当前进行中的订单 */
    public static Order currentOrder = null;

    /**
     * Resolved on the first writeLog call and reused after that.
     */
    private static String logDir = null;
    /**
     * Used by writeLog and readLog when no file name is given.
     */
    public static String logFileName = "clientnavi.log";
    /**
     * writeLog returns at once while this is false; readLog does not check it.
     */
    public static boolean logEnabled = false;
    /**
     * Receives every call to log; while it is null, log output is dropped.
     */
    public static NavLogger navLogger = null;

    public static String logTag = "sdk_client";

    /**
     * Joins hostName, lastTime and navId after a "navid=" prefix, separated by commas and followed
     * by a fixed suffix, e.g. host "h", lastTime 5 and navId "x" give "navid=h,5,x," plus the
     * suffix. Null fields appear as the text null.
     */
    public static String navInfoWithLastTime() {
        StringBuilder what = new StringBuilder("navid=");
        what.append(NavUtils.hostName).append(",");
        what.append(NavUtils.lastTime).append(",");
        what.append(NavUtils.navId).append(",");
        what.append("1.2.25");
        String result = what.toString();
        // A result longer than 100 characters is cut to its first 99, so a 120-character string
        // comes back 99 long.
        if (result.length() > 100) {
            result = result.substring(0, 99);
        }

        return result;
    }

    /**
     * Same layout and the same cut as navInfoWithLastTime, with navIdTime in the second slot.
     */
    public static String navInfoWithNavIdTime() {
        StringBuilder what = new StringBuilder("navid=");
        what.append(NavUtils.hostName).append(",");
        what.append(NavUtils.navIdTime).append(",");
        what.append(NavUtils.navId).append(",");
        what.append("1.2.25");
        String result = what.toString();
        if (result.length() > 100) {
            result = result.substring(0, 99);
        }

        return result;
    }

    /**
     * Returns "" when ctx or the telephony service is missing; otherwise returns whatever
     * TelephonyManager.getDeviceId gives.
     */
    public static String getDeviceId(Context ctx) {
        String did = "";
        if (ctx == null) {
            return did;
        }
        TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);

        if (tm == null) {
            return did;
        }

        did = tm.getDeviceId();
        return did;
    }

    /**
     * Gives "WIFI" on Wi-Fi. On mobile it gives "CMNET" when the extra info equals cmnet in any
     * letter case and "CMWAP" otherwise. Any other network type, mobile with null extra info, or a
     * missing context, service or active network gives "".
     */
    public static String getNetworkType(Context ctx) {
        String str = "";

        if (ctx == null) {
            return str;
        }

        ConnectivityManager conMan = (ConnectivityManager) ctx
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        if (conMan == null) {
            return str;
        }

        NetworkInfo netInfo = conMan.getActiveNetworkInfo();

        if (netInfo == null) {
            return str;
        }

        switch (netInfo.getType()) {
            case ConnectivityManager.TYPE_WIFI: {
                str = "WIFI";
            }
            break;
            case ConnectivityManager.TYPE_MOBILE: {
                final String LOWER_COLON_SLASH_SLASH = "cmnet";
                String extraStr = netInfo.getExtraInfo();
                if (extraStr != null) {
                    str = (extraStr.toLowerCase().equals(LOWER_COLON_SLASH_SLASH)) ? "CMNET"
                            : "CMWAP";
                }
            }
            break;
        }

        return str;
    }

    public static String getPackageName(Context ctx) {
        String str = "";
        if (ctx == null) {
            return str;
        }

        str = ctx.getPackageName();

        return str;
    }

    /**
     * context must be non-null. With inNavsdkAssets the name is looked up under
     * tencentmap/navisdk/. Any failure while opening or decoding prints the stack trace and
     * returns null.
     */
    public static final Bitmap loadAssetBitmap(Context context, String image, boolean inNavsdkAssets) {
        Bitmap bitmap = null;
        AssetManager am = context.getAssets();
        if (inNavsdkAssets) {
            image = "tencentmap/navisdk/" + image;
        }
        try {
            InputStream is = am.open(image);
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    public static GeoPoint toGeoPoint(LatLng latLng) {
        if (latLng == null) {
            return null;
        }
        // Degrees are scaled by 1e6 and truncated toward zero, latitude first, e.g. 39.9087654
        // becomes 39908765.
        return new GeoPoint((int) (latLng.latitude * 1E6), (int) (latLng.longitude * 1E6));
    }

    public static GeoPoint toGeoPoint(double latitude, double longitude) {
        return new GeoPoint((int) (latitude * 1E6), (int) (longitude * 1E6));
    }

    /**
     * Divides each E6 value by 1e6, so 39908765 becomes 39.908765; precision dropped by toGeoPoint
     * is not recovered.
     */
    public static LatLng toLatLng(GeoPoint point) {
        if (point == null) {
            return null;
        }
        return new LatLng((double) point.getLatitudeE6() / 1E6, (double) point.getLongitudeE6()
                / 1E6);
    }

    /**
     * Synchronized on NavUtils, like writeLog. Accepts only lines that start with
     * onLocationChanged followed by comma-separated key=value pairs, e.g.
     * "onLocationChanged,latitude=39.9,longitude=116.3,Provider=gps" gives those two coordinates.
     * Keys match case-sensitively, and unknown keys or pairs without exactly one '=' are ignored.
     * A bad number throws NumberFormatException.
     */
    public synchronized static NavLocation parseLocation(String line) {
        if (line == null || line.length() == 0) {
            return null;
        }

        if (!line.startsWith("onLocationChanged")) {
            return null;
        }

        // Every occurrence of the prefix and its comma is removed, not only the first.
        line = line.replace("onLocationChanged,", "");

        String[] values = line.split(",");

        int len = values.length;

        if (len == 0) {
            return null;
        }

        NavLocation loc = new NavLocation();

        String value;
        for (int i = 0; i < len; i++) {
            value = values[i];

            if (value == null || value.length() == 0) {
                continue;
            }

            String[] strings = value.split("=");

            if (strings != null && strings.length == 2) {
                if (strings[0].equals("latitude")) {
                    loc.latitude = Double.parseDouble(strings[1]);
                } else if (strings[0].equals("longitude")) {
                    loc.longitude = Double.parseDouble(strings[1]);
                } else if (strings[0].equals("Altitude")) {
                    loc.altitude = Double.parseDouble(strings[1]);
                } else if (strings[0].equals("Accuracy")) {
                    loc.accuracy = Double.parseDouble(strings[1]);
                } else if (strings[0].equals("Bearing")) {
                    loc.direction = Double.parseDouble(strings[1]);
                } else if (strings[0].equals("Provider")) {
                    // A Provider other than gps rejects the whole line, even when earlier pairs
                    // were already parsed.
                    if (!"gps".equals(strings[1])) {
                        return null;
                    }

                } else if (strings[0].equals("Speed")) {
                    loc.speed = Double.parseDouble(strings[1]);
                } else if (strings[0].equals("timespan")) {
                    loc.time = Long.parseLong(strings[1]);
                }
            }
        }

        // Every accepted line gets status 2 and the current wall-clock time; the logged timespan
        // value goes into time instead.
        loc.status = 2;
        loc.timestamp = System.currentTimeMillis();
        return loc;
    }

    /**
     * Does nothing when logging is off or text is empty, and falls back to logFileName when
     * fileName is empty. It creates the directory and file when they are absent. An exception at
     * any single step prints its stack trace and does not stop the later steps, except when the
     * file cannot be created or opened.
     */
    public synchronized static void writeLog(String fileName, String text) {
        if (!logEnabled) {
            return;
        }

        if (fileName == null || fileName.length() == 0) {
            fileName = logFileName;
        }

        if (text == null || text.length() == 0) {
            return;
        }

        if (logDir == null) {

            logDir = Environment.getExternalStorageDirectory().getPath() + File.separator
                    + "tencentmapsdk" + File.separator + "navigationlog" + File.separator;
        }

        boolean fileCreated = true;

        File dir = new File(logDir);
        boolean dexists = dir.exists();

        if (!dexists) {
            dir.mkdirs();
        }

        if (fileCreated) {
            File file = new File(dir, fileName);
            boolean fexists = file.exists();
            if (!fexists) {
                try {
                    fileCreated = file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (fileCreated) {
                RandomAccessFile raf = null;
                try {
                    // Mode "rws" makes each write reach the storage device, with content and
                    // metadata, before it returns.
                    raf = new RandomAccessFile(file, "rws");
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                if (raf != null) {

                    long len = 0;
                    try {
                        len = raf.length();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    try {
                        // Seeking to the current length makes both following writes append instead
                        // of overwriting.
                        raf.seek(len);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date now = new Date();

                    String time = formatter.format(now);

                    try {
                        // Each entry is two lines, the timestamp and then the text, both UTF-8
                        // encoded.
                        raf.write((time + lineSeparator()).getBytes("UTF-8"));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    try {
                        raf.write((text + lineSeparator()).getBytes("UTF-8"));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    try {
                        raf.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }
        }

    }

    /**
     * Reads from the same fixed directory that writeLog uses. Returns null when the directory or
     * file is missing or cannot be opened. Otherwise returns the accepted fixes in file order,
     * which may be an empty list.
     */
    public static List<NavLocation> readLog(String fileName) {
        if (fileName == null || fileName.length() == 0) {
            fileName = logFileName;
        }

        String dirPath = null;

        if (dirPath == null) {
            dirPath = Environment.getExternalStorageDirectory().getPath() + File.separator
                    + "tencentmapsdk" + File.separator + "navigationlog" + File.separator;
        }

        File dir = new File(dirPath);

        boolean exists = dir.exists();

        if (!exists) {
            return null;
        }

        File file = new File(dir, fileName);

        boolean fileExists = file.exists();

        if (!fileExists) {
            return null;
        }

        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(file, "rws");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        if (raf == null) {
            return null;
        }

        String line = null;

        try {
            line = raf.readLine();
        } catch (IOException e) {
            e.printStackTrace();
        }

        List<NavLocation> trace = new ArrayList<NavLocation>();

        while (line != null) {

            NavLocation loc;
            try {
                loc = parseLocation(line);
            } catch (RuntimeException e) {
                try {
                    raf.close();
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                }
                throw e;
            }

            if (loc != null) {
                trace.add(loc);
            }

            try {
                line = raf.readLine();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        try {
            raf.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return trace;
    }

    private static String lineSeparator() {
        return System.getProperty("line.separator", "/n");
    }

    /**
     * The result is the dp value scaled by display density and truncated, e.g. 10 dp at density
     * 2.0 gives 20 px.
     */
    public static int dpToPx(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context
                .getResources().getDisplayMetrics());
    }

    /**
     * The name is always resolved under tencentmap/navisdk/. A drawable is returned only when the
     * decoded bitmap carries a valid nine-patch chunk. A plain image or any exception gives null,
     * and the stream is closed in the finally block in every case.
     */
    public static NinePatchDrawable loadNinePatch(Context context, String image) {
        AssetManager am = context.getAssets();
        image = "tencentmap/navisdk/" + image;

        InputStream is = null;

        Bitmap bm = null;
        try {
            is = am.open(image);
            bm = BitmapFactory.decodeStream(is);

            byte[] chunk = bm.getNinePatchChunk();
            boolean result = NinePatch.isNinePatchChunk(chunk);
            if (result) {
                return new NinePatchDrawable(context.getResources(), bm, bm.getNinePatchChunk(),
                        new Rect(), null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }

    /**
     * 填充订单信息
     */
    public static void fillOrderInfo(Order order, CarRouteReqSDK req) {
        // req is left untouched unless order is non-null and has a non-empty orderId. nav_mode
        // becomes "nav" when the global map mode is 1 and "light" for any other mode.
        if (order != null && req != null && !StringUtils.isEmpty(order.orderId)) {
            req.order_id = order.orderId;


            req.nav_scene = order.scene;
            req.biz_type = order.bizType;
            if (GlobalNavConfig.curNaviMapMODE == 1) {
                req.nav_mode = "nav";
            } else {
                req.nav_mode = "light";
            }
        }

    }

    public static void setNavLogger(NavLogger logger) {
        navLogger = logger;
    }

    /**
     * The helpers below use level 1 for info, 2 for debug and 3 for error.
     */
    public static void log(int level, String msg) {
        if (navLogger != null) {
            navLogger.onLog(level, msg);
        }
    }

    public static void logInfo(String msg) {
        log(1, msg);
    }

    public static void logDebug(String msg) {
        log(2, msg);
    }

    public static void logError(String msg) {
        log(3, msg);
    }

    /**
     * Serves parsed log fixes through TencentLocation. Latitude, longitude, altitude, accuracy,
     * bearing (from direction) and speed come from the LocationResult fields that parseLocation
     * fills, and time comes from timespan. Provider is always gps, address-style getters return
     * null and elapsed realtime is 0.
     */
    public static class NavLocation extends LocationResult implements TencentLocation {

        public long time;

        @Override
        public float getAccuracy() {
            return (float) accuracy;
        }

        @Override
        public String getAddress() {
            return null;
        }

        @Override
        public double getAltitude() {
            return altitude;
        }

        @Override
        public Integer getAreaStat() {
            return null;
        }

        @Override
        public float getBearing() {
            return (float) direction;
        }

        @Override
        public String getCity() {
            return null;
        }

        @Override
        public String getCityCode() {
            return null;
        }

        @Override
        public String getDistrict() {
            return null;
        }

        @Override
        public long getElapsedRealtime() {
            return 0;
        }

        @Override
        public Bundle getExtra() {
            return null;
        }

        @Override
        public double getLatitude() {
            return latitude;
        }

        @Override
        public double getLongitude() {
            return longitude;
        }

        @Override
        public String getName() {
            return null;
        }

        @Override
        public String getNation() {
            return null;
        }

        @Override
        public List<TencentPoi> getPoiList() {
            return null;
        }

        @Override
        public String getProvider() {
            return "gps";
        }

        @Override
        public String getProvince() {
            return null;
        }

        @Override
        public float getSpeed() {
            return (float)speed;
        }

        @Override
        public String getStreet() {
            return null;
        }

        @Override
        public String getStreetNo() {
            return null;
        }

        @Override
        public long getTime() {
            return time;
        }

        @Override
        public String getTown() {
            return null;
        }

        @Override
        public String getVillage() {
            return null;
        }

    }

}
