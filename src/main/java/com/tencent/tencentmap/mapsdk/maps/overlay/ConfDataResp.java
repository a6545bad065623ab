/*
 * Wraps a result code and a list of ConfDataItem entries for Jce encoding, and each list element
 * is decoded through ConfDataItem.readFrom. The list is optional on the wire: it is skipped on
 * write when null and read with required set to false.
 */
package com.tencent.tencentmap.mapsdk.maps.overlay;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class ConfDataResp extends JceStruct implements Cloneable {
    public int ret = 0;
    /**
     * When two responses are compared, the list elements are compared through ConfDataItem.equals.
     */
    public ArrayList<ConfDataItem> confInfos = null;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ConfDataResp)) {
            return false;
        }
        ConfDataResp confDataResp = (ConfDataResp) obj;
        return JceUtil.equals(this.ret, confDataResp.ret)
                && JceUtil.equals(this.confInfos, confDataResp.confInfos);
    }

    @Override
    public int hashCode() {
        // Returns 0 for every instance and prints a stack trace on each call.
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
            // Shallow copy: the clone shares the same confInfos list object and its items.
            obj = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return obj;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.ret, 0);
        if (this.confInfos != null) {
            jceOutputStream.write(this.confInfos, 1);
        }
    }

    /**
     * One-element list used only to tell the stream that tag 1 holds ConfDataItem structs; it is
     * built on the first decode and then shared.
     */
    static ArrayList<ConfDataItem> confInfosTemplate;

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Tag 0 is required, so a missing result code makes decoding fail.
        this.ret = jceInputStream.read(this.ret, 0, true);
        if (confInfosTemplate == null) {
            confInfosTemplate = new ArrayList();
            ConfDataItem confDataItem = new ConfDataItem();
            confInfosTemplate.add(confDataItem);
        }
        this.confInfos = (ArrayList) jceInputStream.read(confInfosTemplate, 1, false);
    }

    @Override
    public void display(StringBuilder stringBuilder, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, level);
        jceDisplayer.display(this.ret, "iRet");
        jceDisplayer.display(this.confInfos, "vConfInfos");
    }

    @Override
    public void displaySimple(StringBuilder stringBuilder, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, level);
        jceDisplayer.displaySimple(this.ret, true);
        jceDisplayer.displaySimple(this.confInfos, false);
    }
}
