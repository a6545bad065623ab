/*
 * Represents a login reply with the same four-field layout as the code-based reply: error code,
 * message, session id and user record at JCE tags 0 to 3. Serialization, decoding, comparison and
 * display all follow that tag order, and only tag 0 is mandatory on read. The user template is a
 * static field shared by every instance and created lazily.
 */
package com.tencent.map.ama.protocol.userprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SCWeiXinLoginRsp extends JceStruct implements Cloneable {
    /**
     * Created on the first decode and reused after that, giving the stream the struct type to
     * build for tag 3.
     */
    static UserInfo cache_userinfo;
    public int iErrNo = 0;
    public String strErrMsg = "";
    public String sSession_id = "";
    public UserInfo userinfo = null;

    public String className() {
        return "userprotocol.SCWeiXinLoginRsp";
    }

    public String fullClassName() {
        return "com.tencent.map.ama.protocol.userprotocol.SCWeiXinLoginRsp";
    }

    public SCWeiXinLoginRsp() {
    }

    public SCWeiXinLoginRsp(int iErrNo, String strErrMsg, String sSession_id, UserInfo userInfo) {
        this.iErrNo = iErrNo;
        this.strErrMsg = strErrMsg;
        this.sSession_id = sSession_id;
        this.userinfo = userInfo;
    }

    /**
     * Any mismatch in the four fields, including the nested user record compared through JceUtil,
     * makes the result false.
     */
    public boolean equals(Object obj) {
        if (!(obj instanceof SCWeiXinLoginRsp)) {
            return false;
        }
        SCWeiXinLoginRsp sCWeiXinLoginRsp = (SCWeiXinLoginRsp) obj;
        if (JceUtil.equals(this.iErrNo, sCWeiXinLoginRsp.iErrNo) && JceUtil.equals(this.strErrMsg, sCWeiXinLoginRsp.strErrMsg) && JceUtil.equals(this.sSession_id, sCWeiXinLoginRsp.sSession_id) && JceUtil.equals(this.userinfo, sCWeiXinLoginRsp.userinfo)) {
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
     * Omitting null references keeps the output decodable, because readFrom marks only the error
     * code as required.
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
     * Reads tag 0 as required and tags 1 to 3 as optional, and assigns every field even when the
     * stream lacks its tag.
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

    /**
     * Writes the four values without names; the last call passes false while the three before it
     * pass true.
     */
    public void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.displaySimple(this.iErrNo, true);
        jceDisplayer.displaySimple(this.strErrMsg, true);
        jceDisplayer.displaySimple(this.sSession_id, true);
        jceDisplayer.displaySimple((JceStruct) this.userinfo, false);
    }
}
