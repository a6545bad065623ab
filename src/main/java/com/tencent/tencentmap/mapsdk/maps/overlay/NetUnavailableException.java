/*
 * IOException that httpGet and httpPost throw when the client reports return code -4.
 */
package com.tencent.tencentmap.mapsdk.maps.overlay;

import java.io.IOException;

public class NetUnavailableException extends IOException {
    public NetUnavailableException() {
    }

    public NetUnavailableException(String message) {
        super(message);
    }
}
