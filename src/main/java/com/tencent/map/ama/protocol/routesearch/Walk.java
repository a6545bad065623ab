/*
 * Holds one walking segment and converts it to and from the JCE tagged binary format. writeTo
 * emits fields under tags 0 to 8, and readFrom reads the same tags back, so the two must keep
 * matching tag numbers and types. Nested WalkTip lists and the WalkRoute are encoded by their own
 * writeTo and readFrom. The static cache objects are shared by all instances and serve only as
 * type templates for decoding.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * 步行导航各段tips
 */
public final class Walk extends JceStruct {

    static ArrayList<Integer> cache_above;
    static ArrayList<Integer> cache_under;
    static ArrayList<WalkTip> cache_vTips;
    static WalkRoute cache_walkroute;

    static {
        // Each list template holds one element because the decoder takes the element type from the
        // list's first entry, and an empty template gives it no type to build.
        cache_above = new ArrayList<Integer>();
        cache_above.add(0);
        cache_under = new ArrayList<Integer>();
        cache_under.add(0);
        cache_vTips = new ArrayList<WalkTip>();
        cache_vTips.add(new WalkTip());
        cache_walkroute = new WalkRoute();
    }
    /**
     * 0上传下承标志
     */
    public ArrayList<Integer> above = null;

    /**
     * 1上承下车标志
     */
    public ArrayList<Integer> under = null;

    /**
     * 2方向
     */
    public int direction = 0;

    /**
     * 3总距离
     */
    public int distance = 0;

    /**
     * 4出口距离
     */
    public int exitdist = 0;

    /**
     * 5文本提示
     */
    public String segment = "";

    /**
     * 6本段所需时间
     */
    public int time = 0;

    /**
     * 7步行导航每一段的tips
     */
    public ArrayList<WalkTip> vTips = null;

    /**
     * 8步行组路线
     */
    public WalkRoute walkroute = null;

    public Walk() {
    }

    /**
     * Stores the given references as they are, so lists passed in stay shared with the caller.
     */
    public Walk(ArrayList<Integer> above, ArrayList<Integer> under,
            int direction, int distance, int exitdist, String segment,
            int time, ArrayList<WalkTip> vTips, WalkRoute walkroute) {
        this.above = above;
        this.under = under;
        this.direction = direction;
        this.distance = distance;
        this.exitdist = exitdist;
        this.segment = segment;
        this.time = time;
        this.vTips = vTips;
        this.walkroute = walkroute;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // A null object field produces no tag at all, and a reader then treats that tag as absent;
        // primitives below are always written, even when zero.
        if (null != above) {
            _os.write(above, 0);
        }
        if (null != under) {
            _os.write(under, 1);
        }
        _os.write(direction, 2);
        _os.write(distance, 3);
        _os.write(exitdist, 4);
        if (null != segment) {
            _os.write(segment, 5);
        }
        _os.write(time, 6);
        if (null != vTips) {
            _os.write(vTips, 7);
        }
        if (null != walkroute) {
            _os.write(walkroute, 8);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Every tag is read as optional, and each primitive read passes the field's current value
        // as its fallback; for example, if tag 3 is missing, distance stays 0 on a fresh instance.
        above = (ArrayList<Integer>) (_is.read(cache_above, 0, false));
        under = (ArrayList<Integer>) (_is.read(cache_under, 1, false));
        direction = _is.read(direction, 2, false);
        distance = _is.read(distance, 3, false);
        exitdist = _is.read(exitdist, 4, false);
        segment = _is.readString(5, false);
        time = _is.read(time, 6, false);
        vTips = (ArrayList<WalkTip>) (_is.read(cache_vTips, 7, false));
        walkroute = (WalkRoute) (_is.read(cache_walkroute, 8, false));
    }
}
