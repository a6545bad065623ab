/*
 * Describes a nearby query as a radius plus a centre point. JCE encodes radius on tag 0, x on tag
 * 1 and y on tag 2. writeTo and readFrom must keep these tags in step with each other, and the
 * display methods print the fields in the same order.
 */
package nornefen;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/// 邻近模式


public final class NearbyReq extends JceStruct implements Cloneable
{

	/// 半径
	public double radius = 0.0;

	/// 经度
	public double x = 0.0;

	/// 纬度
	public double y = 0.0;

	public String className()
	{
		return "nornefen.NearbyReq";
	}

	public String fullClassName()
	{
		return "nornefen.NearbyReq";
	}

	public NearbyReq()
	{
	}

	public void setRadius(final double radius)
	{
		this.radius = radius;
	}

	public double getRadius()
	{
		return this.radius;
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

	/**
	 * No range check is made, so a zero or negative radius is stored and sent as given.
	 */
	public NearbyReq(final double radius, final double x, final double y)
	{
		this.radius = radius;
		this.x = x;
		this.y = y;
	}

	@Override
	public boolean equals(final Object o)
	{
		if (o == null)
		{
			return false;
		}

		final NearbyReq t = (NearbyReq) o;
		return (JceUtil.equals(this.radius, t.radius) && JceUtil.equals(this.x, t.x) && JceUtil.equals(this.y, t.y));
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
		// All three values are always written, since primitives cannot be null, unlike the
		// optional strings in InBoundReq.
		_os.write(this.radius, 0);
		_os.write(this.x, 1);
		_os.write(this.y, 2);
	}

	@Override
	public void readFrom(final JceInputStream _is)
	{
		// Each read passes the current field as its default, but all three tags are required, so a
		// missing tag makes decoding fail instead of using that default.
		this.radius = _is.read(this.radius, 0, true);
		this.x = _is.read(this.x, 1, true);
		this.y = _is.read(this.y, 2, true);
	}

	@Override
	public void display(final StringBuilder _os, final int _level)
	{
		final JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.radius, "radius");
		_ds.display(this.x, "x");
		_ds.display(this.y, "y");
	}

	@Override
	public void displaySimple(final StringBuilder _os, final int _level)
	{
		final JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.radius, true);
		_ds.displaySimple(this.x, true);
		_ds.displaySimple(this.y, false);
	}
}
