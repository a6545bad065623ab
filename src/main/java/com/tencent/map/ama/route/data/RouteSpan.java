/*
 * Holds a begin and end int pair, which SegmentLayer extends with layer data.
 */
package com.tencent.map.ama.route.data;

public class RouteSpan {
	
	public int begin;
	public int end;

}
