package com.tencent.tencentmap.mapsdk.maps.overlay;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The engine's worker: runs posted tasks one after another off the GL thread. An event is a URL
 * the engine wants; the first listener that loads it gives the data, which goes to the data
 * listener (with no data when none could).
 */
public class EventDispatcher {
    private final ExecutorService worker = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "map-engine-events");
            t.setDaemon(true);
            return t;
        }
    });
    private final List<MapEventListener> listeners = new CopyOnWriteArrayList<MapEventListener>();
    private volatile MapDataListener mapDataListener;

    public void setMapDataListener(MapDataListener listener) {
        mapDataListener = listener;
    }

    public void addEventListener(MapEventListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void post(Runnable task) {
        worker.execute(task);
    }

    public void dispatchEvent(final String url) {
        post(new Runnable() {
            @Override
            public void run() {
                byte[] data = null;
                for (MapEventListener l : listeners) {
                    data = l.load(url);
                    if (data != null) {
                        break;
                    }
                }
                MapDataListener target = mapDataListener;
                if (target == null) {
                    return;
                }
                if (data != null) {
                    target.writeMapDataBlock(url, data);
                } else {
                    target.writeMapDataBlock(url);
                }
            }
        });
    }
}
