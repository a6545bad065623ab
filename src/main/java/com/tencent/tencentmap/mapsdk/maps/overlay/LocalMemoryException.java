/*
 * IOException that httpGet throws when the client reports return code -8.
 */
package com.tencent.tencentmap.mapsdk.maps.overlay;

import java.io.IOException;

public class LocalMemoryException extends IOException {
    public LocalMemoryException() {
    }

    public LocalMemoryException(String message) {
        super(message);
    }

}
