/*
 * Lazily builds and caches device and SDK identification strings, each computed once and then
 * reused. getSDKInfo reads the package name from the shared static Global.context, so that context
 * must be set before it is first called. getImei catches any failure from the device-id lookup and
 * falls back to the literal "NULL".
 */
package com.tencent.tencentmap.navisdk.navigation;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.tencentmap.navisdk.adapt.NavUtils;

public class Global {
	public static Context context = null;
    private static String imei = null;
    private static String sdkInfo = null;
    private static String osVersion = null;
    
    public static String getImei() {
        if (imei == null) {
            try {
                imei = NavUtils.getDeviceId(context);

                // An empty id is stored as "NULL" so the cached value is non-null and the lookup
                // is not repeated on later calls.
                if (TextUtils.isEmpty(imei))
                    imei = "NULL";
            } catch (Exception e) {
                imei = "NULL";
            }
        }

        return imei;
    }
    
    public static String getSDKInfo() {
        if (sdkInfo == null) {
            sdkInfo = "navi1.2.25_" + context.getPackageName();
        }

        return sdkInfo;
    }
    public static String getOSversion() {
        if (osVersion == null) {
            // Prefixed with "A", so Android release 9 gives "A9".
            osVersion= "A" + android.os.Build.VERSION.RELEASE;
        }
        return osVersion;
    }
	
}
