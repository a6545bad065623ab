/*
 * Wraps a single list of Interval structs as tag 0. A null list is not written at all, and
 * readFrom reads the tag as optional. Decoding uses a one-element static list of Interval, shared
 * by all instances, as the element-type prototype.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class IntervalContainer extends JceStruct {
    public ArrayList<Interval> vIntervals = null;

	public IntervalContainer() {
	}

    public IntervalContainer(ArrayList<Interval> vIntervals) {
        this.vIntervals = vIntervals;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
        if (this.vIntervals != null) {
            _os.write(this.vIntervals, 0);
		}
	}

	static ArrayList<Interval> cache_vIntervals = new ArrayList<Interval>();
	// Prototype element so the stream knows the list's element type when decoding
	static {
		Interval _temp = new Interval();
        cache_vIntervals.add(_temp);
	}

	@Override
	public void readFrom(JceInputStream _is) {
        this.vIntervals = (ArrayList<Interval>) _is.read(cache_vIntervals, 0, false);
	}

}
