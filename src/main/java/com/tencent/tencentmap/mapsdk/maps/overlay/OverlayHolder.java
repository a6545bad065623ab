/*
 * Generic class with a type parameter T and no members.
 */
package com.tencent.tencentmap.mapsdk.maps.overlay;

public class OverlayHolder<T> {
}
