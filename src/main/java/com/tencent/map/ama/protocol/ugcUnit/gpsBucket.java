/*
 * Bundles a gpsTaxi header, a list of gpsSpot points and an optional list of gpsStatus entries
 * under tags 0, 1 and 2. writeTo and readFrom use the same tags, and the static caches give
 * readFrom a sample of each field type.
 */
package com.tencent.map.ama.protocol.ugcUnit;

import java.util.ArrayList;

public final class gpsBucket extends com.qq.taf.jce.JceStruct
{
    static gpsTaxi cache_gb_header;
    static ArrayList<gpsSpot> cache_gb_points;
    static ArrayList<gpsStatus> cache_gb_status;
    public gpsBucket()
    {
        this.gb_header = null;
        this.gb_points = null;
        this.gb_status = null;
    }
    public gpsBucket(gpsTaxi gb_header,ArrayList<gpsSpot> gb_points,ArrayList<gpsStatus> gb_status)
    {
        this.gb_header = gb_header;
        this.gb_points = gb_points;
        this.gb_status = gb_status;
    }
    public void writeTo(com.qq.taf.jce.JceOutputStream os)
    {
        os.write(this.gb_header,0);
        os.write(this.gb_points,1);
        // Status is optional: it is written only when present, matching the false required flag in
        // readFrom, while header and points are always written.
        if (null != this.gb_status)
        {
            os.write(this.gb_status,2);
        }
    }
    static
    {
        cache_gb_header = new gpsTaxi();
    }
    static
    {
        // A one-element list tells read the element type to decode for tag 1.
        cache_gb_points = new ArrayList<gpsSpot>();
        gpsSpot init_gb_points;
        init_gb_points = new gpsSpot();
        cache_gb_points.add(init_gb_points);
    }
    static
    {
        cache_gb_status = new ArrayList<gpsStatus>();
        gpsStatus init_gb_status;
        init_gb_status = new gpsStatus();
        cache_gb_status.add(init_gb_status);
    }
    public void readFrom(com.qq.taf.jce.JceInputStream is)
    {
        this.gb_header = (gpsTaxi) is.read(cache_gb_header,0,true);
        this.gb_points = (ArrayList<gpsSpot>) is.read(cache_gb_points,1,true);
        this.gb_status = (ArrayList<gpsStatus>) is.read(cache_gb_status,2,false);
    }
    public gpsTaxi gb_header;
    public ArrayList<gpsSpot> gb_points;
    public ArrayList<gpsStatus> gb_status;
}
