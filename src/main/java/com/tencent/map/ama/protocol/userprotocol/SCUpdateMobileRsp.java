/*
 * Holds a mobile-number update reply: an int error code and an optional message, carried as tagged
 * JCE fields. writeTo and readFrom must keep the same tags, 0 for the code and 1 for the message,
 * or a decoded reply puts values in the wrong members. equals and both display methods walk the
 * same two fields in that order.
 */
package com.tencent.map.ama.protocol.userprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SCUpdateMobileRsp extends JceStruct implements Cloneable {
    public int iErrNo = 0;
    public String strErrMsg = "";

    public String className() {
        return "userprotocol.SCUpdateMobileRsp";
    }

    public String fullClassName() {
        return "com.tencent.map.ama.protocol.userprotocol.SCUpdateMobileRsp";
    }

    public SCUpdateMobileRsp() {
    }

    public SCUpdateMobileRsp(int iErrNo, String strErrMsg) {
        this.iErrNo = iErrNo;
        this.strErrMsg = strErrMsg;
    }

    /**
     * A null or foreign-typed argument fails the instanceof test and returns false; otherwise both
     * fields must match.
     */
    public boolean equals(Object obj) {
        if (!(obj instanceof SCUpdateMobileRsp)) {
            return false;
        }
        SCUpdateMobileRsp sCUpdateMobileRsp = (SCUpdateMobileRsp) obj;
        if (JceUtil.equals(this.iErrNo, sCUpdateMobileRsp.iErrNo) && JceUtil.equals(this.strErrMsg, sCUpdateMobileRsp.strErrMsg)) {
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
     * The int at tag 0 is always written; a null message is left out of the stream rather than
     * written empty.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.iErrNo, 0);
        if (this.strErrMsg != null) {
            jceOutputStream.write(this.strErrMsg, 1);
        }
    }

    /**
     * Tag 0 is read as required and tag 1 as optional, mirroring which field writeTo may omit.
     */
    public void readFrom(JceInputStream jceInputStream) {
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
