/*
 * Holds the answer to a road-condition query: a list of OnMapEvent records stored under tag 0. A
 * static one-element template list tells the JCE reader which element type to decode. readFrom
 * then replaces the field with the decoded list.
 */
package nornefen;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/// 路况请求的响应


public final class InBoundRes extends JceStruct implements Cloneable
{

	// 反序列化时用作元素类型的样本
	static ArrayList<OnMapEvent> eventsTemplate;

	/// 路况事件
	public ArrayList<OnMapEvent> events = null;

	public String className()
	{
		return "nornefen.InBoundRes";
	}

	public String fullClassName()
	{
		return "nornefen.InBoundRes";
	}

	public InBoundRes()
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

	public InBoundRes(final ArrayList<OnMapEvent> events)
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

		final InBoundRes t = (InBoundRes) o;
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
			// Shallow copy: the clone shares the same events list object with the original.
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
		// Tag 0 is required, and the cast is unchecked because the reader returns whatever list it
		// built from the template.
		this.events = (ArrayList<OnMapEvent>) _is.read(InBoundRes.eventsTemplate, 0, true);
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
		// Runs once when the class loads; the single default OnMapEvent is only a type sample and
		// is not written by writeTo.
		InBoundRes.eventsTemplate = new ArrayList<OnMapEvent>();
		final OnMapEvent tmpEvent = new OnMapEvent();
		InBoundRes.eventsTemplate.add(tmpEvent);
	}
}
