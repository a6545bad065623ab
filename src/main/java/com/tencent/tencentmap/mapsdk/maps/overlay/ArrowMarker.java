/*
 * Draws a bitmap as an OpenGL ES sprite and, while the shared enabled flag is set, an untextured
 * quad in backgroundColor drawn after it and scaled by scaleX and scaleY. initTexture must run
 * before drawing, because it fills vertexBuffer, texCoordBuffer and textureId, which onDraw
 * (through the superclass) and drawArrow both read. The anchor decides whether the quad is centred
 * on the origin vertically or rises from it, and getTop, getBottom and containsPoint follow the
 * same rule.
 */
package com.tencent.tencentmap.mapsdk.maps.overlay;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.tencent.map.lib.basemap.data.DoublePoint;
import com.tencent.map.lib.gl.GlUtil;

import javax.microedition.khronos.opengles.GL10;

public class ArrowMarker extends GlBitmapSprite
{
	/**
	 * These are static, so changing them changes the overlay quad of every instance at once.
	 */
	public static float scaleX = 0.75f;
	public static float scaleY = 0.7f;

	public static int backgroundColor = Color.argb(230, 243, 243, 243);

	public static boolean enabled = true;

	// 1: 垂直居中锚点, 其他: 底部锚点
	public int anchor = 2;

	public ArrowMarker(GL10 gl, Bitmap bitmap, int anchor, int id)
	{
		super(gl, bitmap, anchor, id);

		this.anchor = anchor;
	}

	public float getLeft()
	{
		return -getWidth() / 2;
	}

	public float getRight()
	{
		return getWidth() / 2;
	}

	public float getTop()
	{
		// With anchor 1 the box is centred (height 40 gives top 20, bottom -20); any other anchor
		// puts the bottom at the origin (top 40, bottom 0).
		float rtn = getHeight();
		if (anchor == 1)
		{
			rtn /= 2f;
		}

		return rtn;
	}

	public float getBottom()
	{
		return getTop() - getHeight();
	}

	public boolean containsPoint(float px, float py, DoublePoint origin)
	{
		float left = getLeft();
		float right = getRight();
		float top = getTop();
		float bottom = getBottom();

		// Only each edge's distance from origin counts, so with height 40 and a bottom anchor py
		// must lie in [origin.y - 40, origin.y].
		if (px >= origin.x - Math.abs(left) && px <= origin.x + Math.abs(right) && py <= origin.y + Math.abs(bottom)
				&& py >= origin.y - Math.abs(top))
		{
			return true;
		}

		return false;
	}

	public void initTexture(GL10 gl, Bitmap bitmap)
	{
		width = bitmap.getWidth();
		height = bitmap.getHeight();

		// Rounds each side up to a power of two starting at 2, so a 100-pixel width gives w = 128.
		int w = 2;
		while (w < width)
			w <<= 1;

		int h = 2;
		while (h < height)
			h <<= 1;

		float left = -width / 2f;
		float right = -left;

		// Vertices run top-left, bottom-left, bottom-right, top-right, so a four-vertex triangle
		// fan covers the quad.
		float top = anchor == 1 ? (height / 2f) : height;
		float bottom = anchor == 1 ? -top : 0;

		float[] buffer = new float[12];

		buffer[0] = left;
		buffer[1] = top;
		buffer[2] = 0;

		buffer[3] = left;
		buffer[4] = bottom;
		buffer[5] = 0;

		buffer[6] = right;
		buffer[7] = bottom;
		buffer[8] = 0;

		buffer[9] = right;
		buffer[10] = top;
		buffer[11] = 0;

		vertexBuffer = GlUtil.makeFloatBuffer(buffer);

		float textureLeft = 0;
		float textureTop = 0;
		// The image sits in the top-left of the padded texture, so the far coordinates are
		// fractions: 100 of 128 gives 0.78125.
		float textureRight = width / (float) w;
		float textureBottom = height / (float) h;

		buffer = new float[8];
		buffer[0] = textureLeft;
		buffer[1] = textureTop;

		buffer[2] = textureLeft;
		buffer[3] = textureBottom;

		buffer[4] = textureRight;
		buffer[5] = textureBottom;

		buffer[6] = textureRight;
		buffer[7] = textureTop;

		texCoordBuffer = GlUtil.makeFloatBuffer(buffer);

		Bitmap powerOfTwoBmp = MapUtils.createBitmap(w, h, Bitmap.Config.ARGB_8888);

		if (powerOfTwoBmp == null)
		{
			textureId = 0;
			return;
		}

		Canvas cv = new Canvas(powerOfTwoBmp);
		powerOfTwoBmp.eraseColor(0);

		cv.drawBitmap(bitmap, 0, 0, fillPaint);

		textureId = GlUtil.loadTexture(gl, powerOfTwoBmp);

		powerOfTwoBmp.recycle();
	}

	@Override
	public void onDraw(GL10 gl)
	{
		// Source factor one is the premultiplied-alpha form, used for both the sprite and the
		// quad; the usual source-alpha blending is restored before returning.
		gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		super.onDraw(gl);

		if (enabled)
		{
			drawArrow(gl);
		}

		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
	}

	public void drawArrow(GL10 gl)
	{
		gl.glPushMatrix();

		// The culled face is switched to front only for this quad, and texturing is off so the
		// flat glColor4f colour shows.
		gl.glCullFace(GL10.GL_FRONT);

		gl.glScalef(scaleX, scaleY, 1f);

		float alpha = MapUtils.colorToFloat(Color.alpha(backgroundColor));

		float red = MapUtils.colorToFloat(Color.red(backgroundColor));
		float green = MapUtils.colorToFloat(Color.green(backgroundColor));
		float blue = MapUtils.colorToFloat(Color.blue(backgroundColor));
		gl.glColor4f(red, green, blue, alpha);

		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);

		gl.glDisable(GL10.GL_TEXTURE_2D);
		gl.glDrawArrays(GL10.GL_TRIANGLE_FAN, 0, 4);

		gl.glCullFace(GL10.GL_BACK);

		gl.glPopMatrix();
	}
}
