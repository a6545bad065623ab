/*
 * Adds a list of extra segments to a route detail, and keeps RouteDetail's equality and hashing.
 */
package com.tencent.map.ama.route.data;

import java.util.ArrayList;

public class RouteDetailExtra extends RouteDetail {
	public ArrayList<ExtraSegment> extraSegments;
}
