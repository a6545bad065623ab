/*
 * Named stop with an id string and a Point, on tags 0 to 2; all three fields are objects, so a
 * Station with every field null encodes to nothing.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.map.ama.protocol.common.Point;

public final class Station extends JceStruct
{
    /**
     * Shared sample, used only so that tag 2 decodes as a Point.
     */
    static Point cache_point = new Point();

    public String name = "";

    public String uid = "";

    public Point point = null;

    public Station() {
    }

    public Station(String name, String uid, Point point) {
        this.name = name;
        this.uid = uid;
        this.point = point;
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        if(this.name != null)
            jceoutputstream.write(this.name, 0);
        if(this.uid != null)
            jceoutputstream.write(this.uid, 1);
        if(this.point != null)
            jceoutputstream.write(this.point, 2);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        // Both strings are read without a fallback value, so their "" defaults are replaced by
        // whatever the reader returns.
        this.name = jceinputstream.readString(0, false);
        this.uid = jceinputstream.readString(1, false);
        this.point = (Point)jceinputstream.read(cache_point, 2, false);
    }
}
