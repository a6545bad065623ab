/*
 * Singleton facade over the Push SDK that holds the connection settings and drives the channel
 * lifecycle. init applies the environment, keeps the application context and initializes the SDK,
 * and setSettings supplies the phone, token and server addresses. updateLoginState(true) runs
 * configure, startLoop, startConnection and initFileChannel in that order once per started period.
 * logout and destroyNow clear the started flag and stop the loop. The flag is also cleared from
 * outside by ReconnectManager whenever a nonzero connection code arrives.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.didi.sdk.push.tencent.CoordinateType;
import com.didi.sdk.push.tencent.Push;
import com.didi.sdk.push.tencent.UserAgent;
import com.didi.sdk.push.tencent.config.TPushConfig;

public class PushClient implements PushApi {

    /**
     * Package-visible so that StartLoopTask runs the loop on this same SDK instance.
     */
    Push pushSdk = null;
    //运行状态
    private boolean started = false;
    private static volatile PushClient instance = null;
    private Context context;
    private PushSettings settings;
    /**
     * Only init sets this flag, and it is never reset.
     */
    private volatile boolean initialized = false;


    public static PushClient getInstance() {
        if (instance == null) {
            synchronized (PushClient.class) {
                if (instance == null) {
                    instance = new PushClient();
                }
            }
        }
        return instance;
    }

    private PushClient() {
        pushSdk = Push.getInstance();
    }


    public void setSettings(PushSettings settings) {
        this.settings = settings;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void setContext(Context context) {
        // Only the application context is kept, so this singleton does not hold on to the caller's
        // activity.
        this.context = context.getApplicationContext();
    }

    public PushClient init(Context context) {
        // The environment is applied before the SDK starts. The stored context is what
        // startConnection later reads device details from.
        TPushConfig.applyEnvironment(context);
        this.context = context.getApplicationContext();
        pushSdk.init(this.context);
        initialized = true;
        return this;
    }


    @Override
    public int configure() {
        // These locals shadow the interface constants with equal values. The file size limit is
        // passed as 100 * 1024 = 102400, and the SDK's return code is returned unchanged.
        int SEND_BUFFER_SIZE = 1024;
        int RECV_BUFFER_SIZE = 1024;
        int PING_INTERVAL = 5;
        int PING_TIMEOUT = 5;
        int CONNECT_TIMEOUT = 30;
        int MAX_CONNECT_RETRIES = 3;
        int RETRY_INTERVAL = 5;
        int MAX_FILE_SIZE_MB = 100;
        int LINEBUF_MAX_SIZE = 1024;
        int CHANNEL_TYPE = 1;
        int ACK_TIMEOUT = 5;
        int RESEND_TIMES = 5;
        int MAX_QUEUE_SIZE = 15;
        int WINDOWS_SIZE = 16;
        int SESSION_TIMEOUT = 120;
        int IDLE_TIMEOUT = 30;
        int MAX_PACKET_SIZE = 16;
        int MAX_PACKET_SIZE_BYTE = 128;
        return pushSdk.config(SEND_BUFFER_SIZE, RECV_BUFFER_SIZE, PING_INTERVAL, PING_TIMEOUT, CONNECT_TIMEOUT,
                MAX_CONNECT_RETRIES, RETRY_INTERVAL, MAX_FILE_SIZE_MB * 1024, LINEBUF_MAX_SIZE, CHANNEL_TYPE, ACK_TIMEOUT,
                RESEND_TIMES, MAX_QUEUE_SIZE, WINDOWS_SIZE, SESSION_TIMEOUT, IDLE_TIMEOUT, MAX_PACKET_SIZE, MAX_PACKET_SIZE_BYTE);
    }

    @Override
    public int startConnection() {
        int nRet;
        // Returns -1 without touching the SDK if settings were never set, or if phone or token is
        // null or empty.
        if (settings == null || TextUtils.isEmpty(settings.phone) || TextUtils.isEmpty(settings.token)) {
            return -1;
        }
        String token = settings.token;
        String phone = settings.phone;
        String ip = settings.pushIp;
        String port = settings.pushPort;
        // The connection server address has no fallback here, unlike the file server in
        // initFileChannel.
        if (TextUtils.isEmpty(ip) || TextUtils.isEmpty(port)) {
            return -1;
        }
        // A port that does not parse is logged and -1 is returned without calling
        // startConnChannel.
        int nPort = 0;
        try{
            nPort = Integer.valueOf(port);
        }catch (Exception e){
            e.printStackTrace();
            return -1;
        }

        String os_ver = Build.VERSION.RELEASE;
        String model = DeviceInfo.getModel();
        String client_ver = DeviceInfo.getClientVersion(context);
        // The coordinates are fixed at zero, so the location field reads the GCJ_02 type value
        // followed by "0.00000,0.00000", with latitude first.
        Double longitude = 0.0;
        Double latitude = 0.0;
        // Index 0 is read as the carrier and index 1 as the network type; a null entry becomes an
        // empty string.
        String[] strarray = DeviceInfo.getCarrierAndNetwork(context);
        String carrier_operator = "";
        String network = "";
        if (strarray[1] != null)
            network = strarray[1];
        if (strarray[0] != null)
            carrier_operator = strarray[0];
        UserAgent.Builder builder = new UserAgent.Builder();
        builder.os_type("android");
        builder.os_ver(os_ver);
        builder.model(model);
        builder.client_ver(client_ver);
        builder.network(network);
        builder.location(String.format("%d,%3.5f,%3.5f", CoordinateType.GCJ_02.getValue(), latitude, longitude));
        builder.carrier_operator(carrier_operator);
        UserAgent userAgent = builder.build();
        Logger.withTag("TPush").debug("pushIp=" + ip + " pushPort=" + nPort + "phone=" + phone);
        // The token is masked in the log, and only phone, ip and port appear in clear.
        Logger.withTag("TPush").debug("token=***");
        // The SDK's result code is returned as it is.
        nRet = pushSdk.startConnChannel(ip, nPort, 0x15, phone, token, userAgent.toByteArray());

        return nRet;
    }

    @Override
    public int startLoop() {
        // The loop runs on its own thread named "TPush" and 0 is returned at once. A failure
        // inside the loop therefore shows up only in StartLoopTask's log.
        new Thread(new StartLoopTask(this), "TPush").start();
        return 0;
    }

    @Override
    public int initFileChannel() {
        // The defaults come from PushServerSetting applied to TPushConfig's IM host and port. Both
        // are replaced only when settings has a non-empty fileIp and a non-empty filePort. A
        // non-numeric port makes parseInt throw NumberFormatException out of this method.
        String fileip =  PushServerSetting.host(TPushConfig.imHost);
        int fileport = Integer.parseInt(PushServerSetting.port(TPushConfig.imPort));
        if (settings != null && !TextUtils.isEmpty(settings.fileIp)&&!TextUtils.isEmpty(settings.filePort)) {
            fileip = settings.fileIp;
            fileport = Integer.parseInt(settings.filePort);
        }
        Logger.logWithTag("TPush", "fileIP= " + fileip + "   filePort=" + fileport);
        pushSdk.setFileChannel(fileip, fileport);
        return 0;
    }

    //本地停止消息接受逻辑
    @Override
    public int stopLoop2() {
        // Logs the started flag without changing it, then returns the SDK's stopLoop result.
        Logger.logWithTag("TPush","stopLoop() called with: " + started);
        return pushSdk.stopLoop();
    }


    //发送请求
    @Override
    public int sendRequest(int msgType, byte[] data, int priority, byte[] seqIdOut, boolean needResponse) {
        Logger.logWithTag("TPush","request() called with: msgType = [" + msgType + "], data = [" + data + "], priority = [" + priority + "], seqIdOut = [" + seqIdOut + "], needResponse = [" + needResponse + "]");
        return pushSdk.request(msgType, data, priority, seqIdOut, needResponse);
    }

    @Override
    public void destroy() {
        // The flag is cleared before the SDK is torn down, so a later updateLoginState(true) goes
        // through its start steps again.
        started = false;
        pushSdk.destory();
    }

    @Override
    public int stopConnection() {
        return pushSdk.stopConnChannel();
    }

    @Override
    public int sendFile(long mask, int msgtype, long seq_num, String fileRemotePath, int timeout,
                        byte[] seqId, byte[] data) {
        // The timeout argument is not forwarded; 0 is passed to the SDK.
        return pushSdk.sendFile(mask, msgtype, seq_num, fileRemotePath, 0, seqId, data);
    }

    @Override
    public int receiveFile(long mask, int msgtype, String fileRemotePath, String fileLocalPath,
                           int timeout, byte[] seqId) {
        // As in sendFile, 0 is passed in place of the timeout.
        return pushSdk.receiveFile(mask, msgtype, fileRemotePath, fileLocalPath, 0, seqId);
    }

    @Override
    public boolean isConnected() {
        return pushSdk.isConnected();
    }

    public boolean isStarted() {
        Logger.logWithTag("TPush","isStart() called with: isStart = [" + started + "]");
        return started;
    }

    public void setStarted(boolean isStart) {
        Logger.logWithTag("TPush","setIsStart() called with: isStart = [" + isStart + "]");
        this.started = isStart;
    }

    /**
     * Holds the builder's values in fields that are set once; PushClient reads its private fields
     * directly.
     */
    public static class PushSettings {

        private String phone;
        private String token;
        private String pushIp;
        private String pushPort;
        private String fileIp;
        private String filePort;

        public PushSettings(SettingsBuilder builder) {
            phone = builder.phone;
            token = builder.token;
            pushIp = builder.pushIp;
            pushPort = builder.pushPort;
            fileIp = builder.fileIp;
            filePort = builder.filePort;
        }


        /**
         * Every setter is optional and an unset value stays null. That makes startConnection
         * return -1 for a missing phone, token, push ip or push port, and leaves initFileChannel
         * on its defaults for the file server.
         */
        public static class SettingsBuilder {
            private String phone;
            private String token;
            private String pushIp;
            private String pushPort;
            private String fileIp;
            private String filePort;

            public SettingsBuilder setPhone(String phone) {
                this.phone = phone;
                return this;
            }

            public SettingsBuilder setToken(String token) {
                this.token = token;
                return this;
            }

            public SettingsBuilder setPushIp(String pushIp) {
                this.pushIp = pushIp;
                return this;
            }

            public SettingsBuilder setPushPort(String pushPort) {
                this.pushPort = pushPort;
                return this;
            }

            public SettingsBuilder setFileIp(String fileIp) {
                this.fileIp = fileIp;
                return this;
            }

            public SettingsBuilder setFilePort(String filePort) {
                this.filePort = filePort;
                return this;
            }

            public PushSettings build() {
                return new PushSettings(this);
            }
        }

    }

    /**
     * false only clears the flag and does not stop the loop. true is ignored while already
     * started; otherwise the flag is set before the steps run, so a second call during startup
     * returns early.
     */
    public void updateLoginState(boolean login) {
        if (!login) {
            Logger.logWithTag("TPush", " 腾讯push 未登录！！！！！");
            started = false;
        } else {
            if (started) {
                Logger.logWithTag("TPush", " 腾讯push 已经启动的了！！！！！ startPush");
                return;
            }
            started = true;
            Logger.logWithTag("TPush","准备启动腾讯push startPush ");
            // The return codes of the four steps are ignored. An UnsatisfiedLinkError schedules a
            // reconnect, and any other exception is only printed; started stays true in both
            // cases.
            try {
                //初始化通道配置
                configure();
                //打开消息轮训
                startLoop();
                //发起连接
                startConnection();
                //初始化文件传输
                initFileChannel();
            } catch (UnsatisfiedLinkError e) {
                e.printStackTrace();
                ReconnectManager.getInstance().scheduleRetry();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Calls only stopLoop2, not stopConnection or destroy. An UnsatisfiedLinkError still schedules
     * a reconnect attempt.
     */
    public void logout() {
        started = false;
        try {
            stopLoop2();
            Logger.logWithTag("TPush","pushLogout method call");
        } catch (UnsatisfiedLinkError e) {
            Logger.logWithTag("TPush","pushLogout method call  error() java.lang.UnsatisfiedLinkError with: ");
            e.printStackTrace();
            ReconnectManager.getInstance().scheduleRetry();
        } catch (Exception e) {
            Logger.logWithTag("TPush","pushLogout method call  error() java.lang.Exception with: ");
            e.printStackTrace();
        }
    }

    /**
     * Same steps and error handling as logout; only the log text differs.
     */
    public void destroyNow() {
        started = false;
        try {
            stopLoop2();
            Logger.logWithTag("TPush","distoryNow ");
        } catch (UnsatisfiedLinkError e) {
            Logger.logWithTag("TPush","distoryNow  error() java.lang.UnsatisfiedLinkError with: ");
            e.printStackTrace();
            ReconnectManager.getInstance().scheduleRetry();
        } catch (Exception e) {
            Logger.logWithTag("TPush","distoryNow  error() java.lang.Exception with: ");
            e.printStackTrace();
        }
    }

}
