/*
 * Holds routeId under JCE tag 0 and segmentIndex under tag 1. Both are always written and both are
 * required on read. The struct also offers accessors, equality over both fields, labeled and bare
 * text dumps, and a hashCode that returns 0 for every instance.
 */
package nornefen;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class TrafficTimeReq extends JceStruct implements Cloneable
{

	public long routeId;
	public int segmentIndex;

	public TrafficTimeReq()
	{
		routeId = 0L;
		segmentIndex = 0;
	}

	/**
	 * Fields take their zero defaults and are then overwritten, so the result holds exactly the
	 * two arguments.
	 */
	public TrafficTimeReq(long routeId, int segmentIndex)
	{
		this.routeId = 0L;
		this.segmentIndex = 0;
		this.routeId = routeId;
		this.segmentIndex = segmentIndex;
	}

	public String getStructName()
	{
		return "nornefen.TrafficTimeReq";
	}

	public String getFullClassName()
	{
		return "nornefen.TrafficTimeReq";
	}

	public long getRouteId()
	{
		return routeId;
	}

	public void setRouteId(long routeId)
	{
		this.routeId = routeId;
	}

	public int getSegmentIndex()
	{
		return segmentIndex;
	}

	public void setSegmentIndex(int segmentIndex)
	{
		this.segmentIndex = segmentIndex;
	}

	public boolean equals(Object o)
	{
		if (!(o instanceof TrafficTimeReq))
			return false;
		TrafficTimeReq t = (TrafficTimeReq) o;
		// Equal only when both routeId and segmentIndex match. A non-TrafficTimeReq argument,
		// including null, gives false.
		return JceUtil.equals(routeId, t.routeId) && JceUtil.equals(segmentIndex, t.segmentIndex);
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
		_os.write(routeId, 0);
		_os.write(segmentIndex, 1);
	}

	/**
	 * Reads the tags in the order writeTo emits them, passing each field's current value as the
	 * fallback argument.
	 */
	public void readFrom(JceInputStream _is)
	{
		routeId = _is.read(routeId, 0, true);
		segmentIndex = _is.read(segmentIndex, 1, true);
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(routeId, "routeId");
		_ds.display(segmentIndex, "segmentIndex");
	}

	/**
	 * Appends bare values in tag order, with the flag false only on segmentIndex, the last field.
	 */
	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(routeId, true);
		_ds.displaySimple(segmentIndex, false);
	}

}
