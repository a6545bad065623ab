/*
 * Parcelable carrier for a street-view POI with uid, name, point and address. writeToParcel and
 * the Parcel constructor must keep the same field order (uid, name, latitude, longitude, address)
 * or values shift into the wrong fields.
 */
package com.tencent.map.ama.poi.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.map.lib.basemap.data.GeoPoint;

import unnamed.StringUtils;

public class StreetViewPoi implements Parcelable {
	public String uid;
	public String name;
	public GeoPoint point;
	public String addr = "";
	
	@Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    	dest.writeString(uid);
    	dest.writeString(name);
    	// A missing point is written as 0,0, so the reading side always creates a non-null
    	// GeoPoint, at 0,0 in that case.
    	if (point != null) {
    		dest.writeInt(point.getLatitudeE6());
    		dest.writeInt(point.getLongitudeE6());
    	} else {
    		dest.writeInt(0);
    		dest.writeInt(0);
    	}
    	// Null or empty addresses are written as "", so a read-back addr is never null.
    	if (StringUtils.isEmpty(addr)) {
    		dest.writeString("");
    	} else {
    		dest.writeString(addr);
    	}
    }
	
    public static final Parcelable.Creator<StreetViewPoi> CREATOR = new Parcelable.Creator<StreetViewPoi>() {
        public StreetViewPoi createFromParcel(Parcel in) {
            return new StreetViewPoi(in);
        }

        public StreetViewPoi[] newArray(int size) {
            return new StreetViewPoi[size];
        }
    };
    
    public StreetViewPoi() {}
    
    StreetViewPoi(Parcel in) {
    	uid = in.readString();
    	name = in.readString();
    	// Java evaluates arguments left to right, so the first int read (the latitude written
    	// first) becomes the first GeoPoint argument.
    	point = new GeoPoint(in.readInt(), in.readInt());
    	addr = in.readString();
    }
}
