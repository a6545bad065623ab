/*
 * Holds an arrival-time reply that Gson fills from JSON keys, each named in a @SerializedName
 * annotation. With no setters and private fields, only deserialization puts values in.
 */
package com.didichuxing.sofa.store.trip.rpc.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ArrivalInfoResponse implements Serializable{
    @SerializedName("left_time")
    private int mLeftTime;
    @SerializedName("finished")
    private boolean mOrderFinished;
    @SerializedName("left_timestamp")
    private long mLeftStampTime;
    /**
     * JSON key "earliest_left_time" lands in mfrozenTime, which getFrozenTime returns.
     */
    @SerializedName("earliest_left_time")
    private long mfrozenTime;

    public boolean getOrderFinished(){
        return mOrderFinished;
    }

    public int getLeftTime(){
        return mLeftTime;
    }

    public long getFrozenTime(){return mfrozenTime;}

    public long getLeftStampTime(){
        return mLeftStampTime;
    }
}
