/*
 * A JCE wrapper that holds a list of ConfInfo2 entries under tag 0 and serves as the body of the
 * config check request. writeTo and readFrom both use tag 0, and readFrom requires the list to be
 * present. A lazily built static sample list tells the input stream which element type to decode.
 */
package com.tencent.tencentmap.mapsdk.maps.overlay;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class ConfInfoList2 extends JceStruct implements Cloneable
{

    /**
     * Stays null until it is set by the constructor or by readFrom; writeTo serializes whatever is
     * held here.
     */
    public ArrayList<ConfInfo2> confInfos = null;
    public ConfInfoList2()
    {
    }
    public ConfInfoList2(ArrayList<ConfInfo2> confInfos)
    {
        this.confInfos = confInfos;
    }

    public boolean equals(Object o)
    {
        if (!(o instanceof ConfInfoList2))
        {
            return false;
        }
        ConfInfoList2 that = (ConfInfoList2) o;
        return (
            JceUtil.equals(this.confInfos, that.confInfos));
    }

    public int hashCode()
    {
        try
        {
            throw new Exception ("Need define key first!");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return 0;
    }

    public Object clone()
    {
        Object o = null;
        try
        {
            o = super.clone();
        }
        catch(CloneNotSupportedException e)
        {
            assert false;
        }
        return o;
    }

    public void writeTo(JceOutputStream _os)
    {
        _os.write(confInfos, 0);
    }
    /**
     * Shared by all instances and built on the first readFrom call. It holds one empty ConfInfo2
     * so the stream can tell the element type of the list it decodes.
     */
    static ArrayList<ConfInfo2> defaultInfos;

    public void readFrom(JceInputStream _is)
    {
        if (defaultInfos == null)
        {
            defaultInfos = new ArrayList<ConfInfo2>();
            ConfInfo2 defaultInfo = new ConfInfo2();
            defaultInfos.add(defaultInfo);
        }
        // The value read replaces confInfos; the static list is passed only as the element
        // template.
        this.confInfos = ((ArrayList<ConfInfo2>)_is.read(
            defaultInfos, 0, true));
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // The label shown is vConfInfos, not the field name.
        _ds.display(confInfos, "vConfInfos");
    }
    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(confInfos, false);
    }

}
