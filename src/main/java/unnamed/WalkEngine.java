/*
 * Synchronized wrapper around a native walk engine held as a handle from NavigationJNI. init
 * creates the handle once, destroy releases it and resets it to 0, and each data call is skipped
 * while the handle is 0 or an array argument is null. Because all methods lock the instance, no
 * call can use a handle that destroy is releasing.
 */
package unnamed;

import com.tencent.map.ama.navigation.data.NavigationJNI;

public class WalkEngine {
    private long walkHandle;
    private NavigationJNI nativeBridge = new NavigationJNI();

    public synchronized void setWalkCallback(com.tencent.map.ama.navigation.data.NavigationCallback callback) {
        // Set whether or not init has run.
        nativeBridge.setWalkCallback(callback);
    }

    public synchronized void init() {
        // Repeated init calls keep the existing handle instead of creating another.
        if (walkHandle == 0L) {
            walkHandle = nativeBridge.nativeInitWalkEngine();
        }
    }

    public synchronized void destroy() {
        if (walkHandle != 0L) {
            nativeBridge.nativeDestroyWalkEngine(walkHandle);
            walkHandle = 0L;
        }
    }

    /**
     * Returns 0 without a native call when there is no handle or an array is null; the length
     * arguments are passed through unchecked.
     */
    public synchronized int setWalkData(int[] lats, int[] lons, int routeLen, byte[][] nameArray, int nameLen, byte[][] actionArray, int actionLen, int startHeading) {
        if (walkHandle != 0L && lats != null && lons != null && nameArray != null && actionArray != null) {
            return nativeBridge.nativeSetWalkData(walkHandle, lats, lons, routeLen, nameArray, nameLen, actionArray, actionLen, startHeading);
        }
        return 0;
    }

    public synchronized void setFencePoints(int[] fenceLats, int[] fenceLons, int fenceLen) {
        if (walkHandle != 0L && fenceLats != null && fenceLons != null) {
            nativeBridge.nativeSetWalkFencePoints(walkHandle, fenceLats, fenceLons, fenceLen);
        }
    }

    public synchronized void setGpsPoint(byte[] lat, byte[] lon, byte[] alt, int accuracy) {
        if (walkHandle != 0L && lat != null && lon != null && alt != null) {
            nativeBridge.nativeSetWalkGPSPoint(walkHandle, lat, lon, alt, accuracy);
        }
    }

    public synchronized void setGpsTolerantRadius(int radius) {
        if (walkHandle != 0L) {
            nativeBridge.nativeSetWalkGPSTolerantRadius(walkHandle, radius);
        }
    }

    public synchronized void setUsingHeading(boolean flag) {
        if (walkHandle != 0L) {
            nativeBridge.nativeSetWalkUsingHeading(walkHandle, flag);
        }
    }

    public synchronized int getDistanceToBegin() {
        if (walkHandle != 0L) {
            return nativeBridge.nativeGetWalkDistanceToBegin(walkHandle);
        }
        return 0;
    }
}
