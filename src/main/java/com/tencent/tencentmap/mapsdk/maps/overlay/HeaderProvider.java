/*
 * Source of extra headers that HttpRequestTask sends with each call of its HttpRequest.
 */
package com.tencent.tencentmap.mapsdk.maps.overlay;

import java.util.HashMap;

public interface HeaderProvider {
    HashMap<String, String> getHeaders();
}
