/*
 * Holds a bus route search response as a JCE struct: an error number at tag 0, an Info at tag 1,
 * lists of BusRoute and WalkRoute at tags 2 and 3, and a URL string at tag 4. writeTo always
 * writes the error number and leaves out null references; readFrom requires tag 0 and treats the
 * rest as optional.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class BusRouteRsp extends JceStruct
{

    public BusRouteRsp()
    {
        iErrNo = 0;
        info = null;
        vBusRoute = null;
        vWalkRoute = null;
        strUrl = "";
    }

    /**
     * Takes the route lists and Info by reference rather than copying them.
     */
    public BusRouteRsp(int errNo, Info respInfo, ArrayList<BusRoute> busRoutes, ArrayList<WalkRoute> walkRoutes, String url)
    {
        iErrNo = 0;
        info = null;
        vBusRoute = null;
        vWalkRoute = null;
        strUrl = "";
        iErrNo = errNo;
        info = respInfo;
        vBusRoute = busRoutes;
        vWalkRoute = walkRoutes;
        strUrl = url;
    }

    public void writeTo(JceOutputStream out)
    {
        out.write(iErrNo, 0);
        if(info != null)
            out.write(info, 1);
        if(vBusRoute != null)
            out.write(vBusRoute, 2);
        if(vWalkRoute != null)
            out.write(vWalkRoute, 3);
        if(strUrl != null)
            out.write(strUrl, 4);
    }

    public void readFrom(JceInputStream in)
    {
        // Decoding fails when tag 0 is missing, but a missing Info, list or URL does not stop the
        // read.
        iErrNo = in.read(iErrNo, 0, true);
        info = (Info)in.read(cache_info, 1, false);
        vBusRoute = (ArrayList)in.read(cache_vBusRoute, 2, false);
        vWalkRoute = (ArrayList)in.read(cache_vWalkRoute, 3, false);
        strUrl = in.readString(4, false);
    }

    public int iErrNo;
    public Info info;
    public ArrayList<BusRoute> vBusRoute;
    public ArrayList<WalkRoute> vWalkRoute;
    public String strUrl;
    // Template values that tell the JCE reader which types to decode
    static Info cache_info = new Info();
    static ArrayList<BusRoute> cache_vBusRoute;
    static ArrayList<WalkRoute> cache_vWalkRoute;

    static 
    {
        // Each list template carries one element, so the reader knows to decode BusRoute and
        // WalkRoute items.
        cache_vBusRoute = new ArrayList<>();
        BusRoute busRoute = new BusRoute();
        cache_vBusRoute.add(busRoute);
        cache_vWalkRoute = new ArrayList<>();
        WalkRoute walkRoute = new WalkRoute();
        cache_vWalkRoute.add(walkRoute);
    }
}
