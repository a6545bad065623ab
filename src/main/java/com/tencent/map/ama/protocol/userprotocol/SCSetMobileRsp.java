/*
 * Holds a reply to a mobile setting request, with an error number and message, a MobileInfo struct
 * and an int setting type, encoded under JCE tags 0 to 3. writeTo emits the tags in order and
 * readFrom reads them back in the same order, so a new field needs the same new tag in both
 * methods.
 */
package com.tencent.map.ama.protocol.userprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SCSetMobileRsp extends JceStruct implements Cloneable {

    public int iErrNo = 0;
    public String strErrMsg = "";
    public MobileInfo stMobileInfo = null;
    public int eSettingType = 0;

    public SCSetMobileRsp() {
    }

    public SCSetMobileRsp(int iErrNo, String strErrMsg, MobileInfo stMobileInfo, int eSettingType) {
        this.iErrNo = iErrNo;
        this.strErrMsg = strErrMsg;
        this.stMobileInfo = stMobileInfo;
        this.eSettingType = eSettingType;
    }

    public String className() {
        return "userprotocol.SCSetMobileRsp";
    }

    public String fullClassName() {
        return "com.tencent.map.ama.protocol.userprotocol.SCSetMobileRsp";
    }

    public boolean equals(Object o) {
        if (!(o instanceof SCSetMobileRsp)) {
            return false;
        }
        SCSetMobileRsp t = (SCSetMobileRsp) o;
        // Two responses are equal only when the error number, message, MobileInfo and setting type
        // all match.
        return (JceUtil.equals(this.iErrNo, t.iErrNo)) && (JceUtil.equals(this.strErrMsg, t.strErrMsg)) && (JceUtil.equals(this.stMobileInfo, t.stMobileInfo)) && (JceUtil.equals(this.eSettingType, t.eSettingType));
    }

    /**
     * Each call prints a stack trace and returns 0, so every instance has the same hash.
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
     * The shallow copy shares the stMobileInfo object with the original.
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
        if (null != this.stMobileInfo) {
            _os.write(this.stMobileInfo, 2);
        }
        // eSettingType is written even when it is 0, although readFrom reads tag 3 as optional.
        _os.write(this.eSettingType, 3);
    }

    /**
     * Shared by all instances and created on the first readFrom; it serves as the MobileInfo
     * template for tag 2.
     */
    static MobileInfo cache_stMobileInfo;

    public void readFrom(JceInputStream _is) {
        // Only tag 0 is read with the required flag set; for the int at tag 3, the current
        // eSettingType is passed along with the tag.
        this.iErrNo = _is.read(this.iErrNo, 0, true);
        this.strErrMsg = _is.readString(1, false);
        if (null == cache_stMobileInfo) {
            cache_stMobileInfo = new MobileInfo();
        }
        this.stMobileInfo = ((MobileInfo) _is.read(cache_stMobileInfo, 2, false));
        this.eSettingType = _is.read(this.eSettingType, 3, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.iErrNo, "iErrNo");
        _ds.display(this.strErrMsg, "strErrMsg");
        _ds.display(this.stMobileInfo, "stMobileInfo");
        _ds.display(this.eSettingType, "eSettingType");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.iErrNo, true);
        _ds.displaySimple(this.strErrMsg, true);
        _ds.displaySimple(this.stMobileInfo, true);
        _ds.displaySimple(this.eSettingType, false);
    }
}
