/*
 * Draws map overlays with OpenGL ES 1.x: bitmap sprites are placed at a geographic point's screen
 * position, and polylines are turned into native engine lines. Each sprite draw runs inside a
 * pushed matrix, switches the blend mode for the sprite and restores it, then flushes the shared
 * GL resource cache. Polylines are converted to integer point coordinates plus serialized color
 * spans and handed to the map engine's createLine. setGl must be called before drawing, because
 * drawOverlay uses the stored GL10.
 */
package com.tencent.tencentmap.mapsdk.maps.overlay;

import android.graphics.Point;
import android.graphics.PointF;

import com.tencent.map.lib.basemap.data.DoublePoint;
import com.tencent.map.lib.basemap.data.GeoPoint;
import com.tencent.map.lib.gl.JNI;
import unnamed.PointConverter;

import java.nio.FloatBuffer;
import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class OverlayRenderer {
    private static FloatBuffer circleBuffer;
    private com.tencent.map.lib.gl.GlResourceCache overlayLayer;
    private MapViewContext mapView;
    private GL10 gl;

    // Center point followed by 61 points on the unit circle
    static {
        float[] circleVertexes = new float[62 << 1];
        circleVertexes[0] = 0;
        circleVertexes[1] = 0;
        // Each step is PI/30, or 6 degrees; i = 1 gives angle 0 and i = 61 gives 360, so the last
        // point closes the ring.
        for (int i = 1; i <= 61; ++i) {
            circleVertexes[i << 1] = (float) Math.cos((i - 1) * (Math.PI / 30.0));
            circleVertexes[(i << 1) + 1] = (float) Math.sin((i - 1) * (Math.PI / 30.0));
        }
        circleBuffer = com.tencent.map.lib.gl.BufferUtils.toFloatBuffer(circleVertexes);
    }

    OverlayRenderer(MapViewContext mapView, com.tencent.map.lib.gl.GlResourceCache overlayLayer) {
        this.mapView = mapView;
        this.overlayLayer = overlayLayer;
    }

    void setGl(GL10 gl) {
        this.gl = gl;
    }

    public void drawOverlay(GeoPoint geoPoint, BitmapSprite bitmapSprite, boolean hasPerspective, int rotation, boolean isIntangible) {
        // A null point skips both the view check and the translation, so the sprite is drawn at
        // the current origin.
        if (geoPoint == null || isInView(geoPoint)) {
            gl.glPushMatrix();
            applyTranslation(geoPoint, hasPerspective);
            // Java's % keeps the sign: with camera rotation 30 and rotation 90 the angle is -60,
            // while an intangible overlay ignores the camera and gets -90.
            float angle = isIntangible ? -rotation % 360 : (mapView.getCameraState().getRotation() - rotation) % 360;
            gl.glRotatef(angle, 0, 0, 1);
            // The sprite is drawn with premultiplied-alpha blending, and the blend function is set
            // back to SRC_ALPHA afterwards.
            gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
            if (hasPerspective) {
                bitmapSprite.drawSprite(gl, overlayLayer);
            } else {
                CameraState cameraState = mapView.getCameraState();
                // Without perspective the sprite is also tilted about the x axis by the camera's
                // skew angle.
                gl.glRotatef(cameraState.getSkewAngle(), 1, 0, 0);
                bitmapSprite.drawSprite(gl, overlayLayer);
            }
            gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
            gl.glPopMatrix();
            // Flushed after the matrix is popped, once per drawn overlay.
            overlayLayer.flush(gl);
        }
    }

    public int addPolyline(LineOverlay polyline) {
        ArrayList<GeoPoint> points = polyline.getPointList();
        final int pointCount = points.size();
        int[] colorIndexes = polyline.getPointIndexes();
        int[] colors = polyline.getPointColors();
        // Extra entries in the longer array are ignored, and both arrays need at least one entry,
        // since lastindex is used as an array index.
        final int textColorCount = Math.min(colorIndexes.length, colors.length);
        final int lastindex = textColorCount - 1;
        int[] xs = new int[pointCount];
        int[] ys = new int[pointCount];
        byte[][] textColor = new byte[textColorCount][];
        // Each span runs from its own start index to the next one: indexes {0, 5} with 10 points
        // give spans 0 to 5 and then 5 to 9.
        for (int i = 0; i < lastindex; ++i) {
            JNI.LineColorSpan laCpt = new JNI.LineColorSpan();
            laCpt.startIndex = colorIndexes[i];
            laCpt.endIndex = colorIndexes[i + 1];
            laCpt.color = colors[i];
            laCpt.style = 0;
            laCpt.text = "";
            textColor[i] = laCpt.toBytes();
        }
        // The last span runs to the last point of the line
        JNI.LineColorSpan laCpt = new JNI.LineColorSpan();
        laCpt.startIndex = colorIndexes[lastindex];
        laCpt.endIndex = pointCount - 1;
        laCpt.color = colors[lastindex];
        laCpt.style = 0;
        laCpt.text = "";
        textColor[lastindex] = laCpt.toBytes();
        for (int i = 0; i < pointCount; ++i) {
            // Each geographic point is converted by PointConverter into integer x and y for the
            // native line.
            final Point screenLocation = PointConverter.toPoint(points.get(i));
            xs[i] = screenLocation.x;
            ys[i] = screenLocation.y;
        }
        // Returns the engine's createLine result, which is 0 when the engine has no native handle.
        return mapView.getMapEngine().createLine(xs, ys, pointCount, textColor, textColorCount, polyline.getLineWidth(), polyline.getLevel());
    }

    private boolean isInView(GeoPoint geoPoint) {
        final DoublePoint dPoint = mapView.getProjection().toDoublePoint(geoPoint);
        // Edges count as inside, so a point exactly on the viewport border is still drawn.
        return dPoint.x >= 0 && dPoint.x <= mapView.getViewport().width() && dPoint.y >= 0 && dPoint.y <= mapView.getViewport().height();
    }

    private void applyTranslation(GeoPoint geoPoint, boolean isFree) {
        if (geoPoint == null) {
            return;
        }
        final PointF cpt = mapView.getProjection().toScreenPoint(geoPoint);
        gl.glTranslatef(cpt.x, cpt.y, 0);
    }
}
