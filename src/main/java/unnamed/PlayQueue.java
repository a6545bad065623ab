package unnamed;

import com.didi.tts.PlayData;

import java.util.concurrent.LinkedBlockingDeque;

/**
 * Items waiting to be played, unbounded: put adds at the end, putFirst at the front, and take
 * blocks the playback worker until an item is there.
 */
public class PlayQueue {
    private final LinkedBlockingDeque<PlayData> items = new LinkedBlockingDeque<>();

    public void put(PlayData data) {
        items.offerLast(data);
    }

    public void putFirst(PlayData data) {
        items.offerFirst(data);
    }

    public PlayData take() throws InterruptedException {
        return items.takeFirst();
    }

    public void clear() {
        items.clear();
    }
}
