/*
 * Wraps one native map engine, identified by a long handle, and exposes its drawing, texture
 * cache, traffic, overlay and coordinate conversion calls to Java. A handle of 0 means there is no
 * native engine: almost every method checks it and returns a neutral value (false, 0, -1, null, an
 * empty string or a default object) instead of calling native code. The handle is set by
 * initEngine and cleared by a destroy task that destroy posts to the event dispatcher. A render
 * request first prepares data and asks the engine whether a redraw is needed, and only then asks
 * the render listener to render. All instances share one static engine manager and one resource
 * initialization.
 */
package com.tencent.tencentmap.mapsdk.maps.overlay;

import android.content.Context;
import android.graphics.PointF;

import com.tencent.map.lib.basemap.data.GeoPoint;
import com.tencent.map.lib.gl.JNI;

import java.io.UnsupportedEncodingException;

import javax.microedition.khronos.opengles.GL10;

public class MapEngine implements com.tencent.map.lib.gl.EngineEvents.Listener, EngineManager.EngineCallback, MapDataListener {

    /**
     * Created, together with the one-time resource initialization, by whichever MapEngine is
     * constructed first, so register and unregister need a constructed instance to exist.
     */
    private static EngineManager s_engineMgr = null;
    private MapDataListener mapDataListener;

    private EventDispatcher dispatcher;
    private RenderListener renderListener;
    /**
     * Native engine handle; 0 means not initialized or already destroyed, and is the value every
     * guard tests.
     */
    long engineHandle;
    JNI jni;

    public MapEngine(Context context) {
        engineHandle = 0;
        jni = new JNI();
        dispatcher = new EventDispatcher();
        // The dispatcher reports map data writes back to this engine until destroy detaches it.
        dispatcher.setMapDataListener(this);
        if (s_engineMgr == null) {
            s_engineMgr = new EngineManager();
            ResourceInitializer.init(context);
        }
    }

    public void setRenderListener(RenderListener renderListener) {
        this.renderListener = renderListener;
    }

    public void addEventListener(MapEventListener eventListener) {
        dispatcher.addEventListener(eventListener);
    }

    /**
     * Registers this engine with the shared engine manager
     */
    public void register() {
        s_engineMgr.addCallback(this);
    }

    /**
     * Unregisters this engine from the shared engine manager
     */
    public void unregister() {
        s_engineMgr.removeCallback(this);
    }

    /**
     * Destroy engine
     */
    public void destroy() {
        // The native engine is not freed here but when the dispatcher runs the task, which then
        // zeroes engineHandle.
        dispatcher.post(new EngineDestroyTask(this));
        if (dispatcher != null) {
            dispatcher.setMapDataListener((MapDataListener) null);
        }
    }

    public boolean initEngine(Context context, EngineInitCallbacks cb, String path, String cachePath, String tentFileName) {
        // One-element array used as an out parameter that the native init fills with its error
        // code; any nonzero value counts as failure.
        final int[] err_code = new int[1];
        engineHandle = jni.nativeInitEngine(path, cachePath, tentFileName, DeviceUtils.getDensity(context), 256, err_code);
        if (err_code[0] != 0) {
            Logger.log("init engine fail:" + err_code[0]);
            // Reset so every guarded method treats the failed engine as absent.
            engineHandle = 0;
            return false;
        } else {
            // Callbacks and default traffic colors are only set once a valid handle exists.
            jni.initCallback(cb, this, engineHandle);
            jni.nativeSetTrafficColor(engineHandle, -14803236, -15611905, -9906011);
            return true;
        }
    }

    public void setGlVersion(Context context, GL10 gl) {
        if (engineHandle != 0) {
            int versionCode = DeviceUtils.getGlVersion(context);
            // Passes whether the GL extension string contains the named extension as the native
            // workaround flag.
            boolean isWorkAround = gl.glGetString(GL10.GL_EXTENSIONS).contains("GL_APPLE_texture_2D_limited_npot");
            jni.nativeSetGlVersion(engineHandle, versionCode, isWorkAround);
        }
    }

    /**
     * Reset texture cache in the engine
     */
    public void resetTextureCache() {
        if (engineHandle != 0) {
            jni.nativeResetTextureCache(engineHandle);
        }
    }

    public void resetTextureCacheButNoGLDelete() {
        if (engineHandle != 0) {
            jni.nativeResetTextureCacheButNoGLDelete(engineHandle);
        }
    }

    /**
     * Set screen size
     *
     * @param width  screen width
     * @param height screen height
     */
    public float setViewport(int width, int height) {
        float metersPerpixel = 0;
        if (engineHandle != 0) {
            // The texture cache is resized for the new size before the native viewport changes;
            // the native float result is returned, or 0 without an engine.
            updateTextureCacheSize(width, height);
            metersPerpixel = jni.nativeSetViewport(engineHandle, 0, 0, width, height);
        }
        return metersPerpixel;
    }

    private void updateTextureCacheSize(int width, int height) {
        if (engineHandle != 0) {
            // Byte budgets scale with the pixel count: for 1080x1920, size1 = 2,073,600 * 80 =
            // 165,888,000 and size2 = 33,177,600, logged as 158 and 31 after integer division by
            // 1024 twice.
            long size1 = width * height * 5 * 16;
            long size2 = size1 / 5;
            Logger.log("setTextureCacheSizeByScreen:" + size1 / 1024 / 1024 + "," + size2 / 1024 / 1024);
            jni.nativeSetTextureCacheSize(engineHandle, size1, size2);
        }
    }

    /**
     * Applies the map parameters and draws a frame
     *
     * @param param map engine parameters
     * @return result of the native frame drawing, false without an engine
     */
    public boolean drawFrame(byte[] param) {
        if (engineHandle == 0) {
            return false;
        } else {
            // Parameters are applied before drawing so the frame uses this call's state.
            jni.nativeSetMapParam(engineHandle, param);
            return jni.nativeDrawFrame(engineHandle);
        }
    }

    /**
     * Draws the annotations
     *
     * @return result of the native drawing, false without an engine
     */
    public boolean drawAnnotation() {
        return engineHandle == 0 ? false : jni.nativeDrawAnnotation(engineHandle);
    }

    /**
     * Clear cache data
     */
    public void clearCache() {
        if (engineHandle != 0) {
            jni.nativeClearCache(engineHandle);
        }
    }

    public void lockEngineTextures() {
        if (engineHandle != 0) {
            jni.nativeLockEngineTextures(engineHandle);
        }
    }

    public void unlockEngineTextures() {
        if (engineHandle != 0) {
            jni.nativeUnlockEngineTextures(engineHandle);
        }
    }

    /**
     * Refresh traffic data
     *
     * @param data traffic data
     * @param len  data length
     * @return native result, -1 without an engine
     */
    public int refreshTrafficData(byte[] data, int len, boolean ver, boolean flag) {
        return engineHandle == 0 ? -1 : jni.nativeRefreshTrafficData(engineHandle, data, len, ver, flag);
    }

    /**
     * Checks the traffic block cache for the given block
     */
    public void checkTrafficBlockCache(int tx, int ty, int z, int left, int top) {
        if (engineHandle != 0) {
            jni.nativeCheckTrafficBlockCache(engineHandle, tx, ty, z, left, top);
        }
    }

    /**
     * Get the traffic blocks that are not downloaded yet
     *
     * @return the lacked blocks, or null if there are none
     */
    public JNI.TrafficBlock[] fetchLackedTrafficBlocks() {
        JNI.TrafficBlock[] list = null;
        if (engineHandle != 0) {
            // The native side returns a flat array of six ints per block in the order x, y, level,
            // left, top, type; 12 ints give 2 blocks, with block 1 read from indices 6 to 11.
            int[] ppcblist = jni.nativeFetchLackedTrafficBlocks(engineHandle);
            if (ppcblist != null && ppcblist.length != 0) {
                // Integer division drops a trailing partial group, so 13 ints still give 2 blocks
                // and 1 to 5 ints give an empty array, while a null or empty result leaves the
                // return value null.
                list = new JNI.TrafficBlock[ppcblist.length / 6];
                for (int i = 0; i < ppcblist.length / 6; ++i) {
                    list[i] = new JNI.TrafficBlock();
                    list[i].x = ppcblist[i * 6];
                    list[i].y = ppcblist[i * 6 + 1];
                    list[i].level = ppcblist[i * 6 + 2];
                    list[i].left = ppcblist[i * 6 + 3];
                    list[i].top = ppcblist[i * 6 + 4];
                    list[i].type = ppcblist[i * 6 + 5];
                }
            }
        }

        return list;
    }

    /**
     * Convert to GeoPoint coordinate
     *
     * @param mapState camera state
     * @param x        screen x
     * @param y        screen y
     * @return GeoPoint coordinate
     */
    public GeoPoint fromScreenLocation(byte[] mapState, float x, float y) {
        if (engineHandle == 0) {
            return new GeoPoint();
        } else {
            double[] ddCoords = new double[2];
            this.jni.nativeFromScreenLocation(engineHandle, mapState, x, y, ddCoords);
            // keep the precision
            int lat = (int) (ddCoords[0] * 1E6);
            int lng = (int) (ddCoords[1] * 1E6);
            // Index 0 holds the latitude and index 1 the longitude, and they are passed to
            // GeoPoint in the order lng, lat.
            return new GeoPoint(lng, lat);
        }
    }

    /**
     * Convert to screen coordinate
     *
     * @return screen coordinate
     */
    public PointF toScreenLocation(byte[] mapState, double lon, double lat) {
        if (engineHandle == 0) {
            return new PointF();
        } else {
            float[] locationArray = new float[2];
            // The native call writes x and y into the two-element array.
            jni.nativeToScreenLocation(engineHandle, mapState, lon, lat, locationArray);
            PointF pt = new PointF(locationArray[0], locationArray[1]);
            return pt;
        }
    }

    /**
     * Show street description
     */
    public void showStreetRoad() {
        if (engineHandle != 0) {
            jni.nativeShowStreetRoad(engineHandle);
        }
    }

    /**
     * Hide street description
     */
    public void hideStreetRoad() {
        if (engineHandle != 0) {
            jni.nativeHideStreetRoad(engineHandle);
        }
    }

    /**
     * Show traffic
     */
    public void showTraffic() {
        if (engineHandle != 0) {
            jni.nativeShowTraffic(engineHandle);
        }
    }

    /**
     * Hide traffic
     */
    public void hideTraffic() {
        if (engineHandle != 0) {
            jni.nativeHideTraffic(engineHandle);
        }
    }

    /**
     * Get city name
     *
     * @return city name, decoded as GBK
     */
    public String getCityName(int x, int y) {
        if (engineHandle == 0)
            return "";
        final byte[] data = jni.getCityName(engineHandle, x, y);
        String cityName = "";
        try {
            // The native bytes are decoded as GBK and trimmed; if that charset is unsupported, the
            // trace is printed and an empty string is returned.
            cityName = new String(data, "GBK").trim();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return cityName;
    }

    /**
     * Create line overlay
     *
     * @return native result, 0 without an engine
     */
    public int createLine(int[] xs, int[] ys, int size, byte[][] textColor, int textSpans, float tw, int height) {
        return engineHandle == 0 ? 0 : jni.nativeCreateLine(engineHandle, xs, ys, size, textColor, textSpans, tw, height);
    }

    /**
     * Tap screen coordinate
     *
     * @return tapped result
     */
    public JNI.TapResult onTap(float x, float y) {
        JNI.TapResult result = null;
        if (engineHandle != 0) {
            final byte[] data = jni.nativeOnTap(engineHandle, x, y);
            if (data != null) {
                try {
                    // A parse failure is swallowed, so null is returned for no engine, no native
                    // data or unreadable data alike.
                    return JNI.TapResult.fromBytes(data);
                } catch (Exception e) {
                }
            }
        }
        return result;
    }

    /**
     * Prepares map data
     *
     * @return native result, false without an engine
     */
    public boolean prepareData() {
        return engineHandle == 0 ? false : jni.nativePrepareData(engineHandle);
    }

    /**
     * Check whether further rendering is needed
     */
    public boolean needRedraw() {
        return engineHandle == 0 ? false : jni.nativeNeedRedraw(engineHandle);
    }

    /**
     * Set 2D style for pillar
     */
    public void setPillar2DStyle(boolean is2DStyle) {
        if (0 != engineHandle) {
            jni.nativeDrawPillarWith2DStyle(engineHandle, is2DStyle);
        }
    }

    /**
     * Set pillar visible
     */
    public void setPillarVisible(boolean bVisiable) {
        if (0L != engineHandle) {
            jni.nativeSetPillarVisible(engineHandle, bVisiable);
        }
    }

    /**
     * Set traffic color
     */
    public void setTrafficColor(int smooth, int block, int congestion) {
        if (engineHandle != 0)
            jni.nativeSetTrafficColor(engineHandle, block, smooth, congestion);
    }

    public void drawMaskLayer(float cx, float cy, float dx, float dy) {
        if (engineHandle != 0)
            jni.nativeDrawMaskLayer(engineHandle, cx, cy, dx, dy);
    }

    /**
     * Prepares data and notifies the render listener when a redraw is needed
     */
    @Override
    public void onRenderRequested() {
        // prepareData runs first so needRedraw reflects the freshly prepared data.
        this.prepareData();
        boolean shouldRender = this.needRedraw();
        // Nothing is rendered when no listener is set, even if a redraw is needed.
        if (null != renderListener && shouldRender) {
            renderListener.requestRender();
        }
    }

    public void clearDownloadUrlCache() {
        if (this.engineHandle != 0L) {
            jni.nativeClearDownloadURLCache(this.engineHandle);
        }
    }

    @Override
    public void writeMapDataBlock(String templateUrl, byte data[]) {
        // A write without data passes null as the block, as the overload below does.
        jni.nativeWriteMapDataBlock(engineHandle, templateUrl, data);
        if (mapDataListener != null) {
            mapDataListener.writeMapDataBlock(templateUrl, data);
        }
    }

    @Override
    public void writeMapDataBlock(String templateUrl) {
        jni.nativeWriteMapDataBlock(engineHandle, templateUrl, null);
        if (mapDataListener != null) {
            mapDataListener.writeMapDataBlock(templateUrl);
        }
    }

    @Override
    public void dispatchEvent(String event) {
        // Events are forwarded to the registered MapEventListeners through the dispatcher.
        if (dispatcher != null) {
            dispatcher.dispatchEvent(event);
        }
    }

}
