/*
 * Carries a list of ConfInfo3 entries as a single Jce struct under tag 0. The list is written on
 * every encode and is required on decode, where each element is rebuilt through
 * ConfInfo3.readFrom.
 */
package com.tencent.tencentmap.mapsdk.maps.overlay;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class ConfInfoReq extends JceStruct implements Cloneable {
    /**
     * Null until it is set by the constructor or by readFrom.
     */
    public ArrayList<ConfInfo3> confInfos = null;

    public ConfInfoReq() {
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show up in this request.
     */
    public ConfInfoReq(ArrayList<ConfInfo3> confInfos) {
        this.confInfos = confInfos;
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof ConfInfoReq)) {
            return false;
        }
        return JceUtil.equals(this.confInfos, ((ConfInfoReq) obj).confInfos);
    }

    public int hashCode() {
        // Always returns 0 and prints a stack trace on each call.
        int hash = 0;
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return hash;
        }
    }

    public Object clone() {
        Object obj = null;
        try {
            obj = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return obj;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.confInfos, 0);
    }

    /**
     * Shared one-element template that tells the stream the list holds ConfInfo3 structs; it is
     * created on the first decode.
     */
    static ArrayList<ConfInfo3> confInfoTemplate;

    public void readFrom(JceInputStream jceInputStream) {
        if (confInfoTemplate == null) {
            confInfoTemplate = new ArrayList();
            ConfInfo3 confInfo3 = new ConfInfo3();
            confInfoTemplate.add(confInfo3);
        }
        // Required: decoding fails when tag 0 is missing.
        this.confInfos = (ArrayList) jceInputStream.read(confInfoTemplate, 0, true);
    }

    public void display(StringBuilder stringBuilder, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, level);
        jceDisplayer.display(this.confInfos, "vConfInfos");
    }

    public void displaySimple(StringBuilder stringBuilder, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, level);
        jceDisplayer.displaySimple(this.confInfos, false);
    }
}
