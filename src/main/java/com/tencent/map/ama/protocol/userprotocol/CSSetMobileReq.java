/*
 * Serializes a request holding strImei, strUserId, a setting type, an optional AddrInfo and two
 * byte flags as a JCE struct under tags 0 to 5. writeTo and readFrom walk the fields in the same
 * tag order. Only stAddr is skipped when null. On reading, tags 0 to 2 are required and 3 to 5 are
 * optional. A single AddrInfo in cache_stAddr is shared by all instances, created on the first
 * readFrom, and tells the stream which struct type to decode for tag 3.
 */
package com.tencent.map.ama.protocol.userprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class CSSetMobileReq extends JceStruct implements Cloneable {
    public byte bAutoDownload;
    public byte bPushFlag;
    public int eSettingType;
    /**
     * A nested struct. A null value is not written, so the reader sees tag 3 as absent.
     */
    public AddrInfo stAddr;
    public String strImei;
    public String strUserId;
    static int cache_eSettingType = 0;
    /**
     * A shared template instance, created lazily in readFrom and passed to JceInputStream.read for
     * tag 3.
     */
    static AddrInfo cache_stAddr;

    public CSSetMobileReq() {
        this.strImei = "";
        this.strUserId = "";
        this.eSettingType = 0;
        this.stAddr = null;
        this.bPushFlag = (byte) 0;
        this.bAutoDownload = (byte) 0;
    }

    /**
     * Arguments replace the just-set defaults as given. stAddr is stored by reference, so later
     * changes to that AddrInfo show up in this request.
     */
    public CSSetMobileReq(String strImei, String strUserId, int eSettingType, AddrInfo stAddr, byte bPushFlag, byte bAutoDownload) {
        this.strImei = "";
        this.strUserId = "";
        this.eSettingType = 0;
        this.stAddr = null;
        this.bPushFlag = (byte) 0;
        this.bAutoDownload = (byte) 0;
        this.strImei = strImei;
        this.strUserId = strUserId;
        this.eSettingType = eSettingType;
        this.stAddr = stAddr;
        this.bPushFlag = bPushFlag;
        this.bAutoDownload = bAutoDownload;
    }

    public String className() {
        return "userprotocol.CSSetMobileReq";
    }

    @Override // com.qq.taf.jce.JceStruct
    public boolean equals(Object o) {
        if (!(o instanceof CSSetMobileReq)) {
            return false;
        }
        CSSetMobileReq that = (CSSetMobileReq) o;
        // stAddr is compared through JceUtil.equals along with the other five fields. Any argument
        // that is not a CSSetMobileReq, null included, gives false.
        return JceUtil.equals(this.strImei, that.strImei) && JceUtil.equals(this.strUserId, that.strUserId) && JceUtil.equals(this.eSettingType, that.eSettingType) && JceUtil.equals(this.stAddr, that.stAddr) && JceUtil.equals(this.bPushFlag, that.bPushFlag) && JceUtil.equals(this.bAutoDownload, that.bAutoDownload);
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
            // Shallow copy: the clone and the original share the same stAddr object.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    public String fullClassName() {
        return "com.tencent.map.ama.protocol.userprotocol.CSSetMobileReq";
    }

    @Override // com.qq.taf.jce.JceStruct
    public void writeTo(JceOutputStream _os) {
        _os.write(this.strImei, 0);
        _os.write(this.strUserId, 1);
        _os.write(this.eSettingType, 2);
        // This is the only null check in writeTo. The two strings are written unconditionally.
        if (this.stAddr != null) {
            _os.write(this.stAddr, 3);
        }
        // Both flags are always written, including when they are 0.
        _os.write(this.bPushFlag, 4);
        _os.write(this.bAutoDownload, 5);
    }

    @Override // com.qq.taf.jce.JceStruct
    public void readFrom(JceInputStream _is) {
        this.strImei = _is.readString(0, true);
        this.strUserId = _is.readString(1, true);
        // Tags 0 to 2 are required, so a stream that lacks them makes readFrom fail.
        this.eSettingType = _is.read(this.eSettingType, 2, true);
        // Built once and then reused by every later readFrom call from any instance.
        if (cache_stAddr == null) {
            cache_stAddr = new AddrInfo();
        }
        this.stAddr = (AddrInfo) _is.read(cache_stAddr, 3, false);
        // The optional flags take the current values as defaults, so a fresh object keeps 0 when
        // tags 4 or 5 are absent.
        this.bPushFlag = _is.read(this.bPushFlag, 4, false);
        this.bAutoDownload = _is.read(this.bAutoDownload, 5, false);
    }

    @Override // com.qq.taf.jce.JceStruct
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.strImei, "strImei");
        _ds.display(this.strUserId, "strUserId");
        _ds.display(this.eSettingType, "eSettingType");
        // The cast selects JceDisplayer's struct overload, which renders the nested AddrInfo.
        _ds.display((JceStruct) this.stAddr, "stAddr");
        _ds.display(this.bPushFlag, "bPushFlag");
        _ds.display(this.bAutoDownload, "bAutoDownload");
    }

    @Override // com.qq.taf.jce.JceStruct
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.strImei, true);
        _ds.displaySimple(this.strUserId, true);
        _ds.displaySimple(this.eSettingType, true);
        // The flag is true for each value except bAutoDownload, so no separator follows the last
        // value.
        _ds.displaySimple((JceStruct) this.stAddr, true);
        _ds.displaySimple(this.bPushFlag, true);
        _ds.displaySimple(this.bAutoDownload, false);
    }
}
