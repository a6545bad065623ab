package com.tencent.tencentmap.mapsdk.maps.internal;

import javax.microedition.khronos.opengles.GL10;

/**
 * What the GL overlays of the engine share: visibility, z-index, fill, stroke and width, and the
 * hooks their renderer calls. draw runs onDraw, which (unless an overlay fills it) runs
 * onDrawFrame, a hit test asks contains and then containsPoint, and recycling an overlay removes it
 * (onRemove). The hooks do nothing until an overlay fills them. An overlay is ready to draw once
 * built; textureId and zoomLevel are the texture and map level it draws with.
 */
public abstract class InternalOverlay {
    protected boolean visible = true;
    protected float zIndex;
    protected int fillColor;
    protected int strokeColor;
    protected float strokeWidth;
    protected float width;
    protected volatile boolean ready = true;
    protected int textureId;
    protected int zoomLevel;

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setOverlayVisible(boolean visible) {
        setVisible(visible);
    }

    public float getZIndex() {
        return zIndex;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }

    public void setFillColor(int color) {
        fillColor = color;
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
    }

    public void setStrokeWidth(float width) {
        strokeWidth = width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public void draw(GL10 gl) {
        onDraw(gl);
    }

    public void onDraw(GL10 gl) {
        onDrawFrame(gl);
    }

    public void onDrawFrame(GL10 gl) {
    }

    public boolean onScroll(float distanceX, float distanceY) {
        return false;
    }

    public void requestRedraw() {
    }

    public boolean hitTest(float x, float y) {
        return contains(x, y);
    }

    public boolean contains(float x, float y) {
        return containsPoint(x, y);
    }

    public boolean containsPoint(float x, float y) {
        return false;
    }

    public boolean isReady() {
        return true;
    }

    public void recycle() {
        onRemove();
    }

    public void onRemove() {
    }

    public void onUpdate() {
    }

    public void updateBuffers() {
    }

    public void refresh() {
    }

    public void setTextureType(int type) {
    }
}
