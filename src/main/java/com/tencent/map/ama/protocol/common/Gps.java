package com.tencent.map.ama.protocol.common;

/**
 * One GPS fix of a driver order. No user reads or sets a field of it yet, so it carries none; it
 * still round-trips as an empty struct.
 */
public final class Gps extends com.qq.taf.jce.JceStruct {
    public Gps() {
    }

    public void writeTo(com.qq.taf.jce.JceOutputStream _os) {
    }

    public void readFrom(com.qq.taf.jce.JceInputStream _is) {
    }

    public void display(StringBuilder _os, int _level) {
    }
}
