/*
 * Holds one driver order record as public fields and converts it to and from a tagged binary
 * stream. writeTo and readFrom use the same tag numbers, 0 to 21, in the same ascending order.
 * Reference fields that are null are skipped on write, while every primitive field is written, so
 * a decoded copy can lack strings, points or the GPS list but carries every number. Decoding goes
 * through static prototype objects that all instances share, and tag 0 is the only tag read as
 * required.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.map.ama.protocol.common.DoublePoint;
import com.tencent.map.ama.protocol.common.Gps;

import java.util.ArrayList;

public final class DriverOrderInfo extends JceStruct {
    /**
     * Defaults to true and is written unconditionally as tag 0, the one tag readFrom demands, so
     * every stream this class writes satisfies its own reader.
     */
    public boolean hasInfo = true;
    public String orderId = "";
    public String phoneNum = "";
    public int orderStage = 0;
    public int bizType = 0;
    /**
     * Null by default, so a freshly built instance writes no tag 5 until a point is assigned.
     */
    public DoublePoint startPoint = null;
    public int startPointSpeed = 0;
    public int startPointDirection = 0;
    public int startPointAccuracy = 0;
    public DoublePoint endPoint = null;
    public int eventType = 0;
    public long timestamp = 0;
    public String imei = "";
    public String version = "";
    public String ticket = "";
    public String passengerId = "";
    public String driverId = "";
    public String logid = "";
    public String traverId = "";
    public String lastDiDiRouteId = "";
    /**
     * Null until set; while it is null, writeTo leaves tag 20 out of the stream entirely.
     */
    public ArrayList<Gps> gps = null;
    public int retry = 0;

	public DriverOrderInfo() {
	}
	
	/**
	 * Stores every argument as given, references included, so later changes to the passed points
	 * or GPS list show through this object.
	 */
	public DriverOrderInfo(boolean hasInfo, String orderId, String phoneNum, int orderStage, int bizType,
            DoublePoint startPoint, int startPointSpeed,int startPointDirection,int startPointAccuracy, DoublePoint endPoint,
            int eventType, long timestamp,String imei, String version, String ticket, String passengerId, String driverId,
            String logid, String traverId, String lastDiDiRouteId, ArrayList<Gps> gps, int retry) {
		this.hasInfo = hasInfo;
		this.orderId = orderId;
		this.phoneNum = phoneNum;
		this.orderStage = orderStage;
		this.bizType = bizType;
		this.startPoint = startPoint;
		this.startPointSpeed = startPointSpeed;
        this.startPointDirection = startPointDirection;
        this.startPointAccuracy = startPointAccuracy;
		this.endPoint = endPoint;
		this.eventType = eventType;
		this.timestamp = timestamp;
		this.imei = imei;
		this.version = version;
		this.ticket = ticket;
		this.passengerId = passengerId;
		this.driverId = driverId;
		this.logid = logid;
        this.traverId = traverId;
        this.lastDiDiRouteId = lastDiDiRouteId;
		this.gps = gps;
		this.retry = retry;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		// Tag numbers are the wire identity of each field and must match readFrom; changing a
		// number on one side only makes that field land in the wrong place, or go missing, when
		// the other side decodes.
		_os.write(this.hasInfo, 0);
		if (this.orderId != null) {
			_os.write(this.orderId, 1);
		}
		if (this.phoneNum != null) {
			_os.write(this.phoneNum, 2);
		}
		_os.write(this.orderStage, 3);
		_os.write(this.bizType, 4);
		if (this.startPoint != null) {
			_os.write(this.startPoint, 5);
		}
		_os.write(this.startPointSpeed, 6);
        _os.write(this.startPointDirection, 7);
        _os.write(this.startPointAccuracy, 8);
		if (this.endPoint != null) {
			_os.write(this.endPoint, 9);
		}
		_os.write(this.eventType, 10);
		// timestamp is a long, so tag 11 carries a 64-bit value; readFrom passes a long default,
		// which selects the matching long read overload.
		_os.write(this.timestamp, 11);
		if (this.imei != null) {
			_os.write(this.imei, 12);
		}
		if (this.version != null) {
			_os.write(this.version, 13);
		}
		if (this.ticket != null) {
			_os.write(this.ticket, 14);
		}
		if (this.passengerId != null) {
			_os.write(this.passengerId, 15);
		}
		if (this.driverId != null) {
			_os.write(this.driverId, 16);
		}
		if (this.logid != null) {
			_os.write(this.logid, 17);
		}
		if (this.traverId != null) {
			_os.write(this.traverId, 18);
		}
		if (this.lastDiDiRouteId != null) {
			_os.write(this.lastDiDiRouteId, 19);
		}
		if (this.gps != null) {
			_os.write(this.gps, 20);
		}
		_os.write(this.retry, 21);
	}

	/**
	 * Shared across all instances and passed to the stream as type prototypes for tags 5, 9 and
	 * 20.
	 */
	static DoublePoint cache_startPoint = new DoublePoint();
	static DoublePoint cache_endPoint = new DoublePoint();
	static ArrayList<Gps> cache_gps = new ArrayList<Gps>();
	// Prototype element so the stream knows the list's element type when decoding
	static {
		Gps _temp = new Gps();
		cache_gps.add(_temp);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// The only read marked required, so a stream lacking tag 0 makes this read fail instead of
		// falling back to the current value.
		this.hasInfo = _is.read(this.hasInfo, 0, true);
		// String reads take no fallback argument, unlike the primitive reads, which pass the
		// current field value as the default for an absent tag.
		this.orderId = _is.readString(1, false);
		this.phoneNum = _is.readString(2, false);
		this.orderStage = _is.read(this.orderStage, 3, false);
		this.bizType = _is.read(this.bizType, 4, false);
		this.startPoint = (DoublePoint) _is.read(cache_startPoint, 5, false);
		this.startPointSpeed = _is.read(this.startPointSpeed, 6, false);
        this.startPointDirection = _is.read(this.startPointDirection, 7, false);
        this.startPointAccuracy = _is.read(this.startPointAccuracy, 8, false);
		this.endPoint = (DoublePoint) _is.read(cache_endPoint, 9, false);
		this.eventType = _is.read(this.eventType, 10, false);
		this.timestamp = _is.read(this.timestamp, 11, false);
		this.imei = _is.readString(12, false);
		this.version = _is.readString(13, false);
		this.ticket = _is.readString(14, false);
		this.passengerId = _is.readString(15, false);
		this.driverId = _is.readString(16, false);
		this.logid = _is.readString(17, false);
		this.traverId = _is.readString(18, false);
		this.lastDiDiRouteId = _is.readString(19, false);
		// The unchecked cast relies on cache_gps being a list of Gps, which its single prototype
		// element establishes.
		this.gps = (ArrayList<Gps>) _is.read(cache_gps, 20, false);
		this.retry = _is.read(this.retry, 21, false);
	}

}
