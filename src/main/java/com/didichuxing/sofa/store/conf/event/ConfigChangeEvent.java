/*
 * EventObject that carries a fetched ConfigInfoResponse together with the object that raised it.
 */
package com.didichuxing.sofa.store.conf.event;

import com.didichuxing.sofa.store.conf.rpc.pojo.ConfigInfoResponse;

import java.util.EventObject;

/**
 * 配置文件变化事件
 *
 */
public class ConfigChangeEvent extends EventObject {

    /**
     * Set once in the constructor; it is null if the caller passes null.
     */
    private final ConfigInfoResponse mConfig;

    public ConfigChangeEvent(Object source, ConfigInfoResponse config) {
        super(source);
        mConfig = config;
    }

    public ConfigInfoResponse getConfig() {
        return mConfig;
    }
}
