/*
 * Defines a fixed set of result codes as a hand-written enumeration: each instance pairs an int
 * code with a display name and stores itself in a shared static table at its constructor index.
 * The public int constants repeat the same codes as compile-time constants, while the instances
 * give an object form through getCode and toString. fromCode and fromName scan that table in index
 * order to map a stored int or name back to its instance, so both depend on every slot being
 * filled during class initialization.
 */
package nornefen;

import java.io.Serializable;

public final class DynamicRetCode
  implements Serializable
{
  /**
   * Each _CODE_ value equals the code of the instance with the same suffix; for example,
   * _CODE_FAR_2_JAM and FAR_2_JAM both carry 1011. Being compile-time constants, these ints can
   * serve as switch labels, which the instances cannot.
   */
  public static final int _CODE_FAR_2_JAM = 1011;
  public static final int _CODE_JAM_LEN_SMALL = 1012;
  public static final int _CODE_REMAIN_DIST_LONG = 1013;
  public static final int _CODE_FORK_TOO_CLOSE = 1014;
  public static final int _CODE_NEW_ROUTE_JAM = 1015;
  public static final int _CODE_NOT_SUPPORT_CITY = 1016;
  public static final int _CODE_SELF_END_CITY_DIFF = 1017;
  public static final int _CODE_NOT_REMEET = 1018;
  public static final int _CODE_ERR_SELFXY = 1100;
  public static final int _CODE_ERR_GET_TRACK = 1101;
  public static final int _CODE_ERR_GET_NEW_TRACK = 1102;
  public static final int _CODE_ERR_GET_TIME = 1103;
  public static final int _CODE_ERR_GET_NEW_TIME = 1104;
  /**
   * Matches DEFAULT's code 0, which DynamicRetStatus uses as the starting value of its result
   * fields.
   */
  public static final int CODE_DEFAULT = 0;
  public static final int _CODE_ERR_ROUTE_ID = 1105;
  public static final int _CODE_ERR_CALC_GLOBAL = 1106;
  public static final int _CODE_ERR_CALC_LOCAL = 1107;
  public static final int _CODE_ERR_HTTPCODE = 1108;
  public static final int _CODE_ERR_HTTP_DATA = 1109;
  public static final int _CODE_ERR_LONG_JSON = 1110;
  public static final int _CODE_ERR_EVENT_COOR = 1111;
  public static final int _CODE_ERR_JAM_LEN = 1112;
  public static final int _CODE_ERR_GET_LINK = 1113;
  public static final int _CODE_ERR_OTHER = 1114;
  public static final int _CODE_SUCCESS = 1000;
  public static final int _CODE_NO_NEED = 1001;
  public static final int _CODE_DIST_FROM_START_SHORT = 1002;
  public static final int _CODE_DIST_TO_END_SHORT = 1003;
  public static final int _CODE_DIST_SHORT_2_PUSH_LEN = 1004;
  public static final int _CODE_TIME_DIFF_SMALL = 1005;
  public static final int _CODE_ETA_SMALL = 1006;
  public static final int _CODE_NEW_ETA_SMALL = 1007;
  public static final int _CODE_NO_FORK = 1008;
  public static final int _CODE_NO_JAM = 1009;
  public static final int _CODE_IN_JAM = 1010;
  private int _code;
  private String _name = new String();
  /**
   * Filled by the constructor, one slot per index from 0 to 34. It must stay declared above the
   * instances, because static initializers run in text order and the array has to exist before the
   * first constructor stores into it. Its length must equal the instance count: an instance at
   * index 35 would throw ArrayIndexOutOfBoundsException during class initialization, and an empty
   * slot would make both lookups throw NullPointerException.
   */
  private static DynamicRetCode[] __values = new DynamicRetCode[35];

  /**
   * Index 0 is the default. Indices 1 to 19 carry codes 1000 to 1018 and indices 20 to 34 carry
   * 1100 to 1114, so the index is a table position and cannot be derived from the code.
   */
  public static final DynamicRetCode DEFAULT = new DynamicRetCode(0, 0, "DYN_DEFAULT");

  public static final DynamicRetCode SUCCESS = new DynamicRetCode(1, 1000, "DYN_SUCCESS");

  public static final DynamicRetCode NO_NEED = new DynamicRetCode(2, 1001, "DYN_NO_NEED");

  public static final DynamicRetCode DIST_FROM_START_SHORT = new DynamicRetCode(3, 1002, "DYN_DIST_FROM_START_SHORT");

  public static final DynamicRetCode DIST_TO_END_SHORT = new DynamicRetCode(4, 1003, "DYN_DIST_TO_END_SHORT");

  public static final DynamicRetCode DIST_SHORT_2_PUSH_LEN = new DynamicRetCode(5, 1004, "DYN_DIST_SHORT_2_PUSH_LEN");

  public static final DynamicRetCode TIME_DIFF_SMALL = new DynamicRetCode(6, 1005, "DYN_TIME_DIFF_SMALL");

  public static final DynamicRetCode ETA_SMALL = new DynamicRetCode(7, 1006, "DYN_ETA_SMALL");

  public static final DynamicRetCode NEW_ETA_SMALL = new DynamicRetCode(8, 1007, "DYN_NEW_ETA_SMALL");

  public static final DynamicRetCode NO_FORK = new DynamicRetCode(9, 1008, "DYN_NO_FORK");

  public static final DynamicRetCode NO_JAM = new DynamicRetCode(10, 1009, "DYN_NO_JAM");

  public static final DynamicRetCode IN_JAM = new DynamicRetCode(11, 1010, "DYN_IN_JAM");

  public static final DynamicRetCode FAR_2_JAM = new DynamicRetCode(12, 1011, "DYN_FAR_2_JAM");

  public static final DynamicRetCode JAM_LEN_SMALL = new DynamicRetCode(13, 1012, "DYN_JAM_LEN_SMALL");

  public static final DynamicRetCode REMAIN_DIST_LONG = new DynamicRetCode(14, 1013, "DYN_REMAIN_DIST_LONG");

  public static final DynamicRetCode FORK_TOO_CLOSE = new DynamicRetCode(15, 1014, "DYN_FORK_TOO_CLOSE");

  public static final DynamicRetCode NEW_ROUTE_JAM = new DynamicRetCode(16, 1015, "DYN_NEW_ROUTE_JAM");

  public static final DynamicRetCode NOT_SUPPORT_CITY = new DynamicRetCode(17, 1016, "DYN_NOT_SUPPORT_CITY");

  public static final DynamicRetCode SELF_END_CITY_DIFF = new DynamicRetCode(18, 1017, "DYN_SELF_END_CITY_DIFF");

  public static final DynamicRetCode NOT_REMEET = new DynamicRetCode(19, 1018, "DYN_NOT_REMEET");

  public static final DynamicRetCode ERR_SELFXY = new DynamicRetCode(20, 1100, "DYN_ERR_SELFXY");

  public static final DynamicRetCode ERR_GET_TRACK = new DynamicRetCode(21, 1101, "DYN_ERR_GET_TRACK");

  public static final DynamicRetCode ERR_GET_NEW_TRACK = new DynamicRetCode(22, 1102, "DYN_ERR_GET_NEW_TRACK");

  public static final DynamicRetCode ERR_GET_TIME = new DynamicRetCode(23, 1103, "DYN_ERR_GET_TIME");

  public static final DynamicRetCode ERR_GET_NEW_TIME = new DynamicRetCode(24, 1104, "DYN_ERR_GET_NEW_TIME");

  public static final DynamicRetCode ERR_ROUTE_ID = new DynamicRetCode(25, 1105, "DYN_ERR_ROUTE_ID");

  public static final DynamicRetCode ERR_CALC_GLOBAL = new DynamicRetCode(26, 1106, "DYN_ERR_CALC_GLOBAL");

  public static final DynamicRetCode ERR_CALC_LOCAL = new DynamicRetCode(27, 1107, "DYN_ERR_CALC_LOCAL");

  public static final DynamicRetCode ERR_HTTPCODE = new DynamicRetCode(28, 1108, "DYN_ERR_HTTPCODE");

  public static final DynamicRetCode ERR_HTTP_DATA = new DynamicRetCode(29, 1109, "DYN_ERR_HTTP_DATA");

  public static final DynamicRetCode ERR_LONG_JSON = new DynamicRetCode(30, 1110, "DYN_ERR_LONG_JSON");

  public static final DynamicRetCode ERR_EVENT_COOR = new DynamicRetCode(31, 1111, "DYN_ERR_EVENT_COOR");

  public static final DynamicRetCode ERR_JAM_LEN = new DynamicRetCode(32, 1112, "DYN_ERR_JAM_LEN");

  public static final DynamicRetCode ERR_GET_LINK = new DynamicRetCode(33, 1113, "DYN_ERR_GET_LINK");

  public static final DynamicRetCode ERR_OTHER = new DynamicRetCode(34, 1114, "DYN_ERR_OTHER");

  public final int getCode()
  {
    return this._code;
  }

  public final String toString()
  {
    return this._name;
  }

  /**
   * The constructor is private, so the instances declared here are the only ones. Each index must
   * be unique, or a later instance silently replaces an earlier one in the table.
   */
  private DynamicRetCode(int index, int code, String name)
  {
    this._name = name;
    this._code = code;
    __values[index] = this;
  }

  /**
   * Scans the slots in index order and returns the first instance whose code matches. For example,
   * fromCode(1100) checks slots 0 to 20 and returns ERR_SELFXY. An unknown code such as 1019
   * exhausts the loop and fails the assertion when assertions are enabled; otherwise the method
   * returns null, which callers must handle.
   */
  public static DynamicRetCode fromCode(int value)
  {
    for (int i = 0; i < __values.length; i++)
    {
      if (__values[i].getCode() == value) {
        return __values[i];
      }
    }
    assert false;
    return null;
  }

  /**
   * Matches against the registered name such as DYN_SUCCESS, not the field name SUCCESS, using
   * case-sensitive String.equals. A null or unknown value falls through to the same assertion or
   * null result as fromCode.
   */
  public static DynamicRetCode fromName(String value)
  {
    for (int i = 0; i < __values.length; i++)
    {
      if (__values[i].toString().equals(value)) {
        return __values[i];
      }
    }
    assert false;
    return null;
  }
}
