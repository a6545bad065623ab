/*
 * Small request struct with a Point at tag 0 and two strings, uid at 1 and city at 2; each is
 * written only when non-null and read back as optional.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.map.ama.protocol.common.Point;

public final class SimplePOIRequestInfo extends JceStruct
{
    /**
     * Shared Point sample, used only as the type template for reading tag 0.
     */
    static Point cache_point = new Point();

    public Point point = null;
    public String uid = "";
    public String city = "";

    public SimplePOIRequestInfo() {
    }

    public SimplePOIRequestInfo(Point point, String uid, String city) {
        this.point = point;
        this.uid = uid;
        this.city = city;
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        if(this.point != null)
            jceoutputstream.write(this.point, 0);
        if(this.uid != null)
            jceoutputstream.write(this.uid, 1);
        if(this.city != null)
            jceoutputstream.write(this.city, 2);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        // All three reads are optional, so a stream missing any of these tags still decodes.
        this.point = (Point)jceinputstream.read(cache_point, 0, false);
        this.uid = jceinputstream.readString(1, false);
        this.city = jceinputstream.readString(2, false);
    }
}
