/*
 * A response struct that returns a device's settings as Jce tags 0 to 3: iErrNo, an optional
 * message, an optional nested MobileInfo and an optional list of integer type codes. writeTo
 * always writes tag 0 and skips each optional field that is null, and readFrom requires only tag
 * 0. To decode the nested struct and the list, readFrom passes static prototypes, created on first
 * use, that tell the reader which types to build. equals compares all four fields, and clone is
 * shallow, so a copy shares stMobileInfo and vTypeList with the original.
 */
package com.tencent.map.ama.protocol.userprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class SCGetMobileSettingRsp extends JceStruct implements Cloneable {
    /**
     * Static prototypes created lazily by readFrom and shared by every instance. They act as type
     * templates for decoding tags 2 and 3.
     */
    static MobileInfo cache_stMobileInfo = null;
    static ArrayList<Integer> cache_vTypeList = null;

    public int iErrNo = 0;

    public String strErrMsg = "";
    public MobileInfo stMobileInfo = null;
    public ArrayList<Integer> vTypeList = null;

    public SCGetMobileSettingRsp() {
    }

    public SCGetMobileSettingRsp(int iErrNo, String strErrMsg, MobileInfo stMobileInfo, ArrayList<Integer> vTypeList) {
        this.iErrNo = iErrNo;
        this.strErrMsg = strErrMsg;
        this.stMobileInfo = stMobileInfo;
        this.vTypeList = vTypeList;
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof SCGetMobileSettingRsp)) {
            return false;
        }
        SCGetMobileSettingRsp rsp = (SCGetMobileSettingRsp) obj;
        return JceUtil.equals(this.iErrNo, rsp.iErrNo) && JceUtil.equals(this.strErrMsg, rsp.strErrMsg) && JceUtil.equals(this.stMobileInfo, rsp.stMobileInfo) && JceUtil.equals(this.vTypeList, rsp.vTypeList);
    }

    public String className() {
        return "userprotocol.SCGetMobileSettingRsp";
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public String fullClassName() {
        return "com.tencent.map.ama.protocol.userprotocol.SCGetMobileSettingRsp";
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert (false);
            return null;
        }
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.iErrNo, 0);
        if (this.strErrMsg != null) {
            jceOutputStream.write(this.strErrMsg, 1);
        }
        // The nested struct and the list are written only when set, which matches readFrom,
        // because it treats tags 2 and 3 as optional.
        if (this.stMobileInfo != null) {
            jceOutputStream.write(this.stMobileInfo, 2);
        }
        if (this.vTypeList != null) {
            jceOutputStream.write(this.vTypeList, 3);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.iErrNo = jceInputStream.read(this.iErrNo, 0, true);
        this.strErrMsg = jceInputStream.readString(1, false);
        // A default MobileInfo serves as the template for tag 2, and only its type matters, not
        // its contents.
        if (cache_stMobileInfo == null) {
            cache_stMobileInfo = new MobileInfo();
        }
        this.stMobileInfo = (MobileInfo) jceInputStream.read(cache_stMobileInfo, 2, false);
        if (cache_vTypeList == null) {
            cache_vTypeList = new ArrayList<>();
            // The single element 0 marks the list as holding Integer values and is not decoded
            // data.
            cache_vTypeList.add(0);
        }
        this.vTypeList = (ArrayList) jceInputStream.read(cache_vTypeList, 3, false);
    }

    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.iErrNo, "iErrNo");
        jceDisplayer.display(this.strErrMsg, "strErrMsg");
        jceDisplayer.display(this.stMobileInfo, "stMobileInfo");
        jceDisplayer.display(this.vTypeList, "vTypeList");
    }

    public void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.displaySimple(this.iErrNo, true);
        jceDisplayer.displaySimple(this.strErrMsg, true);
        jceDisplayer.displaySimple(this.stMobileInfo, true);
        jceDisplayer.displaySimple(this.vTypeList, false);
    }
}
