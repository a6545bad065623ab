/*
 * Bundles one POI result with a list of BusPOICity entries as a JCE struct under tags 0 and 1,
 * either of which may be absent on the wire.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class BusPoiChoice extends JceStruct
{

    public BusPoiChoice()
    {
        poi = null;
        vCity = null;
    }

    /**
     * Keeps the given POI and city list by reference, so later changes by the caller show in this
     * object.
     */
    public BusPoiChoice(SimplePOIResultInfo poiInfo, ArrayList<BusPOICity> cities)
    {
        poi = null;
        vCity = null;
        poi = poiInfo;
        vCity = cities;
    }

    public void writeTo(JceOutputStream out)
    {
        if(poi != null)
            out.write(poi, 0);
        if(vCity != null)
            out.write(vCity, 1);
    }

    public void readFrom(JceInputStream in)
    {
        poi = (SimplePOIResultInfo)in.read(cache_poi, 0, false);
        // The reader needs an element template, so cache_vCity holds one BusPOICity; the decoded
        // list comes back untyped and is cast to ArrayList.
        vCity = (ArrayList)in.read(cache_vCity, 1, false);
    }

    public SimplePOIResultInfo poi;
    public ArrayList<BusPOICity> vCity;
    // Template values that tell the JCE reader which types to decode
    static SimplePOIResultInfo cache_poi = new SimplePOIResultInfo();
    static ArrayList<BusPOICity> cache_vCity;

    static 
    {
        cache_vCity = new ArrayList<>();
        BusPOICity city = new BusPOICity();
        cache_vCity.add(city);
    }
}
