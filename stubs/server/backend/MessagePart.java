package backend;

import backend.BackendServer.Answers;
import backend.BackendServer.Failure;

import com.didi.sdk.push.tencent.message.MsgCenterNotificationReq;
import com.didi.sdk.push.tencent.protobuffer.PushMessageType;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The message server's part of the stand-in backend (AppConfig.MESSAGE_URL): the driver's messages,
 * newest first, paged by /message/list (page from 1, page_size), and /message/opened (msg_id),
 * which marks a message read.
 * A posted message also goes to the driver over the push gateway, when one is given, as a message
 * centre notification (MsgCenterNotificationReq: its type and the message as JSON).
 */
public class MessagePart {
    public final List<Map<String, Object>> messages = new ArrayList<>();
    private final PushGateway gateway;
    private final String phone;
    private int lastId;

    public MessagePart(PushGateway gateway, String phone) {
        this.gateway = gateway;
        this.phone = phone;
    }

    /** Adds a message (msg_type 1 push notice, 2 news, 3 payment) as the newest and returns it. */
    public synchronized Map<String, Object> post(int msgType, String title, String content, String url) {
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("msg_id", String.valueOf(++lastId));
        message.put("msg_type", msgType);
        message.put("title", title);
        message.put("content", content);
        message.put("url", url);
        message.put("ctime", System.currentTimeMillis() / 1000);
        message.put("read", false);
        messages.add(0, message);
        if (gateway != null) {
            gateway.push(phone, PushMessageType.kPushMessageTypeMsgCenterNotificationReq.getValue(),
                    new MsgCenterNotificationReq(msgType, new Gson().toJson(message)).toByteArray());
        }
        return message;
    }

    @Answers("/message/list")
    synchronized Object list(Map<String, String> params) {
        int page = number(params, "page");
        int size = number(params, "page_size");
        if (page < 1 || size < 1) {
            throw new Failure(BackendState.ERR_PARAM, "page and page_size start at 1");
        }
        int from = Math.min((page - 1) * size, messages.size());
        return new ArrayList<>(messages.subList(from, Math.min(from + size, messages.size())));
    }

    @Answers("/message/opened")
    synchronized Object opened(Map<String, String> params) {
        for (Map<String, Object> message : messages) {
            if (message.get("msg_id").equals(params.get("msg_id"))) {
                message.put("read", true);
                return message;
            }
        }
        throw new Failure(BackendState.ERR_PARAM, "no such message: " + params.get("msg_id"));
    }

    private static int number(Map<String, String> params, String name) {
        try {
            return Integer.parseInt(params.get(name));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
