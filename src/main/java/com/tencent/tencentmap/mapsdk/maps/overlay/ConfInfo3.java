/*
 * Describes one configuration entry by name, version and a data flag, encoded under Jce tags 0, 1
 * and 2 in that order. Name and version must be present when decoding; the flag may be absent. It
 * is the element type of the list in ConfInfoReq.
 */
package com.tencent.tencentmap.mapsdk.maps.overlay;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ConfInfo3 extends JceStruct implements Cloneable {
    public String name = "";
    public int version = 0;
    public int dataFlag = 0;

    public ConfInfo3() {
    }

    /**
     * Stores the arguments as given, with no null check on name.
     */
    public ConfInfo3(String name, int version, int dataFlag) {
        this.name = name;
        this.version = version;
        this.dataFlag = dataFlag;
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof ConfInfo3)) {
            return false;
        }
        ConfInfo3 confInfo3 = (ConfInfo3) obj;
        return JceUtil.equals(this.name, confInfo3.name)
                && JceUtil.equals(this.version, confInfo3.version)
                && JceUtil.equals(this.dataFlag, confInfo3.dataFlag);
    }

    public int hashCode() {
        // Gives 0 for every instance after printing a stack trace, so equal objects still share a
        // hash.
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
            // Shallow copy; the fields are one String and two ints, so the clone shares nothing
            // mutable.
            obj = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return obj;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.name, 0);
        jceOutputStream.write(this.version, 1);
        jceOutputStream.write(this.dataFlag, 2);
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.name = jceInputStream.readString(0, true);
        this.version = jceInputStream.read(this.version, 1, true);
        // When tag 2 is absent, the current dataFlag is kept, which is 0 for a new instance.
        this.dataFlag = jceInputStream.read(this.dataFlag, 2, false);
    }

    public void display(StringBuilder stringBuilder, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, level);
        jceDisplayer.display(this.name, "sName");
        jceDisplayer.display(this.version, "iVersion");
        jceDisplayer.display(this.dataFlag, "iDataFlag");
    }

    public void displaySimple(StringBuilder stringBuilder, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, level);
        jceDisplayer.displaySimple(this.name, true);
        jceDisplayer.displaySimple(this.version, true);
        // False on the last field so that no separator trails the output.
        jceDisplayer.displaySimple(this.dataFlag, false);
    }
}
