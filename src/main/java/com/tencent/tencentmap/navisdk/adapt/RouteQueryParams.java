/*
 * Abstract service request holding the start and destination POIs, the route mode and the city
 * name.
 */
package com.tencent.tencentmap.navisdk.adapt;

import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.service.ServiceRequest;

public abstract class RouteQueryParams implements ServiceRequest
{
    public Poi destPoi;
    public Poi startPoi;
    public int routeMode;
    public String cityName;
}
