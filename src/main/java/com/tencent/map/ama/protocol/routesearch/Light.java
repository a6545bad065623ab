/*
 * Holds a name, a Point and an int coorStart under tags 0, 1 and 2; the two references are written
 * only when non-null and the int every time. Reading follows the same tag order with every tag
 * optional, and a shared static Point tells the stream how to decode tag 1.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.map.ama.protocol.common.Point;

public final class Light extends JceStruct {
    public String name = "";
	public Point point = null;
    public int coorStart = 0;
	
	public Light() {
	}

    public Light(String name, Point point, int coorStart) {
        this.name = name;
		this.point = point;
		this.coorStart = coorStart;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		if (this.name != null) {
			_os.write(this.name, 0);
		}
		if (this.point != null) {
			_os.write(this.point, 1);
		}
		_os.write(this.coorStart, 2);
	}

    static Point cache_point = new Point();

	@Override
	public void readFrom(JceInputStream _is) {
        this.name = _is.readString(0, false);
		this.point = (Point) _is.read(cache_point, 1, false);
		this.coorStart = _is.read(this.coorStart, 2, false);
	}

}
