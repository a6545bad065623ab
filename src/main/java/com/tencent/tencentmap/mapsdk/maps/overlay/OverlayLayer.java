/*
 * Holds the overlays drawn over the map in three lists (bottom, normal and top), all guarded by
 * the normalItems monitor. drawLayers copies each list into the drawQueue scratch list under that
 * lock and draws outside it. Engine annotations and the mask layer are placed among the normal
 * overlays according to the drawMode stored by setCamera. handleTap offers a tap to overlays from
 * the last drawn back to the first, then falls back to engine annotation hits, which it reports to
 * tapListener.
 */
package com.tencent.tencentmap.mapsdk.maps.overlay;

import com.tencent.map.lib.gl.JNI;
import unnamed.PointConverter;

import java.util.ArrayList;

public class OverlayLayer {
    private ArrayList<Overlay> bottomOverlays;
    // 存储绘制顺序队列
    private ArrayList<Overlay> drawQueue;
    /**
     * Normal overlays already handled around the annotations in this frame; they are removed from
     * drawQueue so the final loop does not draw them again.
     */
    private ArrayList<Overlay> cacheItems;
    private MapViewContext mapViewContext;
    private ArrayList<Overlay> normalItems;
    private OnNamedPointListener tapListener;
    private ArrayList<Overlay> topOverlays;
    /**
     * Mask-layer parameters and the draw order used by the next drawLayers; drawMode stays -1
     * until setCamera is called.
     */
    private float offsetX = 0;
    private float offsetY = 0;
    private float rotation = 0;
    private float scale = 1.0f;
    private int drawMode = -1;

    public OverlayLayer(MapViewContext mapViewContext) {
        this.mapViewContext = mapViewContext;
        this.normalItems = new ArrayList<>();
        this.topOverlays = new ArrayList<>();
        this.bottomOverlays = new ArrayList<>();
        this.drawQueue = new ArrayList<>();
        cacheItems = new ArrayList<>();
    }

    /**
     * Adds only to the normal list; an overlay already present is ignored and no redraw is
     * requested.
     */
    public void addOverlay(Overlay overlay) {
        synchronized (this.normalItems) {
            if (this.normalItems.contains(overlay)) {
                return;
            }
            this.normalItems.add(overlay);
        }
        this.mapViewContext.getCameraState().requestRender();
    }

    /**
     * Removes the overlay from all three lists, and each list that held it requests a redraw.
     */
    public void removeOverlay(Overlay overlay) {
        synchronized (this.normalItems) {
            if (this.normalItems.remove(overlay)) {
                this.mapViewContext.getCameraState().requestRender();
            }
            if (this.topOverlays.remove(overlay)) {
                this.mapViewContext.getCameraState().requestRender();
            }
            if (this.bottomOverlays.remove(overlay)) {
                this.mapViewContext.getCameraState().requestRender();
            }
        }
    }

    /**
     * Returns only what drawAnnotation reported, and overlay drawing does not change that;
     * MapRenderer uses this value to decide whether to render again.
     */
    public boolean drawLayers(OverlayRenderer drawContext, Projection2 projection) {
        boolean result = false;
        drawQueue.clear();
        synchronized (this.normalItems) {
            this.drawQueue.addAll(this.bottomOverlays);
        }
        for (Overlay item : drawQueue) {
            item.draw(drawContext, projection);
        }

        drawQueue.clear();
        synchronized (this.normalItems) {
            this.drawQueue.addAll(this.normalItems);
        }
        cacheItems.clear();
        // In mode 0, GlOverlay items get preDraw and LineOverlays that are not isDrawable are
        // drawn before the annotations and mask; drawable lines wait for the final loop.
        if (drawMode == 0) {
            for (Overlay item : drawQueue) {
                if (item instanceof GlOverlay) {
                    ((GlOverlay) item).preDraw(drawContext, projection);
                    cacheItems.add(item);
                } else if (item instanceof LineOverlay) {
                    LineOverlay line = (LineOverlay) item;
                    if (!line.isDrawable()) {
                        line.draw(drawContext, projection);
                        cacheItems.add(item);
                    }
                }
            }
            for (Overlay item : cacheItems) {
                drawQueue.remove(item);
            }
            result |= mapViewContext.getMapEngine().drawAnnotation();
            mapViewContext.getMapEngine().drawMaskLayer(offsetX, offsetY, rotation, scale);
        } else if (drawMode == 1) {
            result |= mapViewContext.getMapEngine().drawAnnotation();
            mapViewContext.getMapEngine().drawMaskLayer(offsetX, offsetY, rotation, scale);
            for (Overlay item : drawQueue) {
                if (item instanceof GlOverlay) {
                    ((GlOverlay) item).preDraw(drawContext, projection);
                    cacheItems.add(item);
                } else if (item instanceof LineOverlay) {
                    LineOverlay line = (LineOverlay) item;
                    line.draw(drawContext, projection);
                    cacheItems.add(item);
                }
            }
            for (Overlay item : cacheItems) {
                drawQueue.remove(item);
            }
        } else {
            for (Overlay item : drawQueue) {
                if (item instanceof GlOverlay) {
                    ((GlOverlay) item).preDraw(drawContext, projection);
                    cacheItems.add(item);
                } else if (item instanceof LineOverlay) {
                    LineOverlay line = (LineOverlay) item;
                    line.draw(drawContext, projection);
                    cacheItems.add(item);
                }
            }
            for (Overlay item : cacheItems) {
                drawQueue.remove(item);
            }
            result |= mapViewContext.getMapEngine().drawAnnotation();
        }
        // Draws the remaining normal overlays; GlOverlay items handled above receive only preDraw
        // in this method.
        for (Overlay item : drawQueue) {
            item.draw(drawContext, projection);
        }
        drawQueue.clear();
        // The top list is drawn last, above everything else.
        synchronized (this.normalItems) {
            this.drawQueue.addAll(this.topOverlays);
        }
        for (Overlay item : drawQueue) {
            item.draw(drawContext, projection);
        }
        return result;
    }

    /**
     * Takes a snapshot under the lock so the lists can change during dispatch. Iterating from the
     * end gives the tap first to the top overlays, then the most recently added normal ones, then
     * the bottom ones; the first onTap that returns true ends the search.
     */
    public boolean handleTap(Projection2 drawContext, float x, float y) {
        ArrayList<Overlay> overlays = null;
        synchronized (this.normalItems) {
            int size = this.bottomOverlays.size() + this.normalItems.size() + this.topOverlays.size();
            overlays = new ArrayList<>(size);
            overlays.addAll(this.bottomOverlays);
            overlays.addAll(this.normalItems);
            overlays.addAll(this.topOverlays);
        }
        for (int i = overlays.size() - 1; i >= 0; i--) {
            Overlay item = overlays.get(i);
            if (item.onTap(drawContext, x, y)) {
                return true;
            }
        }
        return handleMapTap(x, y);
    }

    /**
     * The stored values take effect on the next drawLayers call.
     */
    public void setCamera(float offsetX, float offsetY, float rotation, float scale, int drawMode) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.rotation = rotation;
        this.scale = scale;
        this.drawMode = drawMode;
    }

    /**
     * Queries the engine only when a listener is set. Only a result of type 1 is reported, with
     * its coordinates converted by PointConverter.toGeoPoint, and only that result counts as
     * handled.
     */
    private boolean handleMapTap(float x, float y) {
        boolean handled = false;
        if (this.tapListener != null) {
            JNI.TapResult annotationResult = this.mapViewContext.getMapEngine().onTap(x, y);
            if (annotationResult != null && annotationResult.type == 1) {
                this.tapListener.onPointClick(new NamedGeoPoint(annotationResult.name, PointConverter.toGeoPoint(annotationResult.x, annotationResult.y)));
                handled = true;
            }
        }
        return handled;
    }
}
