/*
 * Bundles a route-attached position, a nearby event point and a flag.
 */
package com.tencent.tencentmap.navisdk.navigation;

public class CarPosition {
	AttachedPoint attachedPoint;
	EventPoint eventPoint;
	boolean flag;
}
