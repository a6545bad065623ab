/*
 * Static front end to PushClient for sending messages and audio files over the Tencent push
 * connection. Each send first checks PushClient.isConnected and does nothing when disconnected, so
 * no callback is registered and nothing is queued. For calls that expect replies, the
 * TPushCallback is registered with MessageDispatcher before the request is built. The request then
 * goes through dispatch, which maps each TPushSendType to one PushClient call. Connection
 * listeners and the static TPushConfig host settings are also managed here.
 */
package com.didi.sdk.push.tencent;

import android.content.Context;

import com.didi.sdk.push.tencent.config.TPushConfig;

import java.io.IOException;
import java.util.List;

import unnamed.Logger;
import unnamed.MessageDispatcher;
import unnamed.PushClient;
import unnamed.PushNotifier;
import unnamed.ReconnectManager;

public class TPushHelper {

    public interface TPushCallback {

        void onReceive(int msgType, byte[] payLoad) throws IOException;

        /**
         * One static 8-byte array shared by every audio and response send in dispatch, instead of
         * a fresh array per call.
         */
        public static final byte[] buffer = new byte[8];

    }

    public static boolean isEnabled() {
        return PushClient.getInstance().isConnected();
    }

    public static void addListener(PushNotifier.ConnectionListener listener) {
        PushNotifier.addListener(listener);
    }


    public static void removeListener(PushNotifier.ConnectionListener listener) {
        PushNotifier.removeListener(listener);
    }


    /**
     * 发送消息
     */
    public static void sendMessage(int msgType, byte[] payload) {
        if (PushClient.getInstance().isConnected()) {
            TPushRequest request = new TPushRequest();
            request.messageType = msgType;
            request.data = payload;
            dispatch(TPushSendType.SEND_MESSAGE, request);
        }
    }


    /**
     * 发送消息
     */
    public static void sendMessageWithPayload(int msgType, byte[] data, byte[] priv) {
        if (PushClient.getInstance().isConnected()) {
            TPushRequest request = new TPushRequest();
            request.messageType = msgType;
            request.data = data;
            // Unlike the other sends, this calls PushClient directly with the caller's priv bytes
            // and false as the final flag, outside dispatch, so an UnsatisfiedLinkError here is
            // not caught and no retry is scheduled.
            PushClient.getInstance().sendRequest(request.messageType, request.data, 0, priv, false);
        }
    }

    public static void sendMessageForResponse(int msgType, byte[] payload, TPushCallback callback, boolean needsResponse) {
        if (PushClient.getInstance().isConnected()) {
            // The callback is added to MessageDispatcher before the request goes out, so it is
            // already in place when a reply is routed back.
            MessageDispatcher.getInstance().addListener(callback);
            TPushRequest request = new TPushRequest();
            request.messageType = msgType;
            request.data = payload;
            request.callback = callback;
            request.needsResponse = needsResponse;
            dispatch(TPushSendType.SEND_MESSAGE_REPONSE, request);
        }
    }

    public static void sendAudio(long seq, int msgType, long date, String audioPath, byte[] imgPath, int duration, TPushCallback callback) {
        if (PushClient.getInstance().isConnected()) {
            MessageDispatcher.getInstance().addListener(callback);
            TPushRequest request = new TPushRequest();
            request.messageType = msgType;
            request.timestamp = date;
            request.callback = callback;
            // Fields are filled as dispatch reads them for SEND_AUDIO: audioPath travels in toId
            // and imgPath's bytes in audioData, alongside seq and date.
            request.toId = audioPath;
            request.audioData = imgPath;
            request.sequence = seq;
            dispatch(TPushSendType.SEND_AUDIO, request);
        }
    }

    public static void clearCallbacks(List<TPushCallback> list) {
        MessageDispatcher.getInstance().clearListeners();
    }


    public static void receiveAudio(long sequentId, int msgType, String msgId, String audioPath, TPushCallback callback) {
        if (PushClient.getInstance().isConnected()) {
            MessageDispatcher.getInstance().addListener(callback);
            TPushRequest request = new TPushRequest();
            request.sequence = sequentId;
            request.messageType = msgType;
            // For RECEIVER_AUDIO, msgId is carried in fromId and audioPath in toId.
            request.fromId = msgId;
            request.toId = audioPath;
            request.callback = callback;
            dispatch(TPushSendType.RECEIVER_AUDIO, request);
        }
    }


    /**
     * Switches TPushConfig to CUSTOM and stores the gateway and IM host and port strings in its
     * static fields, overwriting any earlier values.
     */
    public static void setPushConfig(String gatewayHost, String gatewayPort, String imHost, String imPort, Context context) {
        Logger.withTag("TPush").verbose("setPushConfig", new Object[0]);
        TPushConfig.pushType = TPushConfig.TPushType.CUSTOM;
        TPushConfig.gatewayHost = gatewayHost;
        TPushConfig.gatewayPort = gatewayPort;
        TPushConfig.imHost = imHost;
        TPushConfig.imPort = imPort;
    }

    public static void setDebugPushConfig() {
        Logger.withTag("TPush").verbose("setPushConfig+testPushDefault", new Object[0]);
        // Only the type changes to DEBUG; host and port fields set earlier by setPushConfig are
        // left as they are.
        TPushConfig.pushType = TPushConfig.TPushType.DEBUG;
    }

    public enum TPushSendType {
        SEND_MESSAGE, SEND_AUDIO, RECEIVER_AUDIO, SEND_MESSAGE_REPONSE
    }

    /**
     * The private constructor and fields limit building and reading requests to TPushHelper, which
     * fills only the fields its send type uses.
     */
    static class TPushRequest {
        private int messageType;

        private byte[] data;

        private TPushCallback callback;

        private long sequence;

        private String fromId;

        private String toId;

        private byte[] audioData;

        private long timestamp;

        private boolean needsResponse;

        private TPushRequest() {
        }
    }

    /**
     * Maps each send type to a single PushClient call. An UnsatisfiedLinkError, thrown when a
     * native method cannot be linked, is caught and printed, and ReconnectManager is asked to
     * schedule a retry, so the error never reaches the caller.
     */
    private static void dispatch(TPushSendType type, TPushRequest request) {
        try {

            switch (type) {
                case SEND_MESSAGE:
                    // SEND_MESSAGE passes a newly allocated zeroed 8-byte array and true as the
                    // final flag, while SEND_MESSAGE_REPONSE passes the shared buffer and the
                    // caller's needsResponse.
                    PushClient.getInstance().sendRequest(request.messageType, request.data, 0, new byte[8], true);
                    break;
                case SEND_AUDIO:
                    PushClient.getInstance().sendFile(request.sequence, request.messageType, request.timestamp, request.toId, 0, request.audioData, TPushCallback.buffer);
                    break;
                case RECEIVER_AUDIO:
                    PushClient.getInstance().receiveFile(request.sequence, request.messageType, request.fromId, request.toId, 0, TPushCallback.buffer);
                    break;
                case SEND_MESSAGE_REPONSE:
                    PushClient.getInstance().sendRequest(request.messageType, request.data, 0, TPushCallback.buffer, request.needsResponse);
                    break;

            }


        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
            ReconnectManager.getInstance().scheduleRetry();
        }
    }
}
