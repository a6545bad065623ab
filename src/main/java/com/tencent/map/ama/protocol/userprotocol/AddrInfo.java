/*
 * Holds an address entry for the JCE wire format: an address type byte, a POI and a numeric id.
 * writeTo emits the three fields at tags 0, 1 and 2 in that order, and readFrom reads them back
 * under the same tags, with only tag 2 optional. The display methods render the same fields for
 * logging.
 */
package com.tencent.map.ama.protocol.userprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import com.tencent.map.ama.protocol.common.POI;

/**
 * 地址信息
 */
public final class AddrInfo extends JceStruct implements Cloneable {
	// 地址类型
	public byte bAddrType = 0;
	// 地址信息
	public POI stPoi = null;
	public long uiId = 0;

    public String className() {
        return "userprotocol.AddrInfo";
    }

    public String fullClassName() {
        return "com.tencent.map.ama.protocol.userprotocol.AddrInfo";
    }
	
    public AddrInfo() {
    }
    
    public AddrInfo(byte bAddrType, POI stPoi, long uiId) {
        this.bAddrType = bAddrType;
        this.stPoi = stPoi;
        this.uiId = uiId;
    }

	/**
	 * Returns true only when all three fields match under JceUtil.equals. Any object that is not
	 * an AddrInfo, including null, gives false.
	 */
	public boolean equals(Object obj) {
    	if(!(obj instanceof AddrInfo)) return false;
    	AddrInfo other = (AddrInfo)obj;
	    return !(!(JceUtil.equals(this.bAddrType, other.bAddrType)) || !(JceUtil.equals(this.stPoi, other.stPoi)) || !(JceUtil.equals(this.uiId, other.uiId)));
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

	/**
	 * Returns the inherited clone. The catch only satisfies the checked exception.
	 */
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
        _os.write(bAddrType, 0);
        _os.write(stPoi, 1);
        _os.write(uiId, 2);

    }

    /**
     * Static POI passed to the stream as the type template for tag 1. It is created on the first
     * readFrom and reused by every later one.
     */
    static POI cache_stPoi;
    public void readFrom(JceInputStream _is) {
        this.bAddrType = _is.read(bAddrType, 0, true);
        if(null == cache_stPoi) {
            cache_stPoi = new POI();
        }
        this.stPoi = (POI) _is.read(cache_stPoi, 1, true);
        // The current uiId is passed as the fallback, so a message without tag 2 leaves the field
        // as it was, which is 0 for a new instance.
        this.uiId = _is.read(uiId, 2, false);

    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(bAddrType, "bAddrType");
        _ds.display(stPoi, "stPoi");
        _ds.display(uiId, "uiId");

    }

    /**
     * The flag is false only for uiId, the last field rendered.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(bAddrType, true);
        _ds.displaySimple(stPoi, true);
        _ds.displaySimple(uiId, false);

    }

}
