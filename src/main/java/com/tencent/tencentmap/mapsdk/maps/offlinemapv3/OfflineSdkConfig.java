/*
 * Shared gateway settings; the fields are computed once at class load, and setTestMode rewrites
 * them.
 */
package com.tencent.tencentmap.mapsdk.maps.offlinemapv3;

public class OfflineSdkConfig {
	public static boolean testMode = false;
	public static String ssoHost = testMode ? "test-gateway.example/gateway"
			: "sdk-gateway.example";
	public static String baseUrl = "http://" + ssoHost + "/";
}
