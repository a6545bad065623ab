/*
 * Integer command identifiers for map service requests, numbered consecutively from 1 to 36 with
 * no gaps or repeats. The class only holds constants, so implementing Serializable adds no state.
 */
package com.tencent.map.ama.protocol.common;

import java.io.Serializable;

public final class MAP_COMMON_CMD implements Serializable {
	public final static int _CMD_GET_POI_BY_LOCATION = 1;

	public final static int _CMD_GET_POI_BY_LOCATION_SIMPLE = 2;

	public final static int _CMD_GET_CITY_BY_LOACTION = 3;

	public final static int _CMD_GET_SYSTEM_TIME = 4;

	public final static int _CMD_TRAFFIC_MESSAGE_ON_ROUTE = 5;

	public final static int _CMD_TRAFFIC_MESSAGE_ON_ROUTE_MOB = 6;

	public final static int _CMD_TRAFFIC_ALL_ON_ROUTE_MOB = 7;

	public final static int _CMD_REPORT_LOG = 8;

	public final static int _CMD_GET_REPORT_LOG_CONFIG = 9;

	public final static int _CMD_POI_QUERY_ALL_V02 = 10;

	/**
	 * Route planning commands for car, walk and bus take consecutive ids 11 to 13.
	 */
	public final static int _CMD_ROUTE_CAR = 11;

	public final static int _CMD_ROUTE_WALK = 12;

	public final static int _CMD_ROUTE_BUS = 13;

	public final static int _CMD_POI_NEARBY_SEARCH_V02 = 14;

	public final static int _CMD_POI_LOCAL_POI_SEARCH_V02 = 15;

	public final static int _CMD_POI_DOT_SEARCH_V02 = 16;

	public final static int _CMD_POI_ANNO_SEARCH_V02 = 17;

	public final static int _CMD_POI_SUGGESTION_V02 = 18;

	public final static int _CMD_POI_FUZZY_SEARCH_V02 = 19;

	public final static int _CMD_POI_BUS_LINE_SEARCH_V02 = 20;

	public final static int _CMD_POI_BUS_LINES_SEARCH_V02 = 21;

	public final static int _CMD_POI_BUS_STOP_SEARCH_V02 = 22;

	public final static int _CMD_POI_STREET_VIEW_CODER_V02 = 23;

	public final static int _CMD_POI_GET_COMMENTS_V02 = 24;

	public final static int _CMD_LOG_STATISTICS = 25;

	public final static int _CMD_QUERY_SWITCH_STATUS = 26;

	public final static int _CMD_REPORT_REALTIME_LOG = 27;

	public final static int _CMD_REPORT_FILE_PREUPLOAD = 28;

	/**
	 * The V02 commands at 29 to 31 follow the same order as the query-switch, real-time-log and
	 * file-preupload commands at 26 to 28, each offset by 3.
	 */
	public final static int _CMD_QUERY_SWITCH_STATUS_V02 = 29;

	public final static int _CMD_REPORT_REALTIME_LOG_V02 = 30;

	public final static int _CMD_REPORT_FILE_PREUPLOAD_V02 = 31;

	/**
	 * 车载路径请求
	 */
	public final static int _CMD_ROUTE_CAR_SDK = 32;
	
	/**
	 * 车载路径请求，规划所有路线
	 */
	public final static int _CMD_ROUTE_CAR_SDK_V2 = 33;
	
	/**
	 * 步行路线
	 */
	public final static int _CMD_ROUTE_WALK_SDK = 34;
	
	/**
	 * nav状态上报
	 */
	public final static int _CMD_NAV_STATUS_REPORT = 35;
	
	/**
	 * 路线信息
	 */
	public final static int _CMD_ROUTE_INFO = 36;

}
