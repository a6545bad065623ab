package com.tencent.tencentmap.mapsdk.maps.overlay;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceStruct;

/** Wraps a request struct into a JceResponse packet and reads an answer struct out of one. */
public class JceCodec {
    public static JceResponse buildRequest(int cmd, String func, JceStruct body) {
        JceResponse packet = new JceResponse();
        packet.cmd = cmd;
        packet.func = func;
        packet.body = body.toByteArray("UTF-8");
        return packet;
    }

    public static JceResponse decode(byte[] data, String charset) {
        JceInputStream is = new JceInputStream(data);
        is.setServerEncoding(charset);
        JceResponse packet = new JceResponse();
        packet.readFrom(is);
        return packet;
    }

    /** 0 when the packet carries no error and its body was read into the struct, else -1. */
    public static int decodeInto(JceResponse packet, JceStruct target, String charset) {
        if (packet == null || packet.ret != 0 || packet.body == null) {
            return -1;
        }
        try {
            JceInputStream is = new JceInputStream(packet.body);
            is.setServerEncoding(charset);
            target.readFrom(is);
            return 0;
        } catch (RuntimeException e) {
            return -1;
        }
    }
}
