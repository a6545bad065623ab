/*
 * Headerless variant of the file pre-upload request: the same type, creation time and MD5 fields,
 * shifted down to tags 0 to 2. A peer must use this tag layout, not the one that has a head.
 */
package com.tencent.map.ama.protocol.common;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CSFilePreUploadV02Req extends JceStruct {
	public String type = "";

	public long filecreatetime = 0L;

	public String filemd5 = "";

	public CSFilePreUploadV02Req() {
	}

	public CSFilePreUploadV02Req(String type, long filecreatetime, String filemd5) {
		this.type = type;
		this.filecreatetime = filecreatetime;
		this.filemd5 = filemd5;
	}

	public void writeTo(JceOutputStream _os) {
		if (null != type) {
			_os.write(type, 0);
		}
		// The long is written unconditionally, so tag 1 is always present, even when it is 0.
		_os.write(filecreatetime, 1);
		if (null != filemd5) {
			_os.write(filemd5, 2);
		}
	}

	public void readFrom(JceInputStream _is) {
		type = _is.readString(0, false);
		filecreatetime = _is.read(filecreatetime, 1, false);
		filemd5 = _is.readString(2, false);
	}
}
