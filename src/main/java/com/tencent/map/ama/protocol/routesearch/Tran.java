/*
 * Describes one transfer as a JCE struct: two GetOnOff structs at tags 0 and 1, an int at tag 2
 * and a Walk struct at tag 3. geton and getoff have the same type and are told apart only by tag,
 * so swapping their tag numbers on one side would swap the two values on the other.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class Tran extends JceStruct
{
    /**
     * geton and getoff each get their own sample, though both are GetOnOff; the reader only needs
     * the type.
     */
    static GetOnOff cache_geton = new GetOnOff();
    static GetOnOff cache_getoff = new GetOnOff();
    static Walk cache_walk = new Walk();

    public GetOnOff geton = null;
    public GetOnOff getoff = null;
    public int internal = 0;
    public Walk walk = null;

    public Tran() {
    }

    /**
     * Values are stored as passed, with no check on internal.
     */
    public Tran(GetOnOff geton, GetOnOff getoff, int internal, Walk walk) {
        this.geton = geton;
        this.getoff = getoff;
        this.internal = internal;
        this.walk = walk;
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        if(this.geton != null)
            jceoutputstream.write(this.geton, 0);
        if(this.getoff != null)
            jceoutputstream.write(this.getoff, 1);
        // internal is always written; the three struct fields are written only when non-null.
        jceoutputstream.write(this.internal, 2);
        if(this.walk != null)
            jceoutputstream.write(this.walk, 3);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        // Tags 0 to 3 are read in the same order that writeTo emits them, and each is optional.
        this.geton = (GetOnOff)jceinputstream.read(cache_geton, 0, false);
        this.getoff = (GetOnOff)jceinputstream.read(cache_getoff, 1, false);
        this.internal = jceinputstream.read(this.internal, 2, false);
        this.walk = (Walk)jceinputstream.read(cache_walk, 3, false);
    }
}
