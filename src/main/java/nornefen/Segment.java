/*
 * Holds a single trafficTime value under JCE tag 0, which must be present when reading. Writing,
 * reading, equality and both display forms touch only that field. hashCode returns 0 for every
 * instance after printing a stack trace.
 */
package nornefen;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class Segment extends JceStruct implements Cloneable
{

	public int trafficTime;

	public Segment()
	{
		trafficTime = 0;
	}

	public Segment(int trafficTime)
	{
		this.trafficTime = 0;
		this.trafficTime = trafficTime;
	}

	public String getStructName()
	{
		return "nornefen.Segment";
	}

	public String getFullClassName()
	{
		return "nornefen.Segment";
	}

	public int getTrafficTime()
	{
		return trafficTime;
	}

	public void setTrafficTime(int trafficTime)
	{
		this.trafficTime = trafficTime;
	}

	/**
	 * Two segments are equal exactly when their trafficTime values match, and any other type gives
	 * false.
	 */
	public boolean equals(Object o)
	{
		if (!(o instanceof Segment))
			return false;
		Segment t = (Segment) o;
		return JceUtil.equals(trafficTime, t.trafficTime);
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
		_os.write(trafficTime, 0);
	}

	public void readFrom(JceInputStream _is)
	{
		trafficTime = _is.read(trafficTime, 0, true);
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(trafficTime, "trafficTime");
	}

	/**
	 * The flag is false because trafficTime is the only and therefore last field.
	 */
	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(trafficTime, false);
	}

}
