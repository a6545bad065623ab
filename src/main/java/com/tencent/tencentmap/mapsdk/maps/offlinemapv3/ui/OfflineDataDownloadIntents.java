package com.tencent.tencentmap.mapsdk.maps.offlinemapv3.ui;

import android.content.Context;
import android.content.Intent;

/**
 * Creates intents that open the offline map download screen.
 */
public class OfflineDataDownloadIntents {
	
	private static boolean sDefaultFlag = true;
    
    /**
     * 返回Intent, 该Intent用于显示所有离线地图城市列表界面
     */
    public static Intent createDownloadIntent(Context context) {
    	Intent intent = new Intent(context, OfflineDataDownloadActivityV3.class);
	    return intent;
    }
    
	
	 /**
     * 返回Intent, 该Intent用于显示离线地图城市列表界面，该Intent需要定制一个默认的城市
     */
    public static Intent createDownloadIntentForCity(Context context, String city) {
	    Intent intent = new Intent(context, OfflineDataDownloadActivityV3.class);
	    
	    // The city is stored under this key. A null city still adds the key with a null value.
	    intent.putExtra("TENCENTMAPSDK_CUR_CITY_ACTION", city);
	    
	    return intent;
    }
}
