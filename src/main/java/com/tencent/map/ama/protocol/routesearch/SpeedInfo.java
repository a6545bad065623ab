/*
 * Pairs a start index and a speed value with a Point and a source string, on tags 0 to 3. The two
 * ints are always written, the Point and string only when non-null, and readFrom reads the same
 * tags in the same order.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.map.ama.protocol.common.Point;

public final class SpeedInfo extends JceStruct
{
    static Point cache_point = new Point();

    public int iCoorStart = 0;
    public Point point = null;
    public int iSegSpeed = 0;
    public String strSrc = "";

    public SpeedInfo() {
    }

    /**
     * Values are stored as given, with no range checks on iCoorStart or iSegSpeed.
     */
    public SpeedInfo(int iCoorStart, Point point, int iSegSpeed, String strSrc) {
        this.iCoorStart = iCoorStart;
        this.point = point;
        this.iSegSpeed = iSegSpeed;
        this.strSrc = strSrc;
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(this.iCoorStart, 0);
        if(this.point != null)
            jceoutputstream.write(this.point, 1);
        jceoutputstream.write(this.iSegSpeed, 2);
        if(this.strSrc != null)
            jceoutputstream.write(this.strSrc, 3);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        // The current values are passed as defaults, so on a reused instance a missing tag leaves
        // the previous value in place instead of resetting it to 0.
        this.iCoorStart = jceinputstream.read(this.iCoorStart, 0, false);
        this.point = (Point)jceinputstream.read(cache_point, 1, false);
        this.iSegSpeed = jceinputstream.read(this.iSegSpeed, 2, false);
        this.strSrc = jceinputstream.readString(3, false);
    }
}
