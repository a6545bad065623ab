/*
 * Carries a road-condition query as a JCE struct: four coordinate bounds, a marker flag and two
 * optional strings. writeTo and readFrom encode and decode the fields by numeric tag. Both must
 * keep the same tag for each field, or a peer cannot read what the other wrote. display and
 * displaySimple render the same fields, in the same order, into a StringBuilder for logging.
 */
package nornefen;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/// 请求路况


public final class InBoundReq extends JceStruct implements Cloneable
{

	/**
	 * minx, miny, maxx and maxy travel on tags 0 to 3, and nothing here checks that each min is
	 * below its max.
	 */
	public double minx = 0.0;

	public double miny = 0.0;

	public double maxx = 0.0;

	public double maxy = 0.0;

	/// 只收集带标记的地图事件
	public boolean onlyMarkers = true;

	public String pf = "";

	public String version = "";

	public String className()
	{
		return "nornefen.InBoundReq";
	}

	public String fullClassName()
	{
		return "nornefen.InBoundReq";
	}

	public InBoundReq()
	{
	}

	public void setMinx(final double minx)
	{
		this.minx = minx;
	}

	public double getMinx()
	{
		return this.minx;
	}

	public void setMiny(final double miny)
	{
		this.miny = miny;
	}

	public double getMiny()
	{
		return this.miny;
	}

	public void setMaxx(final double maxx)
	{
		this.maxx = maxx;
	}

	public double getMaxx()
	{
		return this.maxx;
	}

	public void setMaxy(final double maxy)
	{
		this.maxy = maxy;
	}

	public double getMaxy()
	{
		return this.maxy;
	}

	public void setOnlyMarkers(final boolean onlyMarkers)
	{
		this.onlyMarkers = onlyMarkers;
	}

	public boolean getOnlyMarkers()
	{
		return this.onlyMarkers;
	}

	public void setPf(final String pf)
	{
		this.pf = pf;
	}

	public String getPf()
	{
		return this.pf;
	}

	public void setVersion(final String version)
	{
		this.version = version;
	}

	public String getVersion()
	{
		return this.version;
	}

	/**
	 * Stores each argument as given; a null pf or version is accepted and later left out by
	 * writeTo.
	 */
	public InBoundReq(final double minx, final double miny, final double maxx, final double maxy, final boolean onlyMarkers, final String pf, final String version)
	{
		this.minx = minx;
		this.miny = miny;
		this.maxx = maxx;
		this.maxy = maxy;
		this.onlyMarkers = onlyMarkers;
		this.pf = pf;
		this.version = version;
	}

	@Override
	public boolean equals(final Object o)
	{
		if (o == null)
		{
			return false;
		}

		final InBoundReq t = (InBoundReq) o;
		return (JceUtil.equals(this.minx, t.minx) && JceUtil.equals(this.miny, t.miny) && JceUtil.equals(this.maxx, t.maxx) && JceUtil.equals(this.maxy, t.maxy) && JceUtil.equals(this.onlyMarkers, t.onlyMarkers) && JceUtil.equals(this.pf, t.pf) && JceUtil.equals(this.version, t.version));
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
			// Object.clone makes a shallow copy, so the two String fields are shared with the
			// original.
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
		_os.write(this.minx, 0);
		_os.write(this.miny, 1);
		_os.write(this.maxx, 2);
		_os.write(this.maxy, 3);
		_os.write(this.onlyMarkers, 4);
		// A null string is skipped, so tag 5 or 6 is just absent from the output; readFrom reads
		// both as optional to match.
		if (this.pf != null)
		{
			_os.write(this.pf, 5);
		}
		if (this.version != null)
		{
			_os.write(this.version, 6);
		}
	}

	@Override
	public void readFrom(final JceInputStream _is)
	{
		// The four bounds are required: if tag 0 to 3 is missing, the JCE reader fails rather than
		// keep the old value.
		this.minx = _is.read(this.minx, 0, true);
		this.miny = _is.read(this.miny, 1, true);
		this.maxx = _is.read(this.maxx, 2, true);
		this.maxy = _is.read(this.maxy, 3, true);
		// This field is optional and the current value is passed as the default, so when tag 4 is
		// absent a fresh instance keeps true.
		this.onlyMarkers = _is.read(this.onlyMarkers, 4, false);
		this.pf = _is.readString(5, false);
		this.version = _is.readString(6, false);
	}

	@Override
	public void display(final StringBuilder _os, final int _level)
	{
		final JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.minx, "minx");
		_ds.display(this.miny, "miny");
		_ds.display(this.maxx, "maxx");
		_ds.display(this.maxy, "maxy");
		_ds.display(this.onlyMarkers, "onlyMarkers");
		_ds.display(this.pf, "pf");
		_ds.display(this.version, "version");
	}

	@Override
	public void displaySimple(final StringBuilder _os, final int _level)
	{
		final JceDisplayer _ds = new JceDisplayer(_os, _level);
		// The boolean says whether a separator follows; only version passes false, so the output
		// has no trailing separator.
		_ds.displaySimple(this.minx, true);
		_ds.displaySimple(this.miny, true);
		_ds.displaySimple(this.maxx, true);
		_ds.displaySimple(this.maxy, true);
		_ds.displaySimple(this.onlyMarkers, true);
		_ds.displaySimple(this.pf, true);
		_ds.displaySimple(this.version, false);
	}

}
