/*
 * Holds the answer to a nearby query: a list of OnMapEvent records on tag 0. It has the same
 * layout as InBoundRes and keeps its own static template list. The template's one sample element
 * tells the JCE reader what to build for each entry.
 */
package nornefen;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/// 邻近路况请求的响应


public final class NearbyRes extends JceStruct implements Cloneable
{

	// 反序列化时用作元素类型的样本
	static ArrayList<OnMapEvent> eventsTemplate;

	/// 路况事件
	public ArrayList<OnMapEvent> events = null;

	public String className()
	{
		return "nornefen.NearbyRes";
	}

	public String fullClassName()
	{
		return "nornefen.NearbyRes";
	}

	public NearbyRes()
	{
	}

	public void setEvents(final ArrayList<OnMapEvent> events)
	{
		this.events = events;
	}

	public ArrayList<OnMapEvent> getEvents()
	{
		return this.events;
	}

	/**
	 * Keeps the caller's list itself, so later changes to that list show in this response.
	 */
	public NearbyRes(final ArrayList<OnMapEvent> events)
	{
		this.events = events;
	}

	@Override
	public boolean equals(final Object o)
	{
		if (o == null)
		{
			return false;
		}

		final NearbyRes t = (NearbyRes) o;
		return (JceUtil.equals(this.events, t.events));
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
		_os.write(this.events, 0);
	}

	@Override
	public void readFrom(final JceInputStream _is)
	{
		// The tag is required, so a missing list makes decoding fail; otherwise the field is
		// reassigned to the list the reader returns.
		this.events = (ArrayList<OnMapEvent>) _is.read(NearbyRes.eventsTemplate, 0, true);
	}

	@Override
	public void display(final StringBuilder _os, final int _level)
	{
		final JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.events, "events");
	}

	@Override
	public void displaySimple(final StringBuilder _os, final int _level)
	{
		final JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.events, false);
	}

	static
	{
		// Built once when the class loads, before any instance exists to call readFrom.
		NearbyRes.eventsTemplate = new ArrayList<OnMapEvent>();
		final OnMapEvent tmpEvent = new OnMapEvent();
		NearbyRes.eventsTemplate.add(tmpEvent);
	}
}
