/*
 * Holds one colour code over the point range from..to as JCE tags 0 to 2; readFrom takes them back
 * under the same tags, each optional, with the current value as the fallback.
 */
package com.tencent.map.ama.protocol.routesearch;

/**
 * Traffic colour of the route points from..to.
 */
public final class Traffic extends com.qq.taf.jce.JceStruct {
    public int color = 0;
    public int from = 0;
    public int to = 0;

    public Traffic() {
    }

    public void writeTo(com.qq.taf.jce.JceOutputStream _os) {
        _os.write(color, 0);
        _os.write(from, 1);
        _os.write(to, 2);
    }

    public void readFrom(com.qq.taf.jce.JceInputStream _is) {
        color = _is.read(color, 0, false);
        from = _is.read(from, 1, false);
        to = _is.read(to, 2, false);
    }

    public void display(StringBuilder _os, int _level) {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
        _ds.display(color, "color");
        _ds.display(from, "from");
        _ds.display(to, "to");
    }
}
