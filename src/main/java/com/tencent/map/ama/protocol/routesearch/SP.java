/*
 * Named point entry with a type code and an alias, encoded as a JCE struct with name at tag 0, the
 * Point at 1, type at 2 and alias at 3.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.map.ama.protocol.common.Point;

public final class SP extends JceStruct
{
    /**
     * Sample passed to read so that tag 1 decodes as a Point; it is shared by all instances.
     */
    static Point cache_point = new Point();

    public String name = "";
    public Point point = null;
    public int type = 0;
    public String alias = "";

    public SP() {
    }

    public SP(String name, Point point, int type, String alias) {
        this.name = name;
        this.point = point;
        this.type = type;
        this.alias = alias;
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        if(this.name != null)
            jceoutputstream.write(this.name, 0);
        if(this.point != null)
            jceoutputstream.write(this.point, 1);
        // type is an int and is written on every call, even when zero, while the string and Point
        // fields are skipped when null.
        jceoutputstream.write(this.type, 2);
        if(this.alias != null)
            jceoutputstream.write(this.alias, 3);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        this.name = jceinputstream.readString(0, false);
        this.point = (Point)jceinputstream.read(cache_point, 1, false);
        // Passing this.type keeps its current value, 0 on a new instance, when tag 2 is missing.
        this.type = jceinputstream.read(this.type, 2, false);
        this.alias = jceinputstream.readString(3, false);
    }
}
