package com.didi.map.internal;

/**
 * A map-service request in flight, which MapService can cancel by its id.
 */
public class RequestTask {

    private volatile boolean canceled;

    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }
}
