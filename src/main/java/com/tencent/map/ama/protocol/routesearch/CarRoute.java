/*
 * Holds one driving route as a JCE struct of eighteen fields on tags 0 through 17: strings, start
 * and end StartEndInfo objects, int measures, four lists and a HighRiskInfo. writeTo emits the
 * tags in ascending order and omits any null string, object or list, while the five int fields are
 * always written. readFrom decodes the same tags, each optional, back into the public fields. The
 * tag of each field is the wire contract, so writeTo and readFrom must change together.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class CarRoute extends JceStruct
{

    public CarRoute()
    {
        routeid = "";
        startInfo = null;
        endInfo = null;
        bounds = "";
        coors = "";
        cost = 0;
        distance = 0;
        time = 0;
        traffic_overview = 0;
        vKeyroads = null;
        vSeglayers = null;
        vSegs = null;
        vTrafs = null;
        args = "";
        tHighRisk = null;
        fee = 0;
        recommend = "";
        path_type = "";
    }

    /**
     * Clears all eighteen fields to their defaults, then assigns the arguments in tag order, so
     * argument n goes to tag n-1 (routeId to 0, pathType to 17); lists and nested objects are kept
     * by reference.
     */
    public CarRoute(String routeId, StartEndInfo startPoint, StartEndInfo endPoint, String boundsText, String coordinates, int routeCost, 
            int routeDistance, int routeTime, int trafficOverview, ArrayList<String> keyRoads, ArrayList<CarSegmentLayer> segLayers, ArrayList<CarRouteSegment> segments, ArrayList<Traffic> traffics, 
            String routeArgs, HighRiskInfo highRisk, int routeFee, String recommendText, String pathType)
    {
        routeid = "";
        startInfo = null;
        endInfo = null;
        bounds = "";
        coors = "";
        cost = 0;
        distance = 0;
        time = 0;
        traffic_overview = 0;
        vKeyroads = null;
        vSeglayers = null;
        vSegs = null;
        vTrafs = null;
        args = "";
        tHighRisk = null;
        fee = 0;
        recommend = "";
        path_type = "";
        routeid = routeId;
        startInfo = startPoint;
        endInfo = endPoint;
        bounds = boundsText;
        coors = coordinates;
        cost = routeCost;
        distance = routeDistance;
        time = routeTime;
        traffic_overview = trafficOverview;
        vKeyroads = keyRoads;
        vSeglayers = segLayers;
        vSegs = segments;
        vTrafs = traffics;
        args = routeArgs;
        tHighRisk = highRisk;
        fee = routeFee;
        recommend = recommendText;
        path_type = pathType;
    }

    public void writeTo(JceOutputStream out)
    {
        if(routeid != null)
            out.write(routeid, 0);
        if(startInfo != null)
            out.write(startInfo, 1);
        if(endInfo != null)
            out.write(endInfo, 2);
        if(bounds != null)
            out.write(bounds, 3);
        if(coors != null)
            out.write(coors, 4);
        // Int fields have no null state, so cost, distance, time and traffic_overview always
        // appear at tags 5 to 8, even when zero.
        out.write(cost, 5);
        out.write(distance, 6);
        out.write(time, 7);
        out.write(traffic_overview, 8);
        if(vKeyroads != null)
            out.write(vKeyroads, 9);
        if(vSeglayers != null)
            out.write(vSeglayers, 10);
        if(vSegs != null)
            out.write(vSegs, 11);
        if(vTrafs != null)
            out.write(vTrafs, 12);
        if(args != null)
            out.write(args, 13);
        if(tHighRisk != null)
            out.write(tHighRisk, 14);
        // fee sits between two optional tags, but as an int it is always written at tag 15.
        out.write(fee, 15);
        if(recommend != null)
            out.write(recommend, 16);
        if(path_type != null)
            out.write(path_type, 17);
    }

    public void readFrom(JceInputStream in)
    {
        routeid = in.readString(0, false);
        // startInfo and endInfo decode through separate StartEndInfo templates and are cast back
        // to StartEndInfo.
        startInfo = (StartEndInfo)in.read(cache_startInfo, 1, false);
        endInfo = (StartEndInfo)in.read(cache_endInfo, 2, false);
        bounds = in.readString(3, false);
        coors = in.readString(4, false);
        // Each int read passes its current value as the fallback for a missing tag, so a value set
        // before readFrom stays when the peer leaves that tag out.
        cost = in.read(cost, 5, false);
        distance = in.read(distance, 6, false);
        time = in.read(time, 7, false);
        traffic_overview = in.read(traffic_overview, 8, false);
        // The four list reads rely on one-element templates; the decoded lists come back untyped
        // and are cast to ArrayList.
        vKeyroads = (ArrayList)in.read(cache_vKeyroads, 9, false);
        vSeglayers = (ArrayList)in.read(cache_vSeglayers, 10, false);
        vSegs = (ArrayList)in.read(cache_vSegs, 11, false);
        vTrafs = (ArrayList)in.read(cache_vTrafs, 12, false);
        args = in.readString(13, false);
        // tHighRisk decodes through cache_tHighRisk, which is built in its field initializer
        // rather than in the static block.
        tHighRisk = (HighRiskInfo)in.read(cache_tHighRisk, 14, false);
        fee = in.read(fee, 15, false);
        recommend = in.readString(16, false);
        path_type = in.readString(17, false);
    }

    public String routeid;
    public StartEndInfo startInfo;
    public StartEndInfo endInfo;
    public String bounds;
    public String coors;
    public int cost;
    public int distance;
    public int time;
    public int traffic_overview;
    public ArrayList<String> vKeyroads;
    public ArrayList<CarSegmentLayer> vSeglayers;
    public ArrayList<CarRouteSegment> vSegs;
    public ArrayList<Traffic> vTrafs;
    public String args;
    public HighRiskInfo tHighRisk;
    public int fee;
    public String recommend;
    public String path_type;
    // Template values that tell the JCE reader which types to decode
    static StartEndInfo cache_startInfo = new StartEndInfo();
    static StartEndInfo cache_endInfo = new StartEndInfo();
    static ArrayList<String> cache_vKeyroads;
    static ArrayList<CarSegmentLayer> cache_vSeglayers;
    static ArrayList<CarRouteSegment> cache_vSegs;
    static ArrayList<Traffic> cache_vTrafs;
    static HighRiskInfo cache_tHighRisk = new HighRiskInfo();

    static 
    {
        // The key-road template holds one String element, which marks the element type as String;
        // the other three templates each hold one default-constructed element.
        cache_vKeyroads = new ArrayList<>();
        cache_vKeyroads.add("");
        cache_vSeglayers = new ArrayList<>();
        CarSegmentLayer layer = new CarSegmentLayer();
        cache_vSeglayers.add(layer);
        cache_vSegs = new ArrayList<>();
        CarRouteSegment segment = new CarRouteSegment();
        cache_vSegs.add(segment);
        cache_vTrafs = new ArrayList<>();
        Traffic traffic = new Traffic();
        cache_vTrafs.add(traffic);
    }
}
