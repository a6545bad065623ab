/*
 * Bundles eight int fields, four strings and a list of Station structs, written and read under
 * tags 0 to 12 in the same order. Strings and the station list are skipped on write when null,
 * while the ints are written every time. Decoding treats every tag as optional and uses a static
 * one-element Station list as the element-type prototype.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class Interval extends JceStruct {
    public int distance = 0;
    public String name = "";
    public String from = "";
    public String to = "";
    public String segment = "";
    /**
     * Stored separately from vStations; nothing in this class ties it to vStations.size(), so the
     * two can differ after construction or decoding.
     */
    public int station_num = 0;
    public ArrayList<Station> vStations = null;

    public int time = 0;
    public int type = 0;
    public int run_state = 0;
    public int line_beg_time = 0;
    public int line_end_time = 0;
    public int predict_time = 0;

	public Interval() {
	}

    /**
     * Stores all thirteen arguments unchanged, including the station list reference, with no check
     * of station_num against the list.
     */
    public Interval(int distance, String name, String from, String to, String segment, int station_num, ArrayList<Station> vStations, int time, int type, int run_state, int line_beg_time, int line_end_time,int predict_time) {
        this.distance = distance;
        this.name = name;
        this.from = from;
        this.to = to;
        this.segment = segment;
        this.station_num = station_num;
        this.vStations = vStations;
        this.time = time;
        this.type = type;
        this.run_state = run_state;
        this.line_beg_time = line_beg_time;
        this.line_end_time = line_end_time;
        this.predict_time = predict_time;
    }

	@Override
	public void writeTo(JceOutputStream _os) {
		_os.write(this.distance, 0);
		if (this.name != null) {
			_os.write(this.name, 1);
		}
		if (this.from != null) {
			_os.write(this.from, 2);
		}
		if (this.to != null) {
			_os.write(this.to, 3);
		}
		if (this.segment != null) {
			_os.write(this.segment, 4);
		}
		_os.write(this.station_num, 5);
		if (this.vStations != null) {
			_os.write(this.vStations, 6);
		}
		_os.write(this.time, 7);
		_os.write(this.type, 8);
		_os.write(this.run_state, 9);
		_os.write(this.line_beg_time, 10);
		_os.write(this.line_end_time, 11);
        // predict_time is the last tag, 12; a field added later needs the next unused tag in both
        // writeTo and readFrom.
        _os.write(this.predict_time, 12);
	}

	static ArrayList<Station> cache_vStations = new ArrayList<Station>();
	// Prototype element so the stream knows the list's element type when decoding
	static {
		Station _temp = new Station();
		cache_vStations.add(_temp);
	}

	@Override
	public void readFrom(JceInputStream _is) {
        this.distance = _is.read(this.distance, 0, false);
        this.name = _is.readString(1, false);
		this.from = _is.readString(2, false);
		this.to = _is.readString(3, false);
		this.segment = _is.readString(4, false);
        this.station_num = _is.read(this.station_num, 5, false);
		// The cast is unchecked and depends on cache_vStations holding a Station element, which
		// the static block puts there.
		this.vStations = (ArrayList<Station>) _is.read(cache_vStations, 6, false);
		this.time = _is.read(this.time, 7, false);
		this.type = _is.read(this.type, 8, false);
		this.run_state = _is.read(this.run_state, 9, false);
		this.line_beg_time = _is.read(this.line_beg_time, 10, false);
		this.line_end_time = _is.read(this.line_end_time, 11, false);
        this.predict_time = _is.read(this.predict_time, 12, false);
	}

}
