/*
 * A lazily created singleton implementing AppInfoProvider with fixed answers. Four of the five
 * getters return null or false, onActivityReady does nothing, and getUserId returns the same
 * constant string whatever context is passed.
 */
package com.tencent.tencentmap.mapsdk.maps.overlay;

import android.app.Activity;
import android.content.Context;

public class SdkAppInfo implements AppInfoProvider{
	private static SdkAppInfo instance;
	public static synchronized SdkAppInfo getInstance(){
		if (instance == null) {
			instance = new SdkAppInfo();
		}
		return instance;
	}
	@Override
	public void onActivityReady(Activity a) {

	}

	@Override
	public String getAppKey() {
		return null;
	}

	@Override
	public boolean isFileLogEnabled() {
		return false;
	}

	@Override
	public String getMobileVersion() {
		return null;
	}

	@Override
	public String getImei() {
		return null;
	}

	@Override
	public String getUserId(Context context) {
		return "YOUR_APP_KEY";
	}

}
