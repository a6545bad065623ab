/*
 * Draws a filled, outlined polygon of geographic points on an OpenGL ES 1.0 map and answers
 * geometric queries about it. setPoints or setOptions stores deduplicated vertices and sets a
 * dirty flag. The next draw rebuilds an outline vertex buffer and an ear-clipped triangle buffer
 * in screen pixels, measured from where the map center projected at build time. Later frames reuse
 * those buffers, translating them to the origin's current screen position and scaling them by the
 * ratio of the current scale to the scale at build time. getBounds caches an E6 bounding
 * rectangle, which getInteriorSamples divides into a 7 by 7 grid, keeping the grid points that the
 * ray-casting containsPoint accepts.
 */
package com.tencent.tencentmap.mapsdk.maps.overlay;

import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Rect;

import com.tencent.map.lib.basemap.data.GeoPoint;
import com.tencent.map.lib.gl.BufferUtil;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.PolygonOptions;

import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * 屏幕任意多边形图层对象
 */
public class PolygonOverlay extends BaseOverlay {
    /**
     * Outline vertices as x, y, 0 triples in pixels relative to the origin's screen position at
     * build time, in reverse order of points; drawOutline takes its vertex count from
     * screenPoints, not from this buffer.
     */
    protected FloatBuffer outlineBuffer;
    /**
     * Triangle corners, three per triangle, in the same relative pixel frame; drawFill takes its
     * count from triangles.
     */
    private FloatBuffer fillBuffer;

    /**
     * Cached bounding rectangle in E6 units; setPoints resets it to null so getBounds recomputes
     * it.
     */
    private Rect bounds;
    private MapContext map = null;
    /**
     * Deduplicated geographic vertices in input order; render sets it to null, and setPoints
     * creates a new list in that case.
     */
    private List<GeoPoint> points = new ArrayList<>();
    /**
     * Outline vertices from the last build; their count sets how many vertices the line loop
     * draws, so an empty list draws nothing even when an older buffer remains.
     */
    private List<PointF> screenPoints = null;
    /**
     * Flat list of triangle corners filled by triangulate, three consecutive entries per triangle.
     */
    private List<PointF> triangles = null;

    /**
     * Map center captured when the buffers were built; draw projects it each frame to find where
     * the buffered pixels belong.
     */
    private GeoPoint origin;
    /**
     * Map scale at build time; draw divides the current scale by it to stretch or shrink the
     * buffered geometry instead of rebuilding it.
     */
    private float scale = 1.0f;
    /**
     * Set by point changes and onInit, and consumed by draw so the buffers are rebuilt once per
     * change.
     */
    private boolean dirty = false;

    /**
     * 构造函数
     *
     * @param map GIS地图上下文对象
     */
    public PolygonOverlay(MapContext map) {
        // Keeps the map context that supplies projection, center and scale for every build and
        // draw.
        this.map = map;
    }

    /**
     * 设置Polygon对象的points
     *
     * @param pts 点列表
     */
    public void setPoints(List<GeoPoint> pts) {
        // A null or empty list leaves the current vertices, bounds and dirty flag untouched, so
        // the previous shape keeps drawing.
        if (pts == null || pts.isEmpty()) {
            return;
        }
        // points is null after render, so a new list is created instead of clearing the old one.
        if (points == null) {
            points = new ArrayList<>();
        } else {
            points.clear();
        }

        // 跳过空点和重复点
        final int size = pts.size();
        // Each point is compared with every earlier input entry, not only its neighbour, so [A, B,
        // C, A] becomes [A, B, C] and a shape that revisits a vertex loses the second visit; the
        // scan is quadratic in the list length.
        for (int i = 0; i < size; i++) {
            GeoPoint pt = pts.get(i);
            if (pt == null) {
                continue;
            }
            boolean insist = false;
            for (int j = 0; j < i; j++) {
                GeoPoint origPt = pts.get(j);
                if (pt.equals(origPt)) {
                    insist = true;
                    break;
                }
            }
            if (!insist) {
                points.add(pt);
            }
        }
        // Both the cached bounds and the GL buffers depend on the points, so both are invalidated
        // here; the rebuild waits for the next draw.
        bounds = null;
        dirty = true;
    }

    /**
     * 更新Polygon的显示参数
     *
     * @param options Polygon参数对象 {@link PolygonOptions}
     */
    public void setOptions(PolygonOptions options) {
        if (options == null) {
            return;
        }

        // Style setters run before the points, so options with no usable points still change the
        // style while the old vertices stay.
        setFillColor(options.getFillColor());
        setStrokeColor(options.getStrokeColor());
        setStrokeWidth(options.getStrokeWidth());
        setZIndex(options.getZIndex());
        setVisible(options.isVisible());
        setLatLngPoints(options.getPoints());
    }

    // 更新Polygon点数组
    private void setLatLngPoints(List<LatLng> latLngs) {
        if (latLngs == null) {
            return;
        }

        int n = latLngs.size();
        // An empty list is ignored, and a list whose entries are all null or fail conversion
        // yields an empty list that setPoints also ignores; either way the old vertices remain.
        if (n > 0) {
            List<GeoPoint> gps = new ArrayList<>();
            for (int i = 0; i < n; i++) {
                LatLng latLng = latLngs.get(i);
                if (latLng == null) {
                    continue;
                }

                // Entries that MapUtils.toGeoPoint returns null for are dropped rather than
                // aborting the whole update.
                GeoPoint gp = MapUtils.toGeoPoint(latLng);
                if (gp == null) {
                    continue;
                }

                gps.add(gp);
            }

            this.setPoints(gps);
        }
    }

    @Override
    public void onInit() {
        super.onInit();
        // The flag is set here and when the points change, so buffers are built on the first draw
        // after init or a point update. Later pans and zooms are handled by the transform in draw rather than by
        // rebuilding.
        dirty = true;
    }

    /**
     * 渲染polygon
     *
     * @param gl gl context
     */
    @Override
    public void draw(GL10 gl) {

        // Invisible overlays also skip the rebuild, so a pending point change stays dirty until
        // the overlay is drawn while visible.
        if (!isVisible()) {
            return;
        }

        // The flag is cleared before rebuilding, so a rebuild that yields no geometry is not
        // retried every frame; it waits for the next point change.
        if (dirty) {
            dirty = false;
            updateBuffers();
        }

        // Both buffers stay null until a build sees at least three points; after that, fewer
        // points leave the old buffers in place but empty vertex lists, so nothing is drawn.
        if (fillBuffer == null || outlineBuffer == null) {
            return;
        }

        // The push and the matching pop keep the translation and scale from affecting later
        // drawing. Example: buffers built at scale 2 and drawn at scale 4 are scaled by 2 around
        // the origin's current screen position.
        gl.glPushMatrix();

        // 计算Polygon的平移距离
        PointF l = map.getMap().getProjection().toScreenPoint(origin);

        // 平移到原点的屏幕位置
        gl.glTranslatef(l.x, l.y, 0);

        // 计算Polygon的缩放比例
        float scale = map.getMapParam().getScale() / this.scale;
        // 根据屏幕点缩放比例大小（Polygon）
        gl.glScalef(scale, scale, 1);

        // 更新渲染数据
        drawFill(gl);
        // The outline is drawn after the fill so the edge stays visible on top of the interior.
        drawOutline(gl);

        // 重新设置画笔颜色
        gl.glColor4f(1, 1, 1, 1);

        gl.glPopMatrix();
    }



    @Override
    public boolean hitTest(float x, float y) {
        // Reports no hit for any coordinate, so taps never select this overlay.
        return false;
    }

    public void onReady() {

    }

    // 重新更新渲染数据
    // 更新折线数据、起始点位置以及polygon缩放比例
    @Override
    public void updateBuffers() {
        // Both builders recompute origin and scale from the current map, so both buffers share one
        // frame; rebuilding only one of them after the map moved would misalign them.
        buildOutlineBuffer();
        buildFillBuffer();
    }

    // 初始化Polygon外边框
    private void buildOutlineBuffer() {
        // The list is reused across builds and is emptied even when the build stops early.
        if (screenPoints == null) {
            screenPoints = new ArrayList<>();
        } else {
            screenPoints.clear();
        }

        int n = points.size();
        // Fewer than three vertices enclose no area; the early return leaves outlineBuffer, origin
        // and scale from the previous build.
        if (n < 3) {
            return;
        }

        // 以地图中心作为经纬度原点
        origin = new GeoPoint(map.getMap().getCenter());
        // 计算当前经纬度原点（map平移）的距离
        PointF start = map.getMap().getProjection().toScreenPoint(origin);
        // 计算当前缩放比例
        scale = map.getMap().getScale();

        // 初始化屏幕点集合数据
        for (int i = n - 1; i >= 0; i--) {
            // Vertices are walked from last to first; each projected point has the origin's screen
            // position subtracted, so the whole buffer can be placed by a single translate in
            // draw.
            GeoPoint gp = points.get(i);
            if (gp == null) {
                continue;
            }
            PointF s = map.getMap().getProjection().toScreenPoint(gp);
            // Example: origin at screen (500, 800) and a vertex at (620, 750) store (120, -50).
            s.x -= start.x;
            s.y -= start.y;
            screenPoints.add(s);
        }

        // 准备渲染数据
        outlineBuffer = BufferUtil.toFloatBuffer(toFloatArray(screenPoints));
    }

    // 初始化Polygon内部区域
    private void buildFillBuffer() {
        if (triangles == null) {
            triangles = new ArrayList<>();
        } else {
            triangles.clear();
        }

        int n = points.size();
        if (n < 3) {
            return;
        }

        // 以地图中心作为经纬度原点
        origin = new GeoPoint(map.getMap().getCenter());
        // 计算当前经纬度原点（map平移）的距离
        PointF start = map.getMap().getProjection().toScreenPoint(origin);
        // 计算当前缩放比例
        scale = map.getMap().getScale();

        // 初始化屏幕点集合数据
        List<PointF> pts = new ArrayList<PointF>();
        // Builds the same reversed, origin-relative vertex list as buildOutlineBuffer, but in a
        // local list that triangulate reads.
        for (int i = n - 1; i >= 0; i--) {
            GeoPoint gp = points.get(i);
            if (gp == null) {
                continue;
            }
            PointF pt = map.getMap().getProjection().toScreenPoint(gp);
            pt.x -= start.x;
            pt.y -= start.y;
            pts.add(pt);
        }

        // 生成三角形集合
        triangulate(pts, triangles);
        // triangulate's boolean result is not read here; if ear clipping stops early, whatever
        // triangles it had added are still converted.
        float[] vertices = toFloatArray(triangles);

        // 准备渲染数据
        if (fillBuffer != null) {
            fillBuffer.clear();
        }
        fillBuffer = BufferUtil.toFloatBuffer(vertices);
    }

    // 绘制边框
    public void drawOutline(GL10 gl) {
        // Splits the packed ARGB stroke color into channels with android.graphics.Color and
        // converts each one through MapUtils.colorToFloat for glColor4f.
        int a = Color.alpha(strokeColor);
        float alpha = MapUtils.colorToFloat(a);
        float r = MapUtils.colorToFloat(Color.red(strokeColor));
        float g = MapUtils.colorToFloat(Color.green(strokeColor));
        float b = MapUtils.colorToFloat(Color.blue(strokeColor));
        gl.glColor4f(r, g, b, alpha);
        gl.glLineWidth(strokeWidth);
        gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);
        // Three floats per vertex with stride 0 matches the x, y, 0 layout that toFloatArray
        // produces.
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, outlineBuffer);
        // Texturing is switched off so the line takes the flat stroke color, and it is switched
        // back on afterwards for later drawing.
        gl.glDisable(GL10.GL_TEXTURE_2D);
        // GL_LINE_LOOP joins the last vertex back to the first, so no closing vertex is stored.
        gl.glDrawArrays(GL10.GL_LINE_LOOP, 0, screenPoints.size());
        gl.glEnable(GL10.GL_TEXTURE_2D);
    }

    // 绘制内部填充
    private void drawFill(GL10 gl) {
        int a = Color.alpha(fillColor);
        float alpha = MapUtils.colorToFloat(a);
        float r = MapUtils.colorToFloat(Color.red(fillColor));
        float g = MapUtils.colorToFloat(Color.green(fillColor));
        float b = MapUtils.colorToFloat(Color.blue(fillColor));
        // Setting the depth function to GL_ALWAYS makes every depth test pass, so map geometry
        // drawn earlier cannot hide the fill; texturing, texture coordinates and face culling are
        // switched off so untextured triangles of either winding appear.
        gl.glDepthFunc(GL10.GL_ALWAYS);
        gl.glDisable(GL10.GL_TEXTURE_2D);
        gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        gl.glDisable(GL10.GL_CULL_FACE);

        // 设置polygon内部区域颜色
        gl.glColor4f(r, g, b, alpha);
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, fillBuffer);
        // The count is the number of triangle corners, three per triangle, not the number of
        // triangles.
        gl.glDrawArrays(GL10.GL_TRIANGLES, 0, triangles.size());

        gl.glEnable(GL10.GL_TEXTURE_2D);
        gl.glEnable(GL10.GL_CULL_FACE);
        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);

    }

    /**
     * Packs each point as x, y, 0 so the vertex arrays can be read with a size of 3; the points
     * (1, 2) and (3, 4) give [1, 2, 0, 3, 4, 0].
     */
    public float[] toFloatArray(List<PointF> lst) {
        float[] ret = new float[3 * lst.size()];
        for (int i = 0; i < lst.size(); i++) {
            ret[i * 3 + 0] = lst.get(i).x;
            ret[i * 3 + 1] = lst.get(i).y;
            ret[i * 3 + 2] = 0;
        }
        return ret;
    }

    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    @Override
    public void render() {
        // Releases the vertex lists and both buffers and drops the map reference, so the overlay
        // keeps no data or map afterward; a later setPoints recreates the points list.
        if (points != null) {
            points.clear();
            points = null;
        }

        if (screenPoints != null) {
            screenPoints.clear();
            screenPoints = null;
        }

        if (triangles != null) {
            triangles.clear();
            triangles = null;
        }

        if (fillBuffer != null) {
            fillBuffer.clear();
            fillBuffer = null;
        }

        if (outlineBuffer != null) {
            outlineBuffer.clear();
            outlineBuffer = null;
        }

        map = null;
    }

    /**
     * Scans the E6 latitudes and longitudes of all vertices for their minimum and maximum; no
     * points gives null rather than an empty rectangle.
     */
    public Rect getBounds() {
        // The computed rectangle is kept and returned on later calls until the points change.
        if (this.bounds != null) {
            return this.bounds;
        } else if (points == null || points.isEmpty()) {
            return null;
        }

        // Starting from the first vertex means the min and max need no sentinel values; a single
        // vertex gives a zero-size rectangle.
        GeoPoint gp = points.get(0);
        int left = gp.getLongitudeE6();
        int right = gp.getLongitudeE6();
        int top = gp.getLatitudeE6();
        int bottom = gp.getLatitudeE6();

        int size = points.size();
        for (int i = 1; i < size; i++) {
            gp = points.get(i);
            int lat = gp.getLatitudeE6();
            int lon = gp.getLongitudeE6();
            // 更新边界
            right = Math.max(right, lon);
            left = Math.min(left, lon);
            top = Math.max(top, lat);
            bottom = Math.min(bottom, lat);
        }

        // Rect takes left, top, right, bottom, so left holds the largest longitude, right the
        // smallest, top the largest latitude and bottom the smallest; width() and height()
        // therefore come out zero or negative. Example: longitudes 100 and 300 and latitudes 50
        // and 90 give left 300, right 100, top 90, bottom 50 and width() -200.
        this.bounds = new Rect(right, top, left, bottom);
        return this.bounds;
    }

    public List<GeoPoint> getPoints() {
        // Returns the live list, so changes made through it skip deduplication and do not set the
        // dirty flag.
        return this.points;
    }

    public List<GeoPoint> getInteriorSamples() {
        // Lays a 7 by 7 grid over the bounding box at eighths of its width and height, 1/8 through
        // 7/8, and keeps only the grid points that containsPoint reports inside or on the polygon,
        // so the result holds 0 to 49 points.
        List<GeoPoint> centers = new ArrayList<>(49); // 7*7 = 49
        Rect bounds = getBounds();

        int left = bounds.left;
        int right = bounds.right;
        int top = bounds.top;
        int bottom = bounds.bottom;
        // left is the largest longitude and top the largest latitude, so subtracting a fraction of
        // the absolute width or height moves into the box. Example: longitudes 0 to 8000000 give w
        // 8000000 and left_0125 = 8000000 - 1000000 = 7000000.
        int w = Math.abs(bounds.width());
        int h = Math.abs(bounds.height());

        // 计算各比例下的偏移位置
        double left_0125 = left - 0.125 * w;
        double right_0125 = right + 0.125 * w;
        double top_0125 = top - 0.125 * h;
        double bottom_0125 = bottom + 0.125 * h;

        double left_025 = left - 0.25 * w;
        double right_025 = right + 0.25 * w;
        double top_025 = top - 0.25 * h;
        double bottom_025 = bottom + 0.25 * h;

        double left_0375 = left - 0.375 * w;
        double right_0375 = right + 0.375 * w;
        double top_0375 = top - 0.375 * h;
        double bottom_0375 = bottom + 0.375 * h;

        double left_05 = left - 0.5 * w;
        double right_05 = right + 0.5 * w;
        double top_05 = top - 0.5 * h;
        double bottom_05 = bottom + 0.5 * h;

        double left_0625 = left - 0.625 * w;
        double right_0625 = right + 0.625 * w;
        double top_0625 = top - 0.625 * h;
        double bottom_0625 = bottom + 0.625 * h;

        double left_075 = left - 0.75 * w;
        double right_075 = right + 0.75 * w;
        double top_075 = top - 0.75 * h;
        double bottom_075 = bottom + 0.75 * h;

        // The _0825 values use the fraction 0.875, the seventh eighth, which forms the last row
        // and column of the grid.
        double left_0825 = left - 0.875 * w;
        double right_0825 = right + 0.875 * w;
        double top_0825 = top - 0.875 * h;
        double bottom_0825 = bottom + 0.875 * h;

        // 第一列采样点
        GeoPoint gp = new GeoPoint(new GeoPoint((int) top_0125, (int) left_0125));
        // Each candidate passes the top-derived value first and the left-derived value second, and
        // is added only when containsPoint accepts it.
        if (containsPoint(gp)) {
            centers.add(gp);
        }

        gp = new GeoPoint(new GeoPoint((int) top_025, (int) left_0125));
        if (containsPoint(gp)) {
            centers.add(gp);
        }

        gp = new GeoPoint(new GeoPoint((int) top_0375, (int) left_0125));
        if (containsPoint(gp)) {
            centers.add(gp);
        }

        gp = new GeoPoint(new GeoPoint((int) top_05, (int) left_0125));
        if (containsPoint(gp)) {
            centers.add(gp);
        }

        gp = new GeoPoint(new GeoPoint((int) top_0625, (int) left_0125));
        if (containsPoint(gp)) {
            centers.add(gp);
        }

        gp = new GeoPoint(new GeoPoint((int) top_075, (int) left_0125));
        if (containsPoint(gp)) {
            centers.add(gp);
        }

        gp = new GeoPoint(new GeoPoint((int) top_0825, (int) left_0125));
        if (containsPoint(gp)) {
            centers.add(gp);
        }

        // 第二列采样点
        gp = new GeoPoint(new GeoPoint((int) top_0125, (int) left_025));
        if (containsPoint(gp)) {
            centers.add(gp);
        }

        gp = new GeoPoint(new GeoPoint((int) top_025, (int) left_025));
        if (containsPoint(gp)) {
            centers.add(gp);
        }

        gp = new GeoPoint(new GeoPoint((int) top_0375, (int) left_025));
        if (containsPoint(gp)) {
            centers.add(gp);
        }

        gp = new GeoPoint(new GeoPoint((int) top_05, (int) left_025));
        if (containsPoint(gp)) {
            centers.add(gp);
        }

        gp = new GeoPoint(new GeoPoint((int) top_0625, (int) left_025));
        if (containsPoint(gp)) {
            centers.add(gp);
        }

        gp = new GeoPoint(new GeoPoint((int) top_075, (int) left_025));
        if (containsPoint(gp)) {
            centers.add(gp);
        }

        gp = new GeoPoint(new GeoPoint((int) top_0825, (int) left_025));
        if (containsPoint(gp)) {
            centers.add(gp);
        }

        // 第三列采样点
        gp = new GeoPoint(new GeoPoint((int) top_0125, (int) left_0375));
        if (containsPoint(gp)) {
            centers.add(gp);
        }

        gp = new GeoPoint(new GeoPoint((int) top_025, (int) left_0375));
        if (containsPoint(gp)) {
            centers.add(gp);
        }

        gp = new GeoPoint(new GeoPoint((int) top_0375, (int) left_0375));
        if (containsPoint(gp)) {
            centers.add(gp);
        }

        gp = new GeoPoint(new GeoPoint((int) top_05, (int) left_0375));
        if (containsPoint(gp)) {
            centers.add(gp);
        }

        gp = new GeoPoint(new GeoPoint((int) top_0625, (int) left_0375));
        if (containsPoint(gp)) {
            centers.add(gp);
        }

        gp = new GeoPoint(new GeoPoint((int) top_075, (int) left_0375));
        if (containsPoint(gp)) {
            centers.add(gp);
        }

        gp = new GeoPoint(new GeoPoint((int) top_0825, (int) left_0375));
        if (containsPoint(gp)) {
            centers.add(gp);
        }

        // 第四列采样点
        gp = new GeoPoint(new GeoPoint((int) top_0125, (int) left_05));
        if (containsPoint(gp)) {
            centers.add(gp);
        }

        gp = new GeoPoint(new GeoPoint((int) top_025, (int) left_05));
        if (containsPoint(gp)) {
            centers.add(gp);
        }

        gp = new GeoPoint(new GeoPoint((int) top_0375, (int) left_05));
        if (containsPoint(gp)) {
            centers.add(gp);
        }

        gp = new GeoPoint(new GeoPoint((int) top_05, (int) left_05));
        if (containsPoint(gp)) {
            centers.add(gp);
        }

        gp = new GeoPoint(new GeoPoint((int) top_0625, (int) left_05));
        if (containsPoint(gp)) {
            centers.add(gp);
        }

        gp = new GeoPoint(new GeoPoint((int) top_075, (int) left_05));
        if (containsPoint(gp)) {
            centers.add(gp);
        }

        gp = new GeoPoint(new GeoPoint((int) top_0825, (int) left_05));
        if (containsPoint(gp)) {
            centers.add(gp);
        }

        // 第五列采样点
        gp = new GeoPoint(new GeoPoint((int) top_0125, (int) left_0625));
        if (containsPoint(gp)) {
            centers.add(gp);
        }

        gp = new GeoPoint(new GeoPoint((int) top_025, (int) left_0625));
        if (containsPoint(gp)) {
            centers.add(gp);
        }

        gp = new GeoPoint(new GeoPoint((int) top_0375, (int) left_0625));
        if (containsPoint(gp)) {
            centers.add(gp);
        }

        gp = new GeoPoint(new GeoPoint((int) top_05, (int) left_0625));
        if (containsPoint(gp)) {
            centers.add(gp);
        }

        gp = new GeoPoint(new GeoPoint((int) top_0625, (int) left_0625));
        if (containsPoint(gp)) {
            centers.add(gp);
        }

        gp = new GeoPoint(new GeoPoint((int) top_075, (int) left_0625));
        if (containsPoint(gp)) {
            centers.add(gp);
        }

        gp = new GeoPoint(new GeoPoint((int) top_0825, (int) left_0625));
        if (containsPoint(gp)) {
            centers.add(gp);
        }

        // 第六列采样点
        gp = new GeoPoint(new GeoPoint((int) top_0125, (int) left_075));
        if (containsPoint(gp)) {
            centers.add(gp);
        }

        gp = new GeoPoint(new GeoPoint((int) top_025, (int) left_075));
        if (containsPoint(gp)) {
            centers.add(gp);
        }

        gp = new GeoPoint(new GeoPoint((int) top_0375, (int) left_075));
        if (containsPoint(gp)) {
            centers.add(gp);
        }

        gp = new GeoPoint(new GeoPoint((int) top_05, (int) left_075));
        if (containsPoint(gp)) {
            centers.add(gp);
        }

        gp = new GeoPoint(new GeoPoint((int) top_0625, (int) left_075));
        if (containsPoint(gp)) {
            centers.add(gp);
        }

        gp = new GeoPoint(new GeoPoint((int) top_075, (int) left_075));
        if (containsPoint(gp)) {
            centers.add(gp);
        }

        gp = new GeoPoint(new GeoPoint((int) top_0825, (int) left_075));
        if (containsPoint(gp)) {
            centers.add(gp);
        }

        // 第七列采样点
        gp = new GeoPoint(new GeoPoint((int) top_0125, (int) left_0825));
        if (containsPoint(gp)) {
            centers.add(gp);
        }

        gp = new GeoPoint(new GeoPoint((int) top_025, (int) left_0825));
        if (containsPoint(gp)) {
            centers.add(gp);
        }

        gp = new GeoPoint(new GeoPoint((int) top_0375, (int) left_0825));
        if (containsPoint(gp)) {
            centers.add(gp);
        }

        gp = new GeoPoint(new GeoPoint((int) top_05, (int) left_0825));
        if (containsPoint(gp)) {
            centers.add(gp);
        }

        gp = new GeoPoint(new GeoPoint((int) top_0625, (int) left_0825));
        if (containsPoint(gp)) {
            centers.add(gp);
        }

        gp = new GeoPoint(new GeoPoint((int) top_075, (int) left_0825));
        if (containsPoint(gp)) {
            centers.add(gp);
        }

        gp = new GeoPoint(new GeoPoint((int) top_0825, (int) left_0825));
        if (containsPoint(gp)) {
            centers.add(gp);
        }

        // Points come out column by column, starting from the largest longitude, and each column
        // runs from the largest latitude down.
        return centers;
    }

    /**
     * 点是否在polygon中（地理位置）
     */
    private boolean containsPoint(GeoPoint point) {
        // Fewer than two vertices give no edge to test, so every point is reported outside.
        if (points == null || points.size() <= 1) {
            return false;
        }

        final double EPSILON = 1e-9;
        // 获取点的经纬度
        double pt_lon = point.getLongitudeE6();
        double pt_lat = point.getLatitudeE6();

        // Counts crossings of a horizontal ray that runs from the point toward larger longitude
        // and ends at the value 180000000; an odd count means inside.
        int intersect_count = 0;

        // 获取polygon点数量
        int size = points.size();

        // 遍历polygon的所有边
        for (int i = 0; i < size - 1; i++) {
            // Edges join consecutive vertices; the closing edge from the last vertex to the first
            // is tested after the loop.
            GeoPoint p1 = points.get(i);
            GeoPoint p2 = points.get(i + 1);

            double x1 = p1.getLongitudeE6();
            double y1 = p1.getLatitudeE6();
            double x2 = p2.getLongitudeE6();
            double y2 = p2.getLatitudeE6();


            // 检查点是否在线段上
            if (isOnSegment(pt_lon, pt_lat, x1, y1, x2, y2)) {
                // A point lying on any edge counts as inside at once, before any crossings are
                // counted.
                return true;
            }

            // 跳过水平边
            if (Math.abs(y2 - y1) < EPSILON) {
                // Horizontal edges are parallel to the ray and are skipped; the endpoint rule
                // below lets the neighbouring edges account for their ends.
                continue;
            }

            // 检查射线是否与线段相交
            if (isOnSegment(x1, y1, pt_lon, pt_lat, 180000000, pt_lat)) {
                // When the ray passes exactly through an edge's endpoint, the edge counts only if
                // that endpoint is its upper one. At a low point where both edges rise away,
                // neither counts; at a peak both count and parity is unchanged; where the boundary
                // passes through, exactly one counts.
                if (y1 > y2) {
                    intersect_count++;
                }
            } else if (isOnSegment(x2, y2, pt_lon, pt_lat, 180000000, pt_lat)) {
                if (y2 > y1) {
                    intersect_count++;
                }
            } else if (segmentsIntersect(x1, y1, x2, y2, pt_lon, pt_lat, 180000000, pt_lat)) {
                // Any other crossing along the edge, the ray's ends included, adds one.
                intersect_count++;
            }
        }

        // 检查多边形首尾点连线
        GeoPoint p1 = points.get(size - 1);
        // The closing edge gets the same on-edge check, horizontal skip and endpoint rule as the
        // edges in the loop.
        GeoPoint p2 = points.get(0);

        double x1 = p1.getLongitudeE6();
        double y1 = p1.getLatitudeE6();
        double x2 = p2.getLongitudeE6();
        double y2 = p2.getLatitudeE6();

        if (isOnSegment(pt_lon, pt_lat, x1, y1, x2, y2)) {
            return true;
        }

        if (Math.abs(y2 - y1) >= EPSILON) {
            if (isOnSegment(x1, y1, pt_lon, pt_lat, 180000000, pt_lat)) {
                if (y1 > y2) {
                    intersect_count++;
                }
            } else if (isOnSegment(x2, y2, pt_lon, pt_lat, 180000000, pt_lat)) {
                if (y2 > y1) {
                    intersect_count++;
                }
            } else if (segmentsIntersect(x1, y1, x2, y2, pt_lon, pt_lat, 180000000, pt_lat)) {
                intersect_count++;
            }
        }

        // Example: for a square with corners at 0 and 10, the point (5, 5) crosses only the edge
        // at x 10, so the count is 1 and the point is inside; the point (15, 5) crosses nothing
        // and is outside.
        return (intersect_count % 2 == 1);
    }

    /**
     * 计算向量叉积
     */
    private double crossProduct(double x1, double y1, double x2, double y2, double x3, double y3) {
        // Z component of (P2 - P1) x (P3 - P1): positive when P3 lies left of the direction from
        // P1 to P2 in a y-up frame, and zero when the three points are collinear. Example: (0,0),
        // (1,0), (0,1) gives 1.
        return (x2 - x1) * (y3 - y1) - (x3 - x1) * (y2 - y1);
    }

    /**
     * 检查点是否在线段上
     */
    private boolean isOnSegment(
            double px, double py,
            double x1, double y1,
            double x2, double y2) {
        // 使用叉积判断是否共线
        final double EPSILON = 1e-9;
        // Requires collinearity within 1e-9 plus the bounding-box test; both products may be zero,
        // so each endpoint itself counts as on the segment.
        if (Math.abs(crossProduct(px, py, x1, y1, x2, y2)) < EPSILON) {
            // 检查点是否在线段的包围盒内
            return (px - x1) * (px - x2) <= 0 && (py - y1) * (py - y2) <= 0;
        }
        return false;
    }

    /**
     * 检查两条线段是否相交
     */
    private boolean segmentsIntersect(
            double x1, double y1,
            double x2, double y2,
            double x3, double y3,
            double x4, double y4) {
        // 计算参数
        double denom = (x2 - x1) * (y4 - y3) - (y2 - y1) * (x4 - x3);

        // 平行或共线
        if (denom == 0) {
            // Parallel or collinear segments report no intersection; containsPoint skips
            // horizontal edges before calling this, so the ray never lies along an edge here.
            return false;
        }

        // s is the crossing's position along the first segment and t along the second, each as a
        // fraction from 0 at the start to 1 at the end; both must lie in [0, 1], ends included.
        double s = ((y1 - y3) * (x4 - x3) - (x1 - x3) * (y4 - y3)) / denom;
        double t = ((y1 - y3) * (x2 - x1) - (x1 - x3) * (y2 - y1)) / denom;

        // 检查交点是否在线段上
        return (s >= 0 && s <= 1 && t >= 0 && t <= 1);
    }

    /**
     * 计算多边形面积（有符号）
     */
    private double signedArea(List<PointF> points) {
        // Fewer than three points enclose no area and give 0, which triangulate treats like a
        // negative area.
        if (points == null || points.size() < 3) {
            return 0.0;
        }

        double area = 0.0;
        int size = points.size();

        // Shoelace sum over each edge from j to i, where j trails i and starts at the last vertex
        // so the closing edge is included. Example: (0,0), (1,0), (1,1), (0,1) sums 0 + 0 + 1 + 1
        // and returns 1; the reverse order returns -1.
        for (int i = 0, j = size - 1; i < size; j = i++) {
            PointF p1 = points.get(j);
            PointF p2 = points.get(i);
            area += (p1.x * p2.y - p1.y * p2.x);
        }
        return 0.5 * area;
    }

    /**
     * 检查点(x4, y4)是否在三角形内
     */
    private boolean isPointInTriangle(
            double x1, double y1,
            double x2, double y2,
            double x3, double y3,
            double x4, double y4) {
        // 三条边的叉积均非负时点在三角形内
        double crossAB = crossProduct(x1, y1, x2, y2, x4, y4);
        double crossBC = crossProduct(x2, y2, x3, y3, x4, y4);
        double crossCA = crossProduct(x3, y3, x1, y1, x4, y4);

        // All three edge cross products non-negative means the point lies inside a triangle whose
        // corners have positive orientation; a point on an edge or at a corner also counts as
        // inside.
        return (crossAB >= 0 && crossBC >= 0 && crossCA >= 0);
    }

    /**
     * 判断三个顶点是否构成可切除的耳朵三角形
     */
    private boolean isEar(
            List<PointF> points,
            int i, int j, int k,
            int vertexCount,
            int[] vertexIndices
    ) {
        // 首先检查点是否足够
        if (points == null || points.size() < 1) {
            // A null or empty list is rejected; i, j, k and vertexIndices must otherwise point at
            // valid entries.
            return false;
        }

        // 获取三角形的顶点
        PointF p1 = points.get(vertexIndices[i]);
        // i, j and k are positions in vertexIndices, which maps each position to an entry of
        // points.
        PointF p2 = points.get(vertexIndices[j]);
        PointF p3 = points.get(vertexIndices[k]);

        double x1 = 0;
        double y1 = 0;
        double x2 = 0;
        double y2 = 0;
        double x3 = 0;
        double y3 = 0;

        x1 = p1.x;
        y1 = p1.y;
        x2 = p2.x;
        y2 = p2.y;
        x3 = p3.x;
        y3 = p3.y;

        // 检查三角形是否凸
        // 容差计算
        final double EPSILON = 1e-10;

        double cross = crossProduct(x1, y1, x2, y2, x3, y3);
        // The corner must turn with positive orientation by more than 1e-10, so reflex and
        // collinear corners are not ears. Example: (0,0), (1,0), (0,1) gives 1 and passes; the
        // reverse order gives -1 and fails.
        if (cross < EPSILON) {
            // 非凸三角形
            return false;
        }

        // 检查三角形内是否有其他点
        for (int testVertexIndex = 0; testVertexIndex < vertexCount; testVertexIndex++) {
            // 跳过组成三角形的点
            if (testVertexIndex == i || testVertexIndex == j || testVertexIndex == k) {
                // Only the first vertexCount positions are tested, which hold the vertices still
                // in the polygon; clipped vertices have been shifted out of that range.
                continue;
            }

            // 获取测试点
            PointF testPoint = points.get(vertexIndices[testVertexIndex]);
            double px = 0;
            double py = 0;
            px = testPoint.x;
            py = testPoint.y;

            // 测试点是否在三角形内
            if (isPointInTriangle(x1, y1, x2, y2, x3, y3, px, py)) {
                // A remaining vertex inside or on the candidate triangle blocks it, since clipping
                // that triangle would cut across part of the polygon.
                return false;
            }
        }

        return true;
    }

    /**
     * 进行多边形的三角剖分
     */
    private boolean triangulate(List<PointF> points, List<PointF> triangles) {
        // 检查输入有效性
        int pointCount = points.size();
        // Fewer than three points yield no triangles and a false result.
        if (pointCount < 3) {
            return false;
        }

        // 获取顶点数量并创建索引数组
        int vertexCount = pointCount;
        int[] vertexIndices = new int[vertexCount];

        // 根据多边形的方向进行排序（逆时针或顺时针）
        if (0.0 < signedArea(points)) {
            // 逆时针方向
            for (int v = 0; v < vertexCount; v++) {
                // A positive signed area keeps the input order and any other area reverses it, so
                // in both cases the working polygon has the positive orientation that isEar
                // requires.
                vertexIndices[v] = v;
            }
        } else {
            // 顺时针方向
            for (int v = 0; v < vertexCount; v++) {
                vertexIndices[v] = (vertexCount - 1) - v;
            }
        }

        // 最大迭代次数
        int nv = vertexCount;
        // count limits how many candidates in a row may fail to be ears, set to twice the
        // remaining vertex count; running out returns false and keeps the triangles already added.
        int count = 2 * nv;
        // v starts at the last position, so the first candidate is (last, 0, 1).
        int v = nv - 1;
        int triangleCount = 0;

        // 循环进行三角剖分
        while (nv > 2) {
            // 检查迭代次数
            if (count-- <= 0) {
                return false;
            }

            // 三个连续的顶点
            int u = v;
            // u, v and w are three consecutive positions that wrap past the end; the middle one,
            // v, is the corner tested for clipping.
            if (nv <= u) {
                u = 0;
            }

            v = u + 1;
            if (nv <= v) {
                v = 0;
            }

            int w = v + 1;
            if (nv <= w) {
                w = 0;
            }

            // 如果是耳朵三角形，则添加三角形
            if (isEar(points, u, v, w, nv, vertexIndices)) {
                int a = 0;
                int b = 0;
                int c = 0;
                a = vertexIndices[u];
                b = vertexIndices[v];
                c = vertexIndices[w];

                // 添加三角形到输出列表
                PointF pointA = points.get(a);
                PointF pointB = points.get(b);
                PointF pointC = points.get(c);
                // The output list holds the same PointF objects as points, so a corner shared by
                // several triangles is a single object.
                triangles.add(points.get(a));
                triangles.add(points.get(b));
                triangles.add(points.get(c));
                triangleCount++;
                int s = v;
                int t = v + 1;

                // 从顶点数组中移除当前耳朵
                while (t < nv) {
                    vertexIndices[s] = vertexIndices[t];
                    s++;
                    t++;
                }

                // 更新顶点数量
                nv--;

                // 重置迭代计数器
                count = 2 * nv;
            }
        }

        // Example: the unit square in positive order clips (3, 0, 1) first, leaving positions [1,
        // 2, 3], then clips (1, 2, 3), so six corners form two triangles and the method returns
        // true.
        return true;
    }
}
