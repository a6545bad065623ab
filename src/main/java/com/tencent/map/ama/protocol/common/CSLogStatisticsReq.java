/*
 * JCE request holding a list of JSON log strings (tag 0) and a debug flag (tag 1).
 */
package com.tencent.map.ama.protocol.common;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class CSLogStatisticsReq extends JceStruct {

	/**
	 * A one-element sample list; its "" entry tells the reader that elements decode as strings.
	 */
	static ArrayList<String> cache_vJsonLogList = new ArrayList<String>();
	static {
		cache_vJsonLogList.add("");
	}

	public ArrayList<String> vJsonLogList = null;

	public boolean bDebug = false;

	public CSLogStatisticsReq() {
	}

	public CSLogStatisticsReq(ArrayList<String> vJsonLogList, boolean bDebug) {
		this.vJsonLogList = vJsonLogList;
		this.bDebug = bDebug;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(vJsonLogList, 0);
		_os.write(bDebug, 1);
	}

	public void readFrom(JceInputStream _is) {
		// The list is a required field, so input lacking tag 0 fails to decode. The debug flag is
		// optional and keeps its current value when absent.
		vJsonLogList = (ArrayList<String>) _is.read(cache_vJsonLogList, 0,
				true);
		bDebug = _is.read(bDebug, 1, false);
	}
}
