/*
 * Status record of three ints and a message string on tags 0 to 3; it has no nested structs, so it
 * needs no static samples.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class StatusInfo extends JceStruct
{
    public int errorno = 0;
    public String msg = "";
    public int error = 0;
    public int type = 0;

    public StatusInfo() {
    }

    public StatusInfo(int errorno, String msg, int error, int type) {
        this.errorno = errorno;
        this.msg = msg;
        this.error = error;
        this.type = type;
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        // errorno, error and type are always written; only msg is skipped when null.
        jceoutputstream.write(this.errorno, 0);
        if(this.msg != null)
            jceoutputstream.write(this.msg, 1);
        jceoutputstream.write(this.error, 2);
        jceoutputstream.write(this.type, 3);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        // Each int read passes the current value as its default, so a missing tag keeps 0 on a
        // fresh instance.
        this.errorno = jceinputstream.read(this.errorno, 0, false);
        this.msg = jceinputstream.readString(1, false);
        this.error = jceinputstream.read(this.error, 2, false);
        this.type = jceinputstream.read(this.type, 3, false);
    }
}
