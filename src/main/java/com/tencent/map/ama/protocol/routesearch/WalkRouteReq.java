/*
 * Builds the request for a walking route and encodes it in the JCE tagged format. The request
 * holds start and destination points as SimplePOIRequestInfo, a city, a map type, a URL flag, a
 * refresh reason, two route ids and an adsorb length. writeTo and readFrom use tags 0 to 8 in the
 * same order, so a field's tag must change in both at once.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class WalkRouteReq extends JceStruct {

    /**
     * Type templates for the two point structs, shared by all instances and used only when
     * decoding tags 0 and 1.
     */
    static SimplePOIRequestInfo cache_start;
    static SimplePOIRequestInfo cache_dest;

    static {
        cache_start = new SimplePOIRequestInfo();
        cache_dest = new SimplePOIRequestInfo();
    }
    /**
     * 0起点
     */
    public SimplePOIRequestInfo start = null;

    /**
     * 1终点
     */
    public SimplePOIRequestInfo dest = null;

    /**
     * 2城市名称
     */
    public String city = "";

    /**
     * 3地图类型
     */
    public int maptype = 0;

    /**
     * 4是否需要url
     */
    public boolean bNeedUrl = false;

    /**
     * 5路线刷新原因
     */
    public String reason = "";

    /**
     * 6用户选择的上次返回的routeid
     */
    public String routeid = "";

    /**
     * 7用户当前路线的routeid
     */
    public String now_routeid = "";

    /**
     * 8吸附长度
     */
    public int adsorb_len = 0;

    public WalkRouteReq() {
    }

    /**
     * All arguments are stored as given; any that are null are simply omitted by writeTo.
     */
    public WalkRouteReq(SimplePOIRequestInfo start, SimplePOIRequestInfo dest,
            String city, int maptype, boolean bNeedUrl, String reason,
            String routeid, String now_routeid, int adsorb_len) {
        this.start = start;
        this.dest = dest;
        this.city = city;
        this.maptype = maptype;
        this.bNeedUrl = bNeedUrl;
        this.reason = reason;
        this.routeid = routeid;
        this.now_routeid = now_routeid;
        this.adsorb_len = adsorb_len;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != start) {
            _os.write(start, 0);
        }
        if (null != dest) {
            _os.write(dest, 1);
        }
        if (null != city) {
            _os.write(city, 2);
        }
        _os.write(maptype, 3);
        // The boolean and int fields have no null check, so tags 3, 4 and 8 always appear in the
        // output.
        _os.write(bNeedUrl, 4);
        if (null != reason) {
            _os.write(reason, 5);
        }
        if (null != routeid) {
            _os.write(routeid, 6);
        }
        if (null != now_routeid) {
            _os.write(now_routeid, 7);
        }
        _os.write(adsorb_len, 8);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Every field is optional on input. A missing string tag does not keep the field's
        // default, because it is replaced by whatever readString returns.
        start = (SimplePOIRequestInfo) (_is.read(cache_start, 0, false));
        dest = (SimplePOIRequestInfo) (_is.read(cache_dest, 1, false));
        city = _is.readString(2, false);
        maptype = _is.read(maptype, 3, false);
        bNeedUrl = _is.read(bNeedUrl, 4, false);
        reason = _is.readString(5, false);
        routeid = _is.readString(6, false);
        now_routeid = _is.readString(7, false);
        adsorb_len = _is.read(adsorb_len, 8, false);
    }
}
