/*
 * Holds one row of extras as plain fields with no checks: the no-argument constructor leaves every
 * field null, and the full constructor or the setters fill them; each getter returns its field as
 * it was last set.
 */
package com.didichuxing.sofa.message.model;

/**
 * Entity mapped to table "EXTRA": the extras of one message (its id is the row id): the message
 * type, the page it opens, up to two buttons with their pages, and the text spoken on arrival.
 */
public class ExtraEntity {
    /**
     * Boxed Long and Integer let an unset id or message type stay null instead of defaulting to 0.
     */
    private Long id;
    private Integer msgType;
    private String url;
    /**
     * Declared before button1Text, matching the order the full constructor takes them in.
     */
    private String button2Text;
    private String button1Text;
    private String button1Url;
    private String button2Url;
    private String tts;

    public ExtraEntity() {
    }

    /**
     * Parameters follow the field order, so button2Text comes before button1Text; passing the
     * labels in 1-then-2 order would swap them, while the two urls stay in 1-then-2 order.
     */
    public ExtraEntity(Long id, Integer msgType, String url, String button2Text, String button1Text,
                       String button1Url, String button2Url, String tts) {
        this.id = id;
        this.msgType = msgType;
        this.url = url;
        this.button2Text = button2Text;
        this.button1Text = button1Text;
        this.button1Url = button1Url;
        this.button2Url = button2Url;
        this.tts = tts;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getMsgType() {
        return msgType;
    }

    public void setMsgType(Integer msgType) {
        this.msgType = msgType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getButton2Text() {
        return button2Text;
    }

    public void setButton2Text(String button2Text) {
        this.button2Text = button2Text;
    }

    public String getButton1Text() {
        return button1Text;
    }

    public void setButton1Text(String button1Text) {
        this.button1Text = button1Text;
    }

    public String getButton1Url() {
        return button1Url;
    }

    public void setButton1Url(String button1Url) {
        this.button1Url = button1Url;
    }

    public String getButton2Url() {
        return button2Url;
    }

    public void setButton2Url(String button2Url) {
        this.button2Url = button2Url;
    }

    public String getTts() {
        return tts;
    }

    public void setTts(String tts) {
        this.tts = tts;
    }
}
