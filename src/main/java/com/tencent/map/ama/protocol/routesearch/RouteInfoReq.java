/*
 * Request that carries a list of route id strings plus two more strings, under tags 0 to 2. Only
 * non-null fields are written, and readFrom reads the same tags back, decoding the id list with
 * the one-element string sample seeded in the static block.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class RouteInfoReq extends JceStruct
{
    static ArrayList<String> cache_routeids = new ArrayList();

    public ArrayList<String> routeids = null;
    public String callerId = "";
    public String logid = "";

    public RouteInfoReq() {
    }

    public RouteInfoReq(ArrayList<String> routeids, String callerId, String logid) {
        this.routeids = routeids;
        this.callerId = callerId;
        this.logid = logid;
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        // Each null field is skipped, so the receiver sees that tag as absent rather than as an
        // empty value.
        if (this.routeids != null)
            jceoutputstream.write(this.routeids, 0);
        if (this.callerId != null)
            jceoutputstream.write(this.callerId, 1);
        if (this.logid != null)
            jceoutputstream.write(this.logid, 2);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        this.routeids = ((ArrayList)jceinputstream.read(cache_routeids, 0, false));
        // The string reads get no fallback from the current field, unlike the int reads in the
        // other structs here.
        this.callerId = jceinputstream.readString(1, false);
        this.logid = jceinputstream.readString(2, false);
    }

    static
    {
        cache_routeids.add("");
    }
}
