/*
 * Bundles a direction string, an int distance and a nested SimpleXPInfo under tags 0 to 2.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class StartEndInfo extends JceStruct
{
    /**
     * Type sample for tag 2; the reader needs it to know which struct to build.
     */
    static SimpleXPInfo cache_xpinfo = new SimpleXPInfo();

    public String dir = "";
    public int distance = 0;
    public SimpleXPInfo xpinfo = null;

    public StartEndInfo() {
    }

    public StartEndInfo(String dir, int distance, SimpleXPInfo xpinfo) {
        this.dir = dir;
        this.distance = distance;
        this.xpinfo = xpinfo;
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        if(this.dir != null)
            jceoutputstream.write(this.dir, 0);
        // distance is written on every call, 0 included, so tag 1 is present in every encoding.
        jceoutputstream.write(this.distance, 1);
        if(this.xpinfo != null)
            jceoutputstream.write(this.xpinfo, 2);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        this.dir = jceinputstream.readString(0, false);
        this.distance = jceinputstream.read(this.distance, 1, false);
        this.xpinfo = (SimpleXPInfo)jceinputstream.read(cache_xpinfo, 2, false);
    }
}
