/*
 * Builds a driving route request as a JCE struct of sixteen fields on tags 0 through 15: start and
 * destination POIs, strings such as city, reason, angle and two route ids, a run of int options,
 * and a boolean. writeTo emits the tags in ascending order, skipping null objects and strings but
 * always writing the ints and the boolean; readFrom reads all sixteen tags as optional, with the
 * same numbers.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CarRouteReq extends JceStruct
{

    public CarRouteReq()
    {
        start = null;
        dest = null;
        city = "";
        mt = 0;
        cond = 0;
        traffic = 0;
        nohighway = 0;
        notoll = 0;
        reason = "";
        adsorb_len = 0;
        angle = "";
        routeid = "";
        maptype = 0;
        yawp = 0;
        now_routeid = "";
        bNeedUrl = false;
    }

    /**
     * Sets every field to its default, then assigns the sixteen arguments in tag order, so
     * argument n lands on tag n-1; the two POI objects are kept by reference.
     */
    public CarRouteReq(SimplePOIRequestInfo startPoi, SimplePOIRequestInfo destPoi, String cityName, int mtValue, int condition, 
            int trafficFlag, int noHighway, int noToll, String reasonText, int adsorbLen, String angleText, 
            String routeId, int mapType, int yawP, String nowRouteId, boolean needUrl)
    {
        start = null;
        dest = null;
        city = "";
        mt = 0;
        cond = 0;
        traffic = 0;
        nohighway = 0;
        notoll = 0;
        reason = "";
        adsorb_len = 0;
        angle = "";
        routeid = "";
        maptype = 0;
        yawp = 0;
        now_routeid = "";
        bNeedUrl = false;
        start = startPoi;
        dest = destPoi;
        city = cityName;
        mt = mtValue;
        cond = condition;
        traffic = trafficFlag;
        nohighway = noHighway;
        notoll = noToll;
        reason = reasonText;
        adsorb_len = adsorbLen;
        angle = angleText;
        routeid = routeId;
        maptype = mapType;
        yawp = yawP;
        now_routeid = nowRouteId;
        bNeedUrl = needUrl;
    }

    public void writeTo(JceOutputStream out)
    {
        if(start != null)
            out.write(start, 0);
        if(dest != null)
            out.write(dest, 1);
        if(city != null)
            out.write(city, 2);
        out.write(mt, 3);
        out.write(cond, 4);
        out.write(traffic, 5);
        out.write(nohighway, 6);
        out.write(notoll, 7);
        // Strings are interleaved with ints, so a null reason, angle, routeid or now_routeid
        // leaves its tag out while the ints around it are still written.
        if(reason != null)
            out.write(reason, 8);
        out.write(adsorb_len, 9);
        if(angle != null)
            out.write(angle, 10);
        if(routeid != null)
            out.write(routeid, 11);
        out.write(maptype, 12);
        out.write(yawp, 13);
        if(now_routeid != null)
            out.write(now_routeid, 14);
        out.write(bNeedUrl, 15);
    }

    public void readFrom(JceInputStream in)
    {
        // Each POI tag has its own template, cache_start or cache_dest, and the result is cast to
        // SimplePOIRequestInfo.
        start = (SimplePOIRequestInfo)in.read(cache_start, 0, false);
        dest = (SimplePOIRequestInfo)in.read(cache_dest, 1, false);
        city = in.readString(2, false);
        // Int and boolean reads pass the current field value as the fallback for a tag the peer
        // omits.
        mt = in.read(mt, 3, false);
        cond = in.read(cond, 4, false);
        traffic = in.read(traffic, 5, false);
        nohighway = in.read(nohighway, 6, false);
        notoll = in.read(notoll, 7, false);
        reason = in.readString(8, false);
        adsorb_len = in.read(adsorb_len, 9, false);
        angle = in.readString(10, false);
        routeid = in.readString(11, false);
        maptype = in.read(maptype, 12, false);
        yawp = in.read(yawp, 13, false);
        // routeid at tag 11 and now_routeid at tag 14 both decode as plain strings, so swapping
        // their tags would still decode without error.
        now_routeid = in.readString(14, false);
        bNeedUrl = in.read(bNeedUrl, 15, false);
    }

    public SimplePOIRequestInfo start;
    public SimplePOIRequestInfo dest;
    public String city;
    public int mt;
    public int cond;
    public int traffic;
    public int nohighway;
    public int notoll;
    public String reason;
    public int adsorb_len;
    public String angle;
    public String routeid;
    public int maptype;
    public int yawp;
    public String now_routeid;
    public boolean bNeedUrl;
    // Template values that tell the JCE reader which types to decode
    static SimplePOIRequestInfo cache_start = new SimplePOIRequestInfo();
    static SimplePOIRequestInfo cache_dest = new SimplePOIRequestInfo();

}
