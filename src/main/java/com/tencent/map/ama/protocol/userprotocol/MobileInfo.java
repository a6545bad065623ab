/*
 * A struct describing one device's settings: an identifier string sImei, an optional sUserId, two
 * byte flags and an optional list of AddrInfo entries, mapped to Jce tags 0 to 4. writeTo skips
 * sUserId and vAddrList when they are null, and readFrom treats every tag except 0 as optional, so
 * a sparse message still decodes. The static cache_vAddrList gives the reader the element type it
 * needs to decode the list. equals compares all five fields, and clone copies shallowly, so a copy
 * shares vAddrList with the original.
 */
package com.tencent.map.ama.protocol.userprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class MobileInfo extends JceStruct implements Cloneable {
    /**
     * A prototype list created lazily by readFrom and shared by every instance. Its single default
     * AddrInfo only tells the reader what type of element the list holds.
     */
    static ArrayList<AddrInfo> cache_vAddrList = null;
    public byte bAutoDownload = 0;
    public byte bPushFlag = 0;
    public String sImei = "";
    public String sUserId = "";
    public ArrayList<AddrInfo> vAddrList = null;

    public MobileInfo() {
    }

    public MobileInfo(String sImei, String sUserId, byte bPushFlag, byte bAutoDownload, ArrayList<AddrInfo> vAddrList) {
        this.sImei = sImei;
        this.sUserId = sUserId;
        this.bPushFlag = bPushFlag;
        this.bAutoDownload = bAutoDownload;
        this.vAddrList = vAddrList;
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof MobileInfo)) {
            return false;
        }
        MobileInfo mobileInfo = (MobileInfo) obj;
        return JceUtil.equals(this.sImei, mobileInfo.sImei) && JceUtil.equals(this.sUserId, mobileInfo.sUserId) && JceUtil.equals(this.bPushFlag, mobileInfo.bPushFlag) && JceUtil.equals(this.bAutoDownload, mobileInfo.bAutoDownload) && JceUtil.equals(this.vAddrList, mobileInfo.vAddrList);
    }

    public String className() {
        return "userprotocol.MobileInfo";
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
        return "com.tencent.map.ama.protocol.userprotocol.MobileInfo";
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
        jceOutputStream.write(this.sImei, 0);
        // A null sUserId is left out of the stream rather than written, which readFrom accepts
        // because it treats tag 1 as optional.
        if (this.sUserId != null) {
            jceOutputStream.write(this.sUserId, 1);
        }
        jceOutputStream.write(this.bPushFlag, 2);
        jceOutputStream.write(this.bAutoDownload, 3);
        if (this.vAddrList != null) {
            jceOutputStream.write(this.vAddrList, 4);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.sImei = jceInputStream.readString(0, true);
        this.sUserId = jceInputStream.readString(1, false);
        // Passing the current field value tells the reader to decode a byte and supplies the
        // result to use when tag 2 is absent, so the flag then keeps its existing value.
        this.bPushFlag = jceInputStream.read(this.bPushFlag, 2, false);
        this.bAutoDownload = jceInputStream.read(this.bAutoDownload, 3, false);
        // The prototype is built on the first read only, and every later read reuses it.
        if (cache_vAddrList == null) {
            cache_vAddrList = new ArrayList<>();
            cache_vAddrList.add(new AddrInfo());
        }
        this.vAddrList = (ArrayList) jceInputStream.read(cache_vAddrList, 4, false);
    }

    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.sImei, "sImei");
        jceDisplayer.display(this.sUserId, "sUserId");
        jceDisplayer.display(this.bPushFlag, "bPushFlag");
        jceDisplayer.display(this.bAutoDownload, "bAutoDownload");
        jceDisplayer.display(this.vAddrList, "vAddrList");
    }

    public void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.displaySimple(this.sImei, true);
        jceDisplayer.displaySimple(this.sUserId, true);
        jceDisplayer.displaySimple(this.bPushFlag, true);
        jceDisplayer.displaySimple(this.bAutoDownload, true);
        jceDisplayer.displaySimple(this.vAddrList, false);
    }
}
