/*
 * Holds a login request as a JCE struct and converts it to and from the tagged binary stream.
 * writeTo emits each field under a fixed tag from 0 to 11, and readFrom reads the same tags back,
 * so both methods must keep identical tag numbers for each field. When reading, tags 0, 1 and 3
 * are required and the rest are optional. The static cache_ arrays are shared by every instance
 * and exist only as type templates for readFrom. display and displaySimple render the same twelve
 * fields in tag order.
 */
package com.tencent.map.ama.protocol.userprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class CSQQLoginReq extends JceStruct implements Cloneable {
    /**
     * One-element byte arrays shared by all instances and created lazily inside readFrom. Each is
     * passed to JceInputStream.read so the stream knows to decode a byte array for tags 3, 9, 10
     * and 11.
     */
    static byte[] cache_A2key;
    static byte[] cache_SKey;
    static byte[] cache_vPwdMd5;
    static byte[] cache_vVkey;
    public byte[] A2key;
    public byte[] SKey;
    public String strAppId;
    public String strMD5;
    public String strPackageName;
    public String strQq;
    public String strVerifyKey;
    public String strVersion;
    public byte[] vPwdMd5;
    public byte[] vVkey;
    /**
     * iMode starts at 0 and iKeyType at 10. Only the full constructor or readFrom replace them;
     * when tag 2 is absent from the stream, iKeyType keeps its current value.
     */
    public int iMode = 0;
    public int iKeyType = 10;

    /**
     * Strings start empty and byte arrays start null. Unlike tags 4 to 11, tag 3 (vPwdMd5) has no
     * null check in writeTo.
     */
    public CSQQLoginReq() {
        this.strQq = "";
        this.strAppId = "";
        this.strPackageName = "";
        this.strVersion = "";
        this.strVerifyKey = "";
        this.strMD5 = "";
        this.vPwdMd5 = null;
        this.vVkey = null;
        this.A2key = null;
        this.SKey = null;
    }

    /**
     * Every field is first reset to its default and then overwritten with the matching argument.
     * Arguments are stored as given, so a null string or array passed here replaces the empty
     * default.
     */
    public CSQQLoginReq(String strQq, int iMode, int iKeyType, byte[] vPwdMd5, String strAppId, String strPackageName, String strVersion, String strVerifyKey, String strMD5, byte[] vVkey, byte[] A2key, byte[] SKey) {
        this.strQq = "";
        this.strAppId = "";
        this.strPackageName = "";
        this.strVersion = "";
        this.strVerifyKey = "";
        this.strMD5 = "";
        this.vPwdMd5 = null;
        this.vVkey = null;
        this.A2key = null;
        this.SKey = null;
        this.strQq = strQq;
        this.iMode = iMode;
        this.iKeyType = iKeyType;
        this.vPwdMd5 = vPwdMd5;
        this.strAppId = strAppId;
        this.strPackageName = strPackageName;
        this.strVersion = strVersion;
        this.strVerifyKey = strVerifyKey;
        this.strMD5 = strMD5;
        this.vVkey = vVkey;
        this.A2key = A2key;
        this.SKey = SKey;
    }

    public String className() {
        return "userprotocol.CSQQLoginReq";
    }

    /**
     * Compares all twelve fields through JceUtil.equals, and the first mismatch ends the check.
     * Any argument that is not a CSQQLoginReq, null included, gives false.
     */
    @Override // com.qq.taf.jce.JceStruct
    public boolean equals(Object o) {
        if (!(o instanceof CSQQLoginReq)) {
            return false;
        }
        CSQQLoginReq that = (CSQQLoginReq) o;
        return JceUtil.equals(this.strQq, that.strQq) && JceUtil.equals(this.iMode, that.iMode) && JceUtil.equals(this.iKeyType, that.iKeyType) && JceUtil.equals(this.vPwdMd5, that.vPwdMd5) && JceUtil.equals(this.strAppId, that.strAppId) && JceUtil.equals(this.strPackageName, that.strPackageName) && JceUtil.equals(this.strVersion, that.strVersion) && JceUtil.equals(this.strVerifyKey, that.strVerifyKey) && JceUtil.equals(this.strMD5, that.strMD5) && JceUtil.equals(this.vVkey, that.vVkey) && JceUtil.equals(this.A2key, that.A2key) && JceUtil.equals(this.SKey, that.SKey);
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
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    public String fullClassName() {
        return "com.tencent.map.ama.protocol.userprotocol.CSQQLoginReq";
    }

    public byte[] getVPwdMd5() {
        return this.vPwdMd5;
    }

    public byte[] getVVkey() {
        return this.vVkey;
    }

    public byte[] getA2key() {
        return this.A2key;
    }

    public byte[] getSKey() {
        return this.SKey;
    }

    @Override // com.qq.taf.jce.JceStruct
    public void writeTo(JceOutputStream _os) {
        _os.write(this.strQq, 0);
        _os.write(this.iMode, 1);
        _os.write(this.iKeyType, 2);
        _os.write(this.vPwdMd5, 3);
        if (this.strAppId != null) {
            _os.write(this.strAppId, 4);
        }
        if (this.strPackageName != null) {
            _os.write(this.strPackageName, 5);
        }
        if (this.strVersion != null) {
            _os.write(this.strVersion, 6);
        }
        if (this.strVerifyKey != null) {
            _os.write(this.strVerifyKey, 7);
        }
        if (this.strMD5 != null) {
            _os.write(this.strMD5, 8);
        }
        if (this.vVkey != null) {
            _os.write(this.vVkey, 9);
        }
        if (this.A2key != null) {
            _os.write(this.A2key, 10);
        }
        if (this.SKey != null) {
            _os.write(this.SKey, 11);
        }
    }

    @Override // com.qq.taf.jce.JceStruct
    public void readFrom(JceInputStream _is) {
        // The true flag marks tags 0, 1 and 3 as required, so a stream missing any of them makes
        // readFrom fail.
        this.strQq = _is.readString(0, true);
        this.iMode = _is.read(this.iMode, 1, true);
        // Passing the current iKeyType as the default keeps it, 10 on a fresh object, when the
        // optional tag 2 is absent.
        this.iKeyType = _is.read(this.iKeyType, 2, false);
        // The template is built on the first call only; later calls, from any instance, reuse the
        // same array.
        if (cache_vPwdMd5 == null) {
            cache_vPwdMd5 = new byte[1];
            cache_vPwdMd5[0] = 0;
        }
        this.vPwdMd5 = (byte[]) _is.read(cache_vPwdMd5, 3, true);
        // Tags 4 to 8 are optional strings; these fields take whatever readString returns for a
        // missing tag.
        this.strAppId = _is.readString(4, false);
        this.strPackageName = _is.readString(5, false);
        this.strVersion = _is.readString(6, false);
        this.strVerifyKey = _is.readString(7, false);
        this.strMD5 = _is.readString(8, false);
        if (cache_vVkey == null) {
            cache_vVkey = new byte[1];
            cache_vVkey[0] = 0;
        }
        this.vVkey = (byte[]) _is.read(cache_vVkey, 9, false);
        if (cache_A2key == null) {
            cache_A2key = new byte[1];
            cache_A2key[0] = 0;
        }
        this.A2key = (byte[]) _is.read(cache_A2key, 10, false);
        if (cache_SKey == null) {
            cache_SKey = new byte[1];
            cache_SKey[0] = 0;
        }
        this.SKey = (byte[]) _is.read(cache_SKey, 11, false);
    }

    @Override // com.qq.taf.jce.JceStruct
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.strQq, "strQq");
        _ds.display(this.iMode, "iMode");
        _ds.display(this.iKeyType, "iKeyType");
        _ds.display(this.vPwdMd5, "vPwdMd5");
        _ds.display(this.strAppId, "strAppId");
        _ds.display(this.strPackageName, "strPackageName");
        _ds.display(this.strVersion, "strVersion");
        _ds.display(this.strVerifyKey, "strVerifyKey");
        _ds.display(this.strMD5, "strMD5");
        _ds.display(this.vVkey, "vVkey");
        _ds.display(this.A2key, "A2key");
        _ds.display(this.SKey, "SKey");
    }

    @Override // com.qq.taf.jce.JceStruct
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.strQq, true);
        _ds.displaySimple(this.iMode, true);
        _ds.displaySimple(this.iKeyType, true);
        _ds.displaySimple(this.vPwdMd5, true);
        _ds.displaySimple(this.strAppId, true);
        _ds.displaySimple(this.strPackageName, true);
        _ds.displaySimple(this.strVersion, true);
        _ds.displaySimple(this.strVerifyKey, true);
        _ds.displaySimple(this.strMD5, true);
        _ds.displaySimple(this.vVkey, true);
        _ds.displaySimple(this.A2key, true);
        _ds.displaySimple(this.SKey, false);
    }
}
