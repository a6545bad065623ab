/*
 * Result entry for a point lookup with nine fields on tags 0 to 8, including a Point at tag 1 and
 * a nested SimpleXPInfo at tag 5. The ints at tags 3, 4 and 8 are always emitted, while strings
 * and structs go out only when non-null. readFrom walks the tags in the same ascending order that
 * writeTo emits them, and it decodes nested structs through the shared cache_ samples.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.map.ama.protocol.common.Point;

public final class SimplePOIResultInfo extends JceStruct
{
    static Point cache_point = new Point();
    /**
     * Sample for tag 5; the nested value is decoded with SimpleXPInfo's own tag layout, which in
     * turn reads its Point through that class's sample.
     */
    static SimpleXPInfo cache_xpinfo = new SimpleXPInfo();

    public String uid = "";
    public Point point = null;
    public String query = "";
    public int isxp = 0;
    public int ccode = 0;
    public SimpleXPInfo xpinfo = null;
    public String name = "";
    public String addr = "";
    public int poiType = 0;

    public SimplePOIResultInfo() {
    }

    /**
     * Arguments are stored as given, with no copying or null checks, so passing null for a string
     * or struct drops that tag at write time.
     */
    public SimplePOIResultInfo(String uid, Point point, String query, int isxp, int ccode, SimpleXPInfo xpinfo, String name, String addr, int poiType) {
        this.uid = uid;
        this.point = point;
        this.query = query;
        this.isxp = isxp;
        this.ccode = ccode;
        this.xpinfo = xpinfo;
        this.name = name;
        this.addr = addr;
        this.poiType = poiType;
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        if(this.uid != null)
            jceoutputstream.write(this.uid, 0);
        if(this.point != null)
            jceoutputstream.write(this.point, 1);
        if(this.query != null)
            jceoutputstream.write(this.query, 2);
        // isxp and ccode are plain ints and are written even when 0, so the encoding has no
        // separate 'unset' state for them.
        jceoutputstream.write(this.isxp, 3);
        jceoutputstream.write(this.ccode, 4);
        if(this.xpinfo != null)
            jceoutputstream.write(this.xpinfo, 5);
        if(this.name != null)
            jceoutputstream.write(this.name, 6);
        if(this.addr != null)
            jceoutputstream.write(this.addr, 7);
        jceoutputstream.write(this.poiType, 8);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        // Tags are read in ascending order to match the layout that writeTo produces.
        this.uid = jceinputstream.readString(0, false);
        this.point = (Point)jceinputstream.read(cache_point, 1, false);
        this.query = jceinputstream.readString(2, false);
        this.isxp = jceinputstream.read(this.isxp, 3, false);
        this.ccode = jceinputstream.read(this.ccode, 4, false);
        this.xpinfo = (SimpleXPInfo)jceinputstream.read(cache_xpinfo, 5, false);
        this.name = jceinputstream.readString(6, false);
        this.addr = jceinputstream.readString(7, false);
        this.poiType = jceinputstream.read(this.poiType, 8, false);
    }
}
