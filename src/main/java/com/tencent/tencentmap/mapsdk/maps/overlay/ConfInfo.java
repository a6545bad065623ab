/*
 * A JCE-serialisable request entry that names one configuration and gives the version the client
 * already holds, plus a data flag. ConfigUpdater builds one per request with dataFlag 1, wraps it
 * in a ConfInfoList and sends it. writeTo and readFrom share tags 0 to 2, and name and version are
 * required on read.
 */
package com.tencent.tencentmap.mapsdk.maps.overlay;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ConfInfo extends JceStruct implements Cloneable {
	public String name = "";
	public int version = 0;
	public int dataFlag = 0;

	
	public ConfInfo() {
	}

	
	/**
	 * The parameter order matches the tag order: name, version, flag.
	 */
	public ConfInfo(String sName, int iVersion, int iDataFlag) {
		this.name = sName;
		this.version = iVersion;
		this.dataFlag = iDataFlag;
	}

	@Override
	public boolean equals(Object o) {
		if (null == o)
			return false;
		// The cast assumes o is a ConfInfo; any other type raises ClassCastException.
		ConfInfo other = (ConfInfo) o;
		return (JceUtil.equals(this.name, other.name)
				&& JceUtil.equals(this.version, other.version) && JceUtil
					.equals(this.dataFlag, other.dataFlag));
	}

	@Override
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	@Override
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert false;
		}
		return o;
	}


	@Override
	public void writeTo(JceOutputStream _os) {
		_os.write(name, 0);
		_os.write(version, 1);
		_os.write(dataFlag, 2);
	}
	
	@Override
	public void readFrom(JceInputStream _is) {
		// Tags 0 and 1 are required; if dataFlag is absent it keeps its current value, which is 0
		// for a new instance.
		name = _is.readString(0, true);
		version = _is.read(version, 1, true);
		dataFlag = _is.read(dataFlag, 2, false);
	}

	@Override
	public void display(StringBuilder sb, int level) {
		JceDisplayer _ds = new JceDisplayer(sb, level);
		_ds.display(name, "sName");
		_ds.display(version, "iVersion");
		_ds.display(dataFlag, "iDataFlag");
	}

	@Override
	public void displaySimple(StringBuilder sb, int level) {
		JceDisplayer _ds = new JceDisplayer(sb, level);
		_ds.displaySimple(name, true);
		_ds.displaySimple(version, true);
		_ds.displaySimple(dataFlag, false);
	}
	
	
}
