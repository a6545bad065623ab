/*
 * Holds an int coorStart, a Point and an int direction under tags 0, 1 and 2. writeTo always emits
 * both ints and emits the point only when it is non-null. readFrom reads all three as optional,
 * using a shared static Point as the decoding prototype.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.map.ama.protocol.common.Point;

public final class Inter extends JceStruct {
    public int coorStart = 0;
    public Point point = null;
	public int direction = 0;
	
	public Inter() {
	}

    public Inter(int coorStart, Point point, int direction) {
        this.coorStart = coorStart;
		this.point = point;
		this.direction = direction;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		_os.write(this.coorStart, 0);
		if (this.point != null) {
			_os.write(this.point, 1);
		}
		_os.write(this.direction, 2);
	}

    static Point cache_point = new Point();

	@Override
	public void readFrom(JceInputStream _is) {
        this.coorStart = _is.read(this.coorStart, 0, false);
        this.point = (Point) _is.read(cache_point, 1, false);
        this.direction = _is.read(this.direction, 2, false);
	}

}
