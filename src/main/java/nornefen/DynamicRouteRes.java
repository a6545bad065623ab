/*
 * Holds a result record in the JCE tagged format, under tags 0 to 10. It contains a presence flag,
 * route bytes, a nested DynamicRetStatus, debug data, a fork position and its ForkExtraInfo, and a
 * list of DynamicReason entries. writeTo always emits the flag, the byte array and the numeric
 * fields, but skips any of the five reference fields that is null. readFrom mirrors this by
 * requiring only tags 0 and 1 and reading the rest as optional. The static prototypes built when
 * the class loads supply readFrom with the concrete types for the object-valued tags.
 */
package nornefen;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class DynamicRouteRes extends JceStruct
  implements Cloneable
{
  /**
   * The flag and the route array are separate fields; nothing in this class keeps them consistent
   * with each other.
   */
  public boolean has_route = false;

  public byte[] route = null;

  public DynamicRetStatus retStatus = null;

  public DynamicDebugInfo debugInfo = null;

  public int saveTime = 0;

  public String dynReason = "";
  public double forkX = 0.0D;
  public double forkY = 0.0D;
  /**
   * Defaults to -1, unlike the other numeric fields, so a fresh object differs from one whose
   * index was set to 0.
   */
  public int forkIndex = -1;

  public ForkExtraInfo fork_info = null;

  public ArrayList<DynamicReason> reasons = null;

  public String className()
  {
    return "nornefen.DynamicRouteRes";
  }

  public String fullClassName()
  {
    return "nornefen.DynamicRouteRes";
  }

  public DynamicRouteRes()
  {
  }

  /**
   * Stores references as given, so the route array, the nested structs and the list stay shared
   * with the caller rather than copied.
   */
  public DynamicRouteRes(boolean has_route, byte[] route, DynamicRetStatus retStatus, DynamicDebugInfo debugInfo, int saveTime, String dynReason, double forkX, double forkY, int forkIndex, ForkExtraInfo fork_info, ArrayList<DynamicReason> reasons)
  {
    this.has_route = has_route;
    this.route = route;
    this.retStatus = retStatus;
    this.debugInfo = debugInfo;
    this.saveTime = saveTime;
    this.dynReason = dynReason;
    this.forkX = forkX;
    this.forkY = forkY;
    this.forkIndex = forkIndex;
    this.fork_info = fork_info;
    this.reasons = reasons;
  }

  public boolean getHasRoute()
  {
    return this.has_route;
  }

  public void setHasRoute(boolean has_route)
  {
    this.has_route = has_route;
  }

  public byte[] getRoute()
  {
    return this.route;
  }

  public void setRoute(byte[] route)
  {
    this.route = route;
  }

  public DynamicRetStatus getRetStatus()
  {
    return this.retStatus;
  }

  public void setRetStatus(DynamicRetStatus retStatus)
  {
    this.retStatus = retStatus;
  }

  public DynamicDebugInfo getDebugInfo()
  {
    return this.debugInfo;
  }

  public void setDebugInfo(DynamicDebugInfo debugInfo)
  {
    this.debugInfo = debugInfo;
  }

  public int getSaveTime()
  {
    return this.saveTime;
  }

  public void setSaveTime(int saveTime)
  {
    this.saveTime = saveTime;
  }

  public String getDynReason()
  {
    return this.dynReason;
  }

  public void setDynReason(String dynReason)
  {
    this.dynReason = dynReason;
  }

  public double getForkX()
  {
    return this.forkX;
  }

  public void setForkX(double forkX)
  {
    this.forkX = forkX;
  }

  public double getForkY()
  {
    return this.forkY;
  }

  public void setForkY(double forkY)
  {
    this.forkY = forkY;
  }

  public int getForkIndex()
  {
    return this.forkIndex;
  }

  public void setForkIndex(int forkIndex)
  {
    this.forkIndex = forkIndex;
  }

  public ForkExtraInfo getForkInfo()
  {
    return this.fork_info;
  }

  public void setForkInfo(ForkExtraInfo fork_info)
  {
    this.fork_info = fork_info;
  }

  public ArrayList<DynamicReason> getReasons()
  {
    return this.reasons;
  }

  public void setReasons(ArrayList<DynamicReason> reasons)
  {
    this.reasons = reasons;
  }

  /**
   * Returns false for null or another type. Otherwise it requires all eleven fields to match under
   * JceUtil.equals.
   */
  public boolean equals(Object o)
  {
    if (!(o instanceof DynamicRouteRes))
      return false;
    DynamicRouteRes other = (DynamicRouteRes)o;
    return (JceUtil.equals(this.has_route, other.has_route)) && (JceUtil.equals(this.route, other.route)) && (JceUtil.equals(this.retStatus, other.retStatus)) && (JceUtil.equals(this.debugInfo, other.debugInfo)) && (JceUtil.equals(this.saveTime, other.saveTime)) && (JceUtil.equals(this.dynReason, other.dynReason)) && (JceUtil.equals(this.forkX, other.forkX)) && (JceUtil.equals(this.forkY, other.forkY)) && (JceUtil.equals(this.forkIndex, other.forkIndex)) && (JceUtil.equals(this.fork_info, other.fork_info)) && (JceUtil.equals(this.reasons, other.reasons));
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
   * Object.clone copies field values only. The clone therefore shares the route array, retStatus,
   * debugInfo, fork_info and the reasons list with the original, and a change made through either
   * object is seen by both.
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

  /**
   * Tags 0, 1, 4 and 6 to 8 are written every time. retStatus, debugInfo, dynReason, fork_info and
   * reasons are written only when non-null, so a null field is absent from the stream rather than
   * encoded.
   */
  public void writeTo(JceOutputStream _os)
  {
    _os.write(this.has_route, 0);
    _os.write(this.route, 1);
    if (this.retStatus != null) {
      _os.write(this.retStatus, 2);
    }
    if (this.debugInfo != null) {
      _os.write(this.debugInfo, 3);
    }
    _os.write(this.saveTime, 4);
    if (this.dynReason != null) {
      _os.write(this.dynReason, 5);
    }
    _os.write(this.forkX, 6);
    _os.write(this.forkY, 7);
    _os.write(this.forkIndex, 8);
    if (this.fork_info != null) {
      _os.write(this.fork_info, 9);
    }
    if (this.reasons != null)
      _os.write(this.reasons, 10);
  }

  static byte[] defaultRoute = new byte[1];
  static DynamicRetStatus defaultRetStatus;
  static DynamicDebugInfo defaultDebugInfo;
  static ForkExtraInfo defaultForkInfo;
  static ArrayList<DynamicReason> defaultReasons;

  /**
   * Only tags 0 and 1 are read as required, which matches writeTo's ability to omit the null
   * reference fields. The primitive reads pass the current field value in, so the defaults set on
   * the fields, such as forkIndex's -1, also act as the fallback values.
   */
  public void readFrom(JceInputStream _is)
  {
    this.has_route = _is.read(this.has_route, 0, true);
    this.route = ((byte[])(byte[])_is.read(defaultRoute, 1, true));
    this.retStatus = ((DynamicRetStatus)_is.read(defaultRetStatus, 2, false));
    this.debugInfo = ((DynamicDebugInfo)_is.read(defaultDebugInfo, 3, false));
    this.saveTime = _is.read(this.saveTime, 4, false);
    this.dynReason = _is.readString(5, false);
    this.forkX = _is.read(this.forkX, 6, false);
    this.forkY = _is.read(this.forkY, 7, false);
    this.forkIndex = _is.read(this.forkIndex, 8, false);
    this.fork_info = ((ForkExtraInfo)_is.read(defaultForkInfo, 9, false));
    // The raw ArrayList cast is unchecked; the list's element type comes from the DynamicReason
    // entry placed in defaultReasons.
    this.reasons = ((ArrayList)_is.read(defaultReasons, 10, false));
  }

  public void display(StringBuilder _os, int _level)
  {
    JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.display(this.has_route, "has_route");
    _ds.display(this.route, "route");
    _ds.display(this.retStatus, "retStatus");
    _ds.display(this.debugInfo, "debugInfo");
    _ds.display(this.saveTime, "saveTime");
    _ds.display(this.dynReason, "dynReason");
    _ds.display(this.forkX, "forkX");
    _ds.display(this.forkY, "forkY");
    _ds.display(this.forkIndex, "forkIndex");
    _ds.display(this.fork_info, "fork_info");
    _ds.display(this.reasons, "reasons");
  }

  /**
   * Prints values without names, passing true for every field except reasons, the last.
   */
  public void displaySimple(StringBuilder _os, int _level)
  {
    JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.displaySimple(this.has_route, true);
    _ds.displaySimple(this.route, true);
    _ds.displaySimple(this.retStatus, true);
    _ds.displaySimple(this.debugInfo, true);
    _ds.displaySimple(this.saveTime, true);
    _ds.displaySimple(this.dynReason, true);
    _ds.displaySimple(this.forkX, true);
    _ds.displaySimple(this.forkY, true);
    _ds.displaySimple(this.forkIndex, true);
    _ds.displaySimple(this.fork_info, true);
    _ds.displaySimple(this.reasons, false);
  }
  // Prototype values that tell JceInputStream which types to decode in readFrom
  static {
    defaultRoute[0] = 0;

    defaultRetStatus = new DynamicRetStatus();

    defaultDebugInfo = new DynamicDebugInfo();

    defaultForkInfo = new ForkExtraInfo();

    defaultReasons = new ArrayList();
    // Generic types are erased at run time, so the list prototype carries one DynamicReason
    // element; an empty list would give no element type to decode against.
    DynamicReason tmp = new DynamicReason();
    defaultReasons.add(tmp);
  }
}
