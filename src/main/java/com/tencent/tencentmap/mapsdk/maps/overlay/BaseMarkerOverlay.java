/*
 * Keeps the state a marker overlay needs between its API setters and drawing: the bitmap and its
 * cache key, a pending and a current geographic position, rotation, alpha and scale. Setters store
 * values, mostly under lock, and raise the pending or dirty flags that drawing code consumes.
 * onDraw and renderSprite draw nothing here, so drawing is left to a subclass. An attached
 * Animation2 changes position, rotation, alpha and scale through animatorUpdater. animatorListener
 * relays start and end to the AnimationListener by posting to mapContext.handler.
 */
package com.tencent.tencentmap.mapsdk.maps.overlay;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.map.lib.basemap.data.DoublePoint;
import com.tencent.map.lib.basemap.data.GeoPoint;
import com.tencent.tencentmap.mapsdk.maps.internal.BitmapFormatter;
import com.tencent.tencentmap.mapsdk.maps.model.AnimationListener;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptor;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;

import javax.microedition.khronos.opengles.GL10;

public class BaseMarkerOverlay extends BaseOverlay {

    /**
     * containsPoint reports hits only while this is non-null.
     */
    protected ArrowMarker sprite = null;
    /** 当前的Bitmap */
    protected Bitmap bitmap = null;
    /** bitmap是否脏 */
    boolean bitmapDirty = false;
    /** bitmap相关字段的锁 */
    protected byte[] lock = new byte[0];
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
    /**
     * Describes the current bitmap for texture sharing. updateBitmap derives it from the bitmap,
     * and setIcon may then replace it with the formatter's key.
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
    /** MapContext */
    protected MapContext mapContext = null;
    /** 对应的Marker */
    public Marker marker = null;

    /** 动画回调 */
    protected AnimationListener animationListener = null;

    /** 动画器 */
    protected Animation2 animator = null;

    /**
     * Posted to mapContext.handler from onAnimatorStart, so the listener is not called inside the
     * animator callback.
     */
    Runnable startTask = new Runnable() {

        @Override
        public void run() {
            if (animationListener != null)
                animationListener.onAnimationStart();
        }
    };

    /**
     * Clears the marker's own rotation before telling the listener, so a finished rotation
     * animation does not leave the marker turned. It runs after onMoveEnd, which the end callback
     * calls before posting this task.
     */
    Runnable endTask = new Runnable() {

        @Override
        public void run() {
            rotateAngle = 0;
            if (animationListener != null)
                animationListener.onAnimationEnd();
        }
    };

    private Animation2.AnimatorCallback animatorListener = new Animation2.AnimatorCallback() {
        @Override
        public void onAnimatorEnd() {
            onMoveEnd();
            mapContext.handler.post(endTask);
        }

        @Override
        public void onAnimatorStart() {
            mapContext.handler.post(startTask);
        }
    };
    private Animation2.AnimationListener2 animatorUpdater = new Animation2.AnimationListener2() {

        @Override
        public void onMove(int latE6, int lonE6) {
            // Writes into the current position object in place, bypassing the pending step. If no
            // position has been applied yet, the step is dropped.
            if (position != null) {
                position.setLatitudeE6(latE6);
                position.setLongitudeE6(lonE6);
            }
        }

        @Override
        public void onRotate(float angle, float x, float y, float z) {
            rotateAngle = angle;
            // Folds the angle into [0, 360), since Java's % keeps the sign. For example, -90 stays
            // -90, becomes 270, then stays 270; 450 becomes 90, then 450, then 90.
            rotateAngle = rotateAngle % 360f;
            rotateAngle += 360;
            rotateAngle = rotateAngle % 360f;
            rotateAxisX = x;
            rotateAxisY = y;
            rotateAxisZ = z;
            // rotateChanged is not cleared anywhere in this class, so it stays set after the
            // animation ends.
            rotateChanged = true;
        }

        @Override
        public void onAlpha(float alpha) {
            BaseMarkerOverlay.this.alpha = alpha;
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
    public BaseMarkerOverlay(MapContext context) {
        mapContext = context;
    }

    /**
     * 参见Marker.setOptions
     *
     * @param options MarkerOptions对象
     */
    public void setOptions(MarkerOptions options) {
        if (options == null)
            return;
        // The position takes the pending path and counts only once applyPendingPosition runs,
        // while visibility, rotation and alpha are stored directly.
        setPosition(MapUtils.toGeoPoint(options.getPosition()));
        setVisible(options.isVisible());
        setRotateAngle(options.getRotateAngle());
        setIcon(options.getIcon());
        setAlpha(options.getAlpha());
    }

    /**
     * 参见Marker.setIcon().
     *
     * @param bitmapDescriptor BitmapDescriptor对象.
     */
    public void setIcon(BitmapDescriptor bitmapDescriptor) {
        // bitmapDescriptor must be non-null. setBitmap first sets the bitmap-derived key, and for
        // formatter types other than 7 that key is then replaced by the formatter's key. A null
        // bitmap from the formatter keeps the old bitmap, but the key is still replaced.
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
     * 设置位置.
     *
     * @param pt 要设置的位置
     */
    public void setPosition(GeoPoint pt) {
        if (pt != null) {
            // The point is copied rather than kept, so later changes to pt do not move the marker.
            // Repeated calls before a frame overwrite the single pending point, so the last one
            // wins.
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
        // When nothing is pending, position is left untouched. After use the pending object is
        // dropped, so the next setPosition allocates a fresh copy.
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

    /***
     * 设置角度
     *
     * @param angle 角度
     */
    public void setRotateAngle(float angle) {
        this.rotateAngle = angle;
    }

    private void setBitmapKey(String v) {
        synchronized (lock) {
            this.bitmapKey = v;
        }
    }

    /**
     * 更新bitmap和bitmapKey.
     *
     * @param v 要更新的bitmap
     */
    protected void updateBitmap(Bitmap v) {
        synchronized (lock) {
            this.bitmap = v;
            // The key combines toString without its class-name text, hashCode, width, height, row
            // bytes and the colour of the centre pixel; for a 64x32 bitmap the pixel read is (32,
            // 16). v must be non-null, which setBitmap ensures.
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

    /**
     * 标记bitmap改变了，需要更新
     */
    public void markBitmapDirty() {
        synchronized (lock) {
            // Only a present, unrecycled bitmap can be flagged; otherwise the call leaves
            // bitmapDirty as it was.
            if (this.bitmap != null && !this.bitmap.isRecycled()) {
                this.bitmapDirty = true;
            }
        }
    }

    /**
     * 标记位置改变了，延迟应用改变
     */
    public void markPendingPosition() {
        // Not synchronised itself; setPosition calls it while holding lock. It sets the flag only
        // once a pending point exists.
        if (pendingPosition != null) {
            positionPending = true;
        }
    }

    /**
     * 渲染子类需要实现
     *
     * @param gl GL头
     */
    protected void renderSprite(GL10 gl) {

    }

    /**
     * 查看Bitmap的唯一性及是否可以复用
     * @return 返回缓存key
     */
    protected String getCacheKey() {
        // Without an assigned cacheKey, getId gives a per-overlay key, so that overlay's texture
        // is not shared.
        if (cacheKey != null)
            return cacheKey;
        else
            return "GLMarkerOverlay-" + getId();
    }

    @Override
    public void onDraw(GL10 gl) {
        // 子类实现
    }

    /**
     * 此方法可以用来做点击测试
     * @param sx screen x
     * @param sy screen y
     * @return 返回跟点击测试的结果
     */
    @Override
    public boolean containsPoint(float sx, float sy) {
        boolean result = false;
        if (enabled && sprite != null) {
            DoublePoint dp = mapContext.getMap().getProjection().toDoublePoint(position);
            result = sprite.containsPoint(sx, sy, dp);
        }
        return result;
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

    /**
     * 设置动画器.
     *
     * @param v 动画器
     */
    public void setAnimator(Animation2 v) {
        this.animator = v;
        if (animator != null) {
            this.animator.setAnimatorCallback(this.animatorListener);
            this.animator.setAnimatorUpdater(this.animatorUpdater);
        }
    }

    /**
     * 在动画器里面移动到目标位置.
     *
     * @return 返回移动是否成功
     */
    public boolean moveToTarget() {
        if (animator == null)
            return false;
        // Animates from the current position to targetPosition. The result is what startAnimation
        // reports, or false when no animator is attached.
        GeoPoint start = this.position;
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
        // frame is requested so that it keeps advancing.
        animator.update();
        // 如果在播动画，继续刷mapContext
        if (animator.isRunning())
            mapContext.getMap().requestRender();
        return true;
    }

    /**
     * 移动结束，子类实现
     */
    protected void onMoveEnd() {

    }

    /**
     * 设置AnimationListener，比如动画开始、结束
     *
     * @param v AnimationListener
     */
    public void setAnimationListener(AnimationListener v) {
        this.animationListener = v;
    }

    /***
     * 设置透明度.
     *
     * @param v alpha值
     */
    public void setAlpha(float v) {
        this.alpha = v;
    }

}
