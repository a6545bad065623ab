/*
 * Defines five int codes, 0 through 4, for navigation report states, from undefined through route
 * request, start, yaw and end.
 */
package com.tencent.map.ama.protocol.navstatusreport;

import java.io.Serializable;

public final class NAV_STATUS
    implements Serializable
{

    public static final int _NOT_DEFINE = 0;
    public static final int _ROUTE_REQUEST = 1;
    public static final int _NAV_START = 2;
    public static final int _NAV_YAW = 3;
    public static final int _NAV_END = 4;
}
