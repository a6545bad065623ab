/*
 * Describes one walking route and carries it through the JCE tagged format. The route has a
 * coordinate string, totals for distance and time, a list of WalkRouteSegment entries, start and
 * end StartEndInfo, counts of crossings, lights, overpasses and underpasses, and a route id.
 * writeTo and readFrom pair each field with the same tag, 0 to 10. Nested structs serialize
 * themselves through the same two methods.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * 步行组路线.
 */
public final class WalkRoute extends JceStruct {

    /**
     * Decode templates shared by every instance; readFrom hands them to the stream so it knows
     * which struct types to create for tags 3, 4 and 5.
     */
    static ArrayList<WalkRouteSegment> cache_vSegs;
    static StartEndInfo cache_startInfo;
    static StartEndInfo cache_endInfo;

    static {
        // The single placeholder segment gives the list decoder its element type.
        cache_vSegs = new ArrayList<WalkRouteSegment>();
        cache_vSegs.add(new WalkRouteSegment());
        cache_startInfo = new StartEndInfo();
        cache_endInfo = new StartEndInfo();
    }
    /**
     * 0坐标串值
     */
    public String coors = "";

    /**
     * 1路线总长度
     */
    public int distance = 0;

    /**
     * 2路线总时间
     */
    public int time = 0;

    /**
     * 3路线段
     */
    public ArrayList<WalkRouteSegment> vSegs = null;

    /**
     * 4起点
     */
    public StartEndInfo startInfo = null;

    /**
     * 5终点
     */
    public StartEndInfo endInfo = null;

    /**
     * 6过人行道的数量
     */
    public int crosswalk_num = 0;

    /**
     * 7一共经过几个红绿灯
     */
    public int light_num = 0;

    /**
     * 8走过几个天桥
     */
    public int overpass_num = 0;

    /**
     * 9穿越几个地道
     */
    public int underpass_num = 0;

    /**
     * 10路线ID
     */
    public String routeid = "";

    public WalkRoute() {
    }

    /**
     * Keeps the passed references without copying, so later changes to vSegs by the caller are
     * visible here.
     */
    public WalkRoute(String coors, int distance, int time,
            ArrayList<WalkRouteSegment> vSegs, StartEndInfo startInfo,
            StartEndInfo endInfo, int crosswalk_num, int light_num,
            int overpass_num, int underpass_num, String routeid) {
        this.coors = coors;
        this.distance = distance;
        this.time = time;
        this.vSegs = vSegs;
        this.startInfo = startInfo;
        this.endInfo = endInfo;
        this.crosswalk_num = crosswalk_num;
        this.light_num = light_num;
        this.overpass_num = overpass_num;
        this.underpass_num = underpass_num;
        this.routeid = routeid;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Null strings and structs are left out of the output, while the four counters and the
        // totals are written even at 0.
        if (null != coors) {
            _os.write(coors, 0);
        }
        _os.write(distance, 1);
        _os.write(time, 2);
        if (null != vSegs) {
            _os.write(vSegs, 3);
        }
        if (null != startInfo) {
            _os.write(startInfo, 4);
        }
        if (null != endInfo) {
            _os.write(endInfo, 5);
        }
        _os.write(crosswalk_num, 6);
        _os.write(light_num, 7);
        _os.write(overpass_num, 8);
        _os.write(underpass_num, 9);
        if (null != routeid) {
            _os.write(routeid, 10);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // All eleven tags are optional. A missing numeric tag leaves the field's existing value,
        // so a reused instance can keep counts from an earlier decode; for example, light_num
        // stays 3 if the new data lacks tag 7.
        coors = _is.readString(0, false);
        distance = _is.read(distance, 1, false);
        time = _is.read(time, 2, false);
        // The decoded list and structs come from the stream, and the static templates only
        // describe their types.
        vSegs = (ArrayList<WalkRouteSegment>) (_is.read(cache_vSegs, 3, false));
        startInfo = (StartEndInfo) (_is.read(cache_startInfo, 4, false));
        endInfo = (StartEndInfo) (_is.read(cache_endInfo, 5, false));
        crosswalk_num = _is.read(crosswalk_num, 6, false);
        light_num = _is.read(light_num, 7, false);
        overpass_num = _is.read(overpass_num, 8, false);
        underpass_num = _is.read(underpass_num, 9, false);
        routeid = _is.readString(10, false);
    }
}
