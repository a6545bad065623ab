/*
 * Holds a reply to a mobile setting request, carrying an error number and message, an int setting
 * type, an AddrInfo struct and two byte flags, encoded under JCE tags 0 to 5. writeTo writes the
 * tags in order, leaving out a null message or address, and readFrom reads the same tags back, so
 * the tag numbers in the two methods must stay aligned. The static cache_stAddr is shared by all
 * instances and serves readFrom as the AddrInfo template.
 */
package com.tencent.map.ama.protocol.userprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SCSetMobileV02Rsp extends JceStruct implements Cloneable {

    public int iErrNo = 0;
    public String strErrMsg = "";
    public int eSettingType = 0;
    public AddrInfo stAddr = null;
    public byte bPushFlag = 0;
    public byte bAutoDownload = 0;

    public SCSetMobileV02Rsp() {
    }

    public SCSetMobileV02Rsp(int iErrNo, String strErrMsg, int eSettingType, AddrInfo stAddr, byte bPushFlag, byte bAutoDownload) {
        this.iErrNo = iErrNo;
        this.strErrMsg = strErrMsg;
        this.eSettingType = eSettingType;
        this.stAddr = stAddr;
        this.bPushFlag = bPushFlag;
        this.bAutoDownload = bAutoDownload;
    }

    public String className() {
        return "userprotocol.SCSetMobileV02Rsp";
    }

    public String fullClassName() {
        return "com.tencent.map.ama.protocol.userprotocol.SCSetMobileV02Rsp";
    }

    public boolean equals(Object o) {
        if (!(o instanceof SCSetMobileV02Rsp)) {
            return false;
        }
        SCSetMobileV02Rsp t = (SCSetMobileV02Rsp) o;
        // Two responses are equal only when all six fields match; any other type, or null, gives
        // false.
        return (JceUtil.equals(this.iErrNo, t.iErrNo)) && (JceUtil.equals(this.strErrMsg, t.strErrMsg)) && (JceUtil.equals(this.eSettingType, t.eSettingType)) && (JceUtil.equals(this.stAddr, t.stAddr)) && (JceUtil.equals(this.bPushFlag, t.bPushFlag)) && (JceUtil.equals(this.bAutoDownload, t.bAutoDownload));
    }

    /**
     * Returns 0 for every instance after printing a stack trace, which keeps it consistent with
     * equals.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * The copy is shallow, so the clone and the original share one stAddr instance.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return o;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.iErrNo, 0);
        if (null != this.strErrMsg) {
            _os.write(this.strErrMsg, 1);
        }
        _os.write(this.eSettingType, 2);
        if (null != this.stAddr) {
            _os.write(this.stAddr, 3);
        }
        // Both byte flags are written even when they are 0; they take tags 4 and 5, after the
        // optional address at tag 3.
        _os.write(this.bPushFlag, 4);
        _os.write(this.bAutoDownload, 5);
    }

    static AddrInfo cache_stAddr;

    public void readFrom(JceInputStream _is) {
        // iErrNo is the only field read as required; each other read passes the field's current
        // value along with its tag.
        this.iErrNo = _is.read(this.iErrNo, 0, true);
        this.strErrMsg = _is.readString(1, false);
        this.eSettingType = _is.read(this.eSettingType, 2, false);
        if (null == cache_stAddr) {
            cache_stAddr = new AddrInfo();
        }
        // The shared cache instance tells the stream to decode tag 3 as an AddrInfo struct.
        this.stAddr = ((AddrInfo) _is.read(cache_stAddr, 3, false));
        this.bPushFlag = _is.read(this.bPushFlag, 4, false);
        this.bAutoDownload = _is.read(this.bAutoDownload, 5, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.iErrNo, "iErrNo");
        _ds.display(this.strErrMsg, "strErrMsg");
        _ds.display(this.eSettingType, "eSettingType");
        _ds.display(this.stAddr, "stAddr");
        _ds.display(this.bPushFlag, "bPushFlag");
        _ds.display(this.bAutoDownload, "bAutoDownload");
    }

    /**
     * The flag is true for each field except bAutoDownload, the last one.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.iErrNo, true);
        _ds.displaySimple(this.strErrMsg, true);
        _ds.displaySimple(this.eSettingType, true);
        _ds.displaySimple(this.stAddr, true);
        _ds.displaySimple(this.bPushFlag, true);
        _ds.displaySimple(this.bAutoDownload, false);
    }
}
