/*
 * Request record that carries a user id, a binding type code and an account string, encoded as JCE
 * tags 0, 1 and 2. writeTo and readFrom must agree on these tags, and readFrom requires all three.
 * equals compares every field, and the display methods print them for logging.
 */
package com.tencent.map.ama.protocol.userprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 绑定请求
 */
public final class CSBindMobileReq extends JceStruct implements Cloneable {
    static int cache_eBindType;

	// 用户ID
	public String strUserId = "";
	// 绑定类型
	public int eBindType = 0;
	public String strAccount = "";

    public String className() {
        return "userprotocol.CSBindMobileReq";
    }

    public String fullClassName() {
        return "com.tencent.map.ama.protocol.userprotocol.CSBindMobileReq";
    }

    public CSBindMobileReq() {
    }
    
    /**
     * eBindType is stored as a plain int and is not checked against the Bind_TYPE codes, for
     * example 2 for PHONE.
     */
    public CSBindMobileReq(String strUserId, int eBindType, String strAccount) {
        this.strUserId = strUserId;
        this.eBindType = eBindType;
        this.strAccount = strAccount;
    }

	/**
	 * Returns true only when the user id, bind type and account all match. A non-CSBindMobileReq
	 * argument gives false.
	 */
	public boolean equals(Object obj) {
		if(!(obj instanceof CSBindMobileReq)) return false;
    	CSBindMobileReq other = (CSBindMobileReq)obj;
	    return !(!(JceUtil.equals(this.strUserId, other.strUserId)) || !(JceUtil.equals(this.eBindType, other.eBindType)) || !(JceUtil.equals(this.strAccount, other.strAccount)));
    }

    /**
     * Every instance hashes to 0. Each call prints the stack trace of an exception that is thrown
     * and caught in this method.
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
        _os.write(strUserId, 0);
        _os.write(eBindType, 1);
        _os.write(strAccount, 2);

    }

    /**
     * All three tags are required. Both strings come from readString, and the int is read with its
     * current value as the type template.
     */
    public void readFrom(JceInputStream _is) {
        this.strUserId = _is.readString(0, true);
        this.eBindType = _is.read(eBindType, 1, true);
        this.strAccount = _is.readString(2, true);

    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(strUserId, "strUserId");
        _ds.display(eBindType, "eBindType");
        _ds.display(strAccount, "strAccount");

    }

    /**
     * The flag is false only for strAccount, the last field rendered.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(strUserId, true);
        _ds.displaySimple(eBindType, true);
        _ds.displaySimple(strAccount, false);

    }

}
