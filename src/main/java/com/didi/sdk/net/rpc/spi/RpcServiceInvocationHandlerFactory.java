package com.didi.sdk.net.rpc.spi;

import android.content.Context;

import unnamed.RpcHandler;

/**
 * 构造服务调用处理器。
 */
public interface RpcServiceInvocationHandlerFactory {

    /**
     * 根据上下文构造RPC服务调用处理器。
     *
     * @param context 上下文环境
     * @return RPC服务调用处理器
     */
    RpcHandler createInvocationHandler(final Context context);
}
