/*
 * Request record for fetching settings. It carries an IMEI string at tag 0, a user id at tag 1 and
 * an optional list of integer type codes at tag 2. writeTo omits tag 2 when the list is null, and
 * readFrom treats tag 2 as optional to match. equals compares all three fields, and the display
 * methods print them for logging.
 */
package com.tencent.map.ama.protocol.userprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 获取手机设置请求
 */
public final class CSGetMobileSettingReq extends JceStruct implements Cloneable {
	// IMEI
	public String strImei = "";
	// 用户ID
	public String strUserId = "";
	// 请求的类型列表
	public ArrayList<Integer> vTypeList = null;

    public String className() {
        return "userprotocol.CSGetMobileSettingReq";
    }

    public String fullClassName() {
        return "com.tencent.map.ama.protocol.userprotocol.CSGetMobileSettingReq";
    }

    public CSGetMobileSettingReq() {
    }
    
    /**
     * Stores the list reference as given, so later changes the caller makes to that list show up
     * in this request.
     */
    public CSGetMobileSettingReq(String strImei, String strUserId, ArrayList<Integer> vTypeList) {
        this.strImei = strImei;
        this.strUserId = strUserId;
        this.vTypeList = vTypeList;
    }

	public boolean equals(Object obj) {
    	if(!(obj instanceof CSGetMobileSettingReq)) return false;
    	CSGetMobileSettingReq other = (CSGetMobileSettingReq)obj;
	    return !(!(JceUtil.equals(this.strImei, other.strImei)) || !(JceUtil.equals(this.strUserId, other.strUserId)) || !(JceUtil.equals(this.vTypeList, other.vTypeList)));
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

	public void writeTo(JceOutputStream _os) {
        _os.write(strImei, 0);
        _os.write(strUserId, 1);
        // A null list is skipped entirely rather than encoded, so tag 2 is absent from the output.
        if(null != vTypeList) {
            _os.write(vTypeList, 2);
        }
    }

    /**
     * Static template holding one Integer, which tells the stream the element type of tag 2. It is
     * filled once, on the first readFrom, and shared by all instances.
     */
    static ArrayList<Integer> cache_vTypeList;
    public void readFrom(JceInputStream _is) {
        this.strImei = _is.readString(0, true);
        this.strUserId = _is.readString(1, true);
        if(null == cache_vTypeList) {
            cache_vTypeList = new ArrayList<Integer>();
            cache_vTypeList.add(0);
        }
        // The optional read matches the null check in writeTo, so a message without tag 2 still
        // decodes.
        this.vTypeList = (ArrayList<Integer>) _is.read(cache_vTypeList, 2, false);

    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(strImei, "strImei");
        _ds.display(strUserId, "strUserId");
        _ds.display(vTypeList, "vTypeList");
    }

    /**
     * The flag is false only for vTypeList, the last field rendered.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(strImei, true);
        _ds.displaySimple(strUserId, true);
        _ds.displaySimple(vTypeList, false);
    }

}
