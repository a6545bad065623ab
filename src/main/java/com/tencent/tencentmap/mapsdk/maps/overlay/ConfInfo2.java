/*
 * A JCE record carrying a configuration entry's name, version and data flag, written and read
 * under tags 0, 1 and 2. OfflineCityManager builds one for each config check request and wraps it
 * in a ConfInfoList2 before encoding. equals compares all three fields, and display and
 * displaySimple render the same fields in tag order as text.
 */
package com.tencent.tencentmap.mapsdk.maps.overlay;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ConfInfo2 extends JceStruct implements Cloneable
{

    public String sName = "";
    public int iVersion = 0;
    public int iDataFlag = 0;
    public ConfInfo2()
    {
    }
    public ConfInfo2(String sName, int iVersion, int iDataFlag)
    {
        this.sName = sName;
        this.iVersion = iVersion;
        this.iDataFlag = iDataFlag;
    }

    public boolean equals(Object o)
    {
        if (!(o instanceof ConfInfo2))
        {
            return false;
        }
        ConfInfo2 that = (ConfInfo2) o;
        return (
            JceUtil.equals(this.sName, that.sName)
            && JceUtil.equals(this.iVersion, that.iVersion)
            && JceUtil.equals(this.iDataFlag, that.iDataFlag));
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
        _os.write(sName, 0);
        _os.write(iVersion, 1);
        _os.write(iDataFlag, 2);
    }

    /**
     * Fields are read with the same tags writeTo uses. Tags 0 and 1 are required, so a stream
     * lacking them fails. A missing tag 2 leaves iDataFlag at its current value, which is passed
     * as the default.
     */
    public void readFrom(JceInputStream _is)
    {
        this.sName = _is.readString(0, true);
        this.iVersion = ((Integer)_is.read(iVersion, 1, true)).intValue();
        this.iDataFlag = ((Integer)_is.read(iDataFlag, 2, false)).intValue();
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sName, "sName");
        _ds.display(iVersion, "iVersion");
        _ds.display(iDataFlag, "iDataFlag");
    }
    /**
     * Emits values without labels, passing true for every field but the last.
     */
    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(sName, true);
        _ds.displaySimple(iVersion, true);
        _ds.displaySimple(iDataFlag, false);
    }

}
