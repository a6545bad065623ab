/*
 * Groups four double coordinates, two long values and two flags into a JCE struct written and read
 * under tags 0 to 7 in declaration order. Every tag is written unconditionally and read with the
 * required flag set. writeTo, readFrom and any peer schema must agree on each number.
 * DynamicRouteRes carries one instance as its optional tag 9.
 */
package nornefen;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ForkExtraInfo extends JceStruct
  implements Cloneable
{
  /**
   * Coordinates are kept as separate x and y doubles and are written as tags 0 to 3 in this order.
   */
  public double old_start_x = 0.0D;
  public double old_start_y = 0.0D;
  public double old_remeet_x = 0.0D;
  public double old_remeet_y = 0.0D;

  /**
   * These are longs, unlike the coordinates above, so writeTo and readFrom use the long overloads
   * of the stream methods for tags 4 and 5.
   */
  public long coor_start = 0L;

  public long coor_end = 0L;

  /**
   * Both flags default to false. Nothing in this class ties either flag to the coordinate or long
   * values.
   */
  public boolean remeet = false;

  public boolean has_fork = false;

  public String className()
  {
    return "nornefen.ForkExtraInfo";
  }

  public String fullClassName()
  {
    return "nornefen.ForkExtraInfo";
  }

  public ForkExtraInfo()
  {
  }

  /**
   * Assigns all eight fields. Since they are all primitives, the new object shares nothing with
   * the caller.
   */
  public ForkExtraInfo(double old_start_x, double old_start_y, double old_remeet_x, double old_remeet_y, long coor_start, long coor_end, boolean remeet, boolean has_fork)
  {
    this.old_start_x = old_start_x;
    this.old_start_y = old_start_y;
    this.old_remeet_x = old_remeet_x;
    this.old_remeet_y = old_remeet_y;
    this.coor_start = coor_start;
    this.coor_end = coor_end;
    this.remeet = remeet;
    this.has_fork = has_fork;
  }

  public double getOldStartX()
  {
    return this.old_start_x;
  }

  public void setOldStartX(double old_start_x)
  {
    this.old_start_x = old_start_x;
  }

  public double getOldStartY()
  {
    return this.old_start_y;
  }

  public void setOldStartY(double old_start_y)
  {
    this.old_start_y = old_start_y;
  }

  public double getOldRemeetX()
  {
    return this.old_remeet_x;
  }

  public void setOldRemeetX(double old_remeet_x)
  {
    this.old_remeet_x = old_remeet_x;
  }

  public double getOldRemeetY()
  {
    return this.old_remeet_y;
  }

  public void setOldRemeetY(double old_remeet_y)
  {
    this.old_remeet_y = old_remeet_y;
  }

  public long getCoorStart()
  {
    return this.coor_start;
  }

  public void setCoorStart(long coor_start)
  {
    this.coor_start = coor_start;
  }

  public long getCoorEnd()
  {
    return this.coor_end;
  }

  public void setCoorEnd(long coor_end)
  {
    this.coor_end = coor_end;
  }

  public boolean isRemeet()
  {
    return this.remeet;
  }

  public void setRemeet(boolean remeet)
  {
    this.remeet = remeet;
  }

  public boolean isHasFork()
  {
    return this.has_fork;
  }

  public void setHasFork(boolean has_fork)
  {
    this.has_fork = has_fork;
  }

  /**
   * Returns false for null or another type. Otherwise it requires all eight fields to match under
   * JceUtil.equals.
   */
  public boolean equals(Object o)
  {
    if (!(o instanceof ForkExtraInfo))
      return false;
    ForkExtraInfo other = (ForkExtraInfo)o;
    return (JceUtil.equals(this.old_start_x, other.old_start_x)) && (JceUtil.equals(this.old_start_y, other.old_start_y)) && (JceUtil.equals(this.old_remeet_x, other.old_remeet_x)) && (JceUtil.equals(this.old_remeet_y, other.old_remeet_y)) && (JceUtil.equals(this.coor_start, other.coor_start)) && (JceUtil.equals(this.coor_end, other.coor_end)) && (JceUtil.equals(this.remeet, other.remeet)) && (JceUtil.equals(this.has_fork, other.has_fork));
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

  /**
   * Object.clone copies the eight primitive fields, so unlike a DynamicRouteRes clone, this copy
   * is fully independent of the original.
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
      assert (false);
    }
    return o;
  }

  public void writeTo(JceOutputStream _os)
  {
    _os.write(this.old_start_x, 0);
    _os.write(this.old_start_y, 1);
    _os.write(this.old_remeet_x, 2);
    _os.write(this.old_remeet_y, 3);
    _os.write(this.coor_start, 4);
    _os.write(this.coor_end, 5);
    _os.write(this.remeet, 6);
    _os.write(this.has_fork, 7);
  }

  /**
   * Every read passes true, so none of the eight tags is optional, unlike tags 2 to 10 of
   * DynamicRouteRes. Each call overwrites its field.
   */
  public void readFrom(JceInputStream _is)
  {
    this.old_start_x = _is.read(this.old_start_x, 0, true);
    this.old_start_y = _is.read(this.old_start_y, 1, true);
    this.old_remeet_x = _is.read(this.old_remeet_x, 2, true);
    this.old_remeet_y = _is.read(this.old_remeet_y, 3, true);
    this.coor_start = _is.read(this.coor_start, 4, true);
    this.coor_end = _is.read(this.coor_end, 5, true);
    this.remeet = _is.read(this.remeet, 6, true);
    this.has_fork = _is.read(this.has_fork, 7, true);
  }

  public void display(StringBuilder _os, int _level)
  {
    JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.display(this.old_start_x, "old_start_x");
    _ds.display(this.old_start_y, "old_start_y");
    _ds.display(this.old_remeet_x, "old_remeet_x");
    _ds.display(this.old_remeet_y, "old_remeet_y");
    _ds.display(this.coor_start, "coor_start");
    _ds.display(this.coor_end, "coor_end");
    _ds.display(this.remeet, "remeet");
    _ds.display(this.has_fork, "has_fork");
  }

  /**
   * Prints values without names, passing true for every field except has_fork, the last.
   */
  public void displaySimple(StringBuilder _os, int _level)
  {
    JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.displaySimple(this.old_start_x, true);
    _ds.displaySimple(this.old_start_y, true);
    _ds.displaySimple(this.old_remeet_x, true);
    _ds.displaySimple(this.old_remeet_y, true);
    _ds.displaySimple(this.coor_start, true);
    _ds.displaySimple(this.coor_end, true);
    _ds.displaySimple(this.remeet, true);
    _ds.displaySimple(this.has_fork, false);
  }
}
