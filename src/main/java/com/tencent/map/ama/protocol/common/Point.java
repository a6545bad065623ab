/*
 * Serializes the two coordinates as JCE tags 0 and 1 and reads them back under the same tags, so
 * writeTo, readFrom and display must keep that numbering in step.
 */
package com.tencent.map.ama.protocol.common;

/**
 * A point in integer coordinates, degrees times 1E6, longitude first.
 */
public final class Point extends com.qq.taf.jce.JceStruct {
    public int longitude = 0;
    public int latitude = 0;

    public Point() {
    }

    public Point(int longitude, int latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public void writeTo(com.qq.taf.jce.JceOutputStream _os) {
        _os.write(longitude, 0);
        _os.write(latitude, 1);
    }

    public void readFrom(com.qq.taf.jce.JceInputStream _is) {
        // Passing the current value as the default, with false marking the tag optional, leaves
        // the field unchanged when its tag is absent.
        longitude = _is.read(longitude, 0, false);
        latitude = _is.read(latitude, 1, false);
    }

    public void display(StringBuilder _os, int _level) {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
        _ds.display(longitude, "longitude");
        _ds.display(latitude, "latitude");
    }
}
