package com.tencent.tencentmap.navisdk.search;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

/**
 * One driving route of the web route service (NavigationRouteSearch.searchRoute): metres,
 * minutes, the polyline, the pass points and the polyline index of each pass point.
 */
public class NaviRouteData {

    private int distance;
    private int time;
    private LatLng[] points;
    private LatLng[] passPoints;
    private int[] passIndexes;

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public LatLng[] getPoints() {
        return points;
    }

    public void setPoints(LatLng[] points) {
        this.points = points;
    }

    public LatLng[] getPassPoints() {
        return passPoints;
    }

    public void setPassPoints(LatLng[] passPoints) {
        this.passPoints = passPoints;
    }

    public int[] getPassIndexes() {
        return passIndexes;
    }

    public void setPassIndexes(int[] passIndexes) {
        this.passIndexes = passIndexes;
    }
}
