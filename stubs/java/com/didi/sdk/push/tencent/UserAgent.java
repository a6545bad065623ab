package com.didi.sdk.push.tencent;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Stand-in for the long-connection library's device description (a protobuf message the library
 * sends with the connect request): OS, model, client version, network, location and carrier.
 */
public final class UserAgent extends Message {

    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String os_type;
    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String os_ver;
    @ProtoField(tag = 3, type = Datatype.STRING)
    public final String model;
    @ProtoField(tag = 4, type = Datatype.STRING)
    public final String client_ver;
    @ProtoField(tag = 5, type = Datatype.STRING)
    public final String network;
    @ProtoField(tag = 6, type = Datatype.STRING)
    public final String location;
    @ProtoField(tag = 7, type = Datatype.STRING)
    public final String carrier_operator;

    private UserAgent(Builder b) {
        os_type = b.os_type;
        os_ver = b.os_ver;
        model = b.model;
        client_ver = b.client_ver;
        network = b.network;
        location = b.location;
        carrier_operator = b.carrier_operator;
        setBuilder(b);
    }

    /**
     * Wire's generated builders also have a constructor that copies the fields of an existing
     * message; this stub has only the implicit empty one, so every field must be set through the
     * setters, and any field left unset stays null.
     */
    public static final class Builder extends Message.Builder<UserAgent> {
        public String os_type;
        public String os_ver;
        public String model;
        public String client_ver;
        public String network;
        public String location;
        public String carrier_operator;

        public Builder os_type(String value) {
            os_type = value;
            return this;
        }

        public Builder os_ver(String value) {
            os_ver = value;
            return this;
        }

        public Builder model(String value) {
            model = value;
            return this;
        }

        public Builder client_ver(String value) {
            client_ver = value;
            return this;
        }

        public Builder network(String value) {
            network = value;
            return this;
        }

        public Builder location(String value) {
            location = value;
            return this;
        }

        public Builder carrier_operator(String value) {
            carrier_operator = value;
            return this;
        }

        @Override
        public UserAgent build() {
            return new UserAgent(this);
        }
    }
}
