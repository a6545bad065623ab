/*
 * Encodes a bus route request as a JCE struct: start and destination POIs at tags 0 and 1, a city
 * string at tag 2, and four ints, a boolean and a fifth int at tags 3 through 7. writeTo drops a
 * null start, dest or city, while primitive fields are always written; readFrom reads every tag as
 * optional.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class BusRouteReq extends JceStruct
{

    public BusRouteReq()
    {
        start = null;
        dest = null;
        city = "";
        cond = 0;
        nosub = 0;
        maptype = 0;
        bNeedUrl = false;
        ctime = 0;
    }

    /**
     * Resets each field to its default and then assigns the arguments in order; each argument maps
     * to one field, with needUrl going to bNeedUrl at tag 6 and cTime to ctime at tag 7.
     */
    public BusRouteReq(SimplePOIRequestInfo startPoi, SimplePOIRequestInfo destPoi, String cityName, int condition, int noSub, 
            int mapType, boolean needUrl, int cTime)
    {
        start = null;
        dest = null;
        city = "";
        cond = 0;
        nosub = 0;
        maptype = 0;
        bNeedUrl = false;
        ctime = 0;
        start = startPoi;
        dest = destPoi;
        city = cityName;
        cond = condition;
        nosub = noSub;
        maptype = mapType;
        bNeedUrl = needUrl;
        ctime = cTime;
    }

    public void writeTo(JceOutputStream out)
    {
        if(start != null)
            out.write(start, 0);
        if(dest != null)
            out.write(dest, 1);
        if(city != null)
            out.write(city, 2);
        out.write(cond, 3);
        out.write(nosub, 4);
        out.write(maptype, 5);
        // The boolean uses its own write overload at tag 6 and is read back with the matching
        // boolean read at the same tag.
        out.write(bNeedUrl, 6);
        out.write(ctime, 7);
    }

    public void readFrom(JceInputStream in)
    {
        // Start and destination decode through separate SimplePOIRequestInfo templates, and each
        // result is cast back to that type.
        start = (SimplePOIRequestInfo)in.read(cache_start, 0, false);
        dest = (SimplePOIRequestInfo)in.read(cache_dest, 1, false);
        city = in.readString(2, false);
        cond = in.read(cond, 3, false);
        nosub = in.read(nosub, 4, false);
        maptype = in.read(maptype, 5, false);
        bNeedUrl = in.read(bNeedUrl, 6, false);
        ctime = in.read(ctime, 7, false);
    }

    public SimplePOIRequestInfo start;
    public SimplePOIRequestInfo dest;
    public String city;
    public int cond;
    public int nosub;
    public int maptype;
    public boolean bNeedUrl;
    public int ctime;
    // Template values that tell the JCE reader which types to decode
    static SimplePOIRequestInfo cache_start = new SimplePOIRequestInfo();
    static SimplePOIRequestInfo cache_dest = new SimplePOIRequestInfo();

}
