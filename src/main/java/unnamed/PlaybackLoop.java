package unnamed;

import android.util.Log;

class PlaybackLoop implements Runnable {
    final TtsService service;

    PlaybackLoop(TtsService service) {
        this.service = service;
    }

    @Override
    public void run() {
        // take blocks until data arrives. The thread then waits on waitLock until playback
        // finishes or is stopped.
        while (service.running) {
            try {
                service.currentData = service.queue.take();
                service.playback.setPlaybackState(service.currentData, service.waitLock);
                synchronized (service.waitLock) {
                    // Started under the lock, so an end or a stop from another thread waits for
                    // the wait below and is not missed.
                    service.playback.playCurrent();
                    Log.d("TtsService", "mExecutor: wait  " + service.currentData.text);
                    try {
                        // Woken by notifyAll in PlaybackController.playNext or stop. An interrupt
                        // is logged and the loop goes on.
                        service.waitLock.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
