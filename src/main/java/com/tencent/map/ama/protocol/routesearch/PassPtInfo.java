/*
 * Carries one point entry as a JCE struct: two Point values, an int type code, a name and an int
 * start index, bound to tags 0 to 4 in that order. writeTo and readFrom must use the same tag for
 * each field, and any peer that decodes this struct depends on those numbers.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.map.ama.protocol.common.Point;

public final class PassPtInfo extends JceStruct
{
    /**
     * Sample instances handed to the reader so it knows which struct type to decode at tags 0 and
     * 1; one pair is shared by every PassPtInfo, and this class never assigns decoded values to
     * them.
     */
    static Point cache_point = new Point();
    static Point cache_adsorbPt = new Point();

    public Point point = null;
    public Point adsorbPt = null;
    public int poitype = 0;
    public String name = "";
    public int coorstart = 0;

    public PassPtInfo() {
    }

    public PassPtInfo(Point point, Point adsorbPt, int poitype, String name, int coorstart) {
        this.point = point;
        this.adsorbPt = adsorbPt;
        this.poitype = poitype;
        this.name = name;
        this.coorstart = coorstart;
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        // A null object is left out of the stream, so its tag is simply absent; the ints at tags 2
        // and 4 are always written, zero included.
        if(this.point != null)
            jceoutputstream.write(this.point, 0);
        if(this.adsorbPt != null)
            jceoutputstream.write(this.adsorbPt, 1);
        jceoutputstream.write(this.poitype, 2);
        if(this.name != null)
            jceoutputstream.write(this.name, 3);
        jceoutputstream.write(this.coorstart, 4);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        this.point = (Point)jceinputstream.read(cache_point, 0, false);
        this.adsorbPt = (Point)jceinputstream.read(cache_adsorbPt, 1, false);
        // The current field value is passed as the default, so it is kept when tag 2 is missing.
        this.poitype = jceinputstream.read(this.poitype, 2, false);
        this.name = jceinputstream.readString(3, false);
        this.coorstart = jceinputstream.read(this.coorstart, 4, false);
    }
}
