/*
 * A string id at tag 0 and a byte array at tag 1, written and read with matching tags, so both
 * methods must change together.
 */
package com.tencent.map.ama.protocol.sosomap;

public final class Tag extends com.qq.taf.jce.JceStruct
{
    static byte[] cache_value;
    public Tag()
    {
        this.strId = "";
        this.value = null;
    }
    public Tag(String strId,byte[] value)
    {
        this.strId = strId;
        this.value = value;
    }
    public void writeTo(com.qq.taf.jce.JceOutputStream os)
    {
        os.write(this.strId,0);
        os.write(this.value,1);
    }
    static
    {
        // One-byte sample array handed to read so it knows to decode a byte array.
        cache_value = new byte[1];
        ((byte[])cache_value)[0] = 0;
    }
    public void readFrom(com.qq.taf.jce.JceInputStream is)
    {
        this.strId = is.readString(0,true);
        this.value = (byte[])is.read(cache_value,1,true);
    }
    public String strId;
    public byte[] value;
}
