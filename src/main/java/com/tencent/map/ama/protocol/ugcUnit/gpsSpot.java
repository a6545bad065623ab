/*
 * Packs one fix as JCE tags 0 to 6 in field order with narrowed types: int x and y offsets; short
 * altitude offset, heading, speed and precision; and a byte time offset.
 */
package com.tencent.map.ama.protocol.ugcUnit;

/**
 * A fix of a gpsBucket as offsets from the fix before it.
 */
public final class gpsSpot extends com.qq.taf.jce.JceStruct {
    public int xoffset = 0;
    public int yoffset = 0;
    /**
     * Shorts span -32768..32767, so an altitude offset, heading, speed or precision must fit that
     * range before it is set here.
     */
    public short alt_offset = 0;
    public short head = 0;
    public short speed = 0;
    public short precision = 0;
    /**
     * A byte holds -128..127, so a time offset beyond that range cannot be stored in this field.
     */
    public byte time_offset = 0;

    public gpsSpot() {
    }

    public void writeTo(com.qq.taf.jce.JceOutputStream _os) {
        _os.write(xoffset, 0);
        _os.write(yoffset, 1);
        _os.write(alt_offset, 2);
        _os.write(head, 3);
        _os.write(speed, 4);
        _os.write(precision, 5);
        _os.write(time_offset, 6);
    }

    public void readFrom(com.qq.taf.jce.JceInputStream _is) {
        xoffset = _is.read(xoffset, 0, false);
        yoffset = _is.read(yoffset, 1, false);
        alt_offset = _is.read(alt_offset, 2, false);
        head = _is.read(head, 3, false);
        speed = _is.read(speed, 4, false);
        precision = _is.read(precision, 5, false);
        time_offset = _is.read(time_offset, 6, false);
    }

    public void display(StringBuilder _os, int _level) {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
        _ds.display(xoffset, "xoffset");
        _ds.display(yoffset, "yoffset");
        _ds.display(alt_offset, "alt_offset");
        _ds.display(head, "head");
        _ds.display(speed, "speed");
        _ds.display(precision, "precision");
        _ds.display(time_offset, "time_offset");
    }
}
