package com.tencent.tencentmap.navisdk.navigation;

import com.tencent.map.service.ServiceRequest;

/**
 * 导航服务请求接口类
 * 
 * 
 */

public interface RouteDataDownloader {

	/**
	 * Values for the requestType argument of doRoutePost: route computation, off-route recompute,
	 * and arrival.
	 */
	public final static int Route_Request_Type_Route = 1;
	public final static int Route_Request_Type_OffRoute = 2;
	public final static int Route_Request_Type_Arrive = 3;

	/**
	 * 发送导航请求并返回获取到的数据。
	 * 
	 * @param requestType
	 *            请求类型：[1:算路;2:偏航;3:到达目的地]
	 * @param inputbyte
	 *            请求数据
	 * @param request
	 *            请求对象
	 * @return 获取到的导航数据。
	 * @exception Exception
	 *                请求出错时抛出。
	 */
	public byte[] doRoutePost(int requestType, byte[] inputbyte,
			ServiceRequest request) throws Exception;
}
