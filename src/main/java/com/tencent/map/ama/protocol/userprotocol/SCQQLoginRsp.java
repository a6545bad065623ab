/*
 * Holds the reply to a login request: an error number and message, session and verification
 * strings, several byte arrays and a UserInfo struct. Its twelve fields map to JCE tags 0 through
 * 11. writeTo serializes them in tag order and readFrom reads the same tags back into this object,
 * so a tag must be changed in both places together. iErrNo and strKSID are the two fields both
 * methods treat as mandatory; the other fields are skipped when null on write and are read as
 * optional. The static cache fields are shared templates for readFrom, and the getters hand out
 * the byte arrays.
 */
package com.tencent.map.ama.protocol.userprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SCQQLoginRsp extends JceStruct implements Cloneable {

    public int iErrNo = 0;
    public String strErrMsg = "";
    public String sSession_id = "";
    public byte[] vVerifyPic = null;
    public String strVerifyId = "";
    public String strDesc = "";
    public String strKSID = "";
    public byte[] vA8Key = null;
    public UserInfo userinfo = null;
    public byte[] vVKey = null;
    public byte[] A2key = null;
    public byte[] SKey = null;

    public SCQQLoginRsp() {
    }

    public SCQQLoginRsp(int iErrNo, String strErrMsg, String sSession_id, byte[] vVerifyPic, String strVerifyId, String strDesc, String strKSID, byte[] vA8Key, UserInfo userinfo, byte[] vVKey, byte[] A2key, byte[] SKey) {
        this.iErrNo = iErrNo;
        this.strErrMsg = strErrMsg;
        this.sSession_id = sSession_id;
        this.vVerifyPic = vVerifyPic;
        this.strVerifyId = strVerifyId;
        this.strDesc = strDesc;
        this.strKSID = strKSID;
        this.vA8Key = vA8Key;
        this.userinfo = userinfo;
        this.vVKey = vVKey;
        this.A2key = A2key;
        this.SKey = SKey;
    }

    public String className() {
        return "userprotocol.SCQQLoginRsp";
    }

    public String fullClassName() {
        return "com.tencent.map.ama.protocol.userprotocol.SCQQLoginRsp";
    }

    public boolean equals(Object o) {
        if (!(o instanceof SCQQLoginRsp)) {
            return false;
        }
        SCQQLoginRsp t = (SCQQLoginRsp) o;
        // Equality needs all twelve fields to match under JceUtil.equals; any argument that is not
        // an SCQQLoginRsp, including null, gives false.
        return (JceUtil.equals(this.iErrNo, t.iErrNo)) && (JceUtil.equals(this.strErrMsg, t.strErrMsg)) && (JceUtil.equals(this.sSession_id, t.sSession_id)) && (JceUtil.equals(this.vVerifyPic, t.vVerifyPic)) && (JceUtil.equals(this.strVerifyId, t.strVerifyId)) && (JceUtil.equals(this.strDesc, t.strDesc)) && (JceUtil.equals(this.strKSID, t.strKSID)) && (JceUtil.equals(this.vA8Key, t.vA8Key)) && (JceUtil.equals(this.userinfo, t.userinfo)) && (JceUtil.equals(this.vVKey, t.vVKey)) && (JceUtil.equals(this.A2key, t.A2key)) && (JceUtil.equals(this.SKey, t.SKey));
    }

    /**
     * Returns 0 for every instance after printing the stack trace of an exception it throws and
     * catches itself; a constant hash keeps equals and hashCode consistent.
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
     * The copy from Object.clone is shallow: the byte arrays and userinfo are shared with the
     * original, so changing one array's contents changes both objects. If cloning were refused, o
     * would stay null, but the class implements Cloneable.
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
        if (null != this.sSession_id) {
            _os.write(this.sSession_id, 2);
        }
        if (null != this.vVerifyPic) {
            _os.write(this.vVerifyPic, 3);
        }
        if (null != this.strVerifyId) {
            _os.write(this.strVerifyId, 4);
        }
        if (null != this.strDesc) {
            _os.write(this.strDesc, 5);
        }
        // strKSID is written without a null check, unlike the strings around it, which matches
        // readFrom, where tag 6 is read as required.
        _os.write(this.strKSID, 6);
        if (null != this.vA8Key) {
            _os.write(this.vA8Key, 7);
        }
        if (null != this.userinfo) {
            _os.write(this.userinfo, 8);
        }
        if (null != this.vVKey) {
            _os.write(this.vVKey, 9);
        }
        if (null != this.A2key) {
            _os.write(this.A2key, 10);
        }
        if (null != this.SKey) {
            _os.write(this.SKey, 11);
        }
    }

    /**
     * Each cache is created lazily in readFrom and shared by all instances; it only tells the
     * stream which type to decode for its tag.
     */
    static byte[] cache_vVerifyPic;
    static UserInfo cache_userinfo;
    static byte[] cache_vA8Key;
    static byte[] cache_vVKey;
    static byte[] cache_A2key;
    static byte[] cache_SKey;

    public void readFrom(JceInputStream _is) {
        // Tags are read in the same order writeTo emits them; only iErrNo at tag 0 and strKSID at
        // tag 6 are passed true as the required flag.
        this.iErrNo = _is.read(this.iErrNo, 0, true);
        this.strErrMsg = _is.readString(1, false);
        this.sSession_id = _is.readString(2, false);
        // A one-element array is enough as a template, since it serves to mark the tag as holding
        // a byte array.
        if (null == cache_vVerifyPic) {
            cache_vVerifyPic = new byte[1];
            byte _e0 = 0x0;
            cache_vVerifyPic[0] = _e0;
        }
        this.vVerifyPic = ((byte[]) _is.read(cache_vVerifyPic, 3, false));
        this.strVerifyId = _is.readString(4, false);
        this.strDesc = _is.readString(5, false);
        this.strKSID = _is.readString(6, true);
        if (null == cache_vA8Key) {
            cache_vA8Key = new byte[1];
            byte _e0 = 0x0;
            cache_vA8Key[0] = _e0;
        }
        this.vA8Key = ((byte[]) _is.read(cache_vA8Key, 7, false));
        if (null == cache_userinfo) {
            cache_userinfo = new UserInfo();
        }
        // userinfo is decoded as a UserInfo struct, with the shared cache instance as its
        // template.
        this.userinfo = ((UserInfo) _is.read(cache_userinfo, 8, false));
        if (null == cache_vVKey) {
            cache_vVKey = new byte[1];
            byte _e0 = 0x0;
            cache_vVKey[0] = _e0;
        }
        this.vVKey = ((byte[]) _is.read(cache_vVKey, 9, false));
        if (null == cache_A2key) {
            cache_A2key = new byte[1];
            byte _e0 = 0x0;
            cache_A2key[0] = _e0;
        }
        this.A2key = ((byte[]) _is.read(cache_A2key, 10, false));
        if (null == cache_SKey) {
            cache_SKey = new byte[1];
            byte _e0 = 0x0;
            cache_SKey[0] = _e0;
        }
        this.SKey = ((byte[]) _is.read(cache_SKey, 11, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.iErrNo, "iErrNo");
        _ds.display(this.strErrMsg, "strErrMsg");
        _ds.display(this.sSession_id, "sSession_id");
        _ds.display(this.vVerifyPic, "vVerifyPic");
        _ds.display(this.strVerifyId, "strVerifyId");
        _ds.display(this.strDesc, "strDesc");
        _ds.display(this.strKSID, "strKSID");
        _ds.display(this.vA8Key, "vA8Key");
        _ds.display(this.userinfo, "userinfo");
        _ds.display(this.vVKey, "vVKey");
        _ds.display(this.A2key, "A2key");
        _ds.display(this.SKey, "SKey");
    }

    /**
     * The flag is true for each field except SKey, the last one, which marks the end of the row.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.iErrNo, true);
        _ds.displaySimple(this.strErrMsg, true);
        _ds.displaySimple(this.sSession_id, true);
        _ds.displaySimple(this.vVerifyPic, true);
        _ds.displaySimple(this.strVerifyId, true);
        _ds.displaySimple(this.strDesc, true);
        _ds.displaySimple(this.strKSID, true);
        _ds.displaySimple(this.vA8Key, true);
        _ds.displaySimple(this.userinfo, true);
        _ds.displaySimple(this.vVKey, true);
        _ds.displaySimple(this.A2key, true);
        _ds.displaySimple(this.SKey, false);
    }

    /**
     * Each getter returns the field's own array, not a copy, so writes through the result change
     * this response.
     */
    public byte[] getVVerifyPic() {
        return vVerifyPic;
    }

    public byte[] getVA8Key() {
        return vA8Key;
    }

    public byte[] getVVKey() {
        return vVKey;
    }

    public byte[] getA2key() {
        return A2key;
    }

    public byte[] getSKey() {
        return SKey;
    }
}
