/*
 * Fifteen-field route tip encoded as a JCE struct on tags 0 to 14: nine ints, five strings and one
 * Point. writeTo and readFrom list the fields in the same tag order, and the constructor takes
 * them in that order too. A new field therefore needs the next unused tag, 15, in both methods and
 * the constructor, or peers will misread it.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.map.ama.protocol.common.Point;

public final class Tip extends JceStruct
{
    /**
     * Shared sample so that tag 1 decodes as a Point.
     */
    static Point cache_point = new Point();

    public int tips_type = 0;
    public Point point = null;
    public String name = "";
    public int coor_start = 0;
    public int coor_num = 0;
    public int type = 0;
    public int speed = 0;

    public int next_sapa_dist = 0;

    public int len = 0;

    public String view_url = "";

    public String uid = "";

    public int fb_sign = 0;
    public int high_risk = 0;
    public String url1 = "";
    public String url2 = "";

    public Tip() {
    }

    /**
     * The k-th argument, counting from 0, goes to tag k: for example, len is argument 8 and is
     * written at tag 8, and url2 is argument 14 at tag 14.
     */
    public Tip(int tips_type, Point point, String name, int coor_start, int coor_num, int type, int speed, int next_sapa_dist, int len, String view_url, String uid, int fb_sign, int high_risk, String url1, String url2) {
        this.tips_type = tips_type;
        this.point = point;
        this.name = name;
        this.coor_start = coor_start;
        this.coor_num = coor_num;
        this.type = type;
        this.speed = speed;
        this.next_sapa_dist = next_sapa_dist;
        this.len = len;
        this.view_url = view_url;
        this.uid = uid;
        this.fb_sign = fb_sign;
        this.high_risk = high_risk;
        this.url1 = url1;
        this.url2 = url2;
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        // The int fields are written unconditionally, so the nine int tags (0, 3 to 8, 11, 12)
        // appear in every encoding.
        jceoutputstream.write(this.tips_type, 0);
        if(this.point != null)
            jceoutputstream.write(this.point, 1);
        if(this.name != null)
            jceoutputstream.write(this.name, 2);
        jceoutputstream.write(this.coor_start, 3);
        jceoutputstream.write(this.coor_num, 4);
        jceoutputstream.write(this.type, 5);
        jceoutputstream.write(this.speed, 6);

        jceoutputstream.write(this.next_sapa_dist, 7);
        jceoutputstream.write(this.len, 8);
        // The string and Point fields are skipped when null, so among tags 1, 2, 9, 10, 13 and 14
        // only the set ones appear.
        if(this.view_url != null)
            jceoutputstream.write(this.view_url, 9);
        if(this.uid != null)
            jceoutputstream.write(this.uid, 10);
        jceoutputstream.write(this.fb_sign, 11);
        jceoutputstream.write(this.high_risk, 12);
        if(this.url1 != null)
            jceoutputstream.write(this.url1, 13);
        if(this.url2 != null)
            jceoutputstream.write(this.url2, 14);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        // Each int read passes the current value as its default, keeping it when the tag is
        // missing.
        this.tips_type = jceinputstream.read(this.tips_type, 0, false);
        this.point = (Point)jceinputstream.read(cache_point, 1, false);
        this.name = jceinputstream.readString(2, false);
        this.coor_start = jceinputstream.read(this.coor_start, 3, false);
        this.coor_num = jceinputstream.read(this.coor_num, 4, false);
        this.type = jceinputstream.read(this.type, 5, false);
        this.speed = jceinputstream.read(this.speed, 6, false);

        this.next_sapa_dist = jceinputstream.read(this.next_sapa_dist, 7, false);
        this.len = jceinputstream.read(this.len, 8, false);
        // Tags 9, 10, 13 and 14 are strings and are read with no fallback from the current field.
        this.view_url = jceinputstream.readString(9, false);
        this.uid = jceinputstream.readString(10, false);
        this.fb_sign = jceinputstream.read(this.fb_sign, 11, false);
        this.high_risk = jceinputstream.read(this.high_risk, 12, false);
        this.url1 = jceinputstream.readString(13, false);
        this.url2 = jceinputstream.readString(14, false);
    }
}
