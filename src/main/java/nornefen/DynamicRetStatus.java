/*
 * Carries a result as four int codes and three message strings in the JCE tagged format. writeTo
 * emits the seven fields under tags 0 to 6 in declaration order, and readFrom reads the same tags
 * back, each with the required flag set. The two methods, and any peer that exchanges this struct,
 * must keep the tag numbers in step. The result codes are plain ints, which
 * DynamicRetCode.fromCode maps back to named instances.
 */
package nornefen;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class DynamicRetStatus extends JceStruct
  implements Cloneable
{
  public int retRoute = 0;
  /**
   * ret, globalRet and localRet start at DynamicRetCode.DEFAULT's code 0, so an object built with
   * the no-argument constructor reports the default result. retRoute also starts at 0 but is not
   * tied to DynamicRetCode here.
   */
  public int ret = DynamicRetCode.DEFAULT.getCode();

  public int globalRet = DynamicRetCode.DEFAULT.getCode();

  public int localRet = DynamicRetCode.DEFAULT.getCode();

  public String errMsg = "";

  public String gErrMsg = "";

  public String lErrMsg = "";

  public String className()
  {
    return "nornefen.DynamicRetStatus";
  }

  public String fullClassName()
  {
    return "nornefen.DynamicRetStatus";
  }

  public DynamicRetStatus()
  {
  }

  /**
   * Stores the arguments as given. The strings are not checked for null, whereas the no-argument
   * constructor starts them as empty strings.
   */
  public DynamicRetStatus(int retRoute, int ret, int globalRet, int localRet, String errMsg, String gErrMsg, String lErrMsg)
  {
    this.retRoute = retRoute;
    this.ret = ret;
    this.globalRet = globalRet;
    this.localRet = localRet;
    this.errMsg = errMsg;
    this.gErrMsg = gErrMsg;
    this.lErrMsg = lErrMsg;
  }

  public int getRetRoute()
  {
    return this.retRoute;
  }

  public void setRetRoute(int retRoute)
  {
    this.retRoute = retRoute;
  }

  public int getRet()
  {
    return this.ret;
  }

  public void setRet(int ret)
  {
    this.ret = ret;
  }

  public int getGlobalRet()
  {
    return this.globalRet;
  }

  public void setGlobalRet(int globalRet)
  {
    this.globalRet = globalRet;
  }

  public int getLocalRet()
  {
    return this.localRet;
  }

  public void setLocalRet(int localRet)
  {
    this.localRet = localRet;
  }

  public String getErrMsg()
  {
    return this.errMsg;
  }

  public void setErrMsg(String errMsg)
  {
    this.errMsg = errMsg;
  }

  public String getGErrMsg()
  {
    return this.gErrMsg;
  }

  public void setGErrMsg(String gErrMsg)
  {
    this.gErrMsg = gErrMsg;
  }

  public String getLErrMsg()
  {
    return this.lErrMsg;
  }

  public void setLErrMsg(String lErrMsg)
  {
    this.lErrMsg = lErrMsg;
  }

  /**
   * Returns false for null, because instanceof is false for null. Otherwise it requires all seven
   * fields to match under JceUtil.equals.
   */
  public boolean equals(Object o)
  {
    if (!(o instanceof DynamicRetStatus))
      return false;
    DynamicRetStatus other = (DynamicRetStatus)o;
    return (JceUtil.equals(this.retRoute, other.retRoute)) && (JceUtil.equals(this.ret, other.ret)) && (JceUtil.equals(this.globalRet, other.globalRet)) && (JceUtil.equals(this.localRet, other.localRet)) && (JceUtil.equals(this.errMsg, other.errMsg)) && (JceUtil.equals(this.gErrMsg, other.gErrMsg)) && (JceUtil.equals(this.lErrMsg, other.lErrMsg));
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
   * Object.clone makes a shallow copy. Every field is an int or an immutable String, so the copy
   * shares no mutable state with the original. The class implements Cloneable, so the catch branch
   * does not run.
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
    _os.write(this.retRoute, 0);
    _os.write(this.ret, 1);
    _os.write(this.globalRet, 2);
    _os.write(this.localRet, 3);
    _os.write(this.errMsg, 4);
    _os.write(this.gErrMsg, 5);
    _os.write(this.lErrMsg, 6);
  }

  static int reserved0 = 0;
  static int reserved1 = 0;
  static int reserved2 = 0;

  /**
   * Each read passes true for the required flag and uses the same tag that writeTo used for that
   * field. Each call overwrites its field.
   */
  public void readFrom(JceInputStream _is)
  {
    this.retRoute = _is.read(this.retRoute, 0, true);
    this.ret = _is.read(this.ret, 1, true);
    this.globalRet = _is.read(this.globalRet, 2, true);
    this.localRet = _is.read(this.localRet, 3, true);
    this.errMsg = _is.readString(4, true);
    this.gErrMsg = _is.readString(5, true);
    this.lErrMsg = _is.readString(6, true);
  }

  public void display(StringBuilder _os, int _level)
  {
    JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.display(this.retRoute, "retRoute");
    _ds.display(this.ret, "ret");
    _ds.display(this.globalRet, "globalRet");
    _ds.display(this.localRet, "localRet");
    _ds.display(this.errMsg, "errMsg");
    _ds.display(this.gErrMsg, "gErrMsg");
    _ds.display(this.lErrMsg, "lErrMsg");
  }

  /**
   * Prints values without field names, passing true for every field except lErrMsg, the last.
   */
  public void displaySimple(StringBuilder _os, int _level)
  {
    JceDisplayer _ds = new JceDisplayer(_os, _level);
    _ds.displaySimple(this.retRoute, true);
    _ds.displaySimple(this.ret, true);
    _ds.displaySimple(this.globalRet, true);
    _ds.displaySimple(this.localRet, true);
    _ds.displaySimple(this.errMsg, true);
    _ds.displaySimple(this.gErrMsg, true);
    _ds.displaySimple(this.lErrMsg, false);
  }
}
