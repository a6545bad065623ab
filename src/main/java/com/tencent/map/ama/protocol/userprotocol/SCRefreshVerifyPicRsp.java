/*
 * Holds a reply with an error number and message, an int picture type and a picture as raw bytes,
 * encoded under JCE tags 0 to 3. writeTo and readFrom use the same tag numbers and must change
 * together. display and displaySimple print the fields as text.
 */
package com.tencent.map.ama.protocol.userprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SCRefreshVerifyPicRsp extends JceStruct implements Cloneable {

    public int iErrNo = 0;
    public String strErrMsg = "";
    public int ePicType = 0;
    public byte[] vVerifyPic = null;

    public SCRefreshVerifyPicRsp() {
    }

    public SCRefreshVerifyPicRsp(int iErrNo, String strErrMsg, int ePicType, byte[] vVerifyPic) {
        this.iErrNo = iErrNo;
        this.strErrMsg = strErrMsg;
        this.ePicType = ePicType;
        this.vVerifyPic = vVerifyPic;
    }

    public String className() {
        return "userprotocol.SCRefreshVerifyPicRsp";
    }

    public String fullClassName() {
        return "com.tencent.map.ama.protocol.userprotocol.SCRefreshVerifyPicRsp";
    }

    public boolean equals(Object o) {
        if (!(o instanceof SCRefreshVerifyPicRsp)) {
            return false;
        }
        SCRefreshVerifyPicRsp t = (SCRefreshVerifyPicRsp) o;
        // Two responses are equal only when all four fields match.
        return (JceUtil.equals(this.iErrNo, t.iErrNo)) && (JceUtil.equals(this.strErrMsg, t.strErrMsg)) && (JceUtil.equals(this.ePicType, t.ePicType)) && (JceUtil.equals(this.vVerifyPic, t.vVerifyPic));
    }

    /**
     * Each call prints a stack trace and then yields 0, the same hash for every instance.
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
     * The copy is shallow, so the clone and the original share one vVerifyPic array.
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
        if (null != this.strErrMsg) {
            _os.write(this.strErrMsg, 1);
        }
        // ePicType and vVerifyPic are written unconditionally, while a null strErrMsg is left out;
        // readFrom correspondingly requires tags 0, 2 and 3.
        _os.write(this.ePicType, 2);
        _os.write(this.vVerifyPic, 3);
    }

    /**
     * Created lazily in readFrom and shared by every instance as the byte-array template for tag
     * 3.
     */
    static byte[] cache_vVerifyPic;

    public void readFrom(JceInputStream _is) {
        this.iErrNo = _is.read(this.iErrNo, 0, true);
        this.strErrMsg = _is.readString(1, false);
        // The picture type and picture are read as required, unlike the message at tag 1.
        this.ePicType = _is.read(this.ePicType, 2, true);
        if (null == cache_vVerifyPic) {
            cache_vVerifyPic = new byte[1];
            byte _e0 = 0x0;
            cache_vVerifyPic[0] = _e0;
        }
        this.vVerifyPic = ((byte[]) _is.read(cache_vVerifyPic, 3, true));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.iErrNo, "iErrNo");
        _ds.display(this.strErrMsg, "strErrMsg");
        _ds.display(this.ePicType, "ePicType");
        _ds.display(this.vVerifyPic, "vVerifyPic");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.iErrNo, true);
        _ds.displaySimple(this.strErrMsg, true);
        _ds.displaySimple(this.ePicType, true);
        _ds.displaySimple(this.vVerifyPic, false);
    }

    /**
     * Returns the stored array itself, so callers see, and can change, this object's bytes.
     */
    public byte[] getVVerifyPic() {
        return vVerifyPic;
    }
}
