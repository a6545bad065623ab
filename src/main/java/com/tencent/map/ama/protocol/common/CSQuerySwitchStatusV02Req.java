/*
 * Headerless variant of the switch-status request: only the city point, moved to tag 0. A null
 * point produces an empty struct, and reading tolerates its absence.
 */
package com.tencent.map.ama.protocol.common;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CSQuerySwitchStatusV02Req extends JceStruct {

	static Point cache_ptCity = new Point();

	public Point ptCity = null;

	public CSQuerySwitchStatusV02Req() {
	}

	public CSQuerySwitchStatusV02Req(Point ptCity) {
		this.ptCity = ptCity;
	}

	public void writeTo(JceOutputStream _os) {
		if (null != ptCity) {
			_os.write(ptCity, 0);
		}
	}

	public void readFrom(JceInputStream _is) {
		ptCity = (Point) _is.read(cache_ptCity, 0, false);
	}
}
