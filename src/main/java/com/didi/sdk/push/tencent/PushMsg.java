/*
 * Holds one decoded app push message as an immutable Wire message. Readers build it through
 * Builder, whose build() checks that the required type and payload are set before the private
 * constructor copies the four fields and passes the builder to setBuilder. equals and hashCode
 * compare all four fields, and hashCode caches its result in the inherited hashCode field.
 */
package com.didi.sdk.push.tencent;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

/**
 * An app push message: its type (a PushMessageType number, which picks the listener), the product
 * it belongs to, the activity id and the payload handed to the listener.
 */
public final class PushMsg extends Message {

    /**
     * These are the values a reader should take for a field that is null. The constructors store
     * nulls as given and do not fill these in.
     */
    public static final Integer DEFAULT_TYPE = 0;
    public static final Integer DEFAULT_PRODUCT = 0;
    public static final Long DEFAULT_ACTIVITY_ID = 0L;
    public static final ByteString DEFAULT_PAYLOAD = ByteString.EMPTY;

    @ProtoField(tag = 1, type = Datatype.INT32, label = Label.REQUIRED)
    public final Integer type;

    @ProtoField(tag = 2, type = Datatype.INT32)
    public final Integer product;

    @ProtoField(tag = 3, type = Datatype.INT64)
    public final Long activity_id;

    @ProtoField(tag = 4, type = Datatype.BYTES, label = Label.REQUIRED)
    public final ByteString payload;

    public PushMsg(Integer type, Integer product, Long activity_id, ByteString payload) {
        this.type = type;
        this.product = product;
        this.activity_id = activity_id;
        this.payload = payload;
    }

    private PushMsg(Builder builder) {
        this(builder.type, builder.product, builder.activity_id, builder.payload);
        // setBuilder lets Wire carry over what the builder holds beyond these four fields, such as
        // unknown tags.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof PushMsg)) {
            return false;
        }
        PushMsg o = (PushMsg) other;
        // The inherited two-argument equals treats two nulls as equal, so a message with no
        // product matches another with no product.
        return equals(type, o.type) && equals(product, o.product) && equals(activity_id, o.activity_id)
                && equals(payload, o.payload);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // A value of 0 means not yet computed. With type 256 and the other three fields null, the
        // steps give 256, 9472, 350464, then 12967168, which is cached. A result that comes out as
        // 0 is worked out again on each call.
        if (result == 0) {
            result = type != null ? type.hashCode() : 0;
            result = result * 37 + (product != null ? product.hashCode() : 0);
            result = result * 37 + (activity_id != null ? activity_id.hashCode() : 0);
            result = result * 37 + (payload != null ? payload.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<PushMsg> {
        public Integer type;
        public Integer product;
        public Long activity_id;
        public ByteString payload;

        public Builder type(Integer type) {
            this.type = type;
            return this;
        }

        public Builder product(Integer product) {
            this.product = product;
            return this;
        }

        public Builder activity_id(Long activity_id) {
            this.activity_id = activity_id;
            return this;
        }

        public Builder payload(ByteString payload) {
            this.payload = payload;
            return this;
        }

        @Override
        public PushMsg build() {
            // Throws when type or payload is still null, since both are REQUIRED; product and
            // activity_id may stay unset.
            checkRequiredFields();
            return new PushMsg(this);
        }
    }
}
