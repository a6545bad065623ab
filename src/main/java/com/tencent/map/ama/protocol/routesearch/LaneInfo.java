/*
 * Holds an int coorStart, a Point and two strings, flag and lane, under tags 0 to 3. coorStart is
 * written every time and the other three only when non-null. readFrom reads all four as optional
 * in the same tag order.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.map.ama.protocol.common.Point;

public final class LaneInfo extends JceStruct {
    public int coorStart = 0;
    public Point point = null;
    public String flag = "";
	public String lane = "";
	
	public LaneInfo() {
	}

    public LaneInfo(int coorStart, Point point, String flag, String lane) {
        this.coorStart = coorStart;
		this.point = point;
        this.flag = flag;
		this.lane = lane;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		_os.write(this.coorStart, 0);
		if (this.point != null) {
			_os.write(this.point, 1);
		}
        if (this.flag != null) {
            _os.write(this.flag, 2);
		}
		if (this.lane != null) {
			_os.write(this.lane, 3);
		}
	}

    /**
     * Static prototype shared by all instances, passed to the stream so that tag 1 decodes as a
     * Point.
     */
    static Point cache_point = new Point();

	@Override
	public void readFrom(JceInputStream _is) {
        this.coorStart = _is.read(this.coorStart, 0, false);
        this.point = (Point) _is.read(cache_point, 1, false);
        this.flag = _is.readString(2, false);
		this.lane = _is.readString(3, false);
	}

}
