/*
 * A request struct holding one string, sCode. writeTo sends it as Jce tag 0, and readFrom rebuilds
 * it and requires that tag. display and displaySimple write the same field into a caller-supplied
 * StringBuilder at the given indent level, and clone returns a shallow field-by-field copy.
 */
package com.tencent.map.ama.protocol.userprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class CSWeiXinLoginByCodeReq extends JceStruct implements Cloneable {
    public String sCode = "";

    public CSWeiXinLoginByCodeReq() {
    }

    public CSWeiXinLoginByCodeReq(String sCode) {
        this.sCode = sCode;
    }

    /**
     * Two requests are equal when their sCode values match under JceUtil.equals, and no other
     * state takes part.
     */
    public boolean equals(Object obj) {
        return obj != null && JceUtil.equals(this.sCode, ((CSWeiXinLoginByCodeReq) obj).sCode);
    }

    public String className() {
        return "userprotocol.CSWeiXinLoginByCodeReq";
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
        return "com.tencent.map.ama.protocol.userprotocol.CSWeiXinLoginByCodeReq";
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
        jceOutputStream.write(this.sCode, 0);
    }

    public void readFrom(JceInputStream jceInputStream) {
        // The true flag marks tag 0 as required, so a stream without it makes the reader report an
        // error instead of keeping the default empty string.
        this.sCode = jceInputStream.readString(0, true);
    }

    public void display(StringBuilder sb, int i) {
        new JceDisplayer(sb, i).display(this.sCode, "sCode");
    }

    public void displaySimple(StringBuilder sb, int i) {
        // The boolean asks the displayer for a separator after the value, and a class's last field
        // passes false.
        new JceDisplayer(sb, i).displaySimple(this.sCode, false);
    }
}
