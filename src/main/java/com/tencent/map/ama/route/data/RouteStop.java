/*
 * A point of interest on a route with an added label string.
 */
package com.tencent.map.ama.route.data;

import com.tencent.map.ama.poi.data.Poi;

public class RouteStop extends Poi {

    public String label;
}
