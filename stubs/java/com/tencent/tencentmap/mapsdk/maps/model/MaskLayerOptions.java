package com.tencent.tencentmap.mapsdk.maps.model;

/** Stand-in for the map SDK's MaskLayerOptions: a tinted layer over the map. */
public class MaskLayerOptions {
    private int[] colors = {0, 0, 0};
    private int alpha = 128;
    private int layer;
    private long animationDuration;

    /** The red, green and blue of the mask. */
    public MaskLayerOptions colors(int red, int green, int blue) {
        colors = new int[]{red, green, blue};
        return this;
    }

    public MaskLayerOptions alpha(int alpha) {
        this.alpha = alpha;
        return this;
    }

    public MaskLayerOptions layer(int layer) {
        this.layer = layer;
        return this;
    }

    public MaskLayerOptions animationDuration(long duration) {
        animationDuration = duration;
        return this;
    }

    public int[] getColors() {
        return colors;
    }

    public int getAlpha() {
        return alpha;
    }

    public int getLayer() {
        return layer;
    }

    public long getAnimationDuration() {
        return animationDuration;
    }
}
