/*
 * Holds one decoded answer code as an immutable Wire message, built through a Builder that
 * requires rsp_code, with equality and a cached hash on that one field.
 */
package com.didi.sdk.push.tencent.protobuffer;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * A server's answer code (0 is success), e.g. to a heartbeat.
 */
public final class RspMsg extends Message {

    public static final Integer DEFAULT_RSP_CODE = 0;

    @ProtoField(tag = 1, type = Datatype.INT32, label = Label.REQUIRED)
    public final Integer rsp_code;

    public RspMsg(Integer rsp_code) {
        this.rsp_code = rsp_code;
    }

    private RspMsg(Builder builder) {
        this(builder.rsp_code);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        return other == this || other instanceof RspMsg && equals(rsp_code, ((RspMsg) other).rsp_code);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // An Integer's hash is its value, so code 5 caches 5. Code 0 or a null code gives 0, which
        // stays uncached and is worked out again on each call.
        return result != 0 ? result : (hashCode = rsp_code != null ? rsp_code.hashCode() : 0);
    }

    public static final class Builder extends Message.Builder<RspMsg> {
        public Integer rsp_code;

        public Builder rsp_code(Integer rsp_code) {
            this.rsp_code = rsp_code;
            return this;
        }

        @Override
        public RspMsg build() {
            checkRequiredFields();
            return new RspMsg(this);
        }
    }
}
