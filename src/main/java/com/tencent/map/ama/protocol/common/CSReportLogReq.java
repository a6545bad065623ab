/*
 * JCE log-report request with device id, version, user id and a list of ReportLogItem entries at
 * tags 0 to 3. Unlike the other requests here, readFrom marks all four tags required, so decoding
 * fails if any is missing.
 */
package com.tencent.map.ama.protocol.common;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class CSReportLogReq extends JceStruct {

	/**
	 * A one-element sample list; its single ReportLogItem tells the reader the element type for
	 * tag 3.
	 */
	static ArrayList<ReportLogItem> cache_vList = new ArrayList<ReportLogItem>();
	static {
		ReportLogItem item = new ReportLogItem();
		cache_vList.add(item);
	}

	public String strIMEI = "";

	public String strVersion = "";

	public String strUserID = "";

	public ArrayList<ReportLogItem> vList = null;

	public CSReportLogReq() {
	}

	public CSReportLogReq(String strIMEI, String strVersion, String strUserID,
			ArrayList<ReportLogItem> vList) {
		this.strIMEI = strIMEI;
		this.strVersion = strVersion;
		this.strUserID = strUserID;
		this.vList = vList;
	}

	/**
	 * Fields are written without null checks, which fits the required reading side. The string
	 * fields default to "", but vList starts null and must be set before writing.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(strIMEI, 0);
		_os.write(strVersion, 1);
		_os.write(strUserID, 2);
		_os.write(vList, 3);
	}

	public void readFrom(JceInputStream _is) {
		strIMEI = _is.readString(0, true);
		strVersion = _is.readString(1, true);
		strUserID = _is.readString(2, true);
		vList = (ArrayList<ReportLogItem>) _is.read(cache_vList, 3, true);
	}
}
