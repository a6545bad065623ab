/*
 * Holds three id strings, a start and end DoublePoint, two lists of DoublePoint coordinates, a
 * list of string ids and a route id, serialized under tags 0 to 8. Every field is a reference, so
 * each is written only when non-null. For example, a default-constructed instance, with null
 * points and lists, emits only the four string tags 0, 1, 2 and 8. readFrom treats all nine tags
 * as optional and relies on static prototypes for the struct and list types.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.map.ama.protocol.common.DoublePoint;

import java.util.ArrayList;

public final class LinkRouteReq extends JceStruct {
    public String traverId = "";
    public String driverId = "";
    public String logId = "";
    public DoublePoint startPoint = null;
    public DoublePoint endPoint = null;
    public ArrayList<DoublePoint> firstLinkCoords = null;
    public ArrayList<DoublePoint> lastLinkCoords = null;
    /**
     * Holds strings rather than structs, so its decoding prototype in cache_eswLinkIds has a
     * single String element.
     */
    public ArrayList<String> eswLinkIds = null;
    public String routeId = "";

	public LinkRouteReq() {
	}

    /**
     * Stores the given points and lists by reference, without copying or checking them.
     */
    public LinkRouteReq(String traverId, String driverId, String logId, DoublePoint startPoint, DoublePoint endPoint, ArrayList<DoublePoint> firstLinkCoords, ArrayList<DoublePoint> lastLinkCoords, ArrayList<String> eswLinkIds, String routeId) {
        this.traverId = traverId;
        this.driverId = driverId;
        this.logId = logId;
        this.startPoint = startPoint;
        this.endPoint = endPoint;
        this.firstLinkCoords = firstLinkCoords;
        this.lastLinkCoords = lastLinkCoords;
        this.eswLinkIds = eswLinkIds;
        this.routeId = routeId;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
        if (this.traverId != null) {
            _os.write(this.traverId, 0);
		}
        if (this.driverId != null) {
            _os.write(this.driverId, 1);
		}
        if (this.logId != null) {
            _os.write(this.logId, 2);
		}
		if (this.startPoint != null) {
			_os.write(this.startPoint, 3);
		}
		if (this.endPoint != null) {
			_os.write(this.endPoint, 4);
		}
		if (this.firstLinkCoords != null) {
			_os.write(this.firstLinkCoords, 5);
		}
		if (this.lastLinkCoords != null) {
            _os.write(this.lastLinkCoords, 6);
		}
		if (this.eswLinkIds != null) {
            _os.write(this.eswLinkIds, 7);
		}
        if (this.routeId != null) {
            _os.write(this.routeId, 8);
		}
	}

    static DoublePoint cache_startPoint = new DoublePoint();
    static DoublePoint cache_endPoint = new DoublePoint();
	// Each list cache holds one prototype element so the stream knows the element type when decoding
	static ArrayList<DoublePoint> cache_firstLinkCoords = new ArrayList<DoublePoint>();
	static {
		DoublePoint _temp = new DoublePoint();
		cache_firstLinkCoords.add(_temp);
	}
	static ArrayList<DoublePoint> cache_lastLinkCoords = new ArrayList<DoublePoint>();
	static {
		DoublePoint _temp = new DoublePoint();
		cache_lastLinkCoords.add(_temp);
	}
	static ArrayList<String> cache_eswLinkIds = new ArrayList<String>();
	static {
		// A String element marks this list's elements as strings for decoding.
		String _temp = "";
		cache_eswLinkIds.add(_temp);
	}

	@Override
	public void readFrom(JceInputStream _is) {
        this.traverId = _is.readString(0, false);
        this.driverId = _is.readString(1, false);
        this.logId = _is.readString(2, false);
		this.startPoint = (DoublePoint) _is.read(cache_startPoint, 3, false);
		this.endPoint = (DoublePoint) _is.read(cache_endPoint, 4, false);
        // Tags 5 and 6 decode as DoublePoint lists, each through its own prototype list, while tag
        // 7 decodes as strings.
        this.firstLinkCoords = (ArrayList<DoublePoint>) _is.read(cache_firstLinkCoords, 5, false);
        this.lastLinkCoords = (ArrayList<DoublePoint>) _is.read(cache_lastLinkCoords, 6, false);
        this.eswLinkIds = (ArrayList<String>) _is.read(cache_eswLinkIds, 7, false);
        this.routeId = _is.readString(8, false);
	}

}
