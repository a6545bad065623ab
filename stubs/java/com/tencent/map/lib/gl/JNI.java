package com.tencent.map.lib.gl;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

/**
 * Stand-in for the map library's native engine entry points. No native library loads here: an
 * engine is a handle with nothing behind it, it draws nothing and finds nothing under a tap, and
 * lines are handles too. It lets the in-repo GL overlay engine run.
 */
public class JNI {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static long nextHandle = 1;

    /** A colour span of a line, as the engine reads it. */
    public static class LineColorSpan {
        public int startIndex;
        public int endIndex;
        public int color;
        public int style;
        public String text;

        public byte[] toBytes() {
            byte[] t = (text == null ? "" : text).getBytes(UTF8);
            return ByteBuffer.allocate(20 + t.length).putInt(startIndex).putInt(endIndex).putInt(color)
                    .putInt(style).putInt(t.length).put(t).array();
        }
    }

    /** A traffic block the engine lacks. */
    public static class TrafficBlock {
        public int x;
        public int y;
        public int level;
        public int left;
        public int top;
        public int type;
    }

    /** What lies under a tap: type 1 is a named point at x, y. */
    public static class TapResult {
        public int type;
        public int x;
        public int y;
        public String name;

        /** Reads type, x, y and the UTF-8 name, each int big-endian, the name after its length. */
        public static TapResult fromBytes(byte[] data) {
            ByteBuffer b = ByteBuffer.wrap(data);
            TapResult r = new TapResult();
            r.type = b.getInt();
            r.x = b.getInt();
            r.y = b.getInt();
            byte[] name = new byte[b.getInt()];
            b.get(name);
            r.name = new String(name, UTF8);
            return r;
        }
    }

    private static synchronized long handle() {
        return nextHandle++;
    }

    public static long nativeInitEngine(String path, String cachePath, String tentFileName, float density, int tileSize, int[] errCode) {
        errCode[0] = 0;
        return handle();
    }

    public static void initCallback(com.tencent.tencentmap.mapsdk.maps.overlay.EngineInitCallbacks callbacks, EngineEvents.Listener listener, long engine) {
    }

    public static void nativeDestroyEngine(long engine) {
    }

    public static void nativeSetTrafficColor(long engine, int block, int smooth, int congestion) {
    }

    public static void nativeSetGlVersion(long engine, int version, boolean workAround) {
    }

    public static void nativeResetTextureCache(long engine) {
    }

    public static void nativeResetTextureCacheButNoGLDelete(long engine) {
    }

    public static float nativeSetViewport(long engine, int x, int y, int width, int height) {
        return 0;
    }

    public static void nativeSetTextureCacheSize(long engine, long size1, long size2) {
    }

    public static void nativeSetMapParam(long engine, byte[] param) {
    }

    public static boolean nativeDrawFrame(long engine) {
        return false;
    }

    public static boolean nativeDrawAnnotation(long engine) {
        return false;
    }

    public static void nativeClearCache(long engine) {
    }

    public static void nativeLockEngineTextures(long engine) {
    }

    public static void nativeUnlockEngineTextures(long engine) {
    }

    public static int nativeRefreshTrafficData(long engine, byte[] data, int len, boolean version, boolean flag) {
        return 0;
    }

    public static void nativeCheckTrafficBlockCache(long engine, int tx, int ty, int z, int left, int top) {
    }

    public static int[] nativeFetchLackedTrafficBlocks(long engine) {
        return null;
    }

    public static void nativeFromScreenLocation(long engine, byte[] mapState, float x, float y, double[] out) {
    }

    public static void nativeToScreenLocation(long engine, byte[] mapState, double lon, double lat, float[] out) {
    }

    public static void nativeShowStreetRoad(long engine) {
    }

    public static void nativeHideStreetRoad(long engine) {
    }

    public static void nativeShowTraffic(long engine) {
    }

    public static void nativeHideTraffic(long engine) {
    }

    public static byte[] getCityName(long engine, int x, int y) {
        return null;
    }

    public static int nativeCreateLine(long engine, int[] xs, int[] ys, int size, byte[][] colors, int spans, float width, int level) {
        return (int) handle();
    }

    public static byte[] nativeOnTap(long engine, float x, float y) {
        return null;
    }

    public static boolean nativePrepareData(long engine) {
        return false;
    }

    public static boolean nativeNeedRedraw(long engine) {
        return false;
    }

    public static void nativeDrawPillarWith2DStyle(long engine, boolean flat) {
    }

    public static void nativeSetPillarVisible(long engine, boolean visible) {
    }

    public static void nativeDrawMaskLayer(long engine, float cx, float cy, float dx, float dy) {
    }

    public static void nativeClearDownloadURLCache(long engine) {
    }

    public static void nativeWriteMapDataBlock(long engine, String url, byte[] data) {
    }

    public static void nativeDeleteLine(int line) {
    }

    public static void nativeDrawLine(int line) {
    }

    public static void nativeCreateArrow(int line, int start, int end) {
    }

    public static void nativeDrawArrow(int line) {
    }

    public static void nativeSetLineAlpha(int line, float alpha) {
    }

    public static void nativeSetLineSelected(int line, boolean selected) {
    }

    public static void nativeLineInsertPoint(int line, int x, int y, int index, int flag) {
    }

    /** The stand-in keeps no line geometry: the rect stays as it is. */
    public static void nativeGetNaviRouteLineVisibleRect(int line, android.graphics.Rect rect) {
    }

    public static void nativeSetDrawTexture(int line, int slot, String texture, int options) {
    }

    public static void nativeSetDrawType(int line, int type) {
    }

    public static void nativeSetLibState(int line, int state) {
    }

    public static void nativeSetLineDrawArrow(int line, boolean drawArrow) {
    }

    public static void nativeSetDrawCap(int line, boolean drawCap) {
    }

    public static void nativeSetLineWidth(int line, float width) {
    }

    public static void nativeSetBezierInfo(int line, int mode, com.tencent.map.lib.basemap.data.GeoPoint p1,
            com.tencent.map.lib.basemap.data.GeoPoint p2, com.tencent.map.lib.basemap.data.GeoPoint p3) {
    }

    public static void nativeSetNaviRouteLineErase(int line, boolean erase) {
    }
}
