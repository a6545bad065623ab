package com.didi.sdk.push.tencent;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicLong;

import unnamed.PushProtocol;

/**
 * Stand-in for the native long-connection push library, which can't be had here. It opens a real
 * TCP connection to the gateway and frames what goes both ways as [length][type][8-byte seq
 * id][data] (length counts what follows it). The first frame up is the connect request (role,
 * phone, token, user agent), answered by a connect frame holding a status code (0 accepted); then
 * a heartbeat goes up every ping interval and every frame down is a message. Callbacks (status
 * codes, messages, sends) are queued and delivered to the PushProtocol on the thread that runs
 * startLoop. Status codes: 0 connected, -16 already connected, -10 connect failed, -9 connection
 * lost, otherwise the gateway's refusal. getReceivers() holds the receivers of app push messages
 * by type. There is no file channel here: sendFile and receiveFile fail.
 */
public class Push {
    public static final int FRAME_CONNECT = 0;
    public static final int FRAME_HEARTBEAT = 1;

    /** A receiver of the app push messages of one type (see MessageDispatcher). */
    public interface Receiver {
        void onMessage(long activityId, int product, int type, byte[] data);
    }

    /** One frame of the wire. */
    public static final class Frame {
        public final int type;
        public final byte[] seqId;
        public final byte[] data;

        public Frame(int type, byte[] seqId, byte[] data) {
            this.type = type;
            this.seqId = seqId;
            this.data = data;
        }
    }

    private static final Push INSTANCE = new Push();
    private static final Runnable STOP = new Runnable() {
        @Override
        public void run() {
        }
    };

    private final Map<Integer, Receiver> receivers = Collections.synchronizedMap(new LinkedHashMap<Integer, Receiver>());
    private final BlockingQueue<Runnable> events = new LinkedBlockingQueue<Runnable>();
    private final AtomicLong sequence = new AtomicLong();
    private volatile PushProtocol callback;
    private volatile Socket socket;
    private volatile boolean looping;
    private DataOutputStream out;
    private int pingSeconds = 5;
    private int connectTimeoutSeconds = 30;
    private String fileHost;
    private int filePort;

    public static Push getInstance() {
        return INSTANCE;
    }

    public Map<Integer, Receiver> getReceivers() {
        return receivers;
    }

    public void setCallback(PushProtocol callback) {
        this.callback = callback;
    }

    public void init(Context context) {
        events.clear();
    }

    public int config(int sendBufferSize, int recvBufferSize, int pingInterval, int pingTimeout, int connectTimeout,
                      int maxConnectRetries, int retryInterval, int maxFileSize, int lineBufMaxSize, int channelType,
                      int ackTimeout, int resendTimes, int maxQueueSize, int windowSize, int sessionTimeout,
                      int idleTimeout, int maxPacketSize, int maxPacketSizeByte) {
        pingSeconds = pingInterval;
        connectTimeoutSeconds = connectTimeout;
        return 0;
    }

    public int setFileChannel(String host, int port) {
        fileHost = host;
        filePort = port;
        return 0;
    }

    public int startConnChannel(final String host, final int port, final int role, final String phone,
                                final String token, final byte[] userAgent) {
        if (isConnected()) {
            status(-16);
            return 0;
        }
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                connect(host, port, role, phone, token, userAgent);
            }
        }, "TPush-connection");
        thread.setDaemon(true);
        thread.start();
        return 0;
    }

    private void connect(String host, int port, int role, String phone, String token, byte[] userAgent) {
        Socket s = new Socket();
        boolean accepted = false;
        try {
            s.connect(new InetSocketAddress(host, port), connectTimeoutSeconds * 1000);
            DataOutputStream o = new DataOutputStream(s.getOutputStream());
            DataInputStream in = new DataInputStream(s.getInputStream());
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(body);
            d.writeInt(role);
            d.writeUTF(phone);
            d.writeUTF(token);
            d.writeInt(userAgent.length);
            d.write(userAgent);
            writeFrame(o, new Frame(FRAME_CONNECT, new byte[8], body.toByteArray()));
            int code = new DataInputStream(new ByteArrayInputStream(readFrame(in).data)).readInt();
            if (code != 0) {
                s.close();
                status(code);
                return;
            }
            synchronized (this) {
                socket = s;
                out = o;
            }
            accepted = true;
            status(0);
            startHeartbeat(s);
            while (true) {
                final Frame frame = readFrame(in);
                post(new Runnable() {
                    @Override
                    public void run() {
                        callback.sendRequest(frame.type, frame.seqId, frame.data);
                    }
                });
            }
        } catch (IOException e) {
            boolean ours;
            synchronized (this) {
                ours = socket == s;
                if (ours) {
                    socket = null;
                    out = null;
                }
            }
            close(s);
            if (!accepted) {
                status(-10);
            } else if (ours) {
                status(-9);
            }
        }
    }

    private void startHeartbeat(final Socket s) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (socket == s) {
                        Thread.sleep(pingSeconds * 1000L);
                        if (send(FRAME_HEARTBEAT, new byte[0], null) != 0) {
                            return;
                        }
                    }
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }, "TPush-heartbeat");
        thread.setDaemon(true);
        thread.start();
    }

    /** Runs the callbacks until stopLoop; -1 when a loop already runs. */
    public int startLoop() {
        synchronized (this) {
            if (looping) {
                return -1;
            }
            looping = true;
        }
        try {
            while (true) {
                Runnable event = events.take();
                if (event == STOP) {
                    return 0;
                }
                event.run();
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return -1;
        } finally {
            looping = false;
        }
    }

    public int stopLoop() {
        if (looping) {
            events.add(STOP);
        }
        return 0;
    }

    /** Sends a message; its seq id is written to seqIdOut (8 bytes). -1 when not connected. */
    public int request(final int msgType, final byte[] data, int priority, byte[] seqIdOut, boolean needResponse) {
        byte[] seqId = ByteBuffer.allocate(8).putLong(sequence.incrementAndGet()).array();
        if (seqIdOut != null) {
            System.arraycopy(seqId, 0, seqIdOut, 0, Math.min(8, seqIdOut.length));
        }
        int ret = send(msgType, data, seqId);
        if (ret == 0) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.sendData(data.length, msgType, data);
                }
            });
        }
        return ret;
    }

    private int send(int type, byte[] data, byte[] seqId) {
        DataOutputStream o;
        Socket s;
        synchronized (this) {
            o = out;
            s = socket;
        }
        if (o == null) {
            return -1;
        }
        try {
            writeFrame(o, new Frame(type, seqId == null ? new byte[8] : seqId, data));
            return 0;
        } catch (IOException e) {
            close(s);
            return -1;
        }
    }

    public int sendFile(long mask, int msgtype, long seqNum, String fileRemotePath, int timeout, byte[] seqId,
                        byte[] data) {
        return -1;
    }

    public int receiveFile(long mask, int msgtype, String fileRemotePath, String fileLocalPath, int timeout,
                           byte[] seqId) {
        return -1;
    }

    public boolean isConnected() {
        return socket != null;
    }

    /** Closes the connection without a status callback. */
    public int stopConnChannel() {
        Socket s;
        synchronized (this) {
            s = socket;
            socket = null;
            out = null;
        }
        close(s);
        return 0;
    }

    public void destory() {
        stopConnChannel();
        stopLoop();
    }

    private void status(final int code) {
        post(new Runnable() {
            @Override
            public void run() {
                callback.setStatus(code);
            }
        });
    }

    private void post(Runnable event) {
        if (callback != null) {
            events.add(event);
        }
    }

    private static void close(Socket s) {
        try {
            if (s != null) {
                s.close();
            }
        } catch (IOException ignored) {
            // already closed
        }
    }

    public static void writeFrame(DataOutputStream o, Frame frame) throws IOException {
        synchronized (o) {
            o.writeInt(12 + frame.data.length);
            o.writeInt(frame.type);
            o.write(frame.seqId, 0, 8);
            o.write(frame.data);
            o.flush();
        }
    }

    public static Frame readFrame(DataInputStream in) throws IOException {
        int length = in.readInt();
        int type = in.readInt();
        byte[] seqId = new byte[8];
        in.readFully(seqId);
        byte[] data = new byte[length - 12];
        in.readFully(data);
        return new Frame(type, seqId, data);
    }
}
