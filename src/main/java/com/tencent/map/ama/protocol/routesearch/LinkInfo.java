/*
 * Holds coorstart and coornum as ints plus a roadname string under tags 0 to 2. Both ints are
 * always written and roadname only when non-null. Having no struct fields, it needs no static
 * prototypes, and readFrom reads each tag as optional.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class LinkInfo extends JceStruct {
    public int coorstart = 0;
    public int coornum = 0;
    public String roadname = "";

	public LinkInfo() {
	}

    public LinkInfo(int coorstart, int coornum, String roadname) {
        this.coorstart = coorstart;
        this.coornum = coornum;
        this.roadname = roadname;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		_os.write(this.coorstart, 0);
		_os.write(this.coornum, 1);
        if (this.roadname != null) {
            _os.write(this.roadname, 2);
		}
	}

	@Override
	public void readFrom(JceInputStream _is) {
        this.coorstart = _is.read(this.coorstart, 0, false);
        this.coornum = _is.read(this.coornum, 1, false);
        this.roadname = _is.readString(2, false);
	}

}
