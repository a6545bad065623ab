/*
 * A JCE record for the server's reply to a config check: a result code at tag 0 and an optional
 * list of ConfData at tag 1. ConfigUpdater decodes the reply body into this type and uses only the
 * first ConfData in the list. readFrom builds a one-element prototype list on first use so the
 * stream knows the element type.
 */
package com.tencent.tencentmap.mapsdk.maps.overlay;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class ConfResponse extends JceStruct implements Cloneable {
	public int ret = 0;

	/**
	 * A prototype shared by all instances; its single ConfData only tells the stream the element
	 * type for tag 1.
	 */
	static ArrayList<ConfData> cache_vConfInfos;
	public ArrayList<ConfData> confInfos = null;


	@Override
	public boolean equals(Object o) {
		if (null == o)
			return false;
		ConfResponse other = (ConfResponse) o;
		return (JceUtil.equals(this.ret, other.ret) && JceUtil.equals(
				this.confInfos, other.confInfos));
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
		_os.write(ret, 0);
		// A null list is left out of the stream, which matches the optional read of tag 1.
		if (null != confInfos) {
			_os.write(confInfos, 1);
		}
	}


	@Override
	public void readFrom(JceInputStream _is) {
		ret = _is.read(ret, 0, true);

		if (cache_vConfInfos == null) {
			cache_vConfInfos = new ArrayList<ConfData>();
			ConfData t = new ConfData();
			cache_vConfInfos.add(t);
		}
		// Tag 1 is optional, so callers check confInfos for null and for emptiness before they use
		// it.
		confInfos = (ArrayList<ConfData>) _is.read(cache_vConfInfos, 1, false);
	}

	@Override
	public void display(StringBuilder sb, int level) {
		JceDisplayer _ds = new JceDisplayer(sb, level);
		_ds.display(ret, "iRet");
		_ds.display(confInfos, "vConfInfos");
	}

	@Override
	public void displaySimple(StringBuilder sb, int level) {
		JceDisplayer _ds = new JceDisplayer(sb, level);
		_ds.displaySimple(this.ret, true);
		_ds.displaySimple(this.confInfos, false);
	}
	
	
	
}
