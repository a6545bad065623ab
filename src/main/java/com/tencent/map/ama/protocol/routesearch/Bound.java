package com.tencent.map.ama.protocol.routesearch;

/**
 * A road bound near the start, its coordinates as text (read by parseBoundInfoJce).
 */
public final class Bound extends com.qq.taf.jce.JceStruct {
    public String coors = "";

    public Bound() {
    }

    public void writeTo(com.qq.taf.jce.JceOutputStream _os) {
        _os.write(coors, 0);
    }

    public void readFrom(com.qq.taf.jce.JceInputStream _is) {
        coors = _is.readString(0, false);
    }

    public void display(StringBuilder _os, int _level) {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
        _ds.display(coors, "coors");
    }
}
