/*
 * Holds the fee breakdown of one trip as Gson reads it from JSON. Time and distance amounts are
 * ints, the per-part fees and the spell reward are doubles, and the cancel fee is kept as a
 * string. Each key is bound by SerializedName, so renaming a field leaves the parsing unchanged.
 * Missing numeric keys stay at zero.
 */
package com.didichuxing.sofa.business.sliderbar.order.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TripBillResponse implements Serializable {

    /**
     * The time and distance figures come in pairs, a start part and a way part, each with its
     * matching fee field below.
     */
    @SerializedName("time_way")
    private int timeWay;

    @SerializedName("time_start")
    private int timeStart;

    @SerializedName("dist_start")
    private int distStart;

    @SerializedName("dist_way")
    private int distWay;

    /**
     * Each fee field is paired with the matching dist or time field above, by the same start or
     * way suffix.
     */
    @SerializedName("fee_dist_start")
    private double feeDistStart;

    @SerializedName("fee_time_start")
    private double feeTimeStart;

    @SerializedName("fee_dist_way")
    private double feeDistWay;

    @SerializedName("fee_time_way")
    private double feeTimeWay;

    /**
     * Kept as text, unlike the other fees, so the value is passed through exactly as it was
     * received.
     */
    @SerializedName("cancel_fee")
    private String cancelFee;

    @SerializedName("spell_reward")
    private double spellReward;

    /**
     * Same JSON key as OrderInfoResponse's orderNum, parsed separately inside the nested bill.
     */
    @SerializedName("order_num")
    private int orderNum;

    public int getTimeWay() {
        return timeWay;
    }

    public void setTimeWay(final int timeWay) {
        this.timeWay = timeWay;
    }

    public int getTimeStart() {
        return timeStart;
    }

    public void setTimeStart(final int timeStart) {
        this.timeStart = timeStart;
    }

    public int getDistStart() {
        return distStart;
    }

    public void setDistStart(final int distStart) {
        this.distStart = distStart;
    }

    public int getDistWay() {
        return distWay;
    }

    public void setDistWay(final int distWay) {
        this.distWay = distWay;
    }

    public double getFeeDistStart() {
        return feeDistStart;
    }

    public void setFeeDistStart(final double feeDistStart) {
        this.feeDistStart = feeDistStart;
    }

    public double getFeeTimeStart() {
        return feeTimeStart;
    }

    public void setFeeTimeStart(final double feeTimeStart) {
        this.feeTimeStart = feeTimeStart;
    }

    public double getFeeDistWay() {
        return feeDistWay;
    }

    public void setFeeDistWay(final double feeDistWay) {
        this.feeDistWay = feeDistWay;
    }

    public double getFeeTimeWay() {
        return feeTimeWay;
    }

    public void setFeeTimeWay(final double feeTimeWay) {
        this.feeTimeWay = feeTimeWay;
    }

    public String getCancelFee() {
        return cancelFee;
    }

    public void setCancelFee(final String cancelFee) {
        this.cancelFee = cancelFee;
    }

    public double getSpellReward() {
        return spellReward;
    }

    public void setSpellReward(final double spellReward) {
        this.spellReward = spellReward;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(final int orderNum) {
        this.orderNum = orderNum;
    }
}
