/*
 * Carries a picture-verification reply: an error code and message, a session id, picture bytes
 * with their id and description, a KSID string, a user record and several byte-array keys. Each
 * field owns a fixed JCE tag from 0 to 11, and writeTo, readFrom, equals and both display methods
 * visit the fields in that tag order. The static cache_ fields are built on the first decode and
 * shared by every instance, serving as type templates for the stream reads. Only tags 0 and 6 are
 * required when decoding; the rest may be absent.
 */
package com.tencent.map.ama.protocol.userprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SCVerifyPicRsp extends JceStruct implements Cloneable {
    /**
     * Type templates for readFrom, one per byte-array or struct field; each starts null and is
     * created at most once, then reused by every later decode in any instance.
     */
    static byte[] cache_A2key;
    static byte[] cache_SKey;
    static UserInfo cache_userinfo;
    static byte[] cache_vA8Key;
    static byte[] cache_vVKey;
    static byte[] cache_vVerifyPic;
    /**
     * Key and picture buffers default to null, so an instance built with the no-argument
     * constructor writes none of them.
     */
    public byte[] A2key = null;
    public byte[] SKey = null;
    public UserInfo userinfo = null;
    public byte[] vA8Key = null;
    public byte[] vVKey = null;
    public byte[] vVerifyPic = null;
    public int iErrNo = 0;
    /**
     * String fields default to empty rather than null, so writeTo emits them until a caller sets
     * one to null.
     */
    public String strDesc = "";
    public String sSession_id = "";
    public String strErrMsg = "";
    public String strKSID = "";
    public String strVerifyId = "";

    public String className() {
        return "userprotocol.SCVerifyPicRsp";
    }

    public String fullClassName() {
        return "com.tencent.map.ama.protocol.userprotocol.SCVerifyPicRsp";
    }

    public SCVerifyPicRsp() {
    }

    /**
     * Stores each argument as given, nulls included; the parameter order differs from the field
     * declarations and follows the tag order used by writeTo.
     */
    public SCVerifyPicRsp(int iErrNo, String strErrMsg, String sSession_id, byte[] vVerifyPic, String strVerifyId, String strDesc, String strKSID, byte[] vA8Key, UserInfo userInfo, byte[] vVKey, byte[] a2key, byte[] sKey) {
        this.iErrNo = iErrNo;
        this.strErrMsg = strErrMsg;
        this.sSession_id = sSession_id;
        this.vVerifyPic = vVerifyPic;
        this.strVerifyId = strVerifyId;
        this.strDesc = strDesc;
        this.strKSID = strKSID;
        this.vA8Key = vA8Key;
        this.userinfo = userInfo;
        this.vVKey = vVKey;
        this.A2key = a2key;
        this.SKey = sKey;
    }

    /**
     * These getters hand back the stored array itself, so a caller's changes to it show up in this
     * object.
     */
    public byte[] getVVerifyPic() {
        return this.vVerifyPic;
    }

    public byte[] getVA8Key() {
        return this.vA8Key;
    }

    public byte[] getVVKey() {
        return this.vVKey;
    }

    public byte[] getA2key() {
        return this.A2key;
    }

    public byte[] getSKey() {
        return this.SKey;
    }

    /**
     * Byte arrays and the user record go through JceUtil.equals like the scalar fields; any one
     * mismatch, a null argument or another type gives false.
     */
    public boolean equals(Object obj) {
        if (!(obj instanceof SCVerifyPicRsp)) {
            return false;
        }
        SCVerifyPicRsp sCVerifyPicRsp = (SCVerifyPicRsp) obj;
        if (JceUtil.equals(this.iErrNo, sCVerifyPicRsp.iErrNo) && JceUtil.equals(this.strErrMsg, sCVerifyPicRsp.strErrMsg) && JceUtil.equals(this.sSession_id, sCVerifyPicRsp.sSession_id) && JceUtil.equals(this.vVerifyPic, sCVerifyPicRsp.vVerifyPic) && JceUtil.equals(this.strVerifyId, sCVerifyPicRsp.strVerifyId) && JceUtil.equals(this.strDesc, sCVerifyPicRsp.strDesc) && JceUtil.equals(this.strKSID, sCVerifyPicRsp.strKSID) && JceUtil.equals(this.vA8Key, sCVerifyPicRsp.vA8Key) && JceUtil.equals(this.userinfo, sCVerifyPicRsp.userinfo) && JceUtil.equals(this.vVKey, sCVerifyPicRsp.vVKey) && JceUtil.equals(this.A2key, sCVerifyPicRsp.A2key) && JceUtil.equals(this.SKey, sCVerifyPicRsp.SKey)) {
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
     * Fields go out in ascending tag order and each null reference is skipped, so the reader sees
     * that tag as absent.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.iErrNo, 0);
        if (this.strErrMsg != null) {
            jceOutputStream.write(this.strErrMsg, 1);
        }
        if (this.sSession_id != null) {
            jceOutputStream.write(this.sSession_id, 2);
        }
        if (this.vVerifyPic != null) {
            jceOutputStream.write(this.vVerifyPic, 3);
        }
        if (this.strVerifyId != null) {
            jceOutputStream.write(this.strVerifyId, 4);
        }
        if (this.strDesc != null) {
            jceOutputStream.write(this.strDesc, 5);
        }
        // strKSID is written with no null check, matching readFrom, which treats tag 6 as
        // required.
        jceOutputStream.write(this.strKSID, 6);
        if (this.vA8Key != null) {
            jceOutputStream.write(this.vA8Key, 7);
        }
        if (this.userinfo != null) {
            jceOutputStream.write(this.userinfo, 8);
        }
        if (this.vVKey != null) {
            jceOutputStream.write(this.vVKey, 9);
        }
        if (this.A2key != null) {
            jceOutputStream.write(this.A2key, 10);
        }
        if (this.SKey != null) {
            jceOutputStream.write(this.SKey, 11);
        }
    }

    /**
     * Tags are read in the same order they are written; 0 and 6 are marked required, the others
     * optional.
     */
    public void readFrom(JceInputStream jceInputStream) {
        this.iErrNo = jceInputStream.read(this.iErrNo, 0, true);
        this.strErrMsg = jceInputStream.readString(1, false);
        this.sSession_id = jceInputStream.readString(2, false);
        // The template is a one-byte array created only on the first decode; the field receives
        // whatever read returns for tag 3.
        if (cache_vVerifyPic == null) {
            cache_vVerifyPic = new byte[1];
            cache_vVerifyPic[0] = 0;
        }
        this.vVerifyPic = (byte[]) jceInputStream.read(cache_vVerifyPic, 3, false);
        this.strVerifyId = jceInputStream.readString(4, false);
        this.strDesc = jceInputStream.readString(5, false);
        this.strKSID = jceInputStream.readString(6, true);
        if (cache_vA8Key == null) {
            cache_vA8Key = new byte[1];
            cache_vA8Key[0] = 0;
        }
        this.vA8Key = (byte[]) jceInputStream.read(cache_vA8Key, 7, false);
        // The user record template is made once and shared in the same way as the byte-array
        // templates.
        if (cache_userinfo == null) {
            cache_userinfo = new UserInfo();
        }
        this.userinfo = (UserInfo) jceInputStream.read((JceStruct) cache_userinfo, 8, false);
        if (cache_vVKey == null) {
            cache_vVKey = new byte[1];
            cache_vVKey[0] = 0;
        }
        this.vVKey = (byte[]) jceInputStream.read(cache_vVKey, 9, false);
        if (cache_A2key == null) {
            cache_A2key = new byte[1];
            cache_A2key[0] = 0;
        }
        this.A2key = (byte[]) jceInputStream.read(cache_A2key, 10, false);
        if (cache_SKey == null) {
            cache_SKey = new byte[1];
            cache_SKey[0] = 0;
        }
        this.SKey = (byte[]) jceInputStream.read(cache_SKey, 11, false);
    }

    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.iErrNo, "iErrNo");
        jceDisplayer.display(this.strErrMsg, "strErrMsg");
        jceDisplayer.display(this.sSession_id, "sSession_id");
        jceDisplayer.display(this.vVerifyPic, "vVerifyPic");
        jceDisplayer.display(this.strVerifyId, "strVerifyId");
        jceDisplayer.display(this.strDesc, "strDesc");
        jceDisplayer.display(this.strKSID, "strKSID");
        jceDisplayer.display(this.vA8Key, "vA8Key");
        jceDisplayer.display((JceStruct) this.userinfo, "userinfo");
        jceDisplayer.display(this.vVKey, "vVKey");
        jceDisplayer.display(this.A2key, "A2key");
        jceDisplayer.display(this.SKey, "SKey");
    }

    /**
     * Every field is printed in tag order; the flag is true for all entries but the final SKey
     * one.
     */
    public void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.displaySimple(this.iErrNo, true);
        jceDisplayer.displaySimple(this.strErrMsg, true);
        jceDisplayer.displaySimple(this.sSession_id, true);
        jceDisplayer.displaySimple(this.vVerifyPic, true);
        jceDisplayer.displaySimple(this.strVerifyId, true);
        jceDisplayer.displaySimple(this.strDesc, true);
        jceDisplayer.displaySimple(this.strKSID, true);
        jceDisplayer.displaySimple(this.vA8Key, true);
        jceDisplayer.displaySimple((JceStruct) this.userinfo, true);
        jceDisplayer.displaySimple(this.vVKey, true);
        jceDisplayer.displaySimple(this.A2key, true);
        jceDisplayer.displaySimple(this.SKey, false);
    }
}
