/*
 * Draws a marker from a GLBitmapSprite held in advancedSprite, placed in a camera-relative frame
 * so that it takes the map's tilt. The inherited onDraw calls updateSprite, which creates the
 * sprite or refreshes its texture through mapContext.textureCache, and then calls renderSprite.
 * renderSprite applies the pending position and the animation, and sets translation, tilt,
 * rotation, alpha and scale around the draw. Hit testing, bounds and hasSprite also come from
 * advancedSprite, since this class never creates the inherited sprite.
 */
package com.tencent.tencentmap.mapsdk.maps.overlay;

import com.tencent.map.lib.basemap.data.DoublePoint;

import javax.microedition.khronos.opengles.GL10;

public class AdvancedMarkerOverlay extends MarkerOverlay {

	public GLBitmapSprite advancedSprite = null;

	public AdvancedMarkerOverlay(MapContext context) {
		super(context);
	}

	@Override
	protected void renderSprite(GL10 gl) {
		// A hidden marker returns before the pending position is applied, so position changes made
		// while it is hidden wait until it is shown.
		if (!isVisible() || advancedSprite == null)
			return;
		// 延迟应用改变
		applyPendingPosition();
		// 保证有正确的位置
		if (position != null) {
			// 先压一个矩阵堆栈
			gl.glPushMatrix();
			// 初始化模型矩阵
			gl.glLoadIdentity();
			// 准备动画更新
			prepareAnimation(gl);
			// 移动模型（marker）到地图上的真正位置
			DoublePoint screenPt = null;
			// The stored pixel position is used only while not dragging. During an animation the
			// marker is drawn at its projected position, or at the navigation centre in that mode.
			if (isUsePixelPosition() && !isDragging())
				screenPt = new DoublePoint(getPixelPosition().x, getPixelPosition().y);
			else {
				if (naviCenterMode)
					screenPt = mapContext.getMap().getProjection().toDoublePoint(mapContext.getNaviCenter());
				else
					screenPt = mapContext.getMap().getProjection().toDoublePoint(position);
			}
			double x = screenPt.x;
			double y = screenPt.y;
			// Coordinates are taken relative to the screen centre with y mirrored, and the model
			// is pushed back by the camera distance. On a 1080x1920 screen a point at (540, 960)
			// gives (0, 0, -distance).
			gl.glTranslatef((float) (x - mapContext.screenWidth / 2), (float) (mapContext.screenHeight / 2 - y), -mapContext.getMap().getCameraDistance());
			// Rotating about the negative X axis by the map's skew angle applies the map tilt.
			// Because it is issued after the translation, it turns the marker about its own
			// position rather than about the screen centre.
			gl.glRotatef(mapContext.getMap().getSkewAngle(), -1f, 0f, 0f);
			// 设置旋转
			if (rotateAngle != 0) {
				float vx = 0, vy = 0, vz = -1;
				if (rotateChanged) {
					vx = rotateAxisX;
					vy = rotateAxisY;
					vz = rotateAxisZ;
				}
				gl.glRotatef(rotateAngle + mapContext.getMap().getRotateAngle(), vx, vy, vz);
			}
			// 设置透明度
			boolean alphaPushed = false;
			if (alpha != 1f) {
				alphaPushed = true;
				gl.glColor4f(alpha, alpha, alpha, alpha);
			}
			// 设置缩放
			if (scaleX != 1f || scaleY != 1f) {
				gl.glScalef(scaleX, scaleY, 1f);
			}
			// 画自己
			advancedSprite.draw(gl);
			// 出栈
			gl.glPopMatrix();
			// 恢复颜色
			if (alphaPushed)
				gl.glColor4f(1, 1, 1, 1);
		}
	}

	/**
	 * 刷新Bitmap内容
	 * 
	 * @param gl
	 */
	@Override
	public void updateSprite(GL10 gl) {
		// Building the sprite copies bitmapKey into cacheKey, so overlays whose bitmaps give the
		// same key share one texture. A cached id of 0 means none exists yet, and the id the new
		// sprite reports is then stored for the others.
		if (advancedSprite == null) {
			synchronized (lock) {
				if (bitmap != null) {
					cacheKey = bitmapKey;
					String key = getCacheKey();
					int textureId = mapContext.textureCache.getTextureId(key);
					advancedSprite = new GLBitmapSprite(gl, bitmap, anchorU, anchorV, textureId);
					if (textureId == 0)
						mapContext.textureCache.putTextureId(key, advancedSprite.getTextureId());
					bitmapWidth = bitmap.getWidth();
					bitmapHeight = bitmap.getHeight();
				}
			}
		} else {
			// 设置对齐方式
			advancedSprite.setOffset(anchorU, anchorV);
			// 重新设置bitmap
			// 如果Bitmap改变了，重新生成Texture
			synchronized (lock) {
				if (bitmapDirty && bitmap != null && !bitmap.isRecycled()) {
					// 如果bitmap改变了
					bitmapDirty = false;
					cacheKey = bitmapKey;
					String key = getCacheKey();
					int textureId = mapContext.textureCache.getTextureId(key);
					if (textureId == 0) {
						advancedSprite.updateBitmap(gl, bitmap);
						mapContext.textureCache.putTextureId(key, advancedSprite.getTextureId());
					} else {
						advancedSprite.setTextureId(textureId);
						advancedSprite.setBitmap(bitmap);
					}
					bitmapWidth = bitmap.getWidth();
					bitmapHeight = bitmap.getHeight();
					return;
				}
			}
			// bitmap未改变，按缓存key取纹理
			String key = getCacheKey();
			int textureId = mapContext.textureCache.getTextureId(key);
			if (textureId == 0) {
				// Uploaded under the lock, from a bitmap that is still there, as in the dirty case.
				synchronized (lock) {
					if (bitmap == null || bitmap.isRecycled())
						return;
					advancedSprite.updateBitmap(gl, bitmap);
					mapContext.textureCache.putTextureId(key, advancedSprite.getTextureId());
					bitmapWidth = bitmap.getWidth();
					bitmapHeight = bitmap.getHeight();
				}
			} else {
				advancedSprite.setTextureId(textureId);
			}
		}
	}

	/**
	 * 此方法可以用来做点击测试
	 */
	@Override
	public boolean containsPoint(float sx, float sy) {
		boolean result = false;
		if (advancedSprite == null)
			return result;
		// The reference point for the hit test is the projected geographic position, whatever the
		// pixel-position setting.
		DoublePoint dp = mapContext.getMap().getProjection().toDoublePoint(position);
		result = advancedSprite.containsPoint(sx, sy, dp);
		return result;
	}

	/** 左边界 */
	@Override
	public float getSpriteMinX() {
		// Bounds are read straight from advancedSprite, so updateSprite must have created it
		// first; otherwise this throws NullPointerException.
		return advancedSprite.getLeft();
	}

	/** 上边界 */
	@Override
	public float getSpriteMinY() {
		return advancedSprite.getTop();
	}

	/** 右边界 */
	@Override
	public float getSpriteMaxX() {
		return advancedSprite.getRight();
	}

	/** 下边界 */
	@Override
	public float getSpriteMaxY() {
		return advancedSprite.getBottom();
	}

	@Override
	public boolean isVisible() {
		return visible;
	}

	/**
	 * 判断是否存在GLBitmapSprite
	 * 
	 * @return 是否存在sprite
	 */
	@Override
	public boolean hasSprite() {
		return advancedSprite != null;
	}
}
