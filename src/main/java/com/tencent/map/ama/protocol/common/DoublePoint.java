/*
 * JCE pair of double coordinates, with longitude at tag 0 and latitude at tag 1. Both are always
 * written, and on read each keeps its current value (0.0 for a new instance) when its tag is
 * absent.
 */
package com.tencent.map.ama.protocol.common;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class DoublePoint extends JceStruct {

	public double longitude = 0.0;

	public double latitude = 0.0;

	public DoublePoint() {
	}

	public DoublePoint(double longitude, double latitude) {
		this.longitude = longitude;
		this.latitude = latitude;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(longitude, 0);
		_os.write(latitude, 1);
	}

	public void readFrom(JceInputStream _is) {
		longitude = _is.read(longitude, 0, false);
		latitude = _is.read(latitude, 1, false);
	}
}
