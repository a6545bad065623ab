package com.tencent.tencentmap.mapsdk.maps.overlay;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * One packet of the map SDK's config service: the command number (tag 0), the function name
 * (tag 1), a return code (tag 2) and the JCE bytes of the request or answer struct (tag 3).
 */
public class JceResponse extends JceStruct {
    public int cmd;
    public String func = "";
    public int ret;
    public byte[] body = new byte[0];

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(cmd, 0);
        os.write(func, 1);
        os.write(ret, 2);
        os.write(body, 3);
    }

    @Override
    public void readFrom(JceInputStream is) {
        cmd = is.read(cmd, 0, true);
        func = is.readString(1, true);
        ret = is.read(ret, 2, true);
        body = is.read(new byte[0], 3, true);
    }
}
