/*
 * Groups three lists under tags 0 to 2 for JCE encoding: id strings, geometry strings and
 * SegmentInfo structs. The static block seeds each cache list with one element when the class
 * loads, and readFrom hands those lists to the reader as type samples.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class RouteInfo extends JceStruct
{
    /**
     * The reader takes the element type from the first entry of a sample list, which is why the
     * static block adds one element to each; an empty sample would give the reader no element
     * type.
     */
    static ArrayList<String> cache_routeIds = new ArrayList();
    static ArrayList<String> cache_routeGeos = new ArrayList();
    static ArrayList<SegmentInfo> cache_segmentInfos = new ArrayList();

    public ArrayList<String> routeIds;
    public ArrayList<String> routeGeos;
    public ArrayList<SegmentInfo> segmentInfos;

    /**
     * Every field starts null, so writeTo emits no tags for a RouteInfo built this way.
     */
    public RouteInfo()
    {
        this.routeIds = null;
        this.routeGeos = null;
        this.segmentInfos = null;
    }

    public RouteInfo(ArrayList<String> routeIds, ArrayList<String> routeGeos, ArrayList<SegmentInfo> segmentInfos)
    {
        this.routeIds = routeIds;
        this.routeGeos = routeGeos;
        this.segmentInfos = segmentInfos;
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        // Each read is optional, so a stream without one of these tags still decodes instead of
        // failing.
        this.routeIds = ((ArrayList)jceinputstream.read(cache_routeIds, 0, false));
        this.routeGeos = ((ArrayList)jceinputstream.read(cache_routeGeos, 1, false));
        this.segmentInfos = ((ArrayList)jceinputstream.read(cache_segmentInfos, 2, false));
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        if (this.routeIds != null)
            jceoutputstream.write(this.routeIds, 0);
        if (this.routeGeos != null)
            jceoutputstream.write(this.routeGeos, 1);
        if (this.segmentInfos != null)
            jceoutputstream.write(this.segmentInfos, 2);
    }

    /**
     * Runs once at class load, before any readFrom can use the caches.
     */
    static
    {
        cache_routeIds.add("");
        cache_routeGeos.add("");
        SegmentInfo segmentInfo = new SegmentInfo();
        cache_segmentInfos.add(segmentInfo);
    }
}
