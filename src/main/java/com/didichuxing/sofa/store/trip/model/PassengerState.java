/*
 * Passenger order states, each holding an integer code from 0 to 5 that equals its declaration
 * position.
 */
package com.didichuxing.sofa.store.trip.model;

/**
 * 乘客状态
 */
public enum PassengerState {
    /**
     * 未知的
     */
    UNKNOWN(0),
    /**
     * 等待司机接驾
     */
    WAITING(1),
    /**
     * 服务中
     */
    ON_THE_WAY(2),
    /**
     * 已完成
     */
    FINISHED(3),
    /**
     * 乘客取消
     */
    PASSENGER_CANCELED(4),
    /**
     * 司机取消
     */
    DRIVER_CANCELED(5);

    private final int mValue;

    private PassengerState(int value) {
        mValue = value;
    }

}
