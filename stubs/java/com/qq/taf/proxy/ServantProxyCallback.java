// Stands in for the TAF/JCE runtime (no registry serves it): own code, written from its callers.
package com.qq.taf.proxy;

import com.qq.taf.ResponsePacket;

/** Receives the answers of ServantProxy.taf_invokeAsync. */
public abstract class ServantProxyCallback {

    /** Handles the answer to the call of funcName; returns 0 when it was handled. */
    public abstract int _onDispatch(String funcName, ResponsePacket response);
}
