/*
 * Holds one user's profile as a Jce struct of ten fields and moves it to and from Jce streams
 * under fixed tags 0 to 9. writeTo and readFrom must give each field the same tag, since the
 * stream matches fields by tag. display and displaySimple print the same fields in the same
 * sequence, and equals compares all ten fields through JceUtil.
 */
package com.tencent.map.ama.protocol.userprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;

public final class UserInfo extends com.qq.taf.jce.JceStruct  implements java.lang.Cloneable
{

    /**
     * Tag 0 is the only field readFrom marks as required, and writeTo writes it with no null
     * check, unlike the other string fields.
     */
    public String sUser_id = "";
    public String sUin = "";
    public String sNick = "";
    /**
     * Int fields are written unconditionally and start at 0.
     */
    public int iGender = 0;
    public String sFace = "";
    public int iEmployee_tag = 0;
    public int iCity = 0;
    public String sImei = "";
    public String sPhone = "";
    public String sWeixin = "";

    public String className()
    {
        return "userprotocol.UserInfo";
    }

    public String fullClassName()
    {
        return "com.tencent.map.ama.protocol.userprotocol.UserInfo";
    }

    public UserInfo()
    {
    }

    /**
     * Assigns every argument as given, so a null string argument other than user_id makes writeTo
     * leave that tag out of the stream.
     */
    public UserInfo(String user_id, String uin, String nick, int gender, String face, int employee_tag, int city, String imei, String phone, String weixin)
    {
        this.sUser_id=user_id;
        this.sUin=uin;
        this.sNick=nick;
        this.iGender=gender;
        this.sFace=face;
        this.iEmployee_tag=employee_tag;
        this.iCity=city;
        this.sImei=imei;
        this.sPhone=phone;
        this.sWeixin=weixin;
    }

    @Override
    public boolean equals(Object o)
    {
        // Any object that is not a UserInfo, including null, gives false, and the class is final,
        // so no subclass instance can match.
        if (!(o instanceof UserInfo))
        {
            return false;
        }
        UserInfo other =(UserInfo) o;
        return JceUtil.equals( this.sUser_id, other.sUser_id)&&JceUtil.equals( this.sUin, other.sUin) &&JceUtil.equals(this.sNick,other.sNick) &&JceUtil.equals(this.iGender,other.iGender) 
                &&JceUtil.equals(this.sFace,other.sFace)&&JceUtil.equals(this.iEmployee_tag,other.iEmployee_tag)
                &&JceUtil.equals(this.iCity,other.iCity)&&JceUtil.equals(this.sImei,other.sImei)
                &&JceUtil.equals(this.sPhone,other.sPhone)&&JceUtil.equals(this.sWeixin,other.sWeixin);
    }

    @Override
    public int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return 0;
    }

    @Override
    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            o = super.clone();
        }
        catch (CloneNotSupportedException ex)
        {
            assert false;
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os)
    {
           // Strings at tags 1, 2, 4, 7, 8 and 9 are written only when non-null, so a null field
           // is simply absent from the stream rather than encoded.
           _os.write(this.sUser_id,0);
           if(this.sUin!=null)
              _os.write(this.sUin,1);
           if(this.sNick!=null)
              _os.write(this.sNick,2);
           _os.write(this.iGender,3);
           if(this.sFace!=null)
              _os.write(this.sFace,4);
           _os.write(this.iEmployee_tag,5);
           _os.write(this.iCity,6);
           if(this.sImei!=null)
              _os.write(this.sImei,7);
           if(this.sPhone!=null)
              _os.write(this.sPhone,8);
           if(this.sWeixin!=null)
              _os.write(this.sWeixin,9);
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
           // Reads follow the ascending tag order used by writeTo; only tag 0 is required, so a
           // stream lacking any other tag is still accepted.
           this.sUser_id=_is.readString(0,true);
           this.sUin=_is.readString(1,false);
           this.sNick=_is.readString(2,false);
           // The current value is passed as the fallback, so if tag 3 is absent iGender keeps what
           // it held, 0 on a fresh object; the other int tags work the same way.
           this.iGender=_is.read(this.iGender,3,false);
           this.sFace=_is.readString(4,false);
           this.iEmployee_tag=_is.read(this.iEmployee_tag,5,false);
           this.iCity=_is.read(this.iCity,6,false);
           this.sImei=_is.readString(7,false);
           this.sPhone=_is.readString(8,false);
           this.sWeixin=_is.readString(9,false);       
    }

    @Override
    public void display(java.lang.StringBuilder _os, int _level)
    {
        // Writes each field with its name as label, indented by _level.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.sUser_id, "sUser_id");
        _ds.display(this.sUin, "sUin");
        _ds.display(this.sNick, "sNick");
        _ds.display(this.iGender, "iGender");
        _ds.display(this.sFace, "sFace");
        _ds.display(this.iEmployee_tag, "iEmployee_tag");
        _ds.display(this.iCity, "iCity");
        _ds.display(this.sImei, "sImei");
        _ds.display(this.sPhone, "sPhone");
        _ds.display(this.sWeixin, "sWeixin");
    }

    @Override
    public void displaySimple(java.lang.StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.sUser_id,true);
        _ds.displaySimple(this.sUin, true);
        _ds.displaySimple(this.sNick, true);
        _ds.displaySimple(this.iGender, true);
        _ds.displaySimple(this.sFace,true);
        _ds.displaySimple(this.iEmployee_tag, true);
        _ds.displaySimple(this.iCity, true);
        _ds.displaySimple(this.sImei, true);
        _ds.displaySimple(this.sPhone, true);
        // Only the last field passes false, so no separator follows it, while each earlier field
        // passes true.
        _ds.displaySimple(this.sWeixin, false);
    }



}
