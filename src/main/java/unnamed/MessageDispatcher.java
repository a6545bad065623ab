/*
 * Routes each incoming push frame by its message type. Heartbeat responses, downstream requests
 * and app push messages go to the receivers that Push keeps keyed by message type, while the
 * receiver map is locked. Heartbeat and downstream frames are forwarded raw, but push messages are
 * decoded and only their payload is passed on. Any other type goes to a one-shot TPushCallback
 * that was registered through addListener; it is matched by sequence id and removed once found.
 */
package unnamed;

import android.util.Log;

import com.didi.sdk.push.tencent.MsgType;
import com.didi.sdk.push.tencent.Push;
import com.didi.sdk.push.tencent.PushMsg;
import com.didi.sdk.push.tencent.TPushHelper;
import com.didi.sdk.push.tencent.protobuffer.RspMsg;
import com.squareup.wire.Wire;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 分发所有的push消息
 */
public class MessageDispatcher {
    private List<TPushHelper.TPushCallback> listeners = new ArrayList<TPushHelper.TPushCallback>();
    private Push pushSdk;
    private static volatile MessageDispatcher instance = null;

    /**
     * Created lazily with double-checked locking on a volatile field; the lock taken is
     * PushNotifier.class.
     */
    public static MessageDispatcher getInstance() {
        if (null == instance) {
            synchronized (PushNotifier.class) {
                if (instance == null) {
                    instance = new MessageDispatcher();
                }
            }
        }
        return instance;
    }

    private MessageDispatcher() {
        pushSdk = Push.getInstance();
    }

    /**
     * seqId matters only for the fallback branch, where it selects the waiting callback.
     */
    public void dispatch(int msgType, byte[] seqId, byte[] data) {
        if (msgType == MsgType.kMsgTypeCdntSvrDownReq.getValue()) {
            dispatchDownReq(data);
        } else if (msgType == MsgType.kMsgTypeAppPushMessageReq.getValue()) {
            dispatchPushMsg(data, seqId);
        } else if (msgType == MsgType.kMsgTypeConnSvrHeartbeatRsp.getValue()) {
            dispatchHeartbeat(data);
        } else {
            dispatchToListener(msgType, data, seqId);
        }
    }

    private void dispatchHeartbeat(byte[] data) {
        RspMsg rspMsg = null;
        try {
            // The decoded message is used only for the log line. If parsing fails, rspMsg stays
            // null, "null" is logged, and the raw bytes are still delivered.
            rspMsg = (new Wire()).parseFrom(data, RspMsg.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.d("TPush", "onReceive: rsp_code=" + (rspMsg != null ? rspMsg.rsp_code : null));
        int msgType_ = MsgType.kMsgTypeConnSvrHeartbeatRsp.getValue();
        synchronized (pushSdk.getReceivers()) {
            // Every key is compared, and a matching receiver gets the raw frame with 0 for both id
            // arguments.
            for (Integer nKey : pushSdk.getReceivers().keySet()) {
                if (msgType_ == nKey) {
                    pushSdk.getReceivers().get(nKey).onMessage(0, 0, nKey, data);
                }
            }
        }
    }

    private void dispatchDownReq(byte[] data) {
        int msgType = MsgType.kMsgTypeCdntSvrDownReq.getValue();
        synchronized (pushSdk.getReceivers()) {
            for (Integer nKey : pushSdk.getReceivers().keySet()) {
                if (msgType == nKey) {
                    (pushSdk.getReceivers().get(nKey)).onMessage(0, 0, nKey, data);
                }
            }
        }
    }

    private void dispatchPushMsg(byte[] data, byte[] seqId) {
        PushMsg pushMsg = null;
        try {
            pushMsg = (new Wire()).parseFrom(data, PushMsg.class);
        } catch (IOException e) {
            e.printStackTrace();
            // A push message that cannot be decoded is dropped without notifying any receiver.
            return;
        }
        // Absent fields fall back to the message defaults, and activity_id falls back to 0.
        // activity_id becomes the first onMessage argument and product the second.
        int msgType = ((Integer) Wire.get(pushMsg.type, PushMsg.DEFAULT_TYPE)).intValue();
        int nMsgID = ((Integer) Wire.get(pushMsg.product, PushMsg.DEFAULT_PRODUCT)).intValue();
        long nID = ((Long) Wire.get(pushMsg.activity_id, Long.valueOf(0L))).longValue();
        synchronized (pushSdk.getReceivers()) {
            for (Integer key : pushSdk.getReceivers().keySet()) {
                if (msgType == key) {
                    Logger.logWithTag("TPush","handleCdntSvrDownReq() called with: data = [" + data + "]回调－－－－－》" + key);
                    (pushSdk.getReceivers().get(key)).onMessage(nID, nMsgID, key, pushMsg.payload.toByteArray());
                    // Only the first receiver whose key equals the push type is called.
                    break;
                }
            }
        }
    }

    public synchronized void addListener(TPushHelper.TPushCallback listener) {
        listeners.add(listener);
    }

    public synchronized void removeListener(TPushHelper.TPushCallback listener) {
        listeners.remove(listener);
    }

    private void dispatchToListener(int msgType, byte[] data, byte[] seqId) {

        // A frame with no matching callback is discarded, and an IOException thrown by the
        // callback is printed, not rethrown.
        TPushHelper.TPushCallback listener = findListener(seqId);
        if (listener != null) {
            try {
                listener.onReceive(msgType, data);
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        }
    }

    private synchronized TPushHelper.TPushCallback findListener(byte[] seqId) {
        TPushHelper.TPushCallback listener;
        // Searches backwards from the most recently added callback and compares seqId byte by byte
        // with the callback's buffer. The match is removed before it is returned, so each
        // registration answers at most one frame.
        for (int i = listeners.size() - 1; i >= 0; i--) {
            listener = listeners.get(i);
            if (Arrays.equals(seqId, listener.buffer)) {
                removeListener(listener);
                return listener;
            }
        }
        return null;
    }

    public synchronized void clearListeners() {
        if (null != listeners && listeners.size() != 0) {
            listeners.clear();
        }
    }

}
