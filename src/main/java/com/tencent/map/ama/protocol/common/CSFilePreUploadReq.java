/*
 * JCE request carrying a header, a type string, a file creation time and the file's MD5, at tags 0
 * to 3. writeTo omits null object fields, and readFrom treats every tag as optional.
 */
package com.tencent.map.ama.protocol.common;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CSFilePreUploadReq extends JceStruct {

	/**
	 * Prototype instance that tells the JCE reader which struct type to decode at tag 0.
	 */
	static Head cache_head = new Head();

	public Head head = null;

	public String type = "";

	public long filecreatetime = 0L;

	public String filemd5 = "";

	public CSFilePreUploadReq() {
	}

	public CSFilePreUploadReq(Head head, String type, long filecreatetime, String filemd5) {
		this.head = head;
		this.type = type;
		this.filecreatetime = filecreatetime;
		this.filemd5 = filemd5;
	}

	public void writeTo(JceOutputStream _os) {
		if (null != head) {
			_os.write(head, 0);
		}
		if (null != type) {
			_os.write(type, 1);
		}
		_os.write(filecreatetime, 2);
		if (null != filemd5) {
			_os.write(filemd5, 3);
		}
	}

	public void readFrom(JceInputStream _is) {
		head = (Head) _is.read(cache_head, 0, false);
		type = _is.readString(1, false);
		// Passing the current value means it is kept when tag 2 is absent from the stream.
		filecreatetime = _is.read(filecreatetime, 2, false);
		filemd5 = _is.readString(3, false);
	}
}
