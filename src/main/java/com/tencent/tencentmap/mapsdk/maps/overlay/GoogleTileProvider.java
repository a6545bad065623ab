/*
 * Supplies tile data and tile bitmaps to the base tile provider. layerListener exposes three
 * collaborators: dataConfig for storage directories, tileLoader to download tile bytes over HTTP,
 * and bitmapLoader to decode bitmaps from local files or bundled assets. init prepares directories
 * and config files, binds the sources, and starts a config update check. When googleEnabled is
 * set, .jpg tile URLs are rewritten into an x/y/z URL form that rotates across four hosts.
 */
package com.tencent.tencentmap.mapsdk.maps.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.tencent.map.lib.basemap.data.GeoPoint;
import com.tencent.tencentmap.mapsdk.maps.internal.MapConfig;
import com.tencent.tencentmap.mapsdk.maps.internal.TileCache;

import java.io.InputStream;

public class GoogleTileProvider extends BaseTileProvider {
    /**
     * Host index for buildGoogleUrl; it is advanced before each use, so it cycles 1, 2, 3, 0, ...
     */
    private int rotateIndex = 0;
    boolean googleEnabled = false;
    /**
     * Simple class name of the Context given to the constructor; it is passed to
     * MapUtils.getLocaleSuffix for non-.jpg URLs.
     */
    String contextName = "UNKNOWN";
    /**
     * Lets tileLoader skip URLs that the cache says need no fetch.
     */
    TileCache cache = new TileCache();
    public TileSource layerListener = new TileSource() {
        @Override
        public ServerConfig getDataConfig() {
            return GoogleTileProvider.this.dataConfig;
        }

        @Override
        public MapEventListener getTileLoader() {
            return GoogleTileProvider.this.tileLoader;
        }

        @Override
        public TileFetcher getBitmapLoader() {
            return GoogleTileProvider.this.bitmapLoader;
        }

        @Override
        public TileListener getTileListener() {
            // No tile listener is supplied, so callers receive null.
            return null;
        }
    };
    ServerConfig dataConfig = new ServerConfig() {
        // Resolved once, while the provider's fields are initialized, which in Java happens after
        // the BaseTileProvider constructor has returned.
        private MapConfig mapConfig = MapConfig.getInstance(GoogleTileProvider.this.getContext());

        @Override
        public String getPrimaryDir() {
            return this.mapConfig.getPrimaryDir();
        }

        @Override
        public String getSecondaryDir() {
            return this.mapConfig.getSecondaryDir();
        }

        @Override
        public String getRootDir() {
            return this.mapConfig.getRootDir();
        }
    };
    MapEventListener tileLoader = new MapEventListener() {
        @Override
        public byte[] load(String str) {
            // Returns null without any request when the cache reports that this URL need not be
            // fetched.
            if (!GoogleTileProvider.this.cache.shouldFetch(str)) {
                return null;
            }
            String str2;
            // Three cases: non-.jpg URLs get a locale suffix appended, .jpg URLs are rewritten
            // when googleEnabled is set, and other URLs are fetched unchanged. convertUrl returns
            // null for URLs it cannot parse, and that null is what gets passed to httpGet.
            if (!str.endsWith(".jpg")) {
                str2 = str + MapUtils.getLocaleSuffix(GoogleTileProvider.this.contextName);
            } else if (GoogleTileProvider.this.googleEnabled) {
                str2 = GoogleTileProvider.this.convertUrl(str);
            } else {
                str2 = str;
            }
            HttpResponse2 httpResponse2;
            try {
                // A null response or any exception from the request yields null and leaves the URL
                // unrecorded in the cache.
                httpResponse2 = HttpUtil.httpGet(str2, "androidsdk");
                if (httpResponse2 == null) {
                    return null;
                }
            } catch (Exception e) {
                return null;
            }
            // URLs containing qt=rtt are not recorded in the cache; all other URLs are recorded
            // once a response arrives.
            if (!str.contains("qt=rtt")) {
                GoogleTileProvider.this.cache.markFetched(str);
            }
            return httpResponse2.data;
        }
    };
    TileFetcher bitmapLoader = new BaseTileFetcher() {
        @Override
        public Bitmap fetch(String str) {
            // The key from BaseTileFetcher.toTileKey is passed to loadBitmap, which may return
            // null.
            return GoogleTileProvider.this.loadBitmap(GoogleTileProvider.this.getContext(), toTileKey(str));
        }

        @Override
        public String keyFor(GeoPoint geoPoint) {
            // Produces no key for a geographic point.
            return null;
        }
    };

    public GoogleTileProvider(Context context) {
        super(context);
        // Replaces the UNKNOWN default, which field initialization had already assigned.
        this.contextName = context.getClass().getSimpleName();
    }

    /**
     * Directories are created before the asset copies write into the root directory, and the
     * sources are bound before the config update check starts.
     */
    public void init() {
        MapConfig instance = MapConfig.getInstance(getContext());
        SdkInitializer.getInstance().init(getContext());
        FileUtils.ensureDirectory(instance.getPrimaryDir());
        FileUtils.ensureDirectory(instance.getSecondaryDir());
        FileUtils.ensureDirectory(instance.getRootDir());
        AssetCopier.copyCustomizedIfAbsent(getContext(), instance.getRootDir(), "mapconfig.dat", "mapconfig.dat");
        AssetCopier.copyVectorIfAbsent(getContext(), instance.getRootDir(), "rtt_config.json", "rtt_config.json");
        AssetCopier.clearOldRenderData(getContext());
        // This second loader downloads through TileDownloader; on any exception it prints the
        // stack trace and returns null.
        bindSources(this.layerListener, new MapEventListener() {
            @Override
            public byte[] load(String str) {
                byte[] bArr = null;
                try {
                    return TileDownloader.getInstance().download(str);
                } catch (Exception e) {
                    e.printStackTrace();
                    return bArr;
                }
            }
        });
        ConfigUpdater.getInstance(getContext()).checkUpdate();
    }

    /**
     * Looks for the key as a file under the root directory first, then among vector assets, then
     * among plain assets. The first stream found is decoded and closed. A null or empty key
     * returns null, as does a stream that fails to decode.
     */
    private Bitmap loadBitmap(Context context, String str) {
        Bitmap bitmap = null;
        if (!TextUtils.isEmpty(str)) {
            InputStream openInputStream = FileUtils.openInputStream(MapConfig.getInstance(context).getRootDir() + str);
            if (openInputStream == null) {
                openInputStream = AssetCopier.openVectorAsset(context, str);
            }
            if (openInputStream == null) {
                openInputStream = AssetCopier.openAsset(context, str);
            }
            if (openInputStream != null) {
                bitmap = BitmapFactory.decodeStream(openInputStream);
                FileUtils.closeQuietly(openInputStream);
            }
        }
        return bitmap;
    }

    private String convertUrl(String str) {
        if (str == null) {
            return null;
        }
        String trim = str.trim();
        if (trim.length() == 0) {
            return null;
        }
        String[] split = trim.replace("http://", "").split("/");
        if (split == null || split.length != 6) {
            return null;
        }
        String str2 = split[2];
        split = split[5].replace(".jpg", "").split("_");
        if (split == null || split.length == 0) {
            return null;
        }
        return buildGoogleUrl(str2, split[0], split[1]);
    }

    private String buildGoogleUrl(String str, String str2, String str3) {
        int i = 3;
        int parseInt = Integer.parseInt(str);
        int parseInt2 = Integer.parseInt(str2);
        int parseInt3 = Integer.parseInt(str3);
        // cycles through the mt0..mt3 hosts
        this.rotateIndex++;
        // Wrapping after 3 keeps the index in 0..3, so successive calls use hosts mt1, mt2, mt3,
        // mt0, mt1 ...
        if (this.rotateIndex > 3) {
            this.rotateIndex = 0;
        }
        // The URL uses the rotated host, leaves x and z unchanged, and flips the row as 2^z - 1 -
        // y; at zoom 12, y 1700 becomes 4095 - 1700 = 2395.
        String str4 = "http://mt";
        if (this.rotateIndex <= 3) {
            i = this.rotateIndex;
        }
        // the row index is counted from the opposite edge
        return (str4 + i) + ".google.com/vt/lyrs=m@159000000&hl=zh-CN&gl=cn&x=" + parseInt2 + "&y=" + (((int) Math.pow(2.0d, parseInt)) - 1 - parseInt3) + "&z=" + parseInt + "&s=Gali";
    }

    /**
     * Affects only .jpg URLs handled by tileLoader.
     */
    public void setGoogleEnable(boolean z) {
        this.googleEnabled = z;
    }
}
