/*
 * Holds the answer to a walking route request: an error number, an Info struct, a list of
 * WalkRoute alternatives and a URL. It is encoded and decoded in the JCE tagged format under tags
 * 0 to 3.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class WalkRouteRsp extends JceStruct {

    static Info cache_info;
    static ArrayList<WalkRoute> cache_vWalkRoute;

    static {
        cache_info = new Info();
        cache_vWalkRoute = new ArrayList<WalkRoute>();
        // One placeholder route tells the list decoder which element type to build.
        cache_vWalkRoute.add(new WalkRoute());
    }
    /**
     * 0错误号
     */
    public int iErrNo = 0;

    /**
     * 1数据更新信息
     */
    public Info info = null;

    /**
     * 2路线数组
     */
    public ArrayList<WalkRoute> vWalkRoute = null;

    /**
     * 3url
     */
    public String strUrl = "";

    public WalkRouteRsp() {
    }

    public WalkRouteRsp(int iErrNo, Info info,
            ArrayList<WalkRoute> vWalkRoute, String strUrl) {
        this.iErrNo = iErrNo;
        this.info = info;
        this.vWalkRoute = vWalkRoute;
        this.strUrl = strUrl;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // The error number is always written, which matches readFrom requiring it.
        _os.write(iErrNo, 0);
        if (null != info) {
            _os.write(info, 1);
        }
        if (null != vWalkRoute) {
            _os.write(vWalkRoute, 2);
        }
        if (null != strUrl) {
            _os.write(strUrl, 3);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Tag 0 is read as required, so input without it fails to decode instead of falling back
        // to 0; the other three tags are optional.
        iErrNo = _is.read(iErrNo, 0, true);
        info = (Info) (_is.read(cache_info, 1, false));
        vWalkRoute = (ArrayList<WalkRoute>) (_is.read(cache_vWalkRoute, 2,
                false));
        strUrl = _is.readString(3, false);
    }
}
