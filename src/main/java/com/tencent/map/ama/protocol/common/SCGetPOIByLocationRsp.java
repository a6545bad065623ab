/*
 * Returns the result of a point-of-interest lookup by coordinates as a JCE struct. Tag 0 carries
 * the error code, which is always written and required on reading. Tags 1 and 2 carry an optional
 * message and an optional POI, each skipped when null.
 */
package com.tencent.map.ama.protocol.common;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 通过经纬度获取POI
 */
public final class SCGetPOIByLocationRsp extends JceStruct {

    /**
     * Sample instance telling the stream to decode tag 2 as a POI. The decoded result, not this
     * object, is stored in poiInfo.
     */
    static POI cache_poiInfo;

    static {
        cache_poiInfo = new POI();
    }

    public int nErrNo; //  错误码
    public String strErrMsg;    //  错误信息
    public POI poiInfo; //  POI信息

    /**
     * poiInfo starts null, so a default response carries only tags 0 and 1.
     */
    public SCGetPOIByLocationRsp() {
        nErrNo = 0;
        strErrMsg = "";
        poiInfo = null;
    }

    public SCGetPOIByLocationRsp(int nErrNo, String strErrMsg, POI poiInfo) {
        this.nErrNo = nErrNo;
        this.strErrMsg = strErrMsg;
        this.poiInfo = poiInfo;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(nErrNo, 0);
        if (null != strErrMsg)
            _os.write(strErrMsg, 1);
        if (null != poiInfo)
            _os.write(poiInfo, 2);
    }

    public void readFrom(JceInputStream _is) {
        this.nErrNo = _is.read(nErrNo, 0, true);
        this.strErrMsg = _is.readString(1, false);
        this.poiInfo = (POI) _is.read(cache_poiInfo, 2, false);
    }
}
