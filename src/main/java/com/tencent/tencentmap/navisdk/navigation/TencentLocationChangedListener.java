package com.tencent.tencentmap.navisdk.navigation;

import com.tencent.map.geolocation.TencentLocation;

/**
 * Hands the navigation the driver's last known fix.
 */
public interface TencentLocationChangedListener {

    TencentLocation getLastKnownLocation();
}
