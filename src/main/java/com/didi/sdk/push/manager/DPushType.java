package com.didi.sdk.push.manager;

/**
 * The push channels a PushListener can listen on; getValue() is the channel's number, which
 * PushDispatcher.dispatchMessage takes.
 */
public enum DPushType {
    TENCENT_PUSH(1),
    GEITUI_PUSH(2);

    private final int value;

    DPushType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
