/*
 * Wraps one int flag as JCE tag 0; reading keeps the current value, 0 on a fresh object, when the
 * tag is absent.
 */
package com.tencent.map.ama.protocol.routesearch;

/**
 * Risk flags of a car route.
 */
public final class HighRiskInfo extends com.qq.taf.jce.JceStruct {
    public int dest_in_risk = 0;

    public HighRiskInfo() {
    }

    public void writeTo(com.qq.taf.jce.JceOutputStream _os) {
        _os.write(dest_in_risk, 0);
    }

    public void readFrom(com.qq.taf.jce.JceInputStream _is) {
        dest_in_risk = _is.read(dest_in_risk, 0, false);
    }

    public void display(StringBuilder _os, int _level) {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
        _ds.display(dest_in_risk, "dest_in_risk");
    }
}
