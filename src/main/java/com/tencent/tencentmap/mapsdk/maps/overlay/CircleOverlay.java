/*
 * Draws a circle overlay with OpenGL ES 1.x from a geographic center and a radius in meters, and
 * tests whether a screen point falls inside it. setOptions copies the options into the overlay and
 * keeps the object itself, which drawFill and drawStroke read colors and width from, so it has to
 * be given non-null options before draw runs. draw moves to the projected center and scales a
 * shared unit circle, built once in the static block, by the radius converted to pixels. render
 * clears center, after which draw and contains do nothing until setCenter is called again.
 */
package com.tencent.tencentmap.mapsdk.maps.overlay;

import android.graphics.Color;
import android.graphics.PointF;

import com.tencent.map.lib.basemap.data.DoublePoint;
import com.tencent.map.lib.basemap.data.GeoPoint;
import com.tencent.map.lib.gl.BufferUtil;
import com.tencent.tencentmap.mapsdk.maps.model.Circle;
import com.tencent.tencentmap.mapsdk.maps.model.CircleOptions;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class CircleOverlay extends BaseOverlay{
	
	private MapContext controller;

	/**
	 * Default center in E6 degrees and a default radius of 1000 meters.
	 */
	private GeoPoint center = new GeoPoint(39909230, 116397428);
	private double radius = 1000;

	private Circle circle;
	private CircleOptions options;
	

	public CircleOverlay(MapContext controller){
		this.controller = controller;
	}
	
	public void setOptions(CircleOptions options) {

		if(options != null){
			LatLng latlng = options.getCenter();

			if(latlng != null){
				this.setCenter(MapUtils.toGeoPoint(latlng));
			}

			this.setRadius(options.getRadius());
			this.setStrokeWidth(options.getStrokeWidth());
			this.setStrokeColor(options.getStrokeColor());
			this.setFillColor(options.getFillColor());
			this.setZIndex(options.getZIndex());
			this.setVisible(options.isVisible());
			this.options=options;
         }
}

	public void setCenter(GeoPoint center){

		if(center != null){

			// After render has cleared center a new point is made; otherwise the existing one is
			// updated in place.
			if(this.center == null)
				this.center = new GeoPoint(center.getLatitudeE6(), center.getLongitudeE6());
			else{
				this.center.setLatitudeE6(center.getLatitudeE6());
				this.center.setLongitudeE6(center.getLongitudeE6());
			}
		}
	}

	public void setRadius(double radius){
		this.radius = radius;
	}


	@Override
	public void draw(GL10 gl) {
		Projection2 projection = controller.getMap().getProjection();
		
		if (!visible || this.center == null){ // 不可视
			return;
		}
		
		gl.glPushMatrix();
		
		PointF center2d = projection.toScreenPoint(this.center);

		gl.glTranslatef(center2d.x, center2d.y, 0.f);
		
		MapParam param = controller.getMapParam();

		// worldSize / 4.0076E07 gives pixels per meter at the equator, and dividing the radius by
		// cos(latitude) makes up for Mercator stretching: at 60 degrees, cos is 0.5, so 1000 m
		// becomes 2000.
		double worldSize = param.getWorldPixelSize();
		//latitude in degree
		double latitude = center.getLatitudeE6()/1e6;
		
		//compute the ratio s = cos(latitude * pi/180)
		double scaleRatio = Math.cos(latitude*Math.PI/180.0);
		
		//scale the radius
		double radiusMercator = radius/scaleRatio;
		
		// With worldSize 40076 pixels there are 0.001 pixels per meter, so 2000 Mercator meters
		// give 2 pixels before the scale factor.
		float radiusPixel = (float) (param.getScaleFactor() * (worldSize / 4.0076E07 * radiusMercator));
		
		// The shared vertices lie on a unit circle, so scaling x and y by radiusPixel sizes it to
		// the radius on screen.
		gl.glScalef(radiusPixel, radiusPixel, 1f);
		
		drawFill(gl);

		drawStroke(gl);

		// The color is reset to opaque white so the stroke color doesn't tint drawing done after
		// this overlay.
		gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
		gl.glPopMatrix();
	}

	@Override
	public void onUpdate() {

	}

	@Override
	public boolean isVisible() {
		return visible;
	}

	@Override
	public boolean contains(float x, float y) {
		boolean contains = false;
		
		if (this.center != null) {
			Projection2 projection = controller.getMap().getProjection();
			GeoPoint geoPoint = projection.toGeoPoint(new DoublePoint(x, y));
			
			// The E6 differences of latitude and longitude are converted to meters.
			double metersPerE6 = 4.0076E07 / 360.0 / 1e6;
			// Longitude differences shrink by cos(latitude); at 60 degrees, 1000 E6 of longitude
			// is about 111.3 m times 0.5, or 55.7 m.
			double lonRatio = Math.cos(this.center.getLatitudeE6() / 1e6 * Math.PI / 180.0);
			double hypot = Math.hypot((geoPoint.getLatitudeE6() - this.center.getLatitudeE6()) * metersPerE6,
					(geoPoint.getLongitudeE6() - this.center.getLongitudeE6()) * metersPerE6 * lonRatio);
			// The edge counts as inside.
			if (hypot <= this.radius)
				contains = true;
		}
		
		return contains;
	}

	@Override
	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	@Override
	public void render() {
		// Clears center and circle, so draw and contains do nothing until a new center is set.
		center = null;
		circle = null;
	}

	private static FloatBuffer circleVertices;

	private static FloatBuffer strokeVertices;

	static{

		// Vertex 0 is the center, followed by 61 rim points from angle 0 to 2π, the last equal to
		// the first: 62 vertices in 124 floats.
		int eachRegularEdge = 60;

		float vertexArray[] = new float[124];
		float verticesStrokeArray[] = new float[124];

		vertexArray[0] = 0.0f;
		vertexArray[1] = 0.0f;

		for(int ii = 1; ii <= eachRegularEdge + 1; ++ii){
			double angle = (2d * Math.PI / eachRegularEdge) * (ii - 1);

			// v.z = 0, so neglect it in array
			vertexArray[2 * ii] = (float) Math.cos(angle);
			vertexArray[2 * ii + 1] = (float) Math.sin(angle);
		}

		// The stroke array takes the 61 rim points, and the last pair repeats the first rim point,
		// again filling 62 vertices.
		System.arraycopy(vertexArray,2,verticesStrokeArray,0,vertexArray.length - 2);

		verticesStrokeArray[verticesStrokeArray.length - 2] = vertexArray[2];
		verticesStrokeArray[verticesStrokeArray.length - 1] = vertexArray[3];

		circleVertices = BufferUtil.toFloatBuffer(vertexArray);
		strokeVertices = BufferUtil.toFloatBuffer(verticesStrokeArray);
	}

	public void setCircle(Circle circle) {
		this.circle = circle;
	}

	private void drawFill(GL10 gl){
		int fillColor = options.getFillColor();
		float fillRed = Color.red(fillColor) / 255.f;
		float fillGreen = Color.green(fillColor) / 255.f;
		float fillBlue = Color.blue(fillColor) / 255.f;
		float fillAlpha = Color.alpha(fillColor) / 255.f;

		gl.glColor4f(fillRed, fillGreen, fillBlue, fillAlpha);

		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, circleVertices);

		// Texturing is switched off for this untextured fill and switched on again afterwards,
		// whatever its state was before.
		gl.glDisable(GL10.GL_TEXTURE_2D);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);

		// 62 = center plus 61 rim points; the fan closes because the last rim point repeats the
		// first.
		gl.glDrawArrays(GL10.GL_TRIANGLE_FAN, 0, 62);

		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
	}

	private void drawStroke(GL10 gl){

		int strokeColor = options.getStrokeColor();

		float strokeRed = Color.red(strokeColor) / 255.f;
		float strokeGreen = Color.green(strokeColor) / 255.f;
		float strokeBlue = Color.blue(strokeColor) / 255.f;
		float strokeAlpha = Color.alpha(strokeColor) / 255.f;

		gl.glColor4f(strokeRed,strokeGreen,strokeBlue,strokeAlpha);
		gl.glLineWidth(options.getStrokeWidth());
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, strokeVertices);

		gl.glDisable(GL10.GL_TEXTURE_2D);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);

		// Draws all 62 stroke vertices as one loop, so every segment between the rim points is
		// drawn.
		gl.glDrawArrays(GL10.GL_LINE_LOOP, 0, 62);

		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
	}
}
