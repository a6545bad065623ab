/*
 * Declares the channel operations that PushClient implements: configuration, the message loop,
 * connecting, file transfer and sending requests. The integer constants hold the same values as
 * the literals PushClient.configure passes to the SDK; for example, MAX_FILE_SIZE is 100 * 1024 =
 * 102400.
 */
package unnamed;

/**
 * approximately the channel layer
 */
public interface PushApi {

    int SEND_BUFFER_SIZE = 1024;

    int RECV_BUFFER_SIZE = 1024;

    int PING_INTERVAL = 5;

    int PING_TIMEOUT = 5;

    int CONNECT_TIMEOUT = 30;

    int MAX_CONNECT_RETRIES = 3;

    int RETRY_INTERVAL = 5;

    int MAX_FILE_SIZE = 100 * 1024;

    int CHUNK_SIZE = 1024;

    int CHANNEL_TYPE = 1;

    int ACK_TIMEOUT = 5;

    int RESEND_LIMIT = 5;

    int QUEUE_LIMIT = 15;

    int WINDOW_SIZE = 16;

    int SESSION_TIMEOUT = 120;

    int IDLE_TIMEOUT = 30;

    int BATCH_SIZE = 16;

    int MAX_PAYLOAD_SIZE = 128;

    int configure();

    int initFileChannel();

    int startConnection();

    int startLoop();

    int stopLoop2();

    void destroy();

    int stopConnection();

    /**
     * PushClient returns the SDK's int result unchanged.
     */
    int sendFile(long mask, int msgtype, long seq_num, String fileRemotePath, int timeout,
                        byte[] seqId, byte[] data);

    int receiveFile(long mask, int msgtype, String fileRemotePath, String fileLocalPath,
                           int timeout, byte[] seqId);

    int sendRequest(int msgType, byte[] data, int priority, byte[] seqIdOut,
                    boolean needResponse);

    boolean isConnected();
}
