/*
 * Holds a login reply for the WeiXin code flow: an error code, an optional message, a session id
 * and a user record. The four fields use JCE tags 0 to 3, and writeTo and readFrom must agree on
 * them, since a value read under the wrong tag would land in the wrong member. Only the error code
 * is required when decoding. The static user template is built on the first decode and then shared
 * by all instances.
 */
package com.tencent.map.ama.protocol.userprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SCWeiXinLoginByCodeRsp extends JceStruct implements Cloneable {
    /**
     * Shared type template for decoding tag 3; null until the first readFrom call in any instance
     * creates it.
     */
    static UserInfo cache_userinfo;
    public int iErrNo = 0;
    public String strErrMsg = "";
    public String sSession_id = "";
    public UserInfo userinfo = null;

    public String className() {
        return "userprotocol.SCWeiXinLoginByCodeRsp";
    }

    public String fullClassName() {
        return "com.tencent.map.ama.protocol.userprotocol.SCWeiXinLoginByCodeRsp";
    }

    public SCWeiXinLoginByCodeRsp() {
    }

    /**
     * Takes fields in tag order and stores the user record by reference, so later changes to that
     * object show through this reply.
     */
    public SCWeiXinLoginByCodeRsp(int iErrNo, String strErrMsg, String sSession_id, UserInfo userInfo) {
        this.iErrNo = iErrNo;
        this.strErrMsg = strErrMsg;
        this.sSession_id = sSession_id;
        this.userinfo = userInfo;
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof SCWeiXinLoginByCodeRsp)) {
            return false;
        }
        SCWeiXinLoginByCodeRsp sCWeiXinLoginByCodeRsp = (SCWeiXinLoginByCodeRsp) obj;
        if (JceUtil.equals(this.iErrNo, sCWeiXinLoginByCodeRsp.iErrNo) && JceUtil.equals(this.strErrMsg, sCWeiXinLoginByCodeRsp.strErrMsg) && JceUtil.equals(this.sSession_id, sCWeiXinLoginByCodeRsp.sSession_id) && JceUtil.equals(this.userinfo, sCWeiXinLoginByCodeRsp.userinfo)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    /**
     * The error code is always written; null strings or a null user record are omitted, which
     * readFrom accepts because tags 1 to 3 are optional.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.iErrNo, 0);
        if (this.strErrMsg != null) {
            jceOutputStream.write(this.strErrMsg, 1);
        }
        if (this.sSession_id != null) {
            jceOutputStream.write(this.sSession_id, 2);
        }
        if (this.userinfo != null) {
            jceOutputStream.write(this.userinfo, 3);
        }
    }

    /**
     * Fills all four fields in place; when an optional tag is missing, the field takes whatever
     * the stream returns for an absent tag.
     */
    public void readFrom(JceInputStream jceInputStream) {
        this.iErrNo = jceInputStream.read(this.iErrNo, 0, true);
        this.strErrMsg = jceInputStream.readString(1, false);
        this.sSession_id = jceInputStream.readString(2, false);
        if (cache_userinfo == null) {
            cache_userinfo = new UserInfo();
        }
        this.userinfo = (UserInfo) jceInputStream.read((JceStruct) cache_userinfo, 3, false);
    }

    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.iErrNo, "iErrNo");
        jceDisplayer.display(this.strErrMsg, "strErrMsg");
        jceDisplayer.display(this.sSession_id, "sSession_id");
        jceDisplayer.display((JceStruct) this.userinfo, "userinfo");
    }

    public void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.displaySimple(this.iErrNo, true);
        jceDisplayer.displaySimple(this.strErrMsg, true);
        jceDisplayer.displaySimple(this.sSession_id, true);
        jceDisplayer.displaySimple((JceStruct) this.userinfo, false);
    }
}
