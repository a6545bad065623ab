/*
 * Holds the outcome of a route search as public fields on top of the ServiceResult type and error
 * fields. Callers read the routes, the walking alternatives, the road bound polylines, the taxi
 * data and the start or end candidate lists directly from the fields.
 */
package com.tencent.map.ama.route.search;

import com.tencent.map.ama.route.data.Route;
import com.tencent.map.ama.route.data.TaxiInfo;
import com.tencent.map.lib.basemap.data.GeoPoint;
import com.tencent.map.service.ServiceResult;

import java.util.ArrayList;

public class RouteSearchResult extends ServiceResult
{
    /**
     * The TYPE_ constants are distinct codes from 0 to 8, declared here out of numeric order.
     */
    public static final int TYPE_BUS_ROUTE = 1;
    public static final int TYPE_BUS_TO_WALK = 4;
    public static final int TYPE_CAR_ROUTE = 2;
    public static final int TYPE_CAR_TOO_CLOSE = 8;
    public static final int TYPE_CHOICES = 0;
    public static final int TYPE_NAV_BOUND = 7;
    public static final int TYPE_NAV_ROUTE = 6;
    public static final int TYPE_WALK_ROUTE = 3;
    public static final int TYPE_WALK_TOO_LONG = 5;
    public ArrayList<Object> fromChoices;
    public boolean hasSubway;
    public int nativeHandle;
    public ArrayList<ArrayList<GeoPoint>> roadBounds;
    public ArrayList<Route> routes;
    public TaxiInfo taxiInfo;
    public ArrayList<Object> toChoices;
    public String trafficTimeStamp;
    public ArrayList<Route> walkRoutes;
}
