/*
 * Serializes ten fields as JCE tags 0 to 9 in field order: four ints for the start fix and time,
 * three strings for the device and versions, two ints of navigation state and a long route id.
 * readFrom reads each tag back as optional.
 */
package com.tencent.map.ama.protocol.ugcUnit;

/**
 * Header of a gpsBucket: the first fix (degrees times 1E6, altitude times 10, seconds) and the
 * uploading device and route.
 */
public final class gpsTaxi extends com.qq.taf.jce.JceStruct {
    /**
     * Fixed point: a longitude of 116.397 degrees is stored as 116397000.
     */
    public int start_lon = 0;
    public int start_lat = 0;
    /**
     * Times 10: an altitude of 45.5 is stored as 455.
     */
    public int start_alt = 0;
    public int timestamp = 0;
    public String imei = "";
    public String platform = "";
    public String mapver = "";
    public int navi_seqno = 0;
    public int navi_status = 0;
    /**
     * A long, unlike the other numeric fields, so tag 9 is written and read as a 64-bit value.
     */
    public long routeid = 0;

    public gpsTaxi() {
    }

    public void writeTo(com.qq.taf.jce.JceOutputStream _os) {
        _os.write(start_lon, 0);
        _os.write(start_lat, 1);
        _os.write(start_alt, 2);
        _os.write(timestamp, 3);
        _os.write(imei, 4);
        _os.write(platform, 5);
        _os.write(mapver, 6);
        _os.write(navi_seqno, 7);
        _os.write(navi_status, 8);
        _os.write(routeid, 9);
    }

    public void readFrom(com.qq.taf.jce.JceInputStream _is) {
        start_lon = _is.read(start_lon, 0, false);
        start_lat = _is.read(start_lat, 1, false);
        start_alt = _is.read(start_alt, 2, false);
        timestamp = _is.read(timestamp, 3, false);
        // The strings take no default, so an absent tag does not fall back on the current value as
        // the numeric reads do.
        imei = _is.readString(4, false);
        platform = _is.readString(5, false);
        mapver = _is.readString(6, false);
        navi_seqno = _is.read(navi_seqno, 7, false);
        navi_status = _is.read(navi_status, 8, false);
        routeid = _is.read(routeid, 9, false);
    }

    public void display(StringBuilder _os, int _level) {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
        _ds.display(start_lon, "start_lon");
        _ds.display(start_lat, "start_lat");
        _ds.display(start_alt, "start_alt");
        _ds.display(timestamp, "timestamp");
        _ds.display(imei, "imei");
        _ds.display(platform, "platform");
        _ds.display(mapver, "mapver");
        _ds.display(navi_seqno, "navi_seqno");
        _ds.display(navi_status, "navi_status");
        _ds.display(routeid, "routeid");
    }
}
