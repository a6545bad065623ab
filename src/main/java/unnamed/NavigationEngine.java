/*
 * Wraps one NavigationJNI instance and the engine handle it returns, and forwards each call to the
 * matching jni method with that handle passed first. initEngine must run before the data and query
 * calls do anything; until then, and after destroyEngine, setters return silently and getters
 * return 0. Every public method is synchronized on the engine, so creating, using and freeing the
 * handle never interleave through this object.
 */
package unnamed;

import com.tencent.map.ama.navigation.data.NavigationCallback;
import com.tencent.map.ama.navigation.data.NavigationJNI;

public class NavigationEngine {
    /**
     * One bridge instance per engine, created with the object; setCallback reaches it even while
     * no engine handle is held.
     */
    private NavigationJNI jni = new NavigationJNI();
    private long engineHandle = 0; // native engine handle, 0 while no engine exists

    public synchronized void setCallback(NavigationCallback callback) {
        jni.setCallback(callback);
    }

    /**
     * Creates an engine only when none is held, so repeated calls keep the first handle; after
     * destroyEngine a new call creates a fresh one.
     */
    public synchronized void initEngine() {
        if (engineHandle == 0) {
            engineHandle = jni.nativeInitEngine();
        }
    }

    /**
     * Clears the handle after freeing it, so a second call does nothing and later calls take the
     * no-engine path instead of passing the freed handle on.
     */
    public synchronized void destroyEngine() {
        if (engineHandle != 0) {
            jni.nativeDestroyEngine(engineHandle);
            engineHandle = 0;
        }
    }

    public synchronized int setNavData(byte[] param,
                                       int[] intersectionIdxes, int[] preferIntersectionIdxes,
                                       int vectorSizeOne, byte[][] segmentInfoBytesArray, int vectorSizeTwo,
                                       byte[][] linkInfoBytesArray, int vectorSizeThree,
                                       byte[][] guideEventBytesArray_coordinates, int vectorSizeFour,
                                       byte[][] guideEventBytesArray_tagstext, int vectorSizeFive,
                                       byte[][] navPointGuideinfoArray, int vectorSize,
                                       byte[][] extraInfoBytesArray, int extraInfoSize,
                                       int naving, int totalTime, int totalLength, int heightStartIndex,
                                       byte[] intersectionAssistsBytes, byte[] intersectionAssistsSecondBytes,
                                       byte[] routeInfoBytes, int pathStatus) {
        // Returns 0 without calling into jni when there is no engine or any of the six arrays
        // checked here is null; the tag text, guide info, extra info, intersection assist and
        // route info arrays pass through unchecked, and no size argument is compared with its
        // array's length here.
        if (engineHandle == 0 ||
                intersectionIdxes == null ||
                preferIntersectionIdxes == null ||
                guideEventBytesArray_coordinates == null ||
                segmentInfoBytesArray == null ||
                linkInfoBytesArray == null ||
                param == null
                ) {
            return 0;
        }
        // Otherwise the jni result is returned as is, so a caller cannot tell a 0 from the engine
        // apart from the early return above.
        return jni.nativeSetNavData(engineHandle, param,
                intersectionIdxes, preferIntersectionIdxes,
                vectorSizeOne, segmentInfoBytesArray, vectorSizeTwo, linkInfoBytesArray, vectorSizeThree,
                guideEventBytesArray_coordinates, vectorSizeFour,
                guideEventBytesArray_tagstext, vectorSizeFive,
                navPointGuideinfoArray, vectorSize,
                extraInfoBytesArray, extraInfoSize,
                naving, totalTime, totalLength, heightStartIndex,
                intersectionAssistsBytes, intersectionAssistsSecondBytes, routeInfoBytes, pathStatus);

    }

    public synchronized void setGpsPoint(byte[] p, byte[] bearing, byte[] gpsAngle, byte[] speed, byte[] additionalBytes, int additionalDataCount) {
        // All four position arrays must be non-null; additionalBytes and its count are forwarded
        // without a check.
        if (engineHandle == 0 || p == null || bearing == null || gpsAngle == null || speed == null) {
            return;
        }
        jni.nativeSetGPSPoint(engineHandle, p, bearing, gpsAngle, speed, additionalBytes, additionalDataCount);
    }

    /**
     * Same guard as setGpsPoint, gpsAngle included, but forwards to the jni call for points
     * without a GPS angle.
     */
    public synchronized void setGpsPointNoGpsAngle(byte[] p, byte[] bearing, byte[] gpsAngle, byte[] speed, byte[] additionalBytes, int additionalDataCount) {
        if (engineHandle == 0 || p == null || bearing == null || gpsAngle == null || speed == null) {
            return;
        }
        jni.nativeSetGPSPointNoGpsAngle(engineHandle, p, bearing, gpsAngle, speed, additionalBytes, additionalDataCount);
    }

    public synchronized void setFencePoints(int[] xArray, int[] yArray, int fencePointLength) {
        // Ignores the call with no engine or a missing coordinate array; fencePointLength is
        // passed on without being checked against the array lengths.
        if (engineHandle == 0 || xArray == null || yArray == null) {
            return;
        }

        jni.nativeSetFencePoints(engineHandle, xArray, yArray, fencePointLength);
    }

    public synchronized void setTrafficStatus(byte[][] trafficStatusBytes, int segmentNum) {
        // No engine or null input makes this a no-op; segmentNum goes through unchecked.
        if (engineHandle == 0 || trafficStatusBytes == null) {
            return;
        }

        jni.nativeSetTrafficStatus(engineHandle, trafficStatusBytes, segmentNum);
    }

    public synchronized int getDistanceToRouteEnd(int p1, int p2, int type) {
        // Returns 0 with no engine, the same value a real zero distance would give.
        if (engineHandle == 0) {
            return 0;
        }
        return jni.nativeGetDistanceToRouteEnd(engineHandle, p1, p2, type);
    }

    public synchronized int getDistanceToBegin() {
        // Like getDistanceToRouteEnd, yields 0 while no engine is held.
        if (engineHandle == 0) {
            return 0;
        }
        return jni.nativeGetDistanceToBegin(engineHandle);
    }
}
