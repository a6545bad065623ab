package com.didichuxing.sofa.message.model;

import com.google.gson.annotations.SerializedName;

/**
 * The JSON body of a pushed message (the "payload" extra of a notification intent), read with Gson:
 * {"msg_id": ..., "extra": {ExtraEntity: the page url, buttons, tts}}.
 */
public class MessageBodyEntity {

    @SerializedName("msg_id")
    private String msgId;
    @SerializedName("extra")
    private ExtraEntity extraEntity;

    public String getMsgId() {
        return msgId;
    }

    public ExtraEntity getExtraEntity() {
        return extraEntity;
    }
}
