/*
 * Holds a name, a Point and an address string under tags 0 to 2; none of them is a primitive, so
 * each is written only when non-null. readFrom reads them back as optional tags in the same order,
 * using a static Point shared by all instances to decode tag 1.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.map.ama.protocol.common.Point;

public final class Park extends JceStruct {
    public String name = "";
	public Point point = null;
    public String addr = "";
	
	public Park() {
	}

    public Park(String name, Point point, String addr) {
        this.name = name;
		this.point = point;
        this.addr = addr;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		if (this.name != null) {
			_os.write(this.name, 0);
		}
		if (this.point != null) {
			_os.write(this.point, 1);
		}
        if (this.addr != null) {
            _os.write(this.addr, 2);
		}
	}

    static Point cache_point = new Point();

	@Override
	public void readFrom(JceInputStream _is) {
        this.name = _is.readString(0, false);
		this.point = (Point) _is.read(cache_point, 1, false);
        this.addr = _is.readString(2, false);
	}

}
