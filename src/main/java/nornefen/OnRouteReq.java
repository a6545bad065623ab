/*
 * Holds a record of twelve fields serialized with JCE, from routeId at tag 0 to curY at tag 11,
 * with accessors, field-by-field equality and two text dumps. On read only routeId and curPos are
 * required, and every later tag is optional. writeTo leaves out any of the four string fields that
 * is null, so a request built with null strings still encodes, just without those tags.
 */
package nornefen;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class OnRouteReq extends JceStruct implements Cloneable
{

	/**
	 * Declared as a long, the same type TrafficTimeReq uses for its routeId.
	 */
	public long routeId;
	public int curPos;
	public int dist;
	/**
	 * This is a long here, while OnRouteEvent stores user_id as an int, so copying a value from
	 * this struct into an event needs a narrowing cast that drops the high 32 bits.
	 */
	public long user_id;
	public String time;
	public String IMEI;
	public int mode;
	public int mode_status;
	public String pf;
	public String version;
	public double curX;
	public double curY;

	/**
	 * Strings start as empty strings rather than null, so a default instance writes all twelve
	 * tags.
	 */
	public OnRouteReq()
	{
		routeId = 0L;
		curPos = 0;
		dist = 0;
		user_id = 0L;
		time = "";
		IMEI = "";
		mode = 0;
		mode_status = 0;
		pf = "";
		version = "";
		curX = 0.0D;
		curY = 0.0D;
	}

	/**
	 * Defaults are assigned first and then every argument overwrites them, so any null string
	 * passed in stays null and is later skipped by writeTo.
	 */
	public OnRouteReq(long routeId, int curPos, int dist, long user_id, String time, String IMEI, int mode,
			int mode_status, String pf, String version, double curX, double curY)
	{
		this.routeId = 0L;
		this.curPos = 0;
		this.dist = 0;
		this.user_id = 0L;
		this.time = "";
		this.IMEI = "";
		this.mode = 0;
		this.mode_status = 0;
		this.pf = "";
		this.version = "";
		this.curX = 0.0D;
		this.curY = 0.0D;
		this.routeId = routeId;
		this.curPos = curPos;
		this.dist = dist;
		this.user_id = user_id;
		this.time = time;
		this.IMEI = IMEI;
		this.mode = mode;
		this.mode_status = mode_status;
		this.pf = pf;
		this.version = version;
		this.curX = curX;
		this.curY = curY;
	}

	public String getStructName()
	{
		return "nornefen.OnRouteReq";
	}

	public String getFullClassName()
	{
		return "nornefen.OnRouteReq";
	}

	public long getRouteId()
	{
		return routeId;
	}

	public void setRouteId(long routeId)
	{
		this.routeId = routeId;
	}

	public int getCurPos()
	{
		return curPos;
	}

	public void setCurPos(int curPos)
	{
		this.curPos = curPos;
	}

	public int getDist()
	{
		return dist;
	}

	public void setDist(int dist)
	{
		this.dist = dist;
	}

	public long getUserId()
	{
		return user_id;
	}

	public void setUserId(long user_id)
	{
		this.user_id = user_id;
	}

	public String getTime()
	{
		return time;
	}

	public void setTime(String time)
	{
		this.time = time;
	}

	public String getIMEI()
	{
		return IMEI;
	}

	public void setIMEI(String IMEI)
	{
		this.IMEI = IMEI;
	}

	public int getMode()
	{
		return mode;
	}

	public void setMode(int mode)
	{
		this.mode = mode;
	}

	public int getModeStatus()
	{
		return mode_status;
	}

	public void setModeStatus(int mode_status)
	{
		this.mode_status = mode_status;
	}

	public String getPf()
	{
		return pf;
	}

	public void setPf(String pf)
	{
		this.pf = pf;
	}

	public String getVersion()
	{
		return version;
	}

	public void setVersion(String version)
	{
		this.version = version;
	}

	public double getCurX()
	{
		return curX;
	}

	public void setCurX(double curX)
	{
		this.curX = curX;
	}

	public double getCurY()
	{
		return curY;
	}

	public void setCurY(double curY)
	{
		this.curY = curY;
	}

	/**
	 * Compares all twelve fields in declaration order and returns false at the first mismatch or
	 * when o is not an OnRouteReq.
	 */
	public boolean equals(Object o)
	{
		if (!(o instanceof OnRouteReq))
			return false;
		OnRouteReq t = (OnRouteReq) o;
		return JceUtil.equals(routeId, t.routeId) && JceUtil.equals(curPos, t.curPos) && JceUtil.equals(dist, t.dist)
				&& JceUtil.equals(user_id, t.user_id) && JceUtil.equals(time, t.time) && JceUtil.equals(IMEI, t.IMEI)
				&& JceUtil.equals(mode, t.mode) && JceUtil.equals(mode_status, t.mode_status)
				&& JceUtil.equals(pf, t.pf) && JceUtil.equals(version, t.version) && JceUtil.equals(curX, t.curX)
				&& JceUtil.equals(curY, t.curY);
	}

	/**
	 * Prints a stack trace on every call and returns 0 for every instance.
	 */
	public int hashCode()
	{
		try
		{
			throw new Exception("Need define key first!");
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return 0;
	}

	/**
	 * Returns null only when super.clone throws and assertions are disabled.
	 */
	public Object clone()
	{
		Object o = null;
		try
		{
			o = super.clone();
		}
		catch (CloneNotSupportedException ex)
		{
			assert false;
		}
		return o;
	}

	/**
	 * Numeric fields are always written. Each of time, IMEI, pf and version is written only when
	 * non-null, and otherwise its tag is simply absent from the stream.
	 */
	public void writeTo(JceOutputStream _os)
	{
		_os.write(routeId, 0);
		_os.write(curPos, 1);
		_os.write(dist, 2);
		_os.write(user_id, 3);
		if (null != time)
		{
			_os.write(time, 4);
		}
		if (null != IMEI)
		{
			_os.write(IMEI, 5);
		}
		_os.write(mode, 6);
		_os.write(mode_status, 7);
		if (null != pf)
		{
			_os.write(pf, 8);
		}
		if (null != version)
		{
			_os.write(version, 9);
		}
		_os.write(curX, 10);
		_os.write(curY, 11);
	}

	/**
	 * Tags 0 and 1 are required. From dist at tag 2 onward every read is optional, and numeric
	 * fields pass their current value as the fallback.
	 */
	public void readFrom(JceInputStream _is)
	{
		routeId = _is.read(routeId, 0, true);
		curPos = _is.read(curPos, 1, true);
		dist = _is.read(dist, 2, false);
		user_id = _is.read(user_id, 3, false);
		time = _is.readString(4, false);
		IMEI = _is.readString(5, false);
		mode = _is.read(mode, 6, false);
		mode_status = _is.read(mode_status, 7, false);
		pf = _is.readString(8, false);
		version = _is.readString(9, false);
		curX = _is.read(curX, 10, false);
		curY = _is.read(curY, 11, false);
	}

	/**
	 * Appends each field with its name label, in tag order.
	 */
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(routeId, "routeId");
		_ds.display(curPos, "curPos");
		_ds.display(dist, "dist");
		_ds.display(user_id, "user_id");
		_ds.display(time, "time");
		_ds.display(IMEI, "IMEI");
		_ds.display(mode, "mode");
		_ds.display(mode_status, "mode_status");
		_ds.display(pf, "pf");
		_ds.display(version, "version");
		_ds.display(curX, "curX");
		_ds.display(curY, "curY");
	}

	/**
	 * Appends bare values in tag order, with the flag false only on curY, the last field.
	 */
	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(routeId, true);
		_ds.displaySimple(curPos, true);
		_ds.displaySimple(dist, true);
		_ds.displaySimple(user_id, true);
		_ds.displaySimple(time, true);
		_ds.displaySimple(IMEI, true);
		_ds.displaySimple(mode, true);
		_ds.displaySimple(mode_status, true);
		_ds.displaySimple(pf, true);
		_ds.displaySimple(version, true);
		_ds.displaySimple(curX, true);
		_ds.displaySimple(curY, false);
	}

}
