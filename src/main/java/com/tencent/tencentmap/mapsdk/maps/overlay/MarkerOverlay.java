/*
 * Draws a map marker from a bitmap with OpenGL ES and hit-tests it. Setters store values, partly
 * under lock, and flag them as pending or dirty. Each onDraw of a visible marker then runs
 * updateSprite, which builds or refreshes the GlMarker and its texture through
 * mapContext.textureCache, sharing textures between overlays whose bitmaps give the same key. It
 * then runs renderSprite, which applies the pending position, advances the animator, and
 * transforms and draws the sprite. The marker is placed at a geographic position, the navigation
 * centre or a fixed screen pixel. An Animation2 can move it by writing into position through
 * animatorUpdater, adding a drag offset when the animation started from a pixel position.
 */
package com.tencent.tencentmap.mapsdk.maps.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;

import com.tencent.map.lib.basemap.data.DoublePoint;
import com.tencent.map.lib.basemap.data.GeoPoint;
import com.tencent.tencentmap.mapsdk.maps.internal.BitmapFormatter;
import com.tencent.tencentmap.mapsdk.maps.model.AnimationListener;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptor;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;

import javax.microedition.khronos.opengles.GL10;

public class MarkerOverlay extends BaseOverlay {

    /**
     * Created by updateSprite once a bitmap exists. Until then renderSprite draws nothing and
     * containsPoint reports no hit.
     */
    public GlMarker sprite = null;
    /** 当前的Bitmap */
    protected Bitmap bitmap = null;
    /** bitmap是否脏 */
    boolean bitmapDirty = false;
    /** bitmap相关字段的锁 */
    protected byte[] lock = new byte[0];
    /** X轴对齐点 */
    float anchorU = 0.5f;
    /** Y轴对齐点 */
    float anchorV = 0.5f;
    /** 旋转的角度 */
    protected float rotateAngle = 0;
    /** 角度是否改变 */
    protected boolean rotateChanged = false;
    /** 如果角度改变，保存X轴 */
    protected float rotateAxisX = 0;
    /** 如果角度改变，保存Y轴 */
    protected float rotateAxisY = 0;
    /** 如果角度改变，保存Z轴 */
    protected float rotateAxisZ = -1;
    /** sprite对应的options */
    protected MarkerOptions options = null;
    /**
     * Copied into cacheKey only when a sprite is built or a dirty bitmap is handled, so a new key
     * on its own does not change the texture in use.
     */
    protected String bitmapKey = null;
    /** cacheKey */
    String cacheKey = null;
    /** bitmap的宽高 */
    public int bitmapWidth = 0, bitmapHeight = 0;

    /** 是否设置了位置,放在onDraw中设置sprite的坐标 */
    private boolean positionPending = false;
    /** 位置 */
    protected GeoPoint position = null;
    /** 待设置的位置 */
    protected GeoPoint pendingPosition = null;
    /** 目标位置，动画专用 */
    protected GeoPoint targetPosition = null;
    /** 透明度 */
    protected float alpha = 1.0f;
    /** scaleX scaleY */
    protected float scaleX = 1.0f;
    /** scaleX scaleY */
    protected float scaleY = 1.0f;
    /** 是否可以点击 */
    public boolean clickable = false;
    /**
     * 是否为导航中心模式
     */
    public boolean naviCenterMode = false;
    /** 是否起作用 */
    public boolean enabled = true;
    /** 是否可响应点击 */
    public boolean touchable = true;
    /** 是否使用setPixelPosition */
    private boolean usePixelPosition = false;
    /** 屏幕坐标 */
    int pixelX = 0, pixelY = 0;

    /** 标记是否正在拖动中 */
    boolean dragging = false;
    /** 拖动开始的图标位置 */
    GeoPoint dragStartPosition = null;

    /** MapContext */
    protected MapContext mapContext = null;
    /** 对应的Marker */
    public Marker marker = null;

    /** 动画回调 */
    AnimationListener animationListener = null;

    /** 动画器 */
    private Animation2 animator = null;

    /**
     * Posted to mapContext.handler from onAnimatorStart, so the listener runs there.
     */
    Runnable startTask = new Runnable() {

        @Override
        public void run() {
            if (animationListener != null)
                animationListener.onAnimationStart();
        }
    };

    /**
     * Posted from onAnimatorEnd after onMoveEnd has run and dragStartPosition has been cleared.
     */
    Runnable endTask = new Runnable() {

        @Override
        public void run() {
            if (animationListener != null)
                animationListener.onAnimationEnd();
        }
    };

    /**
     * Every animation start sets dragging. This makes renderSprite draw at the projected position
     * instead of the pixel position, and lets onMove apply the drag offset. The end callback
     * clears dragStartPosition and dragging again.
     */
    private Animation2.AnimatorCallback animatorListener = new Animation2.AnimatorCallback() {
        @Override
        public void onAnimatorEnd() {
            onMoveEnd();
            dragStartPosition = null;
            mapContext.handler.post(endTask);
            dragging = false;
        }

        @Override
        public void onAnimatorStart() {
            dragging = true;
            mapContext.handler.post(startTask);
        }
    };
    private Animation2.AnimationListener2 animatorUpdater = new Animation2.AnimationListener2() {

        @Override
        public void onMove(int latE6, int lonE6) {

            if (position != null) {
                int latV = 0;
                int lngV = 0;
                // While an animation started from a pixel position runs, the geographic shift of
                // the current pixel position since the start is added to each step. For example,
                // if dragStartPosition has latitudeE6 39000000 and (pixelX, pixelY) now projects
                // to 39000500, an animated 39100000 becomes 39100500. This way the marker follows
                // a pixel position moved during the animation.
                if (dragging && dragStartPosition != null) {
                    DoublePoint screen = new DoublePoint(pixelX, pixelY);
                    GeoPoint pt = mapContext.getMap().getProjection().toGeoPoint(screen);
                    latV = pt.getLatitudeE6() - dragStartPosition.getLatitudeE6();
                    lngV = pt.getLongitudeE6() - dragStartPosition.getLongitudeE6();
                }

                position.setLatitudeE6(latE6 + latV);
                position.setLongitudeE6(lonE6 + lngV);
            }
        }

        @Override
        public void onRotate(float angle, float x, float y, float z) {
            rotateAngle = angle;
            rotateAxisX = x;
            rotateAxisY = y;
            rotateAxisZ = z;
            // renderSprite rotates about this axis from now on; before the first onRotate it uses
            // (0, 0, -1).
            rotateChanged = true;
        }

        @Override
        public void onAlpha(float alpha) {
            MarkerOverlay.this.alpha = alpha;
        }

        @Override
        public void onScale(float sx, float sy) {
            scaleX = sx;
            scaleY = sy;
        }

        @Override
        public void onStep(float delta) {
        }
    };

    /**
     * 构造函数
     *
     * @param context MapContext对象
     */
    public MarkerOverlay(MapContext context) {
        mapContext = context;
    }

    public MarkerOptions getOptions() {
        return this.options;
    }

    /**
     * 参见Marker.setOptions
     *
     * @param options MarkerOptions对象
     */
    public void setOptions(MarkerOptions options) {
        // The options object itself is kept for getOptions. Its position goes through the pending
        // path, so the marker moves only when the next frame applies it.
        if (options == null)
            return;
        this.options = options;
        setPosition(MapUtils.toGeoPoint(options.getPosition()));
        setAnchor(options.getAnchorU(), options.getAnchorV());
        setVisible(options.isVisible());
        setRotateAngle(options.getRotateAngle());
        setIcon(options.getIcon());
        setAlpha(options.getAlpha());
        setZIndex(options.getZIndex());
    }

    /**
     * 参见Marker.setIcon
     *
     * @param bitmapDescriptor BitmapDescriptor对象.
     */
    public void setIcon(BitmapDescriptor bitmapDescriptor) {
        // bitmapDescriptor must be non-null. setBitmap first sets the bitmap-derived key, and for
        // formatter types other than 7 that key is then replaced by the formatter's key. A null
        // bitmap keeps the old one, but the key is still replaced.
        BitmapFormatter formater = bitmapDescriptor.getFormater();
        if (formater != null) {
            Context ctx = mapContext.getContext();
            Bitmap bmp = formater.getBitmap(ctx);
            setBitmap(bmp);
            if (formater.getType() != 7) {
                setBitmapKey(formater.getKey());
            }
        }
    }

    /**
     * 设置位置
     *
     * @param pt 要设置的位置
     */
    public void setPosition(GeoPoint pt) {
        if (pt != null) {
            synchronized (lock) {
                // 创建新的位置，延迟到位置改变其时更新
                if (this.pendingPosition == null) {
                    this.pendingPosition = new GeoPoint(pt.getLatitudeE6(), pt.getLongitudeE6());
                } else {
                    this.pendingPosition.setLatitudeE6(pt.getLatitudeE6());
                    this.pendingPosition.setLongitudeE6(pt.getLongitudeE6());
                }
                markPendingPosition();
            }
        }
    }

    /**
     * 应用上次设置的位置，延迟到位置改变其时更新
     */
    protected void applyPendingPosition() {
        // Called from renderSprite on each frame. It copies the pending point into the existing
        // position object, so a reference returned by getPosition sees the new values.
        synchronized (lock) {
            if (!positionPending || pendingPosition == null)
                return;
            // 只有有新的位置时才更新
            // 使用新的位置
            if (position == null) {
                position = new GeoPoint(pendingPosition.getLatitudeE6(), pendingPosition.getLongitudeE6());
            } else {
                position.setLatitudeE6(pendingPosition.getLatitudeE6());
                position.setLongitudeE6(pendingPosition.getLongitudeE6());
            }
            positionPending = false;
            pendingPosition = null;
        }
    }

    /**
     * 获取位置
     *
     * @return 当前位置
     */
    public GeoPoint getPosition() {
        return position;
    }

    /***
     * 设置角度
     *
     * @param angle 角度
     */
    public void setRotateAngle(float angle) {
        this.rotateAngle = angle;
    }

    /**
     * 设置X、Y方向的偏移
     *
     * @param ou U轴偏移量, 百分比[0~1], 默认0.5
     * @param ov V轴偏移量, 百分比[0~1], 默认0.5
     */
    public void setAnchor(float ou, float ov) {
        // Values are clamped to [0, 1]; for example, (1.5, -0.2) becomes (1, 0).
        if (ou > 1) ou = 1;
        else if (ou < 0) ou = 0;
        if (ov > 1) ov = 1;
        else if (ov < 0) ov = 0;
        this.anchorU = ou;
        this.anchorV = ov;
        // An existing sprite gets the anchor at once. Otherwise updateSprite passes anchorU and
        // anchorV when it builds the sprite, and it reapplies them on every later call.
        if (sprite != null) {
            sprite.setAnchor(ou, ov);
        }
    }

    private void setBitmapKey(String v) {
        synchronized (lock) {
            this.bitmapKey = v;
        }
    }

    /**
     * 更新bitmap和bitmapKey
     *
     * @param v 要更新了bitmap
     */
    protected void updateBitmap(Bitmap v) {
        synchronized (lock) {
            this.bitmap = v;
            // The key combines toString without its class-name text, hashCode, width, height, row
            // bytes and the centre pixel's colour; for a 64x32 bitmap the pixel read is (32, 16).
            // v must be non-null.
            bitmapKey = v.toString();
            if (bitmapKey == null)
                bitmapKey = "";
            bitmapKey = bitmapKey.replace("android.graphics.Bitmap", "");
            int w = v.getWidth();
            int h = v.getHeight();
            bitmapKey += "@" + v.hashCode() + "@" + w + "@" + h + "@" + v.getRowBytes();
            bitmapKey += "@" + v.getPixel(w / 2, h / 2);
        }
    }

    /**
     * 设置Bitmap并重新加载到OpenGL中
     *
     * @param v 要重新生成的Bitmap对象
     */
    public void setBitmap(Bitmap v) {
        if (v != null) {
            updateBitmap(v);
            markBitmapDirty();
        }
    }

    public void markBitmapDirty() {
        synchronized (lock) {
            // A missing or recycled bitmap is never flagged, so it cannot reach the dirty branch
            // of updateSprite through this call.
            if (this.bitmap != null && !this.bitmap.isRecycled()) {
                this.bitmapDirty = true;
            }
        }
    }

    /**
     * 标记位置改变了，延迟应用改变
     */
    public void markPendingPosition() {
        if (pendingPosition != null) {
            positionPending = true;
        }
    }

    /**
     * Draws nothing until updateSprite has created the sprite. hasAnimation is true whenever an
     * animator is attached, so with an animator the colour is reset to white after drawing, even
     * at full alpha.
     */
    protected void renderSprite(GL10 gl) {
        if (sprite == null)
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
            boolean hasAnimation = prepareAnimation(gl);
            // 移动模型（marker）到地图上的真正位置
            DoublePoint screenPt = null;
            // The pixel position is drawn only while no animation has set dragging. Otherwise the
            // projected position, which onMove keeps updated, is used, or the map's navigation
            // centre in that mode.
            if (usePixelPosition && !dragging)
                screenPt = new DoublePoint(pixelX, pixelY);
            else {
                if (naviCenterMode)
                    screenPt = mapContext.getMap().getProjection().toDoublePoint(mapContext.getNaviCenter());
                else
                    screenPt = mapContext.getMap().getProjection().toDoublePoint(position);
            }
            // y is mirrored against the screen height and z stays 0. With screenHeight 1920, a
            // point at y = 200 is drawn at 1720.
            gl.glTranslatef((float) (screenPt.x), (float) (mapContext.screenHeight - screenPt.y), 0f);
            // 设置旋转
            if (rotateAngle != 0) {
                float vx = 0, vy = 0, vz = -1;
                if (rotateChanged) {
                    vx = rotateAxisX;
                    vy = rotateAxisY;
                    vz = rotateAxisZ;
                }
                // The map's rotation is added to the marker's own angle. This block runs only for
                // a non-zero marker angle, so an unrotated marker gets no rotation call at all.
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
            sprite.draw(gl);
            // 出栈
            gl.glPopMatrix();
            // 恢复颜色
            if (alphaPushed || hasAnimation)
                gl.glColor4f(1, 1, 1, 1);
        }
    }

    /**
     * 刷新Bitmap内容
     *
     * @param gl GL头
     */
    public void updateSprite(GL10 gl) {
        if (sprite == null) {
            synchronized (lock) {
                // bitmapDirty is left set on this path, so after a setBitmap the next call can
                // also take the dirty branch.
                if (bitmap != null) {
                    cacheKey = bitmapKey;
                    String key = getCacheKey();
                    int textureId = mapContext.textureCache.getTextureId(key);
                    sprite = new GlMarker(gl, bitmap, anchorU, anchorV, textureId, mapContext);
                    // An id of 0 means nothing is cached under the key. The GlMarker then holds
                    // its own texture, whose id is stored so that later overlays with the same key
                    // reuse it.
                    if (textureId == 0)
                        mapContext.textureCache.putTextureId(key, sprite.getTextureId());
                    bitmapWidth = bitmap.getWidth();
                    bitmapHeight = bitmap.getHeight();
                }
            }
        } else {
            // 设置对齐方式
            sprite.setAnchor(anchorU, anchorV);
            // 重新设置bitmap
            // 如果Bitmap改变了，重新生成Texture
            synchronized (lock) {
                // A dirty bitmap either reuses a texture already cached under its new key, or is
                // uploaded and its id cached. The early return skips the lookup below for this
                // call.
                if (bitmapDirty && bitmap != null && !bitmap.isRecycled()) {
                    // 如果bitmap改变了
                    bitmapDirty = false;
                    cacheKey = bitmapKey;
                    String key = getCacheKey();
                    int textureId = mapContext.textureCache.getTextureId(key);
                    if (textureId == 0) {
                        sprite.setBitmapWithTexture(gl, bitmap);
                        mapContext.textureCache.putTextureId(key, sprite.getTextureId());
                    } else {
                        sprite.setTextureId(textureId);
                        sprite.setBitmap(bitmap);
                    }
                    bitmapWidth = bitmap.getWidth();
                    bitmapHeight = bitmap.getHeight();
                    return;
                }
            }
            // bitmap未改变，按缓存key取纹理
            String key = getCacheKey();
            // The id is looked up again on every call, so the sprite follows whatever the cache
            // now holds for the key. A result of 0 means the cache holds nothing, and the bitmap
            // is uploaded again.
            int textureId = mapContext.textureCache.getTextureId(key);
            if (textureId == 0) {
                // Uploaded under the lock, from a bitmap that is still there, as in the dirty case.
                synchronized (lock) {
                    if (bitmap == null || bitmap.isRecycled())
                        return;
                    sprite.setBitmapWithTexture(gl, bitmap);
                    mapContext.textureCache.putTextureId(key, sprite.getTextureId());
                    bitmapWidth = bitmap.getWidth();
                    bitmapHeight = bitmap.getHeight();
                }
            } else {
                sprite.setTextureId(textureId);
            }
        }
    }

    protected String getCacheKey() {
        // Without a shared key, getId gives a per-overlay key, so that overlay's texture is not
        // shared.
        if (cacheKey != null)
            return cacheKey;
        else
            return "GLMarkerOverlay-" + getId();
    }

    @Override
    public void onDraw(GL10 gl) {
        // A hidden marker neither uploads nor draws. updateSprite runs first because renderSprite
        // returns early until a sprite exists.
        if (!isVisible())
            return;

        updateSprite(gl);
        renderSprite(gl);
    }

    /**
     * 此方法可以用来做点击测试
     */
    @Override
    public boolean containsPoint(float sx, float sy) {
        if (!touchable)
            return false;
        boolean result = false;
        // A hit needs both a sprite and an applied position. The reference point is the stored
        // pixel position when usePixelPosition is set, and the projected position otherwise.
        if (sprite != null && position != null) {
            DoublePoint dp = null;
            if (usePixelPosition)
                dp = new DoublePoint(pixelX, pixelY);
            else
                dp = mapContext.getMap().getProjection().toDoublePoint(position);
            result = sprite.containsPoint(sx, sy, dp);
        }
        return result;
    }

    /** 左边界 */
    public float getSpriteMinX() {
        // updateSprite must have created the sprite first; with none this throws
        // NullPointerException.
        return sprite.getLeft();
    }

    /** 上边界 */
    public float getSpriteMinY() {
        return sprite.getTop();
    }

    /** 右边界 */
    public float getSpriteMaxX() {
        return sprite.getRight();
    }

    /** 下边界 */
    public float getSpriteMaxY() {
        return sprite.getBottom();
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    @Override
    public void setVisible(boolean v) {
        this.visible = v;
    }

    @Override
    public void onRemove() {

    }

    @Override
    public void render() {
        mapContext = null;
        position = null;
        sprite = null;
    }

    public void setAnimator(Animation2 v) {
        this.animator = v;
        // Passing null makes moveToTarget return false and prepareAnimation skip its work.
        if (animator != null) {
            this.animator.setAnimatorCallback(this.animatorListener);
            this.animator.setAnimatorUpdater(this.animatorUpdater);
        }
    }

    public boolean moveToTarget() {
        if (animator == null)
            return false;
        GeoPoint start = this.position;
        // From a pixel position, the animation starts at the geographic point under that pixel. A
        // copy of that point becomes dragStartPosition, the reference onMove measures the drag
        // offset from. targetPosition must already be set as the end.
        if (isUsePixelPosition()) {
            DoublePoint screen = new DoublePoint(pixelX, pixelY);
            start = mapContext.getMap().getProjection().toGeoPoint(screen);
            dragStartPosition = new GeoPoint(start);
        }
        GeoPoint end = this.targetPosition;
        boolean r = animator.startAnimation(start, end);
        return r;
    }

    /**
     * 对Marker设置Matrix，执行动画
     *
     * @param gl GL头
     * @return 是否执行了动画
     */
    protected boolean prepareAnimation(GL10 gl) {
        if (animator == null)
            return false;

        // Returns true whenever an animator is attached, running or not. While it runs, another
        // frame is requested so that the animation keeps advancing.
        animator.update();
        // 如果在播动画，继续刷mapContext
        if (animator.isRunning())
            mapContext.getMap().requestRender();
        return true;
    }

    protected void onMoveEnd() {

    }

    public void setAnimationListener(AnimationListener v) {
        this.animationListener = v;
    }

    /***
     * 设置透明度
     *
     * @param v alpha值
     */
    public void setAlpha(float v) {
        this.alpha = v;
    }

    /**
     * 参见Marker.setTouchable
     */
    public void setTouchable(boolean v) {
        this.touchable = v;
    }

    @Override
    public boolean isTouchable() {
        return true;
    }

    /**
     * 设置ZIndex
     */
    @Override
    public void setZIndex(float value) {
        zIndex = value;
    }

    /**
     * 获取当前旋转角度
     */
    public float getRotateAngle() {
        return this.rotateAngle;
    }

    public void setUsePixelPosition(boolean v) {
        // The pixel point itself comes from setPixelPosition. With this flag set, hit testing uses
        // that point, and drawing uses it while not dragging.
        this.usePixelPosition = v;
    }

    /**
     * 如果不使用GeoPoint了，直接指定位置（屏幕坐标系）
     *
     * @param x
     * @param y
     */
    public void setPixelPosition(int x, int y) {
        // Read on each frame by renderSprite, and by onMove while an animation started from a
        // pixel position runs. Changing it mid-animation therefore shifts the animated path.
        this.pixelX = x;
        this.pixelY = y;
    }

    public boolean isUsePixelPosition() {
        return usePixelPosition;
    }

    /**
     * 获取pixel option
     * @return Point
     */
    public Point getPixelPosition() {
        // A new Point on each call; changing it does not move the marker.
        return new Point(pixelX, pixelY);
    }

    public boolean isDragging() {
        return dragging;
    }

    public boolean hasSprite() {
        return sprite != null;
    }
}
