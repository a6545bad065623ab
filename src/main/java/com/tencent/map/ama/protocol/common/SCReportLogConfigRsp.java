/*
 * Tells the client which modules should report logs in real time and for how many days, as a JCE
 * struct of four tags. writeTo emits all four tags without null checks, and readFrom requires all
 * four. A peer's message that lacks any of these tags therefore fails to decode.
 */
package com.tencent.map.ama.protocol.common;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * 前端控制模块状态信息：指定某一个或多个模块需要实时上报
 */
public final class SCReportLogConfigRsp extends JceStruct {

    static ArrayList<String> cache_vModuleNameList;

    static {
        // A one-element list holding an empty string gives the stream a sample element type, so
        // tag 1 decodes as a list of strings.
        cache_vModuleNameList = new ArrayList<String>();
        cache_vModuleNameList.add("");
    }

    public int nErrNo;  //  错误码
    public ArrayList<String> vModuleNameList;   //  指定模块名，为空代表全部指定实时上报
    public int nDays;   //  天数
    public String strErrMsg;    //  错误信息

    /**
     * nDays defaults to 1 rather than 0. The module list starts null until a caller or readFrom
     * fills it.
     */
    public SCReportLogConfigRsp() {
        nErrNo = 0;
        vModuleNameList = null;
        nDays = 1;
        strErrMsg = "";
    }

    public SCReportLogConfigRsp(int nErrNo, ArrayList<String> vModuleNameList, int nDays, String strErrMsg) {
        this.nErrNo = nErrNo;
        this.vModuleNameList = vModuleNameList;
        this.nDays = nDays;
        this.strErrMsg = strErrMsg;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(nErrNo, 0);
        _os.write(vModuleNameList, 1);
        _os.write(nDays, 2);
        _os.write(strErrMsg, 3);
    }

    public void readFrom(JceInputStream _is) {
        // Each read passes true, so the default nDays of 1 never acts as a fallback while
        // decoding. A missing tag 2 fails instead.
        this.nErrNo = _is.read(nErrNo, 0, true);
        this.vModuleNameList = (ArrayList<String>) _is.read(cache_vModuleNameList, 1, true);
        this.nDays = _is.read(nDays, 2, true);
        this.strErrMsg = _is.readString(3, true);
    }
}
