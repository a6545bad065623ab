/*
 * Supplies the app key, user and device ids, version and logging flag that HttpUtil reads, plus a
 * callback for a ready activity.
 */
package com.tencent.tencentmap.mapsdk.maps.overlay;

import android.app.Activity;
import android.content.Context;

public interface AppInfoProvider {
    String getAppKey();

    String getUserId(Context context);

    String getMobileVersion();

    String getImei();

    boolean isFileLogEnabled(); //日志调试模式

    void onActivityReady(Activity activity);
}
