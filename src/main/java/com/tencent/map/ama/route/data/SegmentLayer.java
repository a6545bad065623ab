/*
 * A begin-end span that carries a layer name, type and colour.
 */
package com.tencent.map.ama.route.data;

public class SegmentLayer extends RouteSpan {
    public String layerName;
    public int layerType;
    public String layerColor;
}
