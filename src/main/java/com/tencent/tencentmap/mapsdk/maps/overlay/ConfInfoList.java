/*
 * A JCE wrapper that carries a list of ConfInfo entries under tag 0 and serves as the body of the
 * config-check request. readFrom requires the list and decodes its elements using a one-element
 * prototype list built on first use.
 */
package com.tencent.tencentmap.mapsdk.maps.overlay;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class ConfInfoList extends JceStruct implements Cloneable {
	/**
	 * A prototype list shared by all instances. Its single ConfInfo only tells the stream which
	 * element type to decode and is never handed out.
	 */
	static ArrayList<ConfInfo> cache_vConfInfos;
	public ArrayList<ConfInfo> confInfos = null;

	
	public ConfInfoList() {
	}

	
	/**
	 * Stores the given list itself, so entries the caller adds afterwards, as buildRequest does,
	 * are part of the request.
	 */
	public ConfInfoList(ArrayList<ConfInfo> vConfInfos) {
		this.confInfos = vConfInfos;
	}

	@Override
	public boolean equals(Object o) {
		if (null == o)
			return false;
		ConfInfoList other = (ConfInfoList) o;
		return (JceUtil.equals(this.confInfos, other.confInfos));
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
		// Expects confInfos to be set before writing; a default-constructed instance holds null
		// here.
		_os.write(confInfos, 0);
	}
	
	
	
	@Override
	public void readFrom(JceInputStream _is) {
		if (cache_vConfInfos == null) {
			cache_vConfInfos = new ArrayList<ConfInfo>();
			ConfInfo t = new ConfInfo();
			cache_vConfInfos.add(t);
		}
		// Tag 0 is read as required, and elements are decoded in the shape of the prototype
		// ConfInfo.
		confInfos = (ArrayList<ConfInfo>) _is.read(cache_vConfInfos, 0, true);
	}

	@Override
	public void display(StringBuilder sb, int level) {
		JceDisplayer _ds = new JceDisplayer(sb, level);
		_ds.display(confInfos, "vConfInfos");
	}

	@Override
	public void displaySimple(StringBuilder sb, int level) {
		JceDisplayer _ds = new JceDisplayer(sb, level);
		_ds.displaySimple(this.confInfos, false);
	}
	
	
}
