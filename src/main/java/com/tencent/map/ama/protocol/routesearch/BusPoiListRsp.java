/*
 * Carries a bus POI list response as a JCE struct: an error number at tag 0, an Info at tag 1, and
 * lists of start and destination choices at tags 2 and 3. writeTo always emits the error number
 * and skips any null reference, and readFrom reads the same tags back.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class BusPoiListRsp extends JceStruct
{

    public BusPoiListRsp()
    {
        iErrNo = 0;
        info = null;
        vStart = null;
        vDest = null;
    }

    public BusPoiListRsp(int errNo, Info respInfo, ArrayList<BusPoiChoice> startChoices, ArrayList<BusPoiChoice> destChoices)
    {
        iErrNo = 0;
        info = null;
        vStart = null;
        vDest = null;
        iErrNo = errNo;
        info = respInfo;
        vStart = startChoices;
        vDest = destChoices;
    }

    public void writeTo(JceOutputStream out)
    {
        out.write(iErrNo, 0);
        if(info != null)
            out.write(info, 1);
        if(vStart != null)
            out.write(vStart, 2);
        if(vDest != null)
            out.write(vDest, 3);
    }

    public void readFrom(JceInputStream in)
    {
        // Only the error number is required, so a response without tag 0 fails to decode, while
        // the other three tags are optional.
        iErrNo = in.read(iErrNo, 0, true);
        info = (Info)in.read(cache_info, 1, false);
        vStart = (ArrayList)in.read(cache_vStart, 2, false);
        vDest = (ArrayList)in.read(cache_vDest, 3, false);
    }

    public int iErrNo;
    public Info info;
    public ArrayList<BusPoiChoice> vStart;
    public ArrayList<BusPoiChoice> vDest;
    // Template values that tell the JCE reader which types to decode
    static Info cache_info = new Info();
    static ArrayList<BusPoiChoice> cache_vStart;
    static ArrayList<BusPoiChoice> cache_vDest;

    static 
    {
        // Each list template holds one BusPoiChoice so the reader knows the element type; start
        // and destination use separate templates.
        cache_vStart = new ArrayList<>();
        BusPoiChoice startChoice = new BusPoiChoice();
        cache_vStart.add(startChoice);
        cache_vDest = new ArrayList<>();
        BusPoiChoice destChoice = new BusPoiChoice();
        cache_vDest.add(destChoice);
    }
}
