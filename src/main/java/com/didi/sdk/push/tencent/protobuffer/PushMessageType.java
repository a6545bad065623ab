package com.didi.sdk.push.tencent.protobuffer;

import com.squareup.wire.ProtoEnum;

/**
 * Types of the messages inside a PushMsg; a listener's topic is the type's number.
 */
public enum PushMessageType implements ProtoEnum {
    kPushMessageTypeMsgCenterNotificationReq(256);

    private final int value;

    PushMessageType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
