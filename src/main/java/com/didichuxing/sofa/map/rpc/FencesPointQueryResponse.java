/*
 * One fence vertex bound by Gson from lng and lat, plus sortByCenter, which reorders a vertex list
 * in place by comparing each point with the midpoint of the list's bounding box.
 */
package com.didichuxing.sofa.map.rpc;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

import unnamed.CenterComparator;

public class FencesPointQueryResponse implements Serializable {

    /**
     * Gson builds instances through this no-argument constructor before setting the fields.
     */
    public FencesPointQueryResponse() {
    }

    public FencesPointQueryResponse(double lng, double lat) {
        mLng = lng;
        mLat = lat;
    }

    @SerializedName("lng")
    private double mLng;

    @SerializedName("lat")
    private double mLat;

    public double getLng() {
        return mLng;
    }

    public void setLng(double lng) {
        mLng = lng;
    }

    public double getLat() {
        return mLat;
    }

    public void setLat(double lat) {
        mLat = lat;
    }

    @Override
    public String toString() {
        return "FencesPointQueryResponse{" + "mLng=" + mLng + ", mLat=" + mLat + '}';
    }

    /**
     * 按照数据格式传送进来的
     *
     * @param points
     */
    public static void sortByCenter(List<FencesPointQueryResponse> points) {
        FencesPointQueryResponse point = points.get(0);
        FencesPointQueryResponse lowPoint = new FencesPointQueryResponse(point
                .getLng(), point.getLat());
        FencesPointQueryResponse higPoint = new FencesPointQueryResponse(point
                .getLng(), point.getLat());
        for (FencesPointQueryResponse onePoint : points) {
            if (onePoint.getLng() < lowPoint.getLng()) {
                lowPoint.setLng(onePoint.getLng());
            }
            if (onePoint.getLat() < lowPoint.getLat()) {
                lowPoint.setLat(onePoint.getLat());
            }
            if (onePoint.getLng() > higPoint.getLng()) {
                higPoint.setLng(onePoint.getLng());
            }
            if (onePoint.getLat() > higPoint.getLat()) {
                higPoint.setLat(onePoint.getLat());
            }
        }
        // Midpoint of the bounding box: for points (1,1), (3,5) and (2,2), low is (1,1) and high
        // is (3,5), which gives a center of (2,3).
        double centerLng = lowPoint.getLng()
                + (higPoint.getLng() - lowPoint.getLng()) / 2;
        double centerLat = lowPoint.getLat()
                + (higPoint.getLat() - lowPoint.getLat()) / 2;

        /**
         * 根据中心点的经纬度大小进行排序
         */
        FencesPointQueryResponse centerPoint = new FencesPointQueryResponse(
                centerLng, centerLat);
        Collections.sort(points, new CenterComparator(centerPoint));
    }

}
