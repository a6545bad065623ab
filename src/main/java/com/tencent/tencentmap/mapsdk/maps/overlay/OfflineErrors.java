/*
 * Defines OfflineException, a checked exception with a no-argument constructor and a
 * message-and-cause constructor.
 */
package com.tencent.tencentmap.mapsdk.maps.overlay;

public abstract class OfflineErrors {
    public static class OfflineException extends Exception {
        public OfflineException() {
        }

        public OfflineException(String s, Throwable throwable) {
            super(s, throwable);
        }
    }
}
