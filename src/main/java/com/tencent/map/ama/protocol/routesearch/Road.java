package com.tencent.map.ama.protocol.routesearch;

/**
 * A road near the start. No user reads or sets a field of it yet, so it carries none; it still
 * round-trips as an empty struct.
 */
public final class Road extends com.qq.taf.jce.JceStruct {
    public Road() {
    }

    public void writeTo(com.qq.taf.jce.JceOutputStream _os) {
    }

    public void readFrom(com.qq.taf.jce.JceInputStream _is) {
    }

    public void display(StringBuilder _os, int _level) {
    }
}
