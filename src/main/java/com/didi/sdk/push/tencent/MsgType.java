package com.didi.sdk.push.tencent;

import com.squareup.wire.ProtoEnum;

/**
 * Types of the frames the long connection carries down to the app: a coordinator's request, an
 * app push message (a PushMsg) and the connection server's heartbeat answer (an RspMsg).
 */
public enum MsgType implements ProtoEnum {
    kMsgTypeConnSvrHeartbeatRsp(2),
    kMsgTypeCdntSvrDownReq(16),
    kMsgTypeAppPushMessageReq(32);

    private final int value;

    MsgType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
