/*
 * A request struct with three strings, sOpenId, sAccess_token and sRefresh_token, that travel as
 * Jce tags 0, 1 and 2 in that order. writeTo and readFrom must use the same tag numbers, and
 * readFrom reads all three as required, so a message missing any of them cannot be decoded. equals
 * compares all three fields, display prints each with its name, and displaySimple joins them with
 * separators but leaves none after the last.
 */
package com.tencent.map.ama.protocol.userprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class CSWeiXinLoginReq extends JceStruct implements Cloneable {
    public String sAccess_token = "";
    public String sOpenId = "";
    public String sRefresh_token = "";

    public CSWeiXinLoginReq() {
    }

    /**
     * The argument order (open id, access token, refresh token) follows the tag order, not the
     * order of the field declarations above.
     */
    public CSWeiXinLoginReq(String sOpenId, String sAccess_token, String sRefresh_token) {
        this.sOpenId = sOpenId;
        this.sAccess_token = sAccess_token;
        this.sRefresh_token = sRefresh_token;
    }

    public boolean equals(Object obj) {
        // instanceof also rejects null, so equals(null) returns false without reaching the field
        // comparisons.
        if (!(obj instanceof CSWeiXinLoginReq)) {
            return false;
        }
        CSWeiXinLoginReq req = (CSWeiXinLoginReq) obj;
        return JceUtil.equals(this.sOpenId, req.sOpenId) && JceUtil.equals(this.sAccess_token, req.sAccess_token) && JceUtil.equals(this.sRefresh_token, req.sRefresh_token);
    }

    public String className() {
        return "userprotocol.CSWeiXinLoginReq";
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
        return "com.tencent.map.ama.protocol.userprotocol.CSWeiXinLoginReq";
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
        jceOutputStream.write(this.sOpenId, 0);
        jceOutputStream.write(this.sAccess_token, 1);
        jceOutputStream.write(this.sRefresh_token, 2);
    }

    /**
     * Each tag number here must match the one in writeTo, or requests encoded by one side cannot
     * be read by the other.
     */
    public void readFrom(JceInputStream jceInputStream) {
        this.sOpenId = jceInputStream.readString(0, true);
        this.sAccess_token = jceInputStream.readString(1, true);
        this.sRefresh_token = jceInputStream.readString(2, true);
    }

    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.sOpenId, "sOpenId");
        jceDisplayer.display(this.sAccess_token, "sAccess_token");
        jceDisplayer.display(this.sRefresh_token, "sRefresh_token");
    }

    public void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.displaySimple(this.sOpenId, true);
        jceDisplayer.displaySimple(this.sAccess_token, true);
        jceDisplayer.displaySimple(this.sRefresh_token, false);
    }
}
