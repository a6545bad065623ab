/*
 * Gson-mapped fence record: the JSON keys fence_id, map_type and points fill the fields, and
 * Serializable allows Java serialization of the whole object with its point list.
 */
package com.didichuxing.sofa.map.rpc;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FencesDataQueryResponse implements Serializable {
    @SerializedName("fence_id")
    private long mFenceId;

    /**
     * Holds the map_type value; getMapType and setMapType read and write it.
     */
    @SerializedName("map_type")
    private String mMsgeType;

    @SerializedName("points")
    private List<FencesPointQueryResponse> mPoint;

    @Override
    public String toString() {
        return "FencesDataQueryResponse{" + "mMsgeType='" + mMsgeType + '\''
                + ", mFenceId=" + mFenceId
                + ", mPoint=" + mPoint + '}';
    }

    public String getMapType() {
        return mMsgeType;
    }

    public void setMapType(String msgeType) {
        mMsgeType = msgeType;
    }

    public long getFenceId() {
        return mFenceId;
    }

    public void setFenceId(long fenceId) {
        mFenceId = fenceId;
    }

    /**
     * Returns the stored list itself; it is null when the JSON had no points key.
     */
    public List<FencesPointQueryResponse> getPoints() {
        return mPoint;
    }

    public void setPoints(List<FencesPointQueryResponse> point) {
        mPoint = point;
    }
}
