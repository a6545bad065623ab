package com.didichuxing.sofa.message.model;

/**
 * The JSON body of a pushed message (the "payload" extra of a notification intent), read with Gson:
 * {"msgId": ..., "extraEntity": {ExtraEntity: the page url, buttons, tts}}.
 */
public class MessageBodyEntity {

    private String msgId;
    private ExtraEntity extraEntity;

    public String getMsgId() {
        return msgId;
    }

    public ExtraEntity getExtraEntity() {
        return extraEntity;
    }
}
