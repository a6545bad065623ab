/*
 * Holds two ints, a list of Fee structs and a string on tags 0 to 3. The fee list is decoded
 * through cache_fees, which the static block seeds with one Fee before any read.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class Taxi extends JceStruct
{
    /**
     * Unlike the other cache lists here, this one is declared with its generic type, but it still
     * needs the element added in the static block.
     */
    static ArrayList<Fee> cache_fees = new ArrayList<Fee>();

    public int dist = 0;
    public int fee = 0;
    public ArrayList<Fee> fees = null;
    public String night_time = "";

    public Taxi() {
    }

    public Taxi(int dist, int fee, ArrayList<Fee> fees, String night_time) {
        this.dist = dist;
        this.fee = fee;
        this.fees = fees;
        this.night_time = night_time;
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        // dist and fee go out on every write; the list and string go out only when non-null.
        jceoutputstream.write(this.dist, 0);
        jceoutputstream.write(this.fee, 1);
        if (this.fees != null)
            jceoutputstream.write(this.fees, 2);
        if (this.night_time != null)
            jceoutputstream.write(this.night_time, 3);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        this.dist = jceinputstream.read(this.dist, 0, false);
        this.fee = jceinputstream.read(this.fee, 1, false);
        this.fees = ((ArrayList)jceinputstream.read(cache_fees, 2, false));
        this.night_time = jceinputstream.readString(3, false);
    }

    /**
     * Without this element the sample list would be empty, and the reader would have no element
     * type for tag 2.
     */
    static
    {
        Fee feeItem = new Fee();
        cache_fees.add(feeItem);
    }
}
