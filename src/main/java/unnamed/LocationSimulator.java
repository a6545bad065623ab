/*
 * Background thread that turns a route from a SimulatorSource into synthetic location fixes,
 * delivering one per second to a SimulatorListener. run starts at the source's end point or
 * indexed point and walks later points; interpolate splits each leg into evenly spaced fixes
 * queued in pending, which is kept at five or more entries. The thread ends when the source has no
 * next point or destroy is called.
 */
package unnamed;

import com.tencent.map.lib.basemap.data.GeoPoint;
import com.tencent.map.location.LocationResult;

import java.util.ArrayList;

public class LocationSimulator extends Thread {
    private ArrayList<LocationResult> pending = new ArrayList<>();
    private SimulatorSource source;
    private SimulatorListener listener;
    private volatile boolean running;

    public LocationSimulator(SimulatorSource source, SimulatorListener listener) {
        this.source = source;
        this.listener = listener;
        running = true;
        // The thread starts at construction, so the source and listener must be ready before the
        // constructor is called.
        start();
    }

    public void destroy() {
        // Takes effect after the current one-second sleep and queue refill; no fix is delivered
        // once the flag is cleared.
        running = false;
    }

    @Override
    public void run() {
        int index = source.getIndex();
        GeoPoint prev = source.getPoint(index);
        if (prev == null) {
            return;
        }
        GeoPoint endPoint = source.getEndPoint();
        // A set end point becomes the first leg's start, while index still decides which route
        // point comes next.
        if (endPoint != null) {
            prev = endPoint;
        }
        int speed = source.getSpeed();
        if (speed <= 0) {
            return;
        }
        long startTime = source.getStartTime();
        int secondsSinceStart = (int)((System.currentTimeMillis() - startTime) / 1000L);
        // Capped at five so the skip below never empties a queue of five; e.g. 3 seconds elapsed
        // drops two queued fixes and sends the third, and later passes skip none because interval
        // stays at 1.
        int interval = Math.min(secondsSinceStart, 5);
        while (running) {
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException ignored) {
            }
            // Keep at least five interpolated fixes queued
            while (pending.size() < 5) {
                index = index + 1;
                GeoPoint point = source.getPoint(index);
                if (point == null) {
                    running = false;
                    break;
                }
                interpolate(prev, point, speed);
                prev = point;
            }
            if (running && listener != null) {
                // Skip fixes for the seconds already elapsed
                while (interval > 1) {
                    pending.remove(0);
                    interval--;
                }
                LocationResult result = pending.remove(0);
                listener.onLocation(result);
            }
        }
    }

    private void interpolate(GeoPoint from, GeoPoint to, int speed) {
        if (from == null || to == null || from.equals(to)) {
            return;
        }
        float[] results = new float[10];
        PointConverter.distanceAndBearing(from.getLatitudeE6() / 1000000.0, from.getLongitudeE6() / 1000000.0, to.getLatitudeE6() / 1000000.0, to.getLongitudeE6() / 1000000.0, results);
        float distance = results[0];
        float direction = results[1];
        // Brings a negative bearing into range by adding 360, e.g. -90 becomes 270.
        while (direction < 0.0f) {
            direction += 360.0f;
        }
        // E.g. a distance of 23 at speed 5 gives count 4: three inner fixes at 1/4, 2/4 and 3/4 of
        // the E6 deltas, then the endpoint; a leg shorter than speed yields only the endpoint.
        int count = (int)(distance / speed);
        if (count > 0) {
            double dLat = to.getLatitudeE6() - from.getLatitudeE6();
            double dLng = to.getLongitudeE6() - from.getLongitudeE6();
            double stepLat = dLat / count;
            double stepLng = dLng / count;
            for (int i = 0; i < count - 1; i++) {
                double lat = from.getLatitudeE6() + (i + 1) * stepLat;
                double lng = from.getLongitudeE6() + (i + 1) * stepLng;
                LocationResult r = new LocationResult();
                r.status = 2;
                r.speed = speed;
                r.direction = direction;
                r.latitude = lat / 1000000.0;
                r.longitude = lng / 1000000.0;
                pending.add(r);
            }
        }
        LocationResult last = new LocationResult();
        last.status = 2;
        last.speed = speed;
        last.direction = direction;
        last.latitude = to.getLatitudeE6() / 1000000.0;
        last.longitude = to.getLongitudeE6() / 1000000.0;
        pending.add(last);
    }

    public interface SimulatorListener {
        void onLocation(LocationResult result);
    }

    public interface SimulatorSource {
        int getSpeed();
        GeoPoint getPoint(int index);
        GeoPoint getEndPoint();
        long getStartTime();
        int getIndex();
    }
}
