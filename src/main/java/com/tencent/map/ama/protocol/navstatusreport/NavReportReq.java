/*
 * Carries one navigation status report as a JCE struct. writeTo encodes each field under a fixed
 * tag from 0 to 6, and readFrom decodes the same tags back into the public fields. The tag numbers
 * are the wire contract, so writeTo and readFrom must stay paired and a peer must use the same
 * numbers. A null string or a null point is left out of the output rather than written.
 */
package com.tencent.map.ama.protocol.navstatusreport;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.map.ama.protocol.common.Point;

public final class NavReportReq extends JceStruct
{

    public NavReportReq()
    {
        status = 0;
        order_id = "";
        route_id = "";
        auto_end = 0;
        nav_scene = 0;
        timestamp = 0L;
        point = null;
    }

    /**
     * Sets every field to its default first and then overwrites each one, so the result matches
     * the argument list; location is stored by reference.
     */
    public NavReportReq(int reportStatus, String orderId, String routeId, int autoEnd, 
            int navScene, long reportTime, Point location)
    {
        status = 0;
        order_id = "";
        route_id = "";
        auto_end = 0;
        nav_scene = 0;
        timestamp = 0L;
        point = null;
        status = reportStatus;
        order_id = orderId;
        route_id = routeId;
        auto_end = autoEnd;
        nav_scene = navScene;
        timestamp = reportTime;
        point = location;
    }

    public void writeTo(JceOutputStream out)
    {
        out.write(status, 0);
        if(order_id != null)
            out.write(order_id, 1);
        if(route_id != null)
            out.write(route_id, 2);
        out.write(auto_end, 3);
        out.write(nav_scene, 4);
        out.write(timestamp, 5);
        if(point != null)
            out.write(point, 6);
    }

    public void readFrom(JceInputStream in)
    {
        // Every tag here is read as optional, and each primitive read passes the current field
        // value in as the fallback for a missing tag.
        status = in.read(status, 0, false);
        order_id = in.readString(1, false);
        route_id = in.readString(2, false);
        auto_end = in.read(auto_end, 3, false);
        nav_scene = in.read(nav_scene, 4, false);
        timestamp = in.read(timestamp, 5, false);
        point = (Point)in.read(cache_point, 6, false);
    }

    public int status;
    public String order_id;
    public String route_id;
    public int auto_end;
    public int nav_scene;
    public long timestamp;
    public Point point;
    // Template values that tell the JCE reader which types to decode
    static int cache_status;
    static Point cache_point;

    static 
    {
        cache_status = 0;
        cache_point = new Point();
    }
}
