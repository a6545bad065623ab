/*
 * Enum-like set of three picture formats, each holding an int code and a text label. Each private
 * constructor call stores its instance in __values at its index. The two convert methods scan that
 * array to map a code or a label back to the instance.
 */
package com.tencent.map.ama.protocol.userprotocol;

public final class VerifyPic_TYPE implements java.io.Serializable
{
    public static final int _JPG = 0;
    public static final int _PNG = 1;
    public static final int _GIF = 2;
    /**
     * Must come before the three constants: static initialisers run in text order, so the array
     * exists when each constructor stores into it.
     */
    private static VerifyPic_TYPE[] __values = new VerifyPic_TYPE[3];
    public static final VerifyPic_TYPE JPG = new VerifyPic_TYPE(0,_JPG,"JPG");
    public static final VerifyPic_TYPE PNG = new VerifyPic_TYPE(1,_PNG,"PNG");
    public static final VerifyPic_TYPE GIF = new VerifyPic_TYPE(2,_GIF,"GIF");

    public int value()
    {
        return __value;
    }

    /**
     * Linear search over the three entries; an unknown code such as 5 returns null when assertions
     * are disabled and fails the assert when they are enabled.
     */
    public static VerifyPic_TYPE convert(int val)
    {
        for(int i = 0; i < __values.length; i++)
        {
            if (__values[i].value() == val)
            {
                return __values[i];
            }
        }
        assert false;
        return null;
    }

    /**
     * Matching is exact and case-sensitive, so "PNG" gives PNG but "png" finds nothing and falls
     * through to the assert and null.
     */
    public static VerifyPic_TYPE convert(String val)
    {
        for(int i = 0; i < __values.length; i++)
        {
            if (__values[i].toString().equals(val))
            {
                return __values[i];
            }
        }
        assert false;
        return null;
    }

    public String toString()
    {
        return __label;
    }

    private VerifyPic_TYPE(int index, int val, String label)
    {
        __label = label;
        __value = val;
        __values[index] = this;
    }

    private String __label = new String();
    private int __value;
}
