/*
 * Defines a protobuf message carrying a numeric type and an opaque byte payload, in the form used
 * by the Wire library. The ProtoField annotations bind the fields to tags 1 and 2, and the nested
 * Builder collects values and checks that the required type field is set before building the
 * immutable message.
 */
package com.didichuxing.provider.push.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class BinaryMsg extends Message {

    /**
     * Defaults for readers of absent fields; the constructor stores nulls as given rather than
     * substituting these.
     */
    public static final Integer DEFAULT_TYPE = 0;
    public static final ByteString DEFAULT_PAYLOAD = ByteString.EMPTY;
    @ProtoField(tag = 1, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer type;

    @ProtoField(tag = 2, type = Datatype.BYTES)
    public final ByteString payload;

    public BinaryMsg(Integer type, ByteString payload) {
        
        this.type = type;
        this.payload = payload;
    }

    private BinaryMsg(Builder builder) {
        this(builder.type, builder.payload);
        // Only the Builder path hands the builder to the Message base class; the public
        // constructor does not.
        setBuilder(builder);
    }

    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof BinaryMsg)) {
            return false;
        }
        BinaryMsg o = (BinaryMsg) object;
        // The base class helper tolerates nulls, so two messages with null in the same field
        // compare equal.
        return equals(type, o.type) && equals(payload, o.payload);
    }

    public int hashCode() {
        // Caches the hash in the inherited field, with 0 meaning not yet computed. For example,
        // type 1 and a null payload give 1*37+0 = 37.
        int result = hashCode;
        if (result == 0) {
            result = type != null ? type.hashCode() : 0;
            result = result * 37 + (payload != null ? payload.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<BinaryMsg> {

        public Integer type;

        public ByteString payload;

        public Builder() {
        }

        /**
         * A null message yields an empty builder, after super has already been called.
         */
        public Builder(BinaryMsg message) {
            super(message);
            if (message == null) return;
            this.type = message.type;
            this.payload = message.payload;
        }

        public Builder type(Integer type) {
            this.type = type;
            return this;
        }

        public Builder payload(ByteString payload) {
            this.payload = payload;
            return this;
        }

        @Override
        public BinaryMsg build() {
            // Throws if the required type is still null; payload is optional and may stay null.
            checkRequiredFields();
            return new BinaryMsg(this);
        }
    }
}
