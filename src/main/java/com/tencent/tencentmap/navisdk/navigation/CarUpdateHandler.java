/*
 * Applies walked positions to the route polyline on the looper it is given; WalkedPointTracker
 * passes the main looper. WalkedPointTracker.onPosition posts each message, with arg1 holding the
 * previous attached point index and obj holding the position. The handler asks the tracker for the
 * segment the position lies on, stores the result as walkedIndex and inserts the position into the
 * polyline at that index.
 */
package com.tencent.tencentmap.navisdk.navigation;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.navisdk.adapt.NavUtils;

class CarUpdateHandler extends Handler {
    final RouteOverlay.WalkedPointTracker tracker;

    CarUpdateHandler(RouteOverlay.WalkedPointTracker tracker1, Looper looper) {
        super(looper);
        tracker = tracker1;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            int preAttachIndex = msg.arg1;
            LatLng walkPosition = (LatLng) msg.obj;
            if (walkPosition != null) {
                NavUtils.logError("onCarUpdated preIndex:" + preAttachIndex + " position:" + walkPosition.toString());
                // Needs a non-negative index and an existing polyline. While maxIndex is still 0,
                // only index 0 is accepted.
                if ((tracker.maxIndex != 0 || preAttachIndex <= 0) && preAttachIndex >= 0 &&
                        tracker.routeOverlay.routeLine != null) {
                    tracker.walkedIndex = tracker.findWalkedIndex(preAttachIndex, walkPosition);
                    NavUtils.logError("onCarUpdated 1 preIndex:" + preAttachIndex + " mWalkedPointIndex:" + tracker.walkedIndex);
                    int passedCount = tracker.routeOverlay.countPassedPoints(tracker.walkedIndex);
                    tracker.routeOverlay.routeLine.insertPoint(tracker.walkedIndex, walkPosition, passedCount);
                }
            }
        } catch (Exception e) {
            NavUtils.logError("onCarUpdated exception");
        }
    }
}
