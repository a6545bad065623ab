/*
 * Holds a record of nineteen public fields that the JCE library serializes by numeric tag, along
 * with accessors, equality over every field and two text dump formats. writeTo and readFrom give
 * each field the same tag, from eventId at 0 to road_name at 18. Those tag numbers are the wire
 * contract, so they must stay fixed when fields change. readFrom treats tags 0 to 9 as required
 * and tags 10 to 18 as optional, so a stream that stops after msg still decodes.
 */
package nornefen;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class OnRouteEvent extends JceStruct implements Cloneable
{

	static int reservedFirst = 0;

	static int reservedSecond = 0;

	static int reservedThird = 0;

	public int eventId;

	public int eventType;

	public int informType;

	public int coorStart;

	public int coorEnd;

	public long reportTime;

	public long expireTime;

	public double x;

	public double y;

	public String msg;

	public double endX;

	public double endY;

	public int shapeType;

	public int speed;

	public int user_id;

	public int timestamp;

	public double dist;

	public double len;

	public String road_name;

	/**
	 * Numbers start at zero and both strings start at the empty string rather than null, so
	 * writeTo emits every tag, including road_name, for a fresh instance.
	 */
	public OnRouteEvent()
	{
		eventId = 0;
		eventType = 0;
		informType = 0;
		coorStart = 0;
		coorEnd = 0;
		reportTime = 0L;
		expireTime = 0L;
		x = 0.0D;
		y = 0.0D;
		msg = "";
		endX = 0.0D;
		endY = 0.0D;
		shapeType = 0;
		speed = 0;
		user_id = 0;
		timestamp = 0;
		dist = 0.0D;
		len = 0.0D;
		road_name = "";
	}

	/**
	 * Assigns every default first and then every argument, so the result holds exactly the
	 * arguments. A null msg or road_name passed here is stored as null, and a null road_name makes
	 * writeTo skip tag 18.
	 */
	public OnRouteEvent(int eventId, int eventType, int informType, int coorStart, int coorEnd, long reportTime,
			long expireTime, double x, double y, String msg, double endX, double endY, int shapeType, int speed,
			int user_id, int timestamp, double dist, double len, String road_name)
	{
		this.eventId = 0;
		this.eventType = 0;
		this.informType = 0;
		this.coorStart = 0;
		this.coorEnd = 0;
		this.reportTime = 0L;
		this.expireTime = 0L;
		this.x = 0.0D;
		this.y = 0.0D;
		this.msg = "";
		this.endX = 0.0D;
		this.endY = 0.0D;
		this.shapeType = 0;
		this.speed = 0;
		this.user_id = 0;
		this.timestamp = 0;
		this.dist = 0.0D;
		this.len = 0.0D;
		this.road_name = "";
		this.eventId = eventId;
		this.eventType = eventType;
		this.informType = informType;
		this.coorStart = coorStart;
		this.coorEnd = coorEnd;
		this.reportTime = reportTime;
		this.expireTime = expireTime;
		this.x = x;
		this.y = y;
		this.msg = msg;
		this.endX = endX;
		this.endY = endY;
		this.shapeType = shapeType;
		this.speed = speed;
		this.user_id = user_id;
		this.timestamp = timestamp;
		this.dist = dist;
		this.len = len;
		this.road_name = road_name;
	}

	/**
	 * Returns the package-qualified type name, and getFullClassName returns the identical string.
	 */
	public String getStructName()
	{
		return "nornefen.OnRouteEvent";
	}

	public String getFullClassName()
	{
		return "nornefen.OnRouteEvent";
	}

	public int getEventId()
	{
		return eventId;
	}

	public void setEventId(int eventId)
	{
		this.eventId = eventId;
	}

	public int getEventType()
	{
		return eventType;
	}

	public void setEventType(int eventType)
	{
		this.eventType = eventType;
	}

	public int getInformType()
	{
		return informType;
	}

	public void setInformType(int informType)
	{
		this.informType = informType;
	}

	public int getCoorStart()
	{
		return coorStart;
	}

	public void setCoorStart(int coorStart)
	{
		this.coorStart = coorStart;
	}

	public int getCoorEnd()
	{
		return coorEnd;
	}

	public void setCoorEnd(int coorEnd)
	{
		this.coorEnd = coorEnd;
	}

	public long getReportTime()
	{
		return reportTime;
	}

	public void setReportTime(long reportTime)
	{
		this.reportTime = reportTime;
	}

	public long getExpireTime()
	{
		return expireTime;
	}

	public void setExpireTime(long expireTime)
	{
		this.expireTime = expireTime;
	}

	public double getX()
	{
		return x;
	}

	public void setX(double x)
	{
		this.x = x;
	}

	public double getY()
	{
		return y;
	}

	public void setY(double y)
	{
		this.y = y;
	}

	public String getMsg()
	{
		return msg;
	}

	public void setMsg(String msg)
	{
		this.msg = msg;
	}

	public double getEndX()
	{
		return endX;
	}

	public void setEndX(double endX)
	{
		this.endX = endX;
	}

	public double getEndY()
	{
		return endY;
	}

	public void setEndY(double endY)
	{
		this.endY = endY;
	}

	public int getShapeType()
	{
		return shapeType;
	}

	public void setShapeType(int shapeType)
	{
		this.shapeType = shapeType;
	}

	public int getSpeed()
	{
		return speed;
	}

	public void setSpeed(int speed)
	{
		this.speed = speed;
	}

	/**
	 * The user_id accessors use camel-case names while the field keeps its underscore, so
	 * bean-style introspection sees the property as userId.
	 */
	public int getUserId()
	{
		return user_id;
	}

	public void setUserId(int user_id)
	{
		this.user_id = user_id;
	}

	public int getTimestamp()
	{
		return timestamp;
	}

	public void setTimestamp(int timestamp)
	{
		this.timestamp = timestamp;
	}

	public double getDist()
	{
		return dist;
	}

	public void setDist(double dist)
	{
		this.dist = dist;
	}

	public double getLen()
	{
		return len;
	}

	public void setLen(double len)
	{
		this.len = len;
	}

	public String getRoadName()
	{
		return road_name;
	}

	public void setRoadName(String road_name)
	{
		this.road_name = road_name;
	}

	/**
	 * Compares all nineteen fields in declaration order through JceUtil.equals and stops at the
	 * first mismatch. Anything that is not an OnRouteEvent, including null, gives false.
	 */
	public boolean equals(Object o)
	{
		if (!(o instanceof OnRouteEvent))
			return false;
		OnRouteEvent t = (OnRouteEvent) o;
		return JceUtil.equals(eventId, t.eventId) && JceUtil.equals(eventType, t.eventType)
				&& JceUtil.equals(informType, t.informType) && JceUtil.equals(coorStart, t.coorStart)
				&& JceUtil.equals(coorEnd, t.coorEnd) && JceUtil.equals(reportTime, t.reportTime)
				&& JceUtil.equals(expireTime, t.expireTime) && JceUtil.equals(x, t.x) && JceUtil.equals(y, t.y)
				&& JceUtil.equals(msg, t.msg) && JceUtil.equals(endX, t.endX) && JceUtil.equals(endY, t.endY)
				&& JceUtil.equals(shapeType, t.shapeType) && JceUtil.equals(speed, t.speed)
				&& JceUtil.equals(user_id, t.user_id) && JceUtil.equals(timestamp, t.timestamp)
				&& JceUtil.equals(dist, t.dist) && JceUtil.equals(len, t.len) && JceUtil.equals(road_name, t.road_name);
	}

	/**
	 * Each call creates and catches an exception only to print its stack trace, then returns 0.
	 * All instances therefore share hash code 0 whatever their fields hold.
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
	 * The catch only asserts, so with assertions disabled a CloneNotSupportedException from
	 * super.clone makes this return null instead of throwing.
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
	 * Emits the fields in ascending tag order from 0 to 18. Only road_name is checked for null, so
	 * a null road_name leaves tag 18 out of the stream, and readFrom accepts that because tag 18
	 * is optional.
	 */
	public void writeTo(JceOutputStream _os)
	{
		_os.write(eventId, 0);
		_os.write(eventType, 1);
		_os.write(informType, 2);
		_os.write(coorStart, 3);
		_os.write(coorEnd, 4);
		_os.write(reportTime, 5);
		_os.write(expireTime, 6);
		_os.write(x, 7);
		_os.write(y, 8);
		_os.write(msg, 9);
		_os.write(endX, 10);
		_os.write(endY, 11);
		_os.write(shapeType, 12);
		_os.write(speed, 13);
		_os.write(user_id, 14);
		_os.write(timestamp, 15);
		_os.write(dist, 16);
		_os.write(len, 17);
		if (null != road_name)
		{
			_os.write(road_name, 18);
		}
	}

	/**
	 * Overwrites this instance in place, reading tags in the same order writeTo writes them. Each
	 * numeric read passes the field's current value as its fallback.
	 */
	public void readFrom(JceInputStream _is)
	{
		eventId = _is.read(eventId, 0, true);
		eventType = _is.read(eventType, 1, true);
		informType = _is.read(informType, 2, true);
		coorStart = _is.read(coorStart, 3, true);
		coorEnd = _is.read(coorEnd, 4, true);
		reportTime = _is.read(reportTime, 5, true);
		expireTime = _is.read(expireTime, 6, true);
		x = _is.read(x, 7, true);
		y = _is.read(y, 8, true);
		msg = _is.readString(9, true);
		// From here on every tag is optional, so a stream that carries only tags 0 to 9 still
		// decodes, and endX through len keep the values they had before the call.
		endX = _is.read(endX, 10, false);
		endY = _is.read(endY, 11, false);
		shapeType = _is.read(shapeType, 12, false);
		speed = _is.read(speed, 13, false);
		user_id = _is.read(user_id, 14, false);
		timestamp = _is.read(timestamp, 15, false);
		dist = _is.read(dist, 16, false);
		len = _is.read(len, 17, false);
		// Unlike the numeric reads, readString takes no current value to fall back on.
		road_name = _is.readString(18, false);
	}

	/**
	 * Appends every field with its name label at the given indent level, in tag order.
	 */
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(eventId, "eventId");
		_ds.display(eventType, "eventType");
		_ds.display(informType, "informType");
		_ds.display(coorStart, "coorStart");
		_ds.display(coorEnd, "coorEnd");
		_ds.display(reportTime, "reportTime");
		_ds.display(expireTime, "expireTime");
		_ds.display(x, "x");
		_ds.display(y, "y");
		_ds.display(msg, "msg");
		_ds.display(endX, "endX");
		_ds.display(endY, "endY");
		_ds.display(shapeType, "shapeType");
		_ds.display(speed, "speed");
		_ds.display(user_id, "user_id");
		_ds.display(timestamp, "timestamp");
		_ds.display(dist, "dist");
		_ds.display(len, "len");
		_ds.display(road_name, "road_name");
	}

	/**
	 * Appends the bare values in tag order, with the flag true for every field except road_name,
	 * which is last.
	 */
	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(eventId, true);
		_ds.displaySimple(eventType, true);
		_ds.displaySimple(informType, true);
		_ds.displaySimple(coorStart, true);
		_ds.displaySimple(coorEnd, true);
		_ds.displaySimple(reportTime, true);
		_ds.displaySimple(expireTime, true);
		_ds.displaySimple(x, true);
		_ds.displaySimple(y, true);
		_ds.displaySimple(msg, true);
		_ds.displaySimple(endX, true);
		_ds.displaySimple(endY, true);
		_ds.displaySimple(shapeType, true);
		_ds.displaySimple(speed, true);
		_ds.displaySimple(user_id, true);
		_ds.displaySimple(timestamp, true);
		_ds.displaySimple(dist, true);
		_ds.displaySimple(len, true);
		_ds.displaySimple(road_name, false);
	}

}
