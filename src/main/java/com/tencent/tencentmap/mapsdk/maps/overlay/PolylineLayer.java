/*
 * Keeps one polyline's vertices as PathPoints carrying cumulative distance and index, and mirrors
 * them into a LineOverlay on the map reached through controller. Setter values reach the overlay
 * through buildOverlayParams, which updateOverlay calls from refresh, drawFrame and
 * setOverlayRange once the layer is ready and has at least two points. nodes keeps the full path
 * from setPoints, while points is what gets drawn: during a track animation each frame cuts points
 * out of nodes around startNode, sized by the zoom factor the listener reports. hitTest measures a
 * tap against the drawn segments.
 */
package com.tencent.tencentmap.mapsdk.maps.overlay;

import android.graphics.Rect;
import android.text.TextUtils;

import com.tencent.map.lib.basemap.data.DoublePoint;
import com.tencent.map.lib.basemap.data.GeoPoint;
import com.tencent.tencentmap.mapsdk.maps.model.Animation;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.microedition.khronos.opengles.GL10;

public class PolylineLayer extends BaseOverlay
{
	////////////////////////////////////////////////////////////////////////////
	// 顶点
	static class PathPoint extends GeoPoint
	{
		////////////////////////////////////////////////////////////////////////////
		public PathPoint()
		{
			super();
		}

		public PathPoint(GeoPoint point)
		{
			super(point);
		}

		/**
		 * Stays 0 for the first vertex; later ones hold the running sum of distanceBetween values,
		 * in E6 coordinate units rather than metres.
		 */
		float distance = 0; // 从起点到当前顶点的距离
		int index = 0; // 从起点开始的顶点序号

		@Override
		public String toString()
		{
			return super.toString() + "," + distance;
		}
	}

	/**
	 * 线覆盖物
	 */
	private LineOverlay overlay = null;

	private Polyline polyline = null;

	// 路径顶点, 从起点开始排列
	private ArrayList<PathPoint> nodes = null;

	/**
	 * 覆盖物的路径顶点数组
	 */
	private ArrayList<GeoPoint> points = null;

	/**
	 * 地图控制器
	 */
	private MapContext controller = null;

	private boolean arrow = false;

	/**
	 * Set by setScale, which applyOptions feeds the options' alpha, and by the animation listener;
	 * buildOverlayParams forwards it unchanged.
	 */
	float scale;

	private int[] levelTextures = null;

	private int[] levelThresholds = null;

	private String textureName = null;

	private String textureCapName = null;

	private int textureCount = 0;

	private Animation2 animation = null;

	private PathPoint startNode = null;

	private ArrayList<GeoPoint> routePoints;

	/**
	 * Set by the track animation listener; cropNodes scales the drawn window by it, 1 keeping the
	 * whole path.
	 */
	float zoomScale = 1.0f;

	private int lineType = 0;

	private boolean aboveMaskLayer = false;

	private float totalLength = 0.0f;

	private int bezierOrder = 0;

	private boolean visible = false;

	/**
	 * Hit tolerances indexed by the map scale level, in the same E6 units as pointLineDistance;
	 * from index 12 on they shrink, so higher levels need a closer tap.
	 */
	private static final int[] ZOOM_TOLERANCES = new int[] {
			5000, 5000, 5000, 5000, 5000, 5000,
			5000, 5000, 5000, 5000, 5000, 5000, 3500,
			2000, 1500, 1000, 720, 500, 320, 160, 80
	};

	////////////////////////////////////////////////////////////////////////////
	public PolylineLayer(MapContext controller)
	{
		super();

		this.controller = controller;
		nodes = new ArrayList<PathPoint>();
	}

	/**
	 * Null or unconvertible points are dropped; a null or empty list keeps the previous
	 * routePoints. They are only sent for orders 1 to 3.
	 */
	public void setBezierPoints(int order, List<LatLng> points)
	{
		bezierOrder = order;
		GeoPoint geoPoint = null;
		LatLng latlng = null;
		if (points != null)
		{
			final int count = points.size();
			if (count > 0)
			{
				routePoints = new ArrayList<GeoPoint>();
				for (int i = 0; i < count; i++)
				{
					latlng = points.get(i);
					if (latlng == null)
					{
						continue;
					}

					geoPoint = MapUtils.toGeoPoint(latlng);
					if (geoPoint == null)
					{
						continue;
					}

					routePoints.add(geoPoint);
				}
			}
		}
	}

	/**
	 * 设置可见性
	 */
	public void setVisible(boolean visible)
	{
		// The flag is passed on as the overlay's erase setting, to a live overlay now and to later
		// buildOverlayParams calls.
		this.visible = visible;
		if (overlay != null)
		{
			overlay.setErase(visible);
		}
	}

	/**
	 * 设置路径顶点
	 */
	public void setPoints(List<LatLng> points)
	{
		GeoPoint geoPoint = null;
		LatLng latlng = null;
		PathPoint pathPoint = null;
		PathPoint previous = null;

		// Rebuilt from scratch; nodes and points end up holding the same PathPoint objects, which
		// toLevelTables relies on when casting points back.
		totalLength = 0.0f;
		nodes.clear();
		this.points = new ArrayList<GeoPoint>();

		if (points != null)
		{
			final int count = points.size();
			if (count > 0)
			{
				previous = null;
				for (int i = 0; i < count; i++)
				{
					latlng = points.get(i);
					if (latlng == null)
					{
						continue;
					}

					geoPoint = MapUtils.toGeoPoint(latlng);
					if (geoPoint == null)
					{
						continue;
					}

					pathPoint = new PathPoint(geoPoint);

					this.points.add(pathPoint);

					// index counts kept vertices, so inputs A, null, B give B index 1; A at (0, 0)
					// and B at (3000, 4000) give B distance 5000.
					if (previous != null)
					{
						totalLength += distanceBetween(pathPoint, previous);
						pathPoint.distance = totalLength;
						pathPoint.index = previous.index + 1;
					}

					previous = pathPoint;
					nodes.add(pathPoint);
				}
			}
		}

		// An empty path removes the overlay at once; otherwise the change waits for the next
		// updateOverlay.
		if (this.points.isEmpty())
		{
			removeOverlay();
		}
	}

	/**
	 * 
	 * @param options
	 *            PolyLine参数
	 */
	public void applyOptions(PolylineOptions options)
	{
		if (options != null)
		{
			setWidth(options.getWidth());
			setTextureType(options.getColor());

			// z-index is mapped but not stored
			toTextureId(options.getZIndex());
			setOverlayVisible(options.isVisible());
			setScale(options.getAlpha());
			setArrow(options.isArrow());
			setTexture(options.getTextureName(), options.getTextureCapName(), options.getTextureCount());
			setAboveMask(options.isAboveMaskLayer());

			lineType = options.getLineType();

			// Points are set before the animation, because starting a track animation searches the
			// new nodes for its start point.
			setPoints(options.getPoints());
			setBezierPoints(options.getBezierOrder(), options.getBezierControlPoints());

			Animation modelAnim = options.getAnimation();
			if (modelAnim != null)
			{
				setAnimation(modelAnim.glAnimation);
			}
		}
	}

	public void setArrow(boolean arrow)
	{
		this.arrow = arrow;
	}

	@Override
	public void setTextureType(int type)
	{
		super.setTextureType(type);
		this.textureId = toTextureId(type);
	}

	private void updateOverlay()
	{
		// Before ready any overlay is removed; with fewer than two points an existing overlay is
		// left untouched. Otherwise the first call creates and adds a LineOverlay and later calls
		// push fresh params into it.
		if (!ready)
		{
			// 还没有初始化完毕，不需要创建覆盖物
			if (overlay != null)
			{
				controller.getMap().removeOverlay(overlay);
				overlay = null;
			}

			return;
		}

		if (points.size() < 2)
		{
			return;
		}

		if (overlay == null)
		{
			controller.getMap();
			overlay = new LineOverlay(buildOverlayParams());
			controller.getMap().addOverlay(overlay);
		}
		else
		{
			overlay.setOptions(buildOverlayParams());
		}
	}

	public void setTexture(String name, String capName, int xCount)
	{
		textureName = name;
		textureCapName = capName;
		textureCount = xCount;
	}

	public void setAboveMask(boolean above)
	{
		aboveMaskLayer = above;
	}

	private void removeOverlay()
	{
		if (overlay != null)
		{
			controller.getMap().removeOverlay(overlay);
			overlay = null;
		}
	}

	private int toTextureId(int colorId)
	{
		// 0 to 4 and 33 pass through unchanged; any other value becomes 6.
		switch (colorId)
		{
		case 0:
			return 0;
		case 1:
			return 1;
		case 2:
			return 2;
		case 3:
			return 3;
		case 4:
			return 4;
		case 33:
			return 33;
		}
		return 6;
	}

	private PolylineParams buildOverlayParams()
	{
		PolylineParams params = new PolylineParams();

		if (textureName != null)
		{
			// A missing cap name is stored back as an empty string; no texture is set without a
			// name.
			if (textureCapName == null)
			{
				textureCapName = "";
			}
			params.setTexture(textureName, textureCapName, textureCount);
		}

		int[][] nodeTextures = toLevelTables(points);

		params.setArrow(arrow);
		params.setPoints(points);
		params.setZoomLevel(zoomLevel);
		params.setTextureOffsets(nodeTextures[1]);
		params.setTextureIds(nodeTextures[0]);
		params.setScale(scale);
		params.setLineType(lineType);
		params.setAboveMaskLayer(aboveMaskLayer);
		if (bezierOrder >= 1 && bezierOrder <= 3)
		{
			params.setBezier(bezierOrder, routePoints);
		}
		params.setErase(visible);

		return params;
	}

	////////////////////////////////////////////////////////////////////////////
	@Override
	public boolean equals(Object obj)
	{
		// Identity is the id alone, matching hashCode, so layers with equal ids are equal whatever
		// their points.
		if (obj == null || !(obj instanceof PolylineLayer))
		{
			return false;
		}

		PolylineLayer overlay = (PolylineLayer) obj;

		return TextUtils.equals(this.getId(), overlay.getId());
	}

	@Override
	public int hashCode()
	{
		return getId().hashCode();
	}

	////////////////////////////////////////////////////////////////////////////
	@Override
	public void draw(GL10 gl)
	{
		if (this.ready)
		{
			drawFrame(gl);
		}
	}

	protected boolean drawFrame(GL10 gl)
	{
		// Steps a running animation once and returns true for that frame. A track animation
		// re-cuts points from nodes, a fade animation re-sends params so a changed scale shows;
		// another render is requested either way. A finished animation is detached and dropped, so
		// later frames return false.
		boolean animating = false;
		if (this.animation != null && animation.isRunning())
		{
			animation.step();
			if (animation instanceof TrackAnimation)
			{
				points = cropNodes(nodes);
				if (points.size() >= 2)
				{
					updateOverlay();
				}
			}
			else if (animation instanceof FadeAnimation)
			{
				updateOverlay();
			}
			controller.getMap().requestRender();
			animating = true;
			if (this.animation.isFinished())
			{
				this.animation.setAnimationListener(null);
				this.animation = null;
			}
		}
		return animating;
	}

	////////////////////////////////////////////////////////////////////////////
	@Override
	public boolean hitTest(float x, float y)
	{
		if (!ready)
		{
			return false;
		}

		// Works on a snapshot of points; the first segment within the scale level's tolerance
		// counts as a hit, and a null vertex ends the test with false.
		List<GeoPoint> points = new ArrayList<GeoPoint>(this.points);
		int zoomLevel = controller.getMapParam().getScaleLevel();

		if (points.size() <= 1)
		{
			return false;
		}

		GeoPoint point = controller.getMap().getProjection().toGeoPoint(new DoublePoint(x, y));

		if (point == null)
		{
			return false;
		}
		int size = points.size();
		GeoPoint p1 = points.get(0);
		GeoPoint p2 = null;

		for (int i = 1; i < size; ++i)
		{
			p2 = points.get(i);
			if (p2 == null)
			{
				return false;
			}

			// 如果符合计算距离，则返回true
			if (pointLineDistance(point, p1, p2) < ZOOM_TOLERANCES[zoomLevel])
			{
				return true;
			}

			p1 = p2;
		}

		return false;
	}

	public float distanceBetween(GeoPoint p1, GeoPoint p2)
	{
		// Straight-line distance in E6 latitude/longitude units, 0 if either point is null.
		if (p1 == null || p2 == null || p1 == null)
		{
			return 0;
		}
		float distance = 0.0f;

		distance += Math.hypot(p1.getLatitudeE6() - p2.getLatitudeE6(), p1.getLongitudeE6() - p2.getLongitudeE6());

		return distance;
	}

	/**
	 * 从路径中裁剪出需要显示的顶点列表
	 * 
	 * @param path
	 *            路径顶点
	 * @return 裁剪后的顶点列表
	 */
	private ArrayList<GeoPoint> cropNodes(List<PathPoint> path)
	{
		ArrayList<GeoPoint> retPath = new ArrayList<GeoPoint>();

		if (path == null || (path != null && path.size() < 2))
		{
			return retPath;
		}
		// 基点
		float rescencePointDistance = startNode.distance;
		float carryPointDistance = this.totalLength - startNode.distance;
		float rescenceDistance = rescencePointDistance * zoomScale;
		float carryDistance = carryPointDistance * zoomScale;

		float startDistance = rescencePointDistance - rescenceDistance;
		float endDistance = rescencePointDistance + carryDistance;
		PathPoint previous = null;
		PathPoint newPoint = null;
		PathPoint pathPoint = null;

		for (int i = 0; i < path.size(); i++)
		{
			pathPoint = path.get(i);
			// Vertices strictly inside are kept; entering from a vertex before the window, a point
			// interpolated exactly at the start distance goes first, taking that earlier vertex's
			// index.
			if (pathPoint.distance > startDistance && pathPoint.distance < endDistance)
			{
				if (previous != null && previous.distance < startDistance)
				{
					float distance = pathPoint.distance - previous.distance;
					newPoint = interpolateNode(previous, pathPoint, (startDistance - previous.distance) / distance);
					newPoint.index = previous.index;
					retPath.add(newPoint);
				}
				retPath.add(pathPoint);
			}
			else if (pathPoint.distance > endDistance)
			{
				if (previous != null && previous.distance < endDistance)
				{
					float distance = pathPoint.distance - previous.distance;
					if (previous.distance < startDistance)
					{
						newPoint = interpolateNode(previous, pathPoint, (startDistance - previous.distance) / distance);
						newPoint.index = previous.index;
						retPath.add(newPoint);
					}
					newPoint = interpolateNode(previous, pathPoint, (endDistance - previous.distance) / distance);
					newPoint.index = pathPoint.index;
					retPath.add(newPoint);
				}
				return retPath;
			}
			else if (Float.compare(pathPoint.distance, startDistance) == 0
					|| Float.compare(pathPoint.distance, endDistance) == 0)
			{
				retPath.add(pathPoint);
			}

			previous = pathPoint;
		}
		return retPath;
	}

	/**
	 * 内插顶点
	 * 
	 * @param p1
	 *            左顶点
	 * @param p2
	 *            右顶点
	 * @param scale
	 *            内插比例
	 * @return 内插后顶点
	 */
	private PathPoint interpolateNode(PathPoint p1, PathPoint p2, float scale)
	{
		// Interpolates position (rounded to whole E6 units) and distance linearly: latitudes 0 and
		// 1000 at 0.25 give 250. index stays 0 for the caller to set.
		PathPoint pathPoint = new PathPoint();
		int deltaX = p2.getLongitudeE6() - p1.getLongitudeE6();
		int deltaY = p2.getLatitudeE6() - p1.getLatitudeE6();

		pathPoint.setLatitudeE6(p1.getLatitudeE6() + (Math.round(deltaY * scale)));
		pathPoint.setLongitudeE6(p1.getLongitudeE6() + (Math.round(deltaX * scale)));

		pathPoint.distance = p1.distance + (p2.distance - p1.distance) * scale;

		return pathPoint;
	}

	private int[][] toLevelTables(List<GeoPoint> points)
	{
		// Splits the path into texture runs by vertex index, textures[k] paired with
		// thresholds[k]; row 0 holds texture ids and row 1 the point offset where each run starts.
		// Without tables or points one run of textureId at offset 0 is returned.
		int count = 0;
		if ((levelTextures != null) && (levelThresholds != null))
		{
			count = Math.min(levelTextures.length, levelThresholds.length);
		}

		int[][] textures = null;
		if ((count == 0) || (points.isEmpty()))
		{
			int[] dims = new int[2];
			dims[0] = 2;
			dims[1] = 1;
			textures = (int[][]) Array.newInstance(int.class, dims);
			textures[0][0] = textureId;
			textures[1][0] = 0;

			return textures;
		}

		TreeMap<Integer, Integer> offsetTextures = new TreeMap<Integer, Integer>();
		int textureCursor = 1;
		PathPoint p1 = (PathPoint) points.get(0);
		PathPoint p2 = null;

		// The starting texture is textures[c - 1] for the first c from 1 whose threshold reaches
		// the first point's index, else the last texture; levelThresholds[0] is never read.
		for (; textureCursor < count; ++textureCursor)
		{
			if (p1.index <= levelThresholds[textureCursor])
			{
				offsetTextures.put(Integer.valueOf(0), Integer.valueOf(levelTextures[(textureCursor - 1)]));
				break;
			}
		}

		if ((textureCursor == count) && (offsetTextures.size() == 0))
		{
			textureCursor = count;
			offsetTextures.put(Integer.valueOf(0), Integer.valueOf(levelTextures[(textureCursor - 1)]));
		}

		// A segment with p1.index <= threshold j < p2.index starts texture j at offset i - 1 and
		// advances the cursor, so each threshold applies once. Thresholds {0, 3, 6}, textures {T0,
		// T1, T2} and indices 0 to 8 give T0 at 0, T1 at 3, T2 at 6. The TreeMap keeps offsets
		// sorted; a later texture at the same offset replaces the earlier one.
		for (int i = 1; i < points.size(); ++i)
		{
			p2 = (PathPoint) points.get(i);
			for (int j = textureCursor; j < count; ++j)
			{
				if ((p2.index <= levelThresholds[j]) || (p1.index > levelThresholds[j]))
				{
					break;
				}
				offsetTextures.put(Integer.valueOf(i - 1), Integer.valueOf(levelTextures[j]));
				++textureCursor;
			}

			p1 = p2;
		}

		textures = (int[][]) Array.newInstance(int.class, new int[] {
				2, offsetTextures.size()
		});
		int j = 0;
		for (Map.Entry<Integer, Integer> entry : offsetTextures.entrySet())
		{
			textures[0][j] = ((Integer) entry.getValue()).intValue();
			textures[1][j] = ((Integer) entry.getKey()).intValue();
			++j;
		}

		return textures;
	}

	private float projectPoint(PathPoint p1, PathPoint p2, GeoPoint point, PathPoint projPoint)
	{
		// Projects point onto segment p1-p2, writing the projection and its interpolated distance
		// into projPoint, and returns the gap between them. The dot product r is clamped against
		// the squared length to either end: p1 (0, 0), p2 (100, 0), point (30, 40) give r 3000 of
		// 10000, so 0.3, projection (30, 0) and result 40.
		int x1 = p1.getLongitudeE6();
		int y1 = p1.getLatitudeE6();
		int x2 = p2.getLongitudeE6();
		int y2 = p2.getLatitudeE6();
		int x3 = point.getLongitudeE6();
		int y3 = point.getLatitudeE6();

		// 乘积用long计算, 避免长线段时int溢出
		float r = (long) (x2 - x1) * (x3 - x1) + (long) (y2 - y1) * (y3 - y1);

		if (r <= 0)
		{
			projPoint.setLatitudeE6(p1.getLatitudeE6());
			projPoint.setLongitudeE6(p1.getLongitudeE6());

			projPoint.distance = p1.distance;

			return (float) Math.hypot(x3 - x1, y3 - y1);
		}

		double len = (long) (x2 - x1) * (x2 - x1) + (long) (y2 - y1) * (y2 - y1);

		if (r >= len)
		{
			projPoint.setLatitudeE6(p2.getLatitudeE6());
			projPoint.setLongitudeE6(p2.getLongitudeE6());

			projPoint.distance = p2.distance;

			return (float) Math.hypot(x3 - x2, y3 - y2);
		}

		r = (float) (r / (double) len);
		float px = x1 + (x2 - x1) * r;
		float py = y1 + (y2 - y1) * r;

		projPoint.setLongitudeE6(Math.round(px));
		projPoint.setLatitudeE6(Math.round(py));
		projPoint.distance = p1.distance + (p2.distance - p1.distance) * r;

		return (float) Math.hypot(x3 - px, y3 - py);
	}

	////////////////////////////////////////////////////////////////////////////
	@Override
	public boolean isReady()
	{
		return ready;
	}

	@Override
	public void refresh()
	{
		updateOverlay();
	}

	@Override
	public void render()
	{
		// Tears the layer down: the overlay leaves the map and nodes, points and controller are
		// released, so later calls that need them have nothing to work with.
		removeOverlay();

		if (nodes != null)
		{
			nodes.clear();
			nodes = null;
		}

		if (points != null)
		{
			points.clear();
			points = null;
		}

		controller = null;
	}

	/**
	 * 设置各级纹理
	 * 
	 * @param textures
	 *            各级纹理
	 * @param levels
	 *            各级顶点序号阈值
	 */
	public void setLevelTables(int[] textures, int[] levels)
	{
		// Kept by reference, not copied; toLevelTables reads only the first min(length) entries of
		// each.
		levelTextures = textures;
		levelThresholds = levels;
	}

	public void pauseOverlay()
	{
		if (overlay != null)
		{
			overlay.clearArrow();
		}
	}

	public void setOverlayRange(int firstPassed, int lastUsed)
	{
		// Replaces the overlay's arrow range and re-sends params; without an overlay nothing
		// happens.
		if (overlay != null)
		{
			overlay.clearArrow();
			overlay.addArrow(firstPassed, lastUsed);
			updateOverlay();
		}
	}

	@Override
	public boolean isTouchable()
	{
		return true;
	}

	public void setPolyline(Polyline line)
	{
		polyline = line;
	}

	public Polyline getPolyline()
	{
		return polyline;
	}

	/**
	 * 设置比例
	 */
	public void setScale(float scale)
	{
		this.scale = scale;
	}

	/**
	 * 插入一个点
	 * 
	 * @param index
	 *            点插入的位置
	 * @param point
	 *            要插入的点
	 * @param type
	 *            重新计算的类型
	 */
	public void setPointAt(int index, LatLng point, int type)
	{
		if (point != null)
		{
			overlay.insertPoint(index, MapUtils.toGeoPoint(point), type);
		}
	}

	/**
	 * 获取当前绘制的线的显示范围rect
	 */
	public Rect getBounds()
	{
		return overlay.getVisibleRect();
	}

	/**
	 * 
	 * @param anim
	 *            动画对象
	 */
	public void setAnimation(Animation2 anim)
	{
		if (this.animation != null)
		{
			this.animation.stop();
			this.animation.setAnimationListener(null);
		}

		// The previous animation is stopped and detached first; null or any other type leaves
		// none.
		if (anim instanceof TrackAnimation)
		{
			startTrackAnimation((TrackAnimation) anim);
		}
		else if (anim instanceof FadeAnimation)
		{
			startFadeAnimation((FadeAnimation) anim);
		}
		else
		{
			this.animation = null;
		}
	}

	/**
	 * Feeds animation progress back: scale reaches buildOverlayParams and zoomScale sizes the
	 * cropNodes window; offset, bounds and size changes are ignored.
	 */
	private Animation2.AnimationListener2 listener = new Animation2.AnimationListener2()
	{

		@Override
		public void onScaleChange(float scale)
		{
			PolylineLayer.this.scale = scale;
		}

		@Override
		public void onOffsetChange(float offsetX, float offsetY)
		{
		}

		@Override
		public void onZoomChange(float zoom)
		{
			PolylineLayer.this.zoomScale = zoom;
		}

		@Override
		public void onBoundsChange(float left, float top, float right, float bottom)
		{
		}

		@Override
		public void onSizeChange(int width, int height)
		{
		}
	};

	private void startTrackAnimation(TrackAnimation anim)
	{
		this.animation = anim;
		// The start point's nearest projection onto the path is the cropNodes pivot; with fewer
		// than two nodes or an unconvertible start point there is none and a RuntimeException is
		// thrown.
		startNode = this.findNearestNode(MapUtils.toGeoPoint(anim.getStartPoint()));
		if (startNode == null)
		{
			throw new RuntimeException("Error, start point not found.");
		}
		this.animation.setAnimationListener(listener);
		this.animation.start(null, null);
		controller.getMap().requestRender();
	}

	private void startFadeAnimation(FadeAnimation anim)
	{
		this.animation = anim;
		this.animation.setAnimationListener(listener);
		this.animation.start(null, null);
		controller.getMap().requestRender();
	}

	private PathPoint findNearestNode(GeoPoint waypoint)
	{
		float closest = Float.MAX_VALUE;
		PathPoint closestPoint = null;
		PathPoint tempPoint = new PathPoint();

		// Keeps the closest projectPoint result over all segments, the earlier segment winning
		// ties. A fresh tempPoint follows each win so the kept point is not overwritten; the
		// result is a new PathPoint, never an entry of nodes.
		if (nodes == null || (nodes != null && nodes.size() < 2) || waypoint == null)
		{
			return closestPoint;
		}

		PathPoint previous = nodes.get(0);
		for (int i = 1; i < nodes.size(); i++)
		{
			PathPoint current = nodes.get(i);
			float distance = projectPoint(previous, current, waypoint, tempPoint);
			if (distance < closest)
			{
				closest = distance;
				closestPoint = tempPoint;
				tempPoint = new PathPoint();
			}
			previous = current;
		}
		return closestPoint;
	}

	public static double pointLineDistance(GeoPoint pointGeo, GeoPoint pointA, GeoPoint pointB)
	{
		// Latitude goes in as x and longitude as y for all three points, so the result stays in E6
		// units.
		return segmentDistance(pointGeo.getLatitudeE6(), pointGeo.getLongitudeE6(), pointA.getLatitudeE6(),
				pointA.getLongitudeE6(), pointB.getLatitudeE6(), pointB.getLongitudeE6());
	}

	/**
	 * 点线的距离
	 */
	public static double segmentDistance(double px0, double py0, double px1, double py1, double px2, double py2)
	{
		double distance = 0;
		double v01x = px2 - px1, v01y = py2 - py1;
		double v0x = px0 - px1, v0y = py0 - py1;
		double sq = v01x * v01x + v01y * v01y;
		// A segment whose squared length is within 1e-8 of zero is treated as a point. Otherwise
		// the projection parameter t is clamped to the ends: p1 (0, 0), p2 (10, 0), p0 (5, 3) give
		// t 0.5, nearest (5, 0) and distance 3.
		if (sq >= -0.00000001 && sq <= 0.00000001)
		{
			distance = Math.hypot(v0x, v0y);
		}
		else
		{
			double t = (v01x * v0x + v01y * v0y) / sq;
			if (t < 0.00000000000001)
			{
				// 投影在起点之前, 取起点
			}
			else if (t > 1.0 - 0.00000000000001)
			{
				px1 = px2;
				py1 = py2;
			}
			else
			{
				px1 = (float) (px1 + t * v01x);
				py1 = (float) (py1 + t * v01y);
			}
			distance = Math.hypot(px0 - px1, py0 - py1);
		}
		return distance;
	}

}
