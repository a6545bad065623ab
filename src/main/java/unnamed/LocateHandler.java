/*
 * On the main looper, codes 0x0f and 0x12 both move MapFragment's camera to the driver at
 * LocateTask's zoom level; every other message does nothing.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.didichuxing.sofa.map.MapFragment;

/**
 * MapFragment's handler: going online or offline brings the camera back to the driver.
 */
public class LocateHandler extends Handler {
    private static final int MSG_OFFLINE = 0x0f;
    private static final int MSG_ONLINE = 0x12;

    private final MapFragment fragment;

    public LocateHandler(MapFragment fragment) {
        super(Looper.getMainLooper());
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == MSG_ONLINE || msg.what == MSG_OFFLINE) {
            fragment.moveToCurrent(true, LocateTask.LOCATE_LEVEL);
        }
    }
}
