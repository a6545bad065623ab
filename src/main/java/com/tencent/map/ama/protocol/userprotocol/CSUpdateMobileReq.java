/*
 * Carries strUserId, eBindType and strAccount as a JCE struct under tags 0, 1 and 2. writeTo
 * writes all three without null checks, and readFrom marks all three as required, so a stream
 * missing any tag makes reading fail. eBindType is a plain int and is 0 by default.
 */
package com.tencent.map.ama.protocol.userprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class CSUpdateMobileReq extends JceStruct implements Cloneable {
    public int eBindType;
    public String strAccount;
    public String strUserId;
    /**
     * Static, holding 0; neither writeTo nor readFrom in this class refers to it.
     */
    static int cache_eBindType = 0;

    public CSUpdateMobileReq() {
        this.strUserId = "";
        this.eBindType = 0;
        this.strAccount = "";
    }

    /**
     * Defaults are overwritten by the arguments as given, so a null account passed here replaces
     * the empty string.
     */
    public CSUpdateMobileReq(String strUserId, int eBindType, String strAccount) {
        this.strUserId = "";
        this.eBindType = 0;
        this.strAccount = "";
        this.strUserId = strUserId;
        this.eBindType = eBindType;
        this.strAccount = strAccount;
    }

    public String className() {
        return "userprotocol.CSUpdateMobileReq";
    }

    @Override // com.qq.taf.jce.JceStruct
    public boolean equals(Object o) {
        if (!(o instanceof CSUpdateMobileReq)) {
            return false;
        }
        CSUpdateMobileReq that = (CSUpdateMobileReq) o;
        // Compares the three fields in tag order. Any argument that is not a CSUpdateMobileReq, or
        // null, yields false.
        return JceUtil.equals(this.strUserId, that.strUserId) && JceUtil.equals(this.eBindType, that.eBindType) && JceUtil.equals(this.strAccount, that.strAccount);
    }

    @Override // com.qq.taf.jce.JceStruct
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    @Override // com.qq.taf.jce.JceStruct
    public Object clone() {
        Object o = null;
        try {
            // Shallow copy that shares the original's string references.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    public String fullClassName() {
        return "com.tencent.map.ama.protocol.userprotocol.CSUpdateMobileReq";
    }

    @Override // com.qq.taf.jce.JceStruct
    public void writeTo(JceOutputStream _os) {
        // The tag numbers 0, 1 and 2 must stay in step with readFrom.
        _os.write(this.strUserId, 0);
        _os.write(this.eBindType, 1);
        _os.write(this.strAccount, 2);
    }

    @Override // com.qq.taf.jce.JceStruct
    public void readFrom(JceInputStream _is) {
        this.strUserId = _is.readString(0, true);
        // The current eBindType is passed as the default value, but the tag is marked required.
        this.eBindType = _is.read(this.eBindType, 1, true);
        this.strAccount = _is.readString(2, true);
    }

    @Override // com.qq.taf.jce.JceStruct
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.strUserId, "strUserId");
        _ds.display(this.eBindType, "eBindType");
        _ds.display(this.strAccount, "strAccount");
    }

    @Override // com.qq.taf.jce.JceStruct
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // The true flag adds a separator after each value except strAccount.
        _ds.displaySimple(this.strUserId, true);
        _ds.displaySimple(this.eBindType, true);
        _ds.displaySimple(this.strAccount, false);
    }
}
