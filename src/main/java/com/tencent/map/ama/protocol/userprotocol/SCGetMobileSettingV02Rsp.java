/*
 * Holds a response with an error number, an error message, a MobileInfo struct and a list of
 * integers, and converts it to and from the JCE tagged binary format. writeTo emits each field
 * under a tag from 0 to 3, and readFrom reads the same tags back in the same order, so a tag
 * number changed in one method must be changed in the other. The static cache fields are shared by
 * every instance and only serve readFrom as type templates. display and displaySimple render the
 * fields as text.
 */
package com.tencent.map.ama.protocol.userprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class SCGetMobileSettingV02Rsp extends JceStruct implements Cloneable {

    public int iErrNo = 0;
    public String strErrMsg = "";
    public MobileInfo stMobileInfo = null;
    public ArrayList<Integer> vTypeList = null;

    public SCGetMobileSettingV02Rsp() {
    }

    public SCGetMobileSettingV02Rsp(int iErrNo, String strErrMsg, MobileInfo stMobileInfo, ArrayList<Integer> vTypeList) {
        this.iErrNo = iErrNo;
        this.strErrMsg = strErrMsg;
        this.stMobileInfo = stMobileInfo;
        this.vTypeList = vTypeList;
    }

    public String className() {
        return "userprotocol.SCGetMobileSettingV02Rsp";
    }

    public String fullClassName() {
        return "com.tencent.map.ama.protocol.userprotocol.SCGetMobileSettingV02Rsp";
    }

    public boolean equals(Object o) {
        if (!(o instanceof SCGetMobileSettingV02Rsp)) {
            return false;
        }
        SCGetMobileSettingV02Rsp t = (SCGetMobileSettingV02Rsp) o;
        // Two responses are equal only when all four fields match; an argument of any other type,
        // or null, gives false.
        return (JceUtil.equals(this.iErrNo, t.iErrNo)) && (JceUtil.equals(this.strErrMsg, t.strErrMsg)) && (JceUtil.equals(this.stMobileInfo, t.stMobileInfo)) && (JceUtil.equals(this.vTypeList, t.vTypeList));
    }

    /**
     * Returns 0 for every instance after printing the stack trace of an exception it throws and
     * catches itself, which keeps it consistent with equals.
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
     * Object.clone makes a shallow copy, so the clone shares stMobileInfo and vTypeList with this
     * object; the catch is not reached while the class implements Cloneable.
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
        // Null fields are skipped, so their tags are absent from the output; iErrNo is written
        // unconditionally.
        if (null != this.strErrMsg) {
            _os.write(this.strErrMsg, 1);
        }
        if (null != this.stMobileInfo) {
            _os.write(this.stMobileInfo, 2);
        }
        if (null != this.vTypeList) {
            _os.write(this.vTypeList, 3);
        }
    }

    /**
     * Created lazily by readFrom and shared by all instances; each one only tells the stream what
     * type to decode for its tag.
     */
    static MobileInfo cache_stMobileInfo;
    static ArrayList<Integer> cache_vTypeList;

    public void readFrom(JceInputStream _is) {
        // iErrNo is the only field read with the required flag set; tags 1 to 3 are optional.
        this.iErrNo = _is.read(this.iErrNo, 0, true);
        this.strErrMsg = _is.readString(1, false);
        if (null == cache_stMobileInfo) {
            cache_stMobileInfo = new MobileInfo();
        }
        this.stMobileInfo = ((MobileInfo) _is.read(cache_stMobileInfo, 2, false));
        // The template list holds one Integer 0 so that the read knows the element type of tag 3.
        if (null == cache_vTypeList) {
            cache_vTypeList = new ArrayList<Integer>();
            int _e0 = 0;
            cache_vTypeList.add(_e0);
        }
        this.vTypeList = ((ArrayList<Integer>) _is.read(cache_vTypeList, 3, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.iErrNo, "iErrNo");
        _ds.display(this.strErrMsg, "strErrMsg");
        _ds.display(this.stMobileInfo, "stMobileInfo");
        _ds.display(this.vTypeList, "vTypeList");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.iErrNo, true);
        _ds.displaySimple(this.strErrMsg, true);
        _ds.displaySimple(this.stMobileInfo, true);
        _ds.displaySimple(this.vTypeList, false);
    }
}
