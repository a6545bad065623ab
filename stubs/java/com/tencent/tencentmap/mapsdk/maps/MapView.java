package com.tencent.tencentmap.mapsdk.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.location.Location;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.tencent.tencentmap.mapsdk.maps.model.Circle;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.Polygon;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;
import com.tencent.tencentmap.mapsdk.maps.model.TencentMapGestureListener;

import java.util.List;

/**
 * Stand-in for the map SDK's MapView: a plain view group (child views such as bars stay on top)
 * that draws a plain background and each visible overlay as a plain shape where the projection
 * puts it, and turns touches into the map's gestures: a drag pans the camera, a double tap zooms
 * in, a tap hits a marker or clicks the map. No tiles, no GL.
 */
public class MapView extends FrameLayout {
    private static final int MARKER_SIZE = 24;

    private final TencentMap map;
    private final GestureDetector detector;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        map = new TencentMap(this);
        detector = new GestureDetector(context, new Gestures());
    }

    public TencentMap getMap() {
        return map;
    }

    /**
     * These lifecycle methods do nothing in this stub, while the SDK's MapView needs them called
     * from the activity to pause and resume its map rendering; only onDestroy has an effect here.
     */
    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onRestart() {
    }

    public void onDestroy() {
        map.destroy();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(map.getMapType() == TencentMap.MAP_TYPE_NIGHT ? 0xff20262e : 0xffeae6df);
        Projection projection = map.getProjection();
        for (Object o : map.getOverlays()) {
            if (o instanceof Polygon && ((Polygon) o).isVisible()) {
                drawPolygon(canvas, projection, (Polygon) o);
            } else if (o instanceof Circle && ((Circle) o).isVisible()) {
                drawCircle(canvas, projection, (Circle) o);
            } else if (o instanceof Polyline && ((Polyline) o).isVisible()) {
                drawPolyline(canvas, projection, (Polyline) o);
            }
        }
        for (Object o : map.getOverlays()) {
            if (o instanceof Marker && ((Marker) o).isVisible() && ((Marker) o).getPosition() != null) {
                drawMarker(canvas, projection, (Marker) o);
            }
        }
        Location my = map.getMyLocation();
        if (my != null) {
            PointF p = projection.toScreenLocationF(new LatLng(my.getLatitude(), my.getLongitude()));
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xff1e88e5);
            canvas.drawCircle(p.x, p.y, MARKER_SIZE / 3f, paint);
        }
    }

    private Path path(Projection projection, List<LatLng> points) {
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            PointF p = projection.toScreenLocationF(points.get(i));
            if (i == 0) {
                path.moveTo(p.x, p.y);
            } else {
                path.lineTo(p.x, p.y);
            }
        }
        return path;
    }

    private void drawPolygon(Canvas canvas, Projection projection, Polygon polygon) {
        Path path = path(projection, polygon.getPoints());
        path.close();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(polygon.getFillColor());
        canvas.drawPath(path, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(polygon.getStrokeWidth());
        paint.setColor(polygon.getStrokeColor());
        canvas.drawPath(path, paint);
    }

    private void drawCircle(Canvas canvas, Projection projection, Circle circle) {
        if (circle.getCenter() == null) {
            return;
        }
        PointF c = projection.toScreenLocationF(circle.getCenter());
        float r = (float) (circle.getRadius() / projection.metersPerPixel(circle.getCenter().latitude));
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(circle.getFillColor());
        canvas.drawCircle(c.x, c.y, r, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(circle.getStrokeWidth());
        paint.setColor(circle.getStrokeColor());
        canvas.drawCircle(c.x, c.y, r, paint);
    }

    private void drawPolyline(Canvas canvas, Projection projection, Polyline line) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(line.getWidth());
        int[] colors = line.getColors();
        paint.setColor(colors != null && colors.length > 0 ? 0xff000000 | colors[0] : line.getColor());
        paint.setAlpha((int) (255 * line.getAlpha()));
        canvas.drawPath(path(projection, line.getPoints()), paint);
        paint.setAlpha(255);
    }

    /** Where the marker's icon stands on screen: its fixed point, or its position. */
    private PointF markerPoint(Projection projection, Marker marker) {
        if (marker.isFixingPointEnable()) {
            return new PointF(marker.getFixingPointX(), marker.getFixingPointY());
        }
        return projection.toScreenLocationF(marker.getPosition());
    }

    private RectF markerRect(Projection projection, Marker marker) {
        PointF p = markerPoint(projection, marker);
        Bitmap icon = marker.getIcon() == null ? null : marker.getIcon().getBitmap(getContext());
        float w = icon == null ? MARKER_SIZE : icon.getWidth();
        float h = icon == null ? MARKER_SIZE : icon.getHeight();
        float left = p.x - w * marker.getAnchorU();
        float top = p.y - h * marker.getAnchorV();
        return new RectF(left, top, left + w, top + h);
    }

    private void drawMarker(Canvas canvas, Projection projection, Marker marker) {
        RectF rect = markerRect(projection, marker);
        PointF anchor = markerPoint(projection, marker);
        canvas.save();
        canvas.rotate(marker.getRotateAngle(), anchor.x, anchor.y);
        paint.setAlpha((int) (255 * Math.max(0, Math.min(1, marker.getAlpha()))));
        Bitmap icon = marker.getIcon() == null ? null : marker.getIcon().getBitmap(getContext());
        if (icon != null) {
            canvas.drawBitmap(icon, null, rect, paint);
        } else {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.RED);
            paint.setAlpha((int) (255 * Math.max(0, Math.min(1, marker.getAlpha()))));
            canvas.drawOval(rect, paint);
        }
        canvas.restore();
        paint.setAlpha(255);
    }

    /** The top-most clickable visible marker under the point, or null. */
    private Marker markerAt(float x, float y) {
        Projection projection = map.getProjection();
        List<Object> overlays = map.getOverlays();
        for (int i = overlays.size() - 1; i >= 0; i--) {
            Object o = overlays.get(i);
            if (o instanceof Marker) {
                Marker m = (Marker) o;
                if (m.isVisible() && m.isClickable() && m.getPosition() != null && markerRect(projection, m).contains(x, y)) {
                    return m;
                }
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = detector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            for (TencentMapGestureListener l : map.allGestureListeners()) {
                l.onUp(event.getX(), event.getY());
            }
            for (TencentMapGestureListener l : map.allGestureListeners()) {
                l.onMapStable();
            }
        }
        return handled || isEnabled();
    }

    private final class Gestures extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            for (TencentMapGestureListener l : map.allGestureListeners()) {
                l.onDown(e.getX(), e.getY());
            }
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
            for (TencentMapGestureListener l : map.allGestureListeners()) {
                l.onScroll(dx, dy);
            }
            if (map.getUiSettings().isScrollGesturesEnabled()) {
                Projection projection = map.getProjection();
                Point center = projection.toScreenLocation(map.getCameraPosition().target);
                map.moveCamera(CameraUpdateFactory.newLatLng(
                        projection.fromScreenLocation(new Point(Math.round(center.x + dx), Math.round(center.y + dy)))));
            }
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
            // A fling only reaches the gesture listeners in this stub and the camera stops where
            // the drag left it, unlike the SDK's map, which keeps gliding after a fling.
            for (TencentMapGestureListener l : map.allGestureListeners()) {
                l.onFling(vx, vy);
            }
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            for (TencentMapGestureListener l : map.allGestureListeners()) {
                l.onSingleTap(e.getX(), e.getY());
            }
            Marker marker = markerAt(e.getX(), e.getY());
            if (marker != null) {
                boolean consumed = map.markerClickListener != null && map.markerClickListener.onMarkerClick(marker);
                if (!consumed) {
                    marker.showInfoWindow();
                }
            } else if (map.mapClickListener != null) {
                map.mapClickListener.onMapClick(map.getProjection().fromScreenLocation(new Point((int) e.getX(), (int) e.getY())));
            }
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            for (TencentMapGestureListener l : map.allGestureListeners()) {
                l.onDoubleTap(e.getX(), e.getY());
            }
            if (map.getUiSettings().isZoomGesturesEnabled()) {
                map.animateCamera(CameraUpdateFactory.zoomBy(1));
            }
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            for (TencentMapGestureListener l : map.allGestureListeners()) {
                l.onLongPress(e.getX(), e.getY());
            }
            if (map.mapLongClickListener != null) {
                map.mapLongClickListener.onMapLongClick(map.getProjection().fromScreenLocation(new Point((int) e.getX(), (int) e.getY())));
            }
        }
    }
}
