/*
 * Driver online status, each constant holding its integer code.
 */
package com.didichuxing.sofa.store.trip.model;

/**
 * 司机状态
 */
public enum DriverState {
    OFFLINE(0),
    ONLINE(1);

    private final int mValue;

    private DriverState(int value) {
        mValue = value;
    }
}
