package com.didichuxing.sofa.message.model;

/**
 * The JSON body of a pushed message (the "payload" extra of a notification intent), read with Gson.
 */
public class MessageBodyEntity {

    private String msgId;

    public String getMsgId() {
        return msgId;
    }
}
