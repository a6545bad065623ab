/*
 * Extended settings request. To the IMEI, user id and type-code list at tags 0 to 2, it adds a
 * get-type int at tag 3 and a list of AddrInfo records at tag 4. writeTo skips either list when it
 * is null. readFrom reads tags 2, 3 and 4 as optional, so only tags 0 and 1 must be present. The
 * encoding of each list element follows AddrInfo's own writeTo and readFrom.
 */
package com.tencent.map.ama.protocol.userprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 获取手机设置请求 v02
 */
public final class CSGetMobileSettingV02Req extends JceStruct implements Cloneable {
	// IMEI
	public String strImei = "";
	// 用户ID
	public String strUserId = "";
	// 请求的类型列表
	public ArrayList<Integer> vTypeList = null;
	// 获取类型
	public int iGetType = 0;
	// 地址列表
	public ArrayList<AddrInfo> vAddrList = null;

    public String className() {
        return "userprotocol.CSGetMobileSettingV02Req";
    }

    public String fullClassName() {
        return "com.tencent.map.ama.protocol.userprotocol.CSGetMobileSettingV02Req";
    }

    public CSGetMobileSettingV02Req() {
    }
    
    /**
     * Both list references are stored as given, so later changes the caller makes to those lists
     * show up in this request.
     */
    public CSGetMobileSettingV02Req(String strImei, String strUserId, ArrayList<Integer> vTypeList, int iGetType,
            ArrayList<AddrInfo> vAddrList) {
        this.strImei = strImei;
        this.strUserId = strUserId;
        this.vTypeList = vTypeList;
        this.iGetType = iGetType;
        this.vAddrList = vAddrList;
    }

	/**
	 * All five fields must match, and the lists are compared element by element through
	 * JceUtil.equals.
	 */
	public boolean equals(Object obj) {
    	if(!(obj instanceof CSGetMobileSettingV02Req)) return false;
    	CSGetMobileSettingV02Req other = (CSGetMobileSettingV02Req)obj;
	    return !(!(JceUtil.equals(this.strImei, other.strImei)) || !(JceUtil.equals(this.strUserId, other.strUserId)) || !(JceUtil.equals(this.vTypeList, other.vTypeList)) || !(JceUtil.equals(this.iGetType, other.iGetType)) || !(JceUtil.equals(this.vAddrList, other.vAddrList)));
    }

    /**
     * All instances hash to 0. Each call prints the stack trace of an exception that is thrown and
     * caught in this method.
     */
    public int hashCode(){
        try {
            throw new Exception("Need define key first!");
        } catch(Exception ex) {
           ex.printStackTrace();
        }
        return 0;
    }

	public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch(CloneNotSupportedException ex) {
            assert false; // impossible
        }
        return o;
    }

	/**
	 * Fields are written in ascending tag order. iGetType is always written, even when it is 0,
	 * while a null list leaves its tag out.
	 */
	public void writeTo(JceOutputStream _os) {
        _os.write(strImei, 0);
        _os.write(strUserId, 1);
        if(null != vTypeList) {
            _os.write(vTypeList, 2);
        }
        _os.write(iGetType, 3);
        if(null != vAddrList) {
            _os.write(vAddrList, 4);
        }

    }

    /**
     * Element-type templates for tags 2 and 4, each holding one sample element: an Integer 0 and
     * an empty AddrInfo. Each is created on the first readFrom and reused by every instance
     * afterwards.
     */
    static ArrayList<Integer> cache_vTypeList;
    static ArrayList<AddrInfo> cache_vAddrList;
    public void readFrom(JceInputStream _is) {
        this.strImei = _is.readString(0, true);
        this.strUserId = _is.readString(1, true);
        if(null == cache_vTypeList) {
            cache_vTypeList = new ArrayList<Integer>();
            cache_vTypeList.add(0);
        }
        this.vTypeList = (ArrayList<Integer>) _is.read(cache_vTypeList, 2, false);
        // If tag 3 is absent, iGetType keeps its current value, which is 0 for a new instance.
        this.iGetType = _is.read(iGetType, 3, false);
        if(null == cache_vAddrList) {
            cache_vAddrList = new ArrayList<AddrInfo>();
            cache_vAddrList.add(new AddrInfo());
        }
        // The AddrInfo template tells the stream which struct type to decode for each element of
        // tag 4.
        this.vAddrList = (ArrayList<AddrInfo>) _is.read(cache_vAddrList, 4, false);

    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(strImei, "strImei");
        _ds.display(strUserId, "strUserId");
        _ds.display(vTypeList, "vTypeList");
        _ds.display(iGetType, "iGetType");
        _ds.display(vAddrList, "vAddrList");

    }

    /**
     * The flag is false only for vAddrList, the last of the five fields rendered.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(strImei, true);
        _ds.displaySimple(strUserId, true);
        _ds.displaySimple(vTypeList, true);
        _ds.displaySimple(iGetType, true);
        _ds.displaySimple(vAddrList, false);

    }

}
