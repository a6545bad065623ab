/*
 * Wraps a single list of OnRouteEvent records under JCE tag 0, which must be present when reading.
 * Decoding passes the static __events list, seeded with one prototype event, as the type template
 * for the elements. Equality, serialization and display all cover only that list.
 */
package nornefen;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class OnRouteRes extends JceStruct implements Cloneable
{

	// Prototype list telling the stream which element type to decode
	static ArrayList<OnRouteEvent> __events = new ArrayList<OnRouteEvent>();
	public ArrayList<OnRouteEvent> events;

	/**
	 * Runs once when the class loads, so the prototype list already holds one OnRouteEvent before
	 * any readFrom call.
	 */
	static
	{
		__events.add(new OnRouteEvent());
	}

	/**
	 * events starts as null here, unlike the empty-string defaults used by the other structs.
	 */
	public OnRouteRes()
	{
		events = null;
	}

	public OnRouteRes(ArrayList<OnRouteEvent> events)
	{
		this.events = null;
		this.events = events;
	}

	public String getStructName()
	{
		return "nornefen.OnRouteRes";
	}

	public String getFullClassName()
	{
		return "nornefen.OnRouteRes";
	}

	public ArrayList<OnRouteEvent> getEvents()
	{
		return events;
	}

	public void setEvents(ArrayList<OnRouteEvent> events)
	{
		this.events = events;
	}

	public boolean equals(Object o)
	{
		if (!(o instanceof OnRouteRes))
			return false;
		OnRouteRes t = (OnRouteRes) o;
		return JceUtil.equals(events, t.events);
	}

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

	public void writeTo(JceOutputStream _os)
	{
		_os.write(events, 0);
	}

	/**
	 * Tag 0 is required. The list returned by the stream is cast unchecked and replaces events
	 * entirely.
	 */
	public void readFrom(JceInputStream _is)
	{
		events = (ArrayList<OnRouteEvent>) _is.read(__events, 0, true);
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(events, "events");
	}

	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(events, false);
	}

}
