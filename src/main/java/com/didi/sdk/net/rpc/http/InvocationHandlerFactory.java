/*
 * Implements the RpcServiceInvocationHandlerFactory contract by building a new HttpInvoker from
 * the given Context on each call, and publishes the http/https scheme names and the configuration
 * keys for connection, write and read timeouts.
 */
package com.didi.sdk.net.rpc.http;

import android.content.Context;

import com.didi.sdk.net.rpc.spi.RpcServiceInvocationHandlerFactory;

import unnamed.HttpInvoker;
import unnamed.RpcHandler;

/**
 * 用于创建HTTP服务调用处理器工厂。
 */
public class InvocationHandlerFactory implements RpcServiceInvocationHandlerFactory {

    public static final String HTTP_SCHEME = "http";
    public static final String HTTPS_SCHEME = "https";

    public static final String CONNECTION_TIMEOUT_KEY = "rpc.http.connection.timeout";
    public static final String WRITE_TIMEOUT_KEY = "rpc.http.write.timeout";
    public static final String READ_TIMEOUT_KEY = "rpc.http.read.timeout";

    @Override
    public RpcHandler createInvocationHandler(final Context context) {
        return new HttpInvoker(context);
    }
}
