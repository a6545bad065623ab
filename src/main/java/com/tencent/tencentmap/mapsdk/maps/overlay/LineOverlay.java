/*
 * Draws a polyline through a native line object and answers taps on its points. The native line is
 * created by renderer.addPolyline on the first draw and its handle is reused after that. Each draw
 * resends texture, style, alpha, width, Bezier and erase state, replays any stored inserted point,
 * draws the line, creates a queued arrow once, and draws arrows while arrowPending holds.
 * setOptions validates the params, builds color runs sampled every 20 points, and deletes the
 * native line so the next draw recreates it with the new data; finalize deletes the native line
 * when this object is collected.
 */
package com.tencent.tencentmap.mapsdk.maps.overlay;

import android.graphics.Point;
import android.graphics.Rect;

import com.tencent.map.lib.basemap.data.DoublePoint;
import com.tencent.map.lib.basemap.data.GeoPoint;
import com.tencent.map.lib.gl.JNI;
import unnamed.PointConverter;

import java.util.ArrayList;

public class LineOverlay implements Overlay {
    /**
     * -1 means no native line exists yet; draw creates one and setOptions resets the handle to -1.
     */
    private int nativeHandle = -1;
    private PolylineParams params;
    /**
     * After setOptions these hold the sampled point indexes and their colors, not the arrays
     * passed in.
     */
    private int[] pointIndexes;
    private int[] pointColors;
    /**
     * Start index of each fixed 20-point span, with a zero flag per span, rebuilt by setOptions.
     */
    private int[] segmentStarts;
    private int[] segmentFlags;
    /**
     * Last insert request; draw calls insertNativePoint each time, so the request is sent again on
     * every draw while insertPoint is set.
     */
    private int insertIndex;
    private GeoPoint insertPoint;
    private int insertFlag = 0;
    /**
     * Keeps nativeDrawArrow running on each draw until clearArrow is called.
     */
    private boolean arrowPending;
    /**
     * Arrow waiting to be created by the next draw, which then clears it.
     */
    private PendingArrow pendingArrow;
    private boolean selected = true;

    public LineOverlay(PolylineParams options) {
        setOptions(options);
    }


    /**
     * 返回该折线的可见区域
     * 
     * @return 折线的可见区域
     */
    public Rect getVisibleRect() {
        if (nativeHandle != -1) {
            // The native side fills params.visibleRect in place; without a native line the stored
            // rect is returned as is.
            JNI.nativeGetNaviRouteLineVisibleRect(nativeHandle, params.visibleRect);
        }
        return params.visibleRect;
    }

    /**
     * 绘制该折线
     * 
     * @param renderer
     * @param projection
     */
    @Override
    public synchronized void draw(OverlayRenderer renderer, Projection2 projection) {
        if (nativeHandle == -1) {
            nativeHandle = renderer.addPolyline(this);
        }
        // 设置绘制模式
        if (!(DirUtils.isEmpty(params.texture))) {
            JNI.nativeSetDrawTexture(nativeHandle, params.textureSlot, params.texture,
                    params.textureOptions);
        }
        // Slot 3 carries the secondary texture; without one, the params are marked as not using a
        // texture.
        if (params.secondaryTexture != null && !(DirUtils.isEmpty(params.secondaryTexture))) {
            JNI.nativeSetDrawTexture(nativeHandle, 3, params.secondaryTexture, params.textureOptions);
        } else {
            params.setUseTexture(false);
        }
        JNI.nativeSetDrawType(nativeHandle, params.textureSlot);
        JNI.nativeSetLibState(nativeHandle, params.libState);
        JNI.nativeSetLineDrawArrow(nativeHandle, params.drawArrow);
        JNI.nativeSetLineSelected(nativeHandle, selected);
        JNI.nativeSetDrawCap(nativeHandle, params.drawCap);
        // Alpha outside 0 to 1, such as 1.5 or -1, is sent as 1.
        if (params.alpha >= 0 && params.alpha <= 1) {
            JNI.nativeSetLineAlpha(nativeHandle, params.alpha);
        } else {
            JNI.nativeSetLineAlpha(nativeHandle, 1f);
        }
        JNI.nativeSetLineWidth(nativeHandle, params.lineWidth);

        // 设置Bezier因子
        if (params.bezierMode == 2 || params.bezierMode == 3) {
            // Bezier factors are sent only for modes 2 and 3.
            JNI.nativeSetBezierInfo(nativeHandle, params.bezierMode, params.bezierP1, params.bezierP2,
                    params.bezierP3);
        }
        JNI.nativeSetNaviRouteLineErase(nativeHandle, params.naviErase);

        // 将插入点同步到native
        insertNativePoint();

        // The stored insert is synced just before this call so this frame's line includes it.
        JNI.nativeDrawLine(nativeHandle);

        // add arrow
        if (pendingArrow != null) {
            // Created after the line is drawn, and the request is dropped so the arrow is created
            // only once.
            JNI.nativeCreateArrow(nativeHandle, pendingArrow.start, pendingArrow.end);
            pendingArrow = null;
        }
        if (arrowPending) {
            JNI.nativeDrawArrow(nativeHandle);
        }
    }

    @Override
    public synchronized boolean onTap(Projection2 projection, float x, float y) {
        boolean tapped = false;
        if (params != null && params.pointList != null) {
            DoublePoint p = new DoublePoint(x, y);
            // The tap is converted to geographic coordinates; a null result counts as no hit.
            GeoPoint tapPoint = projection.toGeoPoint(p);

            if (tapPoint == null)
                return tapped;

            int size = params.pointList.size();
            for (int i = 0; i < size; i++) {
                GeoPoint point = params.pointList.get(i);

                if (point != null) {
                    // 如果两点的差值都小于一定数值，则返回点中
                    if ((Math.abs(tapPoint.getLatitudeE6() - point.getLatitudeE6()) <= 5000) && (Math.abs(tapPoint.getLongitudeE6() - point.getLongitudeE6()) <= 5000)) {
                        tapped = true;
                        break;
                    }
                }
            }
        }

        return tapped;
    }

    /**
     * 返回线绘制时的点列表
     * 
     * @return
     */
    public ArrayList<GeoPoint> getPointList() {
        return params.pointList;
    }

    /**
     * 获得点的索引
     */
    public int[] getPointIndexes() {
        return pointIndexes;
    }

    /**
     * 返回颜色数组
     */
    public int[] getPointColors() {
        return pointColors;
    }

    /**
     * 在指定索引处插入一个点，并同步到native
     * 
     * @param point
     * @param geoPoint
     * @param flag
     */
    public synchronized void insertPoint(int point, GeoPoint geoPoint, int flag) {
        // Without a native line the request is kept and sent by the next draw.
        this.insertIndex = point;
        this.insertPoint = geoPoint;
        this.insertFlag = flag;

        // 需要同步到nativie
        insertNativePoint();
    }

    /**
     * 返回线宽
     * 
     * @return 当前线宽
     */
    public float getLineWidth() {
        return params.lineWidth;
    }

    public int getLevel() {
        return params.zoomLevel;
    }

    /**
     * 设置navi擦除
     * 
     * @param erase
     */
    public void setErase(boolean erase) {
        params.naviErase = erase;
    }

    public int getArrowStyle() {
        return params.arrowStyle;
    }

    /**
     * 创建指向折线绘制路径上点(routeLine[startIndex]和routeLine[endIndex])的箭头线，绘制路径上点的索引从0开始
     * 
     * @param startIndex
     *            指向的路径的起始索引
     * @param endIndex
     *            指向的路径的终点索引
     */
    public synchronized void addArrow(int startIndex, int endIndex) {
        // Replaces any arrow still waiting to be created.
        pendingArrow = new PendingArrow();
        pendingArrow.start = startIndex;
        pendingArrow.end = endIndex;
        arrowPending = true;
    }

    /**
     * 删除当前状态中存在的箭头
     */
    public synchronized void clearArrow() {
        arrowPending = false;
        pendingArrow = null;
    }

    public synchronized boolean isDrawable() {
        return params.drawable;
    }

    @Override
    protected void finalize() throws Throwable {
        if (nativeHandle != -1) {
            // Frees the native line when the garbage collector finalizes this object.
            JNI.nativeDeleteLine(nativeHandle);
        }
        super.finalize();
    }

    public synchronized void setOptions(PolylineParams options) {
        if (options == null) {
            throw new IllegalArgumentException("LineOptions不能为空！");
        }
        if (options.pointList == null || options.pointList.size() < 2) {
            throw new IllegalArgumentException("LineOptions中点的个数不能小于2");
        }

        if (options.startIndexes == null || options.startIndexes.length < 1) {
            throw new IllegalArgumentException("参数startIndexes不能为空!");
        }

        if (options.colors == null || options.colors.length < 1) {
            throw new IllegalArgumentException("参数colors不能为空!");
        }
        params = options;

        pointIndexes = options.startIndexes;
        pointColors = options.colors;

        // Worked example: 100 points, startIndexes {0, 50} and colors {A, B} give counts (50-0)/20
        // = 2 and (100-50)/20 = 2, so indexes become {0, 20, 50, 70} and colors {A, A, B, B}; a
        // run shorter than 20 points still gets one entry.
        int[] counts = new int[pointIndexes.length];
        int pointCount = 0;
        for (int i = 0, len = pointIndexes.length - 1; i < len; i++) {
            counts[i] = (pointIndexes[i + 1] - pointIndexes[i]) / 20;
            if (counts[i] == 0)
                counts[i] = 1;
            pointCount += counts[i];
        }
        counts[counts.length - 1] = (options.pointList.size() - pointIndexes[pointIndexes.length - 1]) / 20;
        if (counts[counts.length - 1] == 0)
            counts[counts.length - 1] = 1;
        pointCount += counts[counts.length - 1];
        int[] indexes = new int[pointCount];
        int[] colors = new int[pointCount];
        // colors[i] is read for each start index, so colors needs at least as many entries as
        // startIndexes or this loop throws ArrayIndexOutOfBoundsException.
        for (int i = 0, count = 0; i < options.startIndexes.length; i++) {
            for (int j = 0; j < counts[i]; j++) {
                indexes[count] = options.startIndexes[i] + j * 20;
                colors[count] = options.colors[i];
                count++;
                if (count >= indexes.length)
                    break;
            }
            if (count >= indexes.length)
                break;
        }

        pointIndexes = indexes;
        pointColors = colors;

        // 100 points give span starts 0, 20, 40, 60 and 80; fewer than 20 points give a single
        // span at 0.
        int segments = options.pointList.size() / 20;
        if(segments == 0){
            segments = 1;
        }
        segmentStarts = new int[segments];
        segmentFlags = new int[segments];
        for (int i = 0; i < segments; i++) {
            segmentStarts[i] = i * 20;
            segmentFlags[i] = 0;
        }
        if (nativeHandle != -1) {
            // Dropping the old native line makes the next draw call addPolyline with the new
            // params.
            JNI.nativeDeleteLine(nativeHandle);
            nativeHandle = -1;
        }
    }

    private synchronized void insertNativePoint() {
        // Does nothing without a native line or a point, or when the index lies outside the point
        // list.
        if (nativeHandle == -1 || insertPoint == null || insertIndex < 0 || insertIndex >= params.pointList.size())
            return;
        Point point = PointConverter.toPoint(insertPoint);
        JNI.nativeLineInsertPoint(nativeHandle, point.x, point.y, insertIndex, insertFlag);
    }

    public static class PendingArrow {
        int start;
        int end;
    }

}
