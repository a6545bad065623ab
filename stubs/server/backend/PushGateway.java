package backend;

import com.didi.sdk.push.tencent.MsgType;
import com.didi.sdk.push.tencent.Push;
import com.didi.sdk.push.tencent.PushMsg;
import com.didi.sdk.push.tencent.protobuffer.RspMsg;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import okio.ByteString;

/**
 * Stands in for the push gateway that the long-connection library (stubs/java Push) connects to:
 * a TCP server on 127.0.0.1 on a free port (point the app at it with the system property app.push
 * = address()). It speaks Push's framing: a connect request is accepted (status 0) when its token
 * is one the backend's sign-in handed out, else refused (-3); heartbeats get an RspMsg; any other
 * frame is acknowledged with an RspMsg under its own type and seq id. push() sends an app push
 * message (a PushMsg) to the driver connected with that phone; drop() cuts the driver's connection.
 */
public class PushGateway {
    public static final int REFUSED = -3;

    private final BackendState state;
    private final ServerSocket server;
    private final Map<String, Socket> sockets = new ConcurrentHashMap<>();
    private final Map<String, DataOutputStream> drivers = new ConcurrentHashMap<>();
    private final AtomicLong sequence = new AtomicLong(1000);

    public PushGateway(BackendState state) throws IOException {
        this.state = state;
        server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket socket = server.accept();
                    Thread connection = new Thread(() -> serve(socket), "gateway-connection");
                    connection.setDaemon(true);
                    connection.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "gateway-accept");
        accept.setDaemon(true);
        accept.start();
    }

    /** host:port of this gateway. */
    public String address() {
        return "127.0.0.1:" + server.getLocalPort();
    }

    public boolean isConnected(String phone) {
        return drivers.containsKey(phone);
    }

    /** Sends an app push message of the given type to the driver; false when not connected. */
    public boolean push(String phone, int type, byte[] payload) {
        DataOutputStream out = drivers.get(phone);
        if (out == null) {
            return false;
        }
        PushMsg msg = new PushMsg.Builder().type(type).product(0).activity_id(sequence.incrementAndGet())
                .payload(ByteString.of(payload)).build();
        try {
            Push.writeFrame(out, new Push.Frame(MsgType.kMsgTypeAppPushMessageReq.getValue(), seqId(), msg.toByteArray()));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public void drop(String phone) throws IOException {
        Socket socket = sockets.remove(phone);
        drivers.remove(phone);
        if (socket != null) {
            socket.close();
        }
    }

    public void stop() throws IOException {
        server.close();
        for (String phone : sockets.keySet()) {
            drop(phone);
        }
    }

    private void serve(Socket socket) {
        String phone = null;
        try {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            DataOutputStream out = new DataOutputStream(socket.getOutputStream());
            Push.Frame connect = Push.readFrame(in);
            DataInputStream request = new DataInputStream(new ByteArrayInputStream(connect.data));
            request.readInt(); // role
            phone = request.readUTF();
            String token = request.readUTF();
            boolean known;
            synchronized (state) {
                known = state.tokens.contains(token);
            }
            Push.writeFrame(out, new Push.Frame(Push.FRAME_CONNECT, connect.seqId,
                    ByteBuffer.allocate(4).putInt(known ? 0 : REFUSED).array()));
            if (!known) {
                socket.close();
                return;
            }
            sockets.put(phone, socket);
            drivers.put(phone, out);
            byte[] ok = new RspMsg.Builder().rsp_code(0).build().toByteArray();
            while (true) {
                Push.Frame frame = Push.readFrame(in);
                int type = frame.type == Push.FRAME_HEARTBEAT ? MsgType.kMsgTypeConnSvrHeartbeatRsp.getValue() : frame.type;
                Push.writeFrame(out, new Push.Frame(type, frame.seqId, ok));
            }
        } catch (IOException e) {
            if (phone != null && sockets.get(phone) == socket) {
                sockets.remove(phone);
                drivers.remove(phone);
            }
        }
    }

    private byte[] seqId() {
        return ByteBuffer.allocate(8).putLong(sequence.incrementAndGet()).array();
    }
}
