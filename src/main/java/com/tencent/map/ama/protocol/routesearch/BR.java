/*
 * Pairs two strings, arrow and pattern, with a Point as a JCE struct on tags 0, 1 and 2.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.map.ama.protocol.common.Point;

public final class BR extends JceStruct
{

    public BR()
    {
        arrow = "";
        pattern = "";
        point = null;
    }

    public BR(String arrowName, String patternName, Point location)
    {
        arrow = "";
        pattern = "";
        point = null;
        arrow = arrowName;
        pattern = patternName;
        point = location;
    }

    /**
     * Null fields are skipped, so a reader sees their tags as absent; readFrom in turn treats all
     * three tags as optional.
     */
    public void writeTo(JceOutputStream out)
    {
        if(arrow != null)
            out.write(arrow, 0);
        if(pattern != null)
            out.write(pattern, 1);
        if(point != null)
            out.write(point, 2);
    }

    public void readFrom(JceInputStream in)
    {
        arrow = in.readString(0, false);
        pattern = in.readString(1, false);
        // cache_point only tells the reader which type to decode; the decoded object is cast back
        // to Point.
        point = (Point)in.read(cache_point, 2, false);
    }

    public String arrow;
    public String pattern;
    public Point point;
    // Template value that tells the JCE reader which type to decode
    static Point cache_point = new Point();

}
