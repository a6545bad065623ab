/*
 * Four text fields and an int fee travel as JCE tags 0 to 4 in field order; readFrom mirrors
 * writeTo tag for tag, and display prints them under their field names.
 */
package com.tencent.map.ama.protocol.routesearch;

/**
 * One taxi fee rule.
 */
public final class Fee extends com.qq.taf.jce.JceStruct {
    public String name = "";
    public String time = "";
    public String unit_fee = "";
    public String start_fee = "";
    /**
     * The only numeric field: unlike the four strings, it keeps its current value as the fallback
     * when tag 4 is absent.
     */
    public int fee = 0;

    public Fee() {
    }

    public void writeTo(com.qq.taf.jce.JceOutputStream _os) {
        _os.write(name, 0);
        _os.write(time, 1);
        _os.write(unit_fee, 2);
        _os.write(start_fee, 3);
        _os.write(fee, 4);
    }

    public void readFrom(com.qq.taf.jce.JceInputStream _is) {
        name = _is.readString(0, false);
        time = _is.readString(1, false);
        unit_fee = _is.readString(2, false);
        start_fee = _is.readString(3, false);
        fee = _is.read(fee, 4, false);
    }

    public void display(StringBuilder _os, int _level) {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
        _ds.display(name, "name");
        _ds.display(time, "time");
        _ds.display(unit_fee, "unit_fee");
        _ds.display(start_fee, "start_fee");
        _ds.display(fee, "fee");
    }
}
