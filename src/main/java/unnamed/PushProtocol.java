package unnamed;

/**
 * The long-connection library's callbacks: data and text sent, a message received (sendRequest),
 * the connection status code (0 connected) and file transfer progress.
 */
public interface PushProtocol {
    void sendData(int len, int reqid, byte[] data);

    void sendText(int len, String text);

    void sendRequest(int msgType, byte[] seqId, byte[] data);

    void setStatus(int retCode);

    void onReceive2(byte[] seqId, int type, int value);
}
