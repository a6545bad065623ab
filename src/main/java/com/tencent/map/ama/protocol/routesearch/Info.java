/*
 * Groups seven int fields, two SimplePOIResultInfo structs, a Taxi, a PassPtInfo list and a
 * message string for tagged serialization under tags 0 to 11. writeTo always emits the ints and
 * omits null references. readFrom reads every tag as optional, so an absent int tag leaves that
 * field at the value it had before reading.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class Info extends JceStruct {
    public int type = 0;
    public int count = 0;
    public int error = 0;
    public int hassub = 0;
    public SimplePOIResultInfo start = null;
    public SimplePOIResultInfo dest = null;
    public int time = 0;
    public Taxi taxi = null;
    public int cross_city = 0;
    public int toolong = 0;
    public ArrayList<PassPtInfo> pass = null;

    /**
     * Declared after the list and written last as tag 11; its tag number, not its place in the
     * class, decides where it sits on the wire.
     */
    public String msg = "";

	public Info() {
	}

    public Info(int type, int count, int error, int hassub, SimplePOIResultInfo start, SimplePOIResultInfo dest, int time, Taxi taxi, int cross_city, int toolong, ArrayList<PassPtInfo> pass, String msg) {
        this.type = type;
        this.count = count;
        this.error = error;
        this.hassub = hassub;
        this.start = start;
        this.dest = dest;
        this.time = time;
        this.taxi = taxi;
        this.cross_city = cross_city;
        this.toolong = toolong;
        this.pass = pass;
        this.msg = msg;
    }

	@Override
	public void writeTo(JceOutputStream _os) {
		// Every int tag is written even when zero; only the reference fields are conditional.
		_os.write(this.type, 0);
		_os.write(this.count, 1);
		_os.write(this.error, 2);
		_os.write(this.hassub, 3);
		if (this.start != null) {
			_os.write(this.start, 4);
		}
		if (this.dest != null) {
			_os.write(this.dest, 5);
		}
		_os.write(this.time, 6);
		if (this.taxi != null) {
			_os.write(this.taxi, 7);
		}
		_os.write(this.cross_city, 8);
		_os.write(this.toolong, 9);
		if (this.pass != null) {
			_os.write(this.pass, 10);
		}
		if (this.msg != null) {
			_os.write(this.msg, 11);
		}
	}

    /**
     * Static prototypes, one per struct-typed tag, shared by all instances during decoding.
     */
    static SimplePOIResultInfo cache_start = new SimplePOIResultInfo();
    static SimplePOIResultInfo cache_dest = new SimplePOIResultInfo();
    static Taxi cache_taxi = new Taxi();
	static ArrayList<PassPtInfo> cache_pass = new ArrayList<PassPtInfo>();
	// Prototype element so the stream knows the list's element type when decoding
	static {
		PassPtInfo _temp = new PassPtInfo();
		cache_pass.add(_temp);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// No tag here is read as required, unlike tag 0 of DriverOrderInfo; each int read passes
		// its current value as the fallback.
		this.type = _is.read(this.type, 0, false);
		this.count = _is.read(this.count, 1, false);
		this.error = _is.read(this.error, 2, false);
		this.hassub = _is.read(this.hassub, 3, false);
		this.start = (SimplePOIResultInfo) _is.read(cache_start, 4, false);
		this.dest = (SimplePOIResultInfo) _is.read(cache_dest, 5, false);
		this.time = _is.read(this.time, 6, false);
		this.taxi = (Taxi) _is.read(cache_taxi, 7, false);
		this.cross_city = _is.read(this.cross_city, 8, false);
		this.toolong = _is.read(this.toolong, 9, false);
		this.pass = (ArrayList<PassPtInfo>) _is.read(cache_pass, 10, false);
        this.msg = _is.readString(11, false);
	}

}
