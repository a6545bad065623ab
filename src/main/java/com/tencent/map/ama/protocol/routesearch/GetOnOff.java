/*
 * Pairs a name with an Exit and a Point and serializes them under tags 0 to 2, skipping on write
 * any of the three that is null and reading all three back as optional. The static Exit and Point
 * prototypes are shared across instances and tell the stream which struct types to decode.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.map.ama.protocol.common.Point;

public final class GetOnOff extends JceStruct {
    public String name = "";
	public Exit exit = null;
	public Point point = null;
	
	public GetOnOff() {
	}

    public GetOnOff(String name, Exit exit, Point point) {
        this.name = name;
		this.exit = exit;
		this.point = point;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		if (this.name != null) {
			_os.write(this.name, 0);
		}
		if (this.exit != null) {
			_os.write(this.exit, 1);
		}
		if (this.point != null) {
			_os.write(this.point, 2);
		}
	}

    static Exit cache_exit = new Exit();
    static Point cache_point = new Point();

	@Override
	public void readFrom(JceInputStream _is) {
        this.name = _is.readString(0, false);
		this.exit = (Exit) _is.read(cache_exit, 1, false);
		this.point = (Point) _is.read(cache_point, 2, false);
	}

}
