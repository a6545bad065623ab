/*
 * Returns the result of a city lookup by coordinates as a JCE struct. The error code at tag 0 is
 * always written and is required on reading. The optional message at tag 1 and the optional
 * CityInfo at tag 2 are each written only when non-null.
 */
package com.tencent.map.ama.protocol.common;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 通过经纬度，获取城市信息响应
 */
public final class SCGetCityByLocationRsp extends JceStruct {

    /**
     * Type sample for decoding tag 2. readFrom passes it to the stream and keeps the stream's
     * result instead.
     */
    static CityInfo cache_stCity;

    static {
        cache_stCity = new CityInfo();
    }

    public int nErrNo; //  错误码
    public String strErrMsg;    //  错误信息
    public CityInfo stCity; //  城市信息

    /**
     * stCity starts null, so a default response omits tag 2.
     */
    public SCGetCityByLocationRsp() {
        nErrNo = 0;
        strErrMsg = "";
        stCity = null;
    }

    public SCGetCityByLocationRsp(int nErrNo, String strErrMsg, CityInfo stCity) {
        this.nErrNo = nErrNo;
        this.strErrMsg = strErrMsg;
        this.stCity = stCity;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(nErrNo, 0);
        if (null != strErrMsg)
            _os.write(strErrMsg, 1);
        if (null != stCity)
            _os.write(stCity, 2);
    }

    public void readFrom(JceInputStream _is) {
        this.nErrNo = _is.read(nErrNo, 0, true);
        this.strErrMsg = _is.readString(1, false);
        this.stCity = (CityInfo) _is.read(cache_stCity, 2, false);
    }
}
