/*
 * Pairs a name string with a Point, writing tags 0 and 1 only when each is non-null and reading
 * both back as optional tags. A static Point shared across instances serves as the decoding
 * prototype for tag 1.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.map.ama.protocol.common.Point;

public final class KP extends JceStruct {
    public String name = "";
	public Point point = null;
	
	public KP() {
	}

    public KP(String name, Point point) {
        this.name = name;
		this.point = point;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		if (this.name != null) {
			_os.write(this.name, 0);
		}
		if (this.point != null) {
			_os.write(this.point, 1);
		}
	}

    static Point cache_point = new Point();

	@Override
	public void readFrom(JceInputStream _is) {
        this.name = _is.readString(0, false);
		this.point = (Point) _is.read(cache_point, 1, false);
	}

}
