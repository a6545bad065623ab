/*
 * JCE real-time log request: optional header at tag 0 and the type, info and reserve strings at
 * tags 1 to 3. Each null field is skipped on write, and every tag is optional on read.
 */
package com.tencent.map.ama.protocol.common;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CSReportRealTimeLogReq extends JceStruct {

	static Head cache_head = new Head();

	public Head head = null;

	public String type = "";

	public String info = "";

	public String reserve = "";

	public CSReportRealTimeLogReq() {
	}

	public CSReportRealTimeLogReq(Head head, String type, String info,
			String reserve) {
		this.head = head;
		this.type = type;
		this.info = info;
		this.reserve = reserve;
	}

	public void writeTo(JceOutputStream _os) {
		if (null != head) {
			_os.write(head, 0);
		}
		if (null != type) {
			_os.write(type, 1);
		}
		if (null != info) {
			_os.write(info, 2);
		}
		if (null != reserve) {
			_os.write(reserve, 3);
		}
	}

	public void readFrom(JceInputStream _is) {
		head = (Head) _is.read(cache_head, 0, false);
		type = _is.readString(1, false);
		info = _is.readString(2, false);
		reserve = _is.readString(3, false);
	}
}
