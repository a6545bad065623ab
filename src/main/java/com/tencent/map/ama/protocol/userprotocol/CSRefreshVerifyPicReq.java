/*
 * Wraps strQq, strVerifyId and ePicType as a JCE struct, written and read under tags 0, 1 and 2 in
 * that order. ePicType defaults to the int value of VerifyPic_TYPE.JPG. All three tags are
 * required on reading, so readFrom fails on a stream that lacks any of them.
 */
package com.tencent.map.ama.protocol.userprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class CSRefreshVerifyPicReq extends JceStruct implements Cloneable {
    static int cache_ePicType;
    public int ePicType;
    public String strQq;
    public String strVerifyId;

    public CSRefreshVerifyPicReq() {
        this.strQq = "";
        this.strVerifyId = "";
        // Stores the enum constant's int value, not the constant, so the second constructor can
        // set any int.
        this.ePicType = VerifyPic_TYPE.JPG.value();
    }

    /**
     * Defaults are assigned first and then replaced by the arguments, which are stored as given,
     * null included.
     */
    public CSRefreshVerifyPicReq(String strQq, String strVerifyId, int ePicType) {
        this.strQq = "";
        this.strVerifyId = "";
        this.ePicType = VerifyPic_TYPE.JPG.value();
        this.strQq = strQq;
        this.strVerifyId = strVerifyId;
        this.ePicType = ePicType;
    }

    public String className() {
        return "userprotocol.CSRefreshVerifyPicReq";
    }

    @Override // com.qq.taf.jce.JceStruct
    public boolean equals(Object o) {
        if (!(o instanceof CSRefreshVerifyPicReq)) {
            return false;
        }
        CSRefreshVerifyPicReq that = (CSRefreshVerifyPicReq) o;
        // Compares the three fields in tag order. An argument of any other type, or null, gives
        // false.
        return JceUtil.equals(this.strQq, that.strQq) && JceUtil.equals(this.strVerifyId, that.strVerifyId) && JceUtil.equals(this.ePicType, that.ePicType);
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
            // Shallow copy: the clone shares the original's string references.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    public String fullClassName() {
        return "com.tencent.map.ama.protocol.userprotocol.CSRefreshVerifyPicReq";
    }

    @Override // com.qq.taf.jce.JceStruct
    public void writeTo(JceOutputStream _os) {
        // No field is null-checked here, so both strings are expected to be set before
        // serializing. The tag numbers must match readFrom.
        _os.write(this.strQq, 0);
        _os.write(this.strVerifyId, 1);
        _os.write(this.ePicType, 2);
    }

    @Override // com.qq.taf.jce.JceStruct
    public void readFrom(JceInputStream _is) {
        this.strQq = _is.readString(0, true);
        this.strVerifyId = _is.readString(1, true);
        this.ePicType = _is.read(this.ePicType, 2, true);
    }

    @Override // com.qq.taf.jce.JceStruct
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.strQq, "strQq");
        _ds.display(this.strVerifyId, "strVerifyId");
        _ds.display(this.ePicType, "ePicType");
    }

    @Override // com.qq.taf.jce.JceStruct
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // Every value except the last is followed by a separator, which the true flag requests.
        _ds.displaySimple(this.strQq, true);
        _ds.displaySimple(this.strVerifyId, true);
        _ds.displaySimple(this.ePicType, false);
    }
}
