/*
 * Holds one named configuration entry (result code, update flag, version, zip flag and raw payload
 * bytes) and converts it to and from the Jce tagged binary format. writeTo and readFrom must use
 * the same tag numbers, 0 to 5, in the same field order. display and displaySimple print the same
 * six fields as text. Two instances are equal only when all six fields match through
 * JceUtil.equals.
 */
package com.tencent.tencentmap.mapsdk.maps.overlay;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ConfDataItem extends JceStruct implements Cloneable {
    public String name = "";
    public int ret = 0;
    public int updated = 0;
    public int version = 0;
    public int zipped = 0;
    /**
     * Null until set or decoded; a null payload is left out of the encoded output rather than
     * written under tag 5.
     */
    public byte[] confData = null;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ConfDataItem)) {
            return false;
        }
        ConfDataItem confDataItem = (ConfDataItem) obj;
        return JceUtil.equals(this.name, confDataItem.name)
                && JceUtil.equals(this.ret, confDataItem.ret)
                && JceUtil.equals(this.updated, confDataItem.updated)
                && JceUtil.equals(this.version, confDataItem.version)
                && JceUtil.equals(this.zipped, confDataItem.zipped)
                && JceUtil.equals(this.confData, confDataItem.confData);
    }

    @Override
    public int hashCode() {
        // Every instance hashes to 0 after the thrown exception's stack trace is printed, so equal
        // objects still share a hash.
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
            // Object.clone makes a shallow copy, so the clone shares the confData array with this
            // instance. Cloneable is implemented, so the catch is not expected to run; if it did,
            // null would be returned.
            obj = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return obj;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.name, 0);
        jceOutputStream.write(this.ret, 1);
        jceOutputStream.write(this.updated, 2);
        jceOutputStream.write(this.version, 3);
        jceOutputStream.write(this.zipped, 4);
        if (this.confData != null) {
            jceOutputStream.write(this.confData, 5);
        }
    }

    /**
     * Shared type template that tells the stream what tag 5 holds; it is created on the first
     * readFrom and reused by all instances.
     */
    static byte[] confDataTemplate;

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Tags 0 and 1 are required, so decoding fails if either is absent. For the optional int
        // tags, the current field value is passed in as the default kept when the tag is missing.
        this.name = jceInputStream.readString(0, true);
        this.ret = jceInputStream.read(this.ret, 1, true);
        this.updated = jceInputStream.read(this.updated, 2, false);
        this.version = jceInputStream.read(this.version, 3, false);
        this.zipped = jceInputStream.read(this.zipped, 4, false);
        if (confDataTemplate == null) {
            confDataTemplate = (byte[]) new byte[1];
            ((byte[]) confDataTemplate)[0] = 0;
        }
        this.confData = (byte[]) jceInputStream.read(confDataTemplate, 5, false);
    }

    @Override
    public void display(StringBuilder stringBuilder, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, level);
        jceDisplayer.display(this.name, "sName");
        jceDisplayer.display(this.ret, "iRet");
        jceDisplayer.display(this.updated, "iUpdated");
        jceDisplayer.display(this.version, "iVersion");
        jceDisplayer.display(this.zipped, "iZipped");
        jceDisplayer.display(this.confData, "vConfData");
    }

    @Override
    public void displaySimple(StringBuilder stringBuilder, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, level);
        // The true flag puts a separator after every field except the last.
        jceDisplayer.displaySimple(this.name, true);
        jceDisplayer.displaySimple(this.ret, true);
        jceDisplayer.displaySimple(this.updated, true);
        jceDisplayer.displaySimple(this.version, true);
        jceDisplayer.displaySimple(this.zipped, true);
        jceDisplayer.displaySimple(this.confData, false);
    }
}
