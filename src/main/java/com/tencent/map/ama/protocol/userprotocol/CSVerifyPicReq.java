/*
 * Wraps strQq, strVerifyCode and strVerifyId as a JCE struct whose three strings sit at tags 0, 1
 * and 2. writeTo emits them in that order without null checks. readFrom requires every tag, so a
 * stream missing one makes reading fail. All fields start as empty strings.
 */
package com.tencent.map.ama.protocol.userprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class CSVerifyPicReq extends JceStruct implements Cloneable {
    public String strQq;
    public String strVerifyCode;
    public String strVerifyId;

    public CSVerifyPicReq() {
        this.strQq = "";
        this.strVerifyCode = "";
        this.strVerifyId = "";
    }

    /**
     * Arguments replace the empty defaults as given, null included.
     */
    public CSVerifyPicReq(String strQq, String strVerifyCode, String strVerifyId) {
        this.strQq = "";
        this.strVerifyCode = "";
        this.strVerifyId = "";
        this.strQq = strQq;
        this.strVerifyCode = strVerifyCode;
        this.strVerifyId = strVerifyId;
    }

    public String className() {
        return "userprotocol.CSVerifyPicReq";
    }

    @Override // com.qq.taf.jce.JceStruct
    public boolean equals(Object o) {
        if (!(o instanceof CSVerifyPicReq)) {
            return false;
        }
        CSVerifyPicReq that = (CSVerifyPicReq) o;
        // String-by-string comparison in tag order. Any argument that is not a CSVerifyPicReq, or
        // null, gives false.
        return JceUtil.equals(this.strQq, that.strQq) && JceUtil.equals(this.strVerifyCode, that.strVerifyCode) && JceUtil.equals(this.strVerifyId, that.strVerifyId);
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
        // Shallow copy: the clone shares the three string references.
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    public String fullClassName() {
        return "com.tencent.map.ama.protocol.userprotocol.CSVerifyPicReq";
    }

    @Override // com.qq.taf.jce.JceStruct
    public void writeTo(JceOutputStream _os) {
        // Note the tag order: strVerifyCode is tag 1 and strVerifyId is tag 2, and readFrom must
        // keep that mapping.
        _os.write(this.strQq, 0);
        _os.write(this.strVerifyCode, 1);
        _os.write(this.strVerifyId, 2);
    }

    @Override // com.qq.taf.jce.JceStruct
    public void readFrom(JceInputStream _is) {
        // Each readString call passes true, making all three tags required.
        this.strQq = _is.readString(0, true);
        this.strVerifyCode = _is.readString(1, true);
        this.strVerifyId = _is.readString(2, true);
    }

    @Override // com.qq.taf.jce.JceStruct
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.strQq, "strQq");
        _ds.display(this.strVerifyCode, "strVerifyCode");
        _ds.display(this.strVerifyId, "strVerifyId");
    }

    @Override // com.qq.taf.jce.JceStruct
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // Separators follow strQq and strVerifyCode but not the final strVerifyId.
        _ds.displaySimple(this.strQq, true);
        _ds.displaySimple(this.strVerifyCode, true);
        _ds.displaySimple(this.strVerifyId, false);
    }
}
