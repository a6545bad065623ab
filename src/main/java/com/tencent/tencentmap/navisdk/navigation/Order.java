package com.tencent.tencentmap.navisdk.navigation;

/**
 * The order being driven: route requests carry its id, business type and scene
 * (NavUtils.fillOrderInfo).
 */
public class Order {

    public final String orderId;
    public final String bizType;
    public final int scene;

    public Order(String orderId, String bizType, int scene) {
        this.orderId = orderId;
        this.bizType = bizType;
        this.scene = scene;
    }
}
