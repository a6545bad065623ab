/*
 * Process-wide mutable navigation settings: the current map display mode and route type, chosen
 * from the constants here, plus the lane-guidance and camera display switches.
 */
package com.tencent.tencentmap.navisdk.navigation;

public class GlobalNavConfig {
	

	public static final int NAVI_MAP_MODE_3DNAVIGATION=1;
	public static final int NAVI_MAP_MODE_2DFULLBROWSER=2;
	public static final int NAVI_MAP_MODE_2DNAVIGATION=3;
	public static int curNaviMapMODE = NAVI_MAP_MODE_3DNAVIGATION;

	public static final int ROUT_TYPE_VEHICLE=1;//驾车途径的方式标记
	public static final int ROUT_TYPE_FOOT=2;//步行途径的方式标记
	public static int curRoutType = ROUT_TYPE_VEHICLE;//默认为驾车导航
	
	public static boolean isShowNaviLane = true;//是否显示导航车道显示界面	
	public static boolean isShowCamera = true;//是否显示电子眼	
	
}
