/*
 * Event object carrying an RpcService as its source together with a Uri; getSource is overridden
 * so callers receive the source already cast to RpcService.
 */
package com.didi.sdk.net.rpc;

import android.net.Uri;

import java.util.EventObject;

import unnamed.RpcService;

/**
 * 服务代理事件对象定义。
 */
public class RpcServiceProxyEvent extends EventObject {

    private static final long serialVersionUID = -4518986708263593980L;

    private final Uri mUri;

    public RpcServiceProxyEvent(final RpcService source, final Uri uri) {
        super(source);
        mUri = uri;
    }

    public Uri getUri() {
        return mUri;
    }

    public RpcService getRpcSource() {
        return (RpcService) super.getSource();
    }

    @Override
    public Object getSource() {
        return getRpcSource();
    }
}
