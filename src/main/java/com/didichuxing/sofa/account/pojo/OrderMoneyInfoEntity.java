/*
 * A Gson-mapped record of an order count, an account balance and a service score; @SerializedName
 * binds each field to its JSON key, and Serializable lets it go into an Intent or Bundle.
 */
package com.didichuxing.sofa.account.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OrderMoneyInfoEntity implements Serializable {
    @SerializedName("order_num")
    private int orderCount;// 订单数
    @SerializedName("balance")
    private double balance;// 账户余额

    /**
     * Only a getter exists; Gson sets the field by reflection from the JSON string.
     */
    @SerializedName("driver_score")
    private String serviceScore;// 服务评分

    public int getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(int orderCount) {
        this.orderCount = orderCount;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public String getServiceScore() {
        return serviceScore;
    }
}
