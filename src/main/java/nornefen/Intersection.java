/*
 * Holds one intersection point as two doubles and carries it through JCE encoding under tags 0 and
 * 1. OnMapEvent keeps a list of these and decodes them through its own one-element template.
 */
package nornefen;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/// 交叉路口


public final class Intersection extends JceStruct implements Cloneable
{

	/// 经度
	public double x = 0.0;

	/// 纬度
	public double y = 0.0;

	public String className()
	{
		return "nornefen.Intersection";
	}

	public String fullClassName()
	{
		return "nornefen.Intersection";
	}

	public Intersection()
	{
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

	public Intersection(final double x, final double y)
	{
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

		final Intersection t = (Intersection) o;
		return (JceUtil.equals(this.x, t.x) && JceUtil.equals(this.y, t.y));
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
		// Tags 0 and 1 must match readFrom and the other side's definition, or the two coordinates
		// are read into the wrong fields.
		_os.write(this.x, 0);
		_os.write(this.y, 1);
	}

	@Override
	public void readFrom(final JceInputStream _is)
	{
		this.x = _is.read(this.x, 0, true);
		// Both coordinates are required, so a stream missing tag 0 or 1 makes decoding fail rather
		// than leave the zero defaults.
		this.y = _is.read(this.y, 1, true);
	}

	@Override
	public void display(final StringBuilder _os, final int _level)
	{
		final JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.x, "x");
		_ds.display(this.y, "y");
	}

	@Override
	public void displaySimple(final StringBuilder _os, final int _level)
	{
		final JceDisplayer _ds = new JceDisplayer(_os, _level);
		// Only y passes false, so no separator follows the last value.
		_ds.displaySimple(this.x, true);
		_ds.displaySimple(this.y, false);
	}
}
