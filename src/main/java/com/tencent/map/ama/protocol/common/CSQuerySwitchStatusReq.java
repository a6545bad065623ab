/*
 * JCE request pairing an optional header (tag 0) with a city point (tag 1). Null fields are
 * skipped on write, and both tags are optional on read.
 */
package com.tencent.map.ama.protocol.common;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CSQuerySwitchStatusReq extends JceStruct {

	static Head cache_head = new Head();

	/**
	 * Prototype used only so the reader knows to decode tag 1 as a Point.
	 */
	static Point cache_ptCity = new Point();

	public Head head = null;

	public Point ptCity = null;

	public CSQuerySwitchStatusReq() {
	}

	public CSQuerySwitchStatusReq(Head head, Point ptCity) {
		this.head = head;
		this.ptCity = ptCity;
	}

	public void writeTo(JceOutputStream _os) {
		if (null != head) {
			_os.write(head, 0);
		}
		if (null != ptCity) {
			_os.write(ptCity, 1);
		}
	}

	public void readFrom(JceInputStream _is) {
		head = (Head) _is.read(cache_head, 0, false);
		ptCity = (Point) _is.read(cache_ptCity, 1, false);
	}
}
