/*
 * Describes one road event shown on the map: ids, type and notification codes, two times, a
 * position and direction, text, a list of intersections and reporter details. JCE encodes it on
 * tags 0 to 13. On read, tags 0 to 10 are required and 11 to 13 are optional, so a stream lacking
 * the last three still decodes and leaves their defaults. The intersection list is decoded through
 * a static one-element template built when the class loads. InBoundRes and NearbyRes carry lists
 * of these records.
 */
package nornefen;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class OnMapEvent extends JceStruct implements Cloneable
{

	public int eventId = 0;

	public int eventType = 0;

	/**
	 * Holds a raw int, and nothing here checks it. The codes 0 to 3 defined in InformType map to
	 * an InformType through InformType.fromCode.
	 */
	public int informType = 0;

	public long reportTime = 0L;

	public long expireTime = 0L;

	public double x = 0.0;

	public double y = 0.0;

	/**
	 * A plain int on tag 7 with no range check.
	 */
	public int dir = 0;

	public String msg = "";

	public String roadName = "";

	/**
	 * Starts as null and stays so until set or decoded; readFrom requires tag 10.
	 */
	public ArrayList<Intersection> intersecs = null;

	/// 上报用户id,默认值为0 !!!
	public int user_id = 0;

	/// 上报事件名称,默认值为空 !!!
	public String event_name = "";

	/// 事件地址,默认值为空 !!!
	public String event_url = "";

	public String className()
	{
		return "nornefen.OnMapEvent";
	}

	public String fullClassName()
	{
		return "nornefen.OnMapEvent";
	}

	public OnMapEvent()
	{
	}

	public void setEventId(final int eventId)
	{
		this.eventId = eventId;
	}

	public int getEventId()
	{
		return this.eventId;
	}

	public void setEventType(final int eventType)
	{
		this.eventType = eventType;
	}

	public int getEventType()
	{
		return this.eventType;
	}

	public void setInformType(final int informType)
	{
		this.informType = informType;
	}

	public int getInformType()
	{
		return this.informType;
	}

	public void setReportTime(final long reportTime)
	{
		this.reportTime = reportTime;
	}

	public long getReportTime()
	{
		return this.reportTime;
	}

	public void setExpireTime(final long expireTime)
	{
		this.expireTime = expireTime;
	}

	public long getExpireTime()
	{
		return this.expireTime;
	}

	public void setX(final double x)
	{
		this.x = x;
	}

	public double getX()
	{
		return this.x;
	}

	public void setY(final double y)
	{
		this.y = y;
	}

	public double getY()
	{
		return this.y;
	}

	public void setDir(final int dir)
	{
		this.dir = dir;
	}

	public int getDir()
	{
		return this.dir;
	}

	public void setMsg(final String msg)
	{
		this.msg = msg;
	}

	public String getMsg()
	{
		return this.msg;
	}

	public void setRoadName(final String roadName)
	{
		this.roadName = roadName;
	}

	public String getRoadName()
	{
		return this.roadName;
	}

	public void setIntersecs(final ArrayList<Intersection> intersecs)
	{
		this.intersecs = intersecs;
	}

	public ArrayList<Intersection> getIntersecs()
	{
		return this.intersecs;
	}

	public void setUserId(final int user_id)
	{
		this.user_id = user_id;
	}

	public int getUserId()
	{
		return this.user_id;
	}

	public void setEventName(final String event_name)
	{
		this.event_name = event_name;
	}

	public String getEventName()
	{
		return this.event_name;
	}

	public void setEventUrl(final String event_url)
	{
		this.event_url = event_url;
	}

	public String getEventUrl()
	{
		return this.event_url;
	}

	/**
	 * Stores all fourteen arguments as given, including any null strings or list.
	 */
	public OnMapEvent(final int eventId, final int eventType, final int informType, final long reportTime, final long expireTime, final double x, final double y, final int dir, final String msg, final String roadName, final ArrayList<Intersection> intersecs, final int user_id, final String event_name, final String event_url)
	{
		this.eventId = eventId;
		this.eventType = eventType;
		this.informType = informType;
		this.reportTime = reportTime;
		this.expireTime = expireTime;
		this.x = x;
		this.y = y;
		this.dir = dir;
		this.msg = msg;
		this.roadName = roadName;
		this.intersecs = intersecs;
		this.user_id = user_id;
		this.event_name = event_name;
		this.event_url = event_url;
	}

	@Override
	public boolean equals(final Object o)
	{
		if (o == null)
		{
			return false;
		}

		final OnMapEvent t = (OnMapEvent) o;
		// Compares all fourteen fields through JceUtil, so two events match only if every field
		// matches, the intersecs list included.
		return (JceUtil.equals(this.eventId, t.eventId) && JceUtil.equals(this.eventType, t.eventType) && JceUtil.equals(this.informType, t.informType) && JceUtil.equals(this.reportTime, t.reportTime) && JceUtil.equals(this.expireTime, t.expireTime) && JceUtil.equals(this.x, t.x) && JceUtil.equals(this.y, t.y) && JceUtil.equals(this.dir, t.dir) && JceUtil.equals(this.msg, t.msg) && JceUtil.equals(this.roadName, t.roadName) && JceUtil.equals(this.intersecs, t.intersecs) && JceUtil.equals(this.user_id, t.user_id) && JceUtil.equals(this.event_name, t.event_name) && JceUtil.equals(this.event_url, t.event_url));
	}

	@Override
	public int hashCode()
	{
		try
		{
			throw new Exception("Need define key first!");
		}
		catch (final Exception ex)
		{
			ex.printStackTrace();
		}
		return 0;
	}

	@Override
	public Object clone()
	{
		Object o = null;
		try
		{
			// Shallow copy: the clone shares the intersecs list and its Intersection objects with
			// the original.
			o = super.clone();
		}
		catch (final CloneNotSupportedException ex)
		{
			assert false; // 不可能走到这里
		}
		return o;
	}

	@Override
	public void writeTo(final JceOutputStream _os)
	{
		_os.write(this.eventId, 0);
		_os.write(this.eventType, 1);
		_os.write(this.informType, 2);
		_os.write(this.reportTime, 3);
		_os.write(this.expireTime, 4);
		_os.write(this.x, 5);
		_os.write(this.y, 6);
		_os.write(this.dir, 7);
		// msg, roadName and intersecs are written with no null check, while event_name and
		// event_url below are skipped when null.
		_os.write(this.msg, 8);
		_os.write(this.roadName, 9);
		_os.write(this.intersecs, 10);
		_os.write(this.user_id, 11);
		// A null event_name or event_url leaves its tag out, and the matching reads are optional,
		// so such a record still decodes.
		if (this.event_name != null)
		{
			_os.write(this.event_name, 12);
		}
		if (this.event_url != null)
		{
			_os.write(this.event_url, 13);
		}
	}

	@Override
	public void readFrom(final JceInputStream _is)
	{
		// Tags 0 to 10 are required: if any is missing, decoding fails.
		this.eventId = _is.read(this.eventId, 0, true);
		this.eventType = _is.read(this.eventType, 1, true);
		this.informType = _is.read(this.informType, 2, true);
		this.reportTime = _is.read(this.reportTime, 3, true);
		this.expireTime = _is.read(this.expireTime, 4, true);
		this.x = _is.read(this.x, 5, true);
		this.y = _is.read(this.y, 6, true);
		this.dir = _is.read(this.dir, 7, true);
		this.msg = _is.readString(8, true);
		this.roadName = _is.readString(9, true);
		// The template's single Intersection tells the reader what type to build for each element
		// on tag 10.
		this.intersecs = (ArrayList<Intersection>) _is.read(OnMapEvent.intersecsTemplate, 10, true);
		// Optional from here on: a missing tag 11 keeps the current user_id, which is 0 on a fresh
		// instance.
		this.user_id = _is.read(this.user_id, 11, false);
		this.event_name = _is.readString(12, false);
		this.event_url = _is.readString(13, false);
	}

	@Override
	public void display(final StringBuilder _os, final int _level)
	{
		// Labels each value with its field name, at the indent level given by _level.
		final JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.eventId, "eventId");
		_ds.display(this.eventType, "eventType");
		_ds.display(this.informType, "informType");
		_ds.display(this.reportTime, "reportTime");
		_ds.display(this.expireTime, "expireTime");
		_ds.display(this.x, "x");
		_ds.display(this.y, "y");
		_ds.display(this.dir, "dir");
		_ds.display(this.msg, "msg");
		_ds.display(this.roadName, "roadName");
		_ds.display(this.intersecs, "intersecs");
		_ds.display(this.user_id, "user_id");
		_ds.display(this.event_name, "event_name");
		_ds.display(this.event_url, "event_url");
	}

	@Override
	public void displaySimple(final StringBuilder _os, final int _level)
	{
		final JceDisplayer _ds = new JceDisplayer(_os, _level);
		// Every field but the last passes true, so values are joined with separators and the
		// output ends on event_url with none.
		_ds.displaySimple(this.eventId, true);
		_ds.displaySimple(this.eventType, true);
		_ds.displaySimple(this.informType, true);
		_ds.displaySimple(this.reportTime, true);
		_ds.displaySimple(this.expireTime, true);
		_ds.displaySimple(this.x, true);
		_ds.displaySimple(this.y, true);
		_ds.displaySimple(this.dir, true);
		_ds.displaySimple(this.msg, true);
		_ds.displaySimple(this.roadName, true);
		_ds.displaySimple(this.intersecs, true);
		_ds.displaySimple(this.user_id, true);
		_ds.displaySimple(this.event_name, true);
		_ds.displaySimple(this.event_url, false);
	}

	static int defaultEventCount = 0;

	static int defaultEventFlag = 0;

	// 反序列化时用作元素类型的样本
	static ArrayList<Intersection> intersecsTemplate;

	static
	{
		// Runs once when the class loads; the sample Intersection is only a type hint for readFrom
		// and is not written by writeTo.
		OnMapEvent.intersecsTemplate = new ArrayList<Intersection>();
		final Intersection tmpIntersection = new Intersection();
		OnMapEvent.intersecsTemplate.add(tmpIntersection);
	}
}
