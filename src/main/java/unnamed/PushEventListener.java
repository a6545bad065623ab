/*
 * Receives the PushProtocol channel callbacks and routes them. Incoming frames go to
 * MessageDispatcher. A connection status goes first to PushNotifier for its listeners and then to
 * ReconnectManager for the retry policy. The other callbacks only log their arguments or do
 * nothing.
 */
package unnamed;

public class PushEventListener implements PushProtocol {

    public static final String TAG = "TPush";

    @Override
    public void sendData(int len, int reqid, byte[] data) {
        Logger.logWithTag(TAG,"onRequested()1 called with: retCode = [" + len + "], msgType = [" + reqid + "], seqId = [" + data + "]");
    }

    @Override
    public void sendText(int len, String text) {

    }

    @Override
    public void sendRequest(int msgType, byte[] seqId, byte[] data) {
        Logger.logWithTag(TAG,"onReceive() called with: msgType = [" + msgType + "], seqId = [" + seqId + "], data = [" + data + "]");
        MessageDispatcher.getInstance().dispatch(msgType, seqId, data);
    }

    @Override
    public void setStatus(int retCode) {
        Logger.logWithTag(TAG,"onConnection() called with: retCode = [" + retCode + "]");
        PushNotifier.getInstance().onConnection(retCode);
        // Runs after the listener notification has been posted; a nonzero code also clears
        // PushClient's started flag.
        ReconnectManager.getInstance().handleError2(retCode);
    }

    @Override
    public void onReceive2(byte[] seqId, int type, int value) {
        Logger.logWithTag(TAG,"onProgress() called with: seqId = [" + seqId + "], progressState = [" + type + "], progressPercent = [" + value + "]");
    }
}
