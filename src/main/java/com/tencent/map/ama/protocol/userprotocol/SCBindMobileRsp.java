/*
 * A response struct that reports an error number iErrNo and an optional message strErrMsg as Jce
 * tags 0 and 1. writeTo always writes the number but skips a null message, and readFrom requires
 * tag 0 while treating tag 1 as optional. equals compares both fields, and in the simple display
 * form a separator appears only between the two values.
 */
package com.tencent.map.ama.protocol.userprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SCBindMobileRsp extends JceStruct implements Cloneable {
    public int iErrNo = 0;
    public String strErrMsg = "";

    public SCBindMobileRsp() {
    }

    public SCBindMobileRsp(int iErrNo, String strErrMsg) {
        this.iErrNo = iErrNo;
        this.strErrMsg = strErrMsg;
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof SCBindMobileRsp)) {
            return false;
        }
        SCBindMobileRsp rsp = (SCBindMobileRsp) obj;
        return JceUtil.equals(this.iErrNo, rsp.iErrNo) && JceUtil.equals(this.strErrMsg, rsp.strErrMsg);
    }

    public String className() {
        return "userprotocol.SCBindMobileRsp";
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
        return "com.tencent.map.ama.protocol.userprotocol.SCBindMobileRsp";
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
        // The null check keeps writeTo from passing a null message to the stream, so the receiver
        // sees no tag 1 at all.
        if (this.strErrMsg != null) {
            jceOutputStream.write(this.strErrMsg, 1);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        // The current iErrNo is passed so the reader knows to decode an int. Because the tag is
        // required, a missing tag 0 is an error instead of falling back to that value.
        this.iErrNo = jceInputStream.read(this.iErrNo, 0, true);
        this.strErrMsg = jceInputStream.readString(1, false);
    }

    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.iErrNo, "iErrNo");
        jceDisplayer.display(this.strErrMsg, "strErrMsg");
    }

    public void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.displaySimple(this.iErrNo, true);
        jceDisplayer.displaySimple(this.strErrMsg, false);
    }
}
