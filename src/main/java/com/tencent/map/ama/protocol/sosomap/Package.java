/*
 * Wraps a command and a result code with an optional tag list and raw body bytes; writeTo always
 * emits tags 0 and 1, and emits tags 2 and 3 only when the list or the bytes are set.
 */
package com.tencent.map.ama.protocol.sosomap;

import java.util.ArrayList;

/**
 * The envelope of a request or reply: its command (CMD), result (SSO_RESULT), tags and the
 * encoded body.
 */
public final class Package extends com.qq.taf.jce.JceStruct {
    /**
     * Static prototypes passed to read for tags 2 and 3: the list holds one Tag so the reader
     * knows the element type, and the byte array marks the field as raw bytes.
     */
    static ArrayList<Tag> cache_vTags = new ArrayList<Tag>();
    static byte[] cache_busiBuff = new byte[1];

    static {
        cache_vTags.add(new Tag());
    }

    public int eCmd = 0;
    public int iResult = 0;
    public ArrayList<Tag> vTags = null;
    public byte[] busiBuff = null;

    public Package() {
    }

    public void writeTo(com.qq.taf.jce.JceOutputStream _os) {
        _os.write(eCmd, 0);
        _os.write(iResult, 1);
        if (vTags != null) {
            _os.write(vTags, 2);
        }
        if (busiBuff != null) {
            _os.write(busiBuff, 3);
        }
    }

    @SuppressWarnings("unchecked")
    public void readFrom(com.qq.taf.jce.JceInputStream _is) {
        eCmd = _is.read(eCmd, 0, false);
        iResult = _is.read(iResult, 1, false);
        vTags = (ArrayList<Tag>) _is.read(cache_vTags, 2, false);
        busiBuff = _is.read(cache_busiBuff, 3, false);
    }

    public void display(StringBuilder _os, int _level) {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
        _ds.display(eCmd, "eCmd");
        _ds.display(iResult, "iResult");
        _ds.display(vTags, "vTags");
        _ds.display(busiBuff, "busiBuff");
    }
}
