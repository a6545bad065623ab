/*
 * Nested struct holding an int src at tag 0, a string svid at tag 1 and a Point at tag 2;
 * SimplePOIResultInfo and StartEndInfo embed it.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.map.ama.protocol.common.Point;

public final class SimpleXPInfo extends JceStruct
{
    static Point cache_point = new Point();

    public int src = 0;
    public String svid = "";
    public Point point = null;

    public SimpleXPInfo() {
    }

    public SimpleXPInfo(int src, String svid, Point point) {
        this.src = src;
        this.svid = svid;
        this.point = point;
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        // src is always written, so tag 0 is present in every encoding.
        jceoutputstream.write(this.src, 0);
        if(this.svid != null)
            jceoutputstream.write(this.svid, 1);
        if(this.point != null)
            jceoutputstream.write(this.point, 2);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        this.src = jceinputstream.read(this.src, 0, false);
        this.svid = jceinputstream.readString(1, false);
        // Reads the Point through the shared sample as an optional value, so a missing tag 2 does
        // not fail the decode.
        this.point = (Point)jceinputstream.read(cache_point, 2, false);
    }
}
