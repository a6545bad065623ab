/*
 * Checked exception that HttpUtil throws when the HTTP client reports return code -2, empty data.
 */
package com.tencent.tencentmap.mapsdk.maps.overlay;

public class EmptyDataException extends Exception {
    public EmptyDataException() {
    }

    public EmptyDataException(String message) {
        super(message);
    }
}
