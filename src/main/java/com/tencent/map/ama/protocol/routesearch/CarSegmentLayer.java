/*
 * Carries a named road stretch over segment indices segmentStart..segmentEnd with its length and
 * exit name, written as JCE tags 0 to 4 in field order and read back under the same tags, each one
 * optional.
 */
package com.tencent.map.ama.protocol.routesearch;

/**
 * A layer over a range of car route segments.
 */
public final class CarSegmentLayer extends com.qq.taf.jce.JceStruct {
    public String name = "";
    public int roadLength = 0;
    public int segmentStart = 0;
    public int segmentEnd = 0;
    public String exitName = "";

    public CarSegmentLayer() {
    }

    public void writeTo(com.qq.taf.jce.JceOutputStream _os) {
        _os.write(name, 0);
        _os.write(roadLength, 1);
        _os.write(segmentStart, 2);
        _os.write(segmentEnd, 3);
        _os.write(exitName, 4);
    }

    public void readFrom(com.qq.taf.jce.JceInputStream _is) {
        // Strings are read with readString and no default, so an absent name or exitName does not
        // fall back on the current value the way the int fields do.
        name = _is.readString(0, false);
        roadLength = _is.read(roadLength, 1, false);
        segmentStart = _is.read(segmentStart, 2, false);
        segmentEnd = _is.read(segmentEnd, 3, false);
        exitName = _is.readString(4, false);
    }

    public void display(StringBuilder _os, int _level) {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
        _ds.display(name, "name");
        _ds.display(roadLength, "roadLength");
        _ds.display(segmentStart, "segmentStart");
        _ds.display(segmentEnd, "segmentEnd");
        _ds.display(exitName, "exitName");
    }
}
