/*
 * Immutable protobuf message carrying a required int32 type (tag 1) and an optional string msg
 * (tag 2). Instances come either from the public constructor or from Builder, whose build() checks
 * required fields before calling the private constructor. equals and hashCode compare both fields
 * null-safely, so two messages with equal type and msg are equal.
 */
package com.didi.sdk.push.tencent.message;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class MsgCenterNotificationReq extends Message {

    private static final long serialVersionUID = 0L;

    public static final Integer DEFAULT_TYPE = 0;
    public static final String DEFAULT_MSG = "";

    @ProtoField(label = Label.REQUIRED, tag = 1, type = Datatype.INT32)
    public final Integer type;

    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String msg;


    public MsgCenterNotificationReq(Integer type, String msg) {
        this.type = type;
        this.msg = msg;
    }

    /**
     * Delegates field assignment to the public constructor, then passes the builder on to
     * setBuilder.
     */
    private MsgCenterNotificationReq(Builder builder) {
        this(builder.type, builder.msg);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof MsgCenterNotificationReq)) return false;
        MsgCenterNotificationReq o = (MsgCenterNotificationReq) obj;
        return equals(type, o.type)
                && equals(msg, o.msg);
    }

    @Override
    public int hashCode() {
        // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed, so
        // a hash that really is 0 is recomputed on every call. Example: type 1 and null msg give
        // 1*37+0 = 37.
        int result = hashCode;
        if (result == 0) {
            result = type != null ? type.hashCode() : 0;
            result = result * 37 + (msg != null ? msg.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<MsgCenterNotificationReq> {

        public Integer type;
        public String msg;

        public Builder() {
            super();
        }

        public Builder(MsgCenterNotificationReq message) {
            super(message);
            // A null source message leaves both fields null, the same as the no-argument
            // constructor.
            if (message == null) return;
            this.type = message.type;
            this.msg = message.msg;
        }

        public Builder type(Integer type) {
            this.type = type;
            return this;
        }

        public Builder msg(String msg) {
            this.msg = msg;
            return this;
        }

        @Override
        public MsgCenterNotificationReq build() {
            // Rejects a builder whose REQUIRED type is still unset before any message is created.
            checkRequiredFields();
            return new MsgCenterNotificationReq(this);
        }
    }

}
