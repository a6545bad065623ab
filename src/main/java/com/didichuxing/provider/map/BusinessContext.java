/*
 * Bundles the Android context with the map camera source, element factory and location controller
 * handed in through attach, so business code can reach them all from one object. It also stores an
 * active flag that only its own getter and setter touch.
 */
package com.didichuxing.provider.map;

import android.content.Context;

import java.io.Serializable;
import java.util.Observable;
import java.util.Observer;

import unnamed.MapApi;
import unnamed.MapLocationController;
import unnamed.MapElementFactory;
import unnamed.CameraSource;

public class BusinessContext implements Serializable ,Observer {
    private boolean isActive;
    private Context mContext;
    private CameraSource mMapController;
    private MapElementFactory mMapCanvas;
    private MapLocationController mLocation;
    /**
     * Overwrites all four references on each call; until the first call every getter returns null.
     */
    public void attach(Context context,MapElementFactory mapCanvas,CameraSource mapController,MapLocationController location){
        this.mContext=context;
        this.mMapCanvas = mapCanvas;
        this.mMapController=mapController;
        this.mLocation = location;
    }

    public Context getContext(){
        return mContext;
    }

    public CameraSource getMapController(){
        return mMapController;
    }

    public MapElementFactory getMapCanvas(){
        return mMapCanvas;
    }

    public MapLocationController getLocation(){
        return mLocation;
    }

    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean isActive) {
        this.isActive = isActive;
    }

    @Override
    public void update(Observable o, Object arg) {

    }

    /**
     * Asks the camera source on every call rather than caching, so it throws NullPointerException
     * if attach has not yet supplied a camera source.
     */
    public MapApi getMapState(){
        return mMapController.getMapApi();
    }
}
