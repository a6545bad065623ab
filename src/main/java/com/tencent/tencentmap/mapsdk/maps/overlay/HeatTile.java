package com.tencent.tencentmap.mapsdk.maps.overlay;

import android.graphics.Bitmap;

import com.tencent.map.lib.basemap.data.DoublePoint;
import com.tencent.map.lib.gl.GlUtil;

import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * One 256-pixel tile of a heat map at a zoom level: its index (x, y), the area it covers in
 * zoom-20 units (start: left-top, end: right-bottom), its rendered bitmap and the GL texture made
 * from it. A tile draws as a 256-pixel quad centred on the origin. Setting a bitmap tells the
 * callback that the tile was updated.
 */
public class HeatTile {
    private static final FloatBuffer VERTICES = GlUtil.createFloatBuffer(new float[]{
            -128f, 128f, 0f, -128f, -128f, 0f, 128f, -128f, 0f, 128f, 128f, 0f});
    private static final FloatBuffer TEXCOORDS = GlUtil.createFloatBuffer(new float[]{
            0f, 0f, 0f, 1f, 1f, 1f, 1f, 0f});

    public interface Callback {
        void onTileUpdated(HeatTile tile);
    }

    private final int x;
    private final int y;
    private final int zoom;
    private DoublePoint startPoint;
    private DoublePoint endPoint;
    private volatile Bitmap bitmap;
    private int texture;
    private Callback callback;

    public HeatTile(int x, int y, int zoom) {
        this.x = x;
        this.y = y;
        this.zoom = zoom;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZoom() {
        return zoom;
    }

    public String getKey() {
        return zoom + "_" + x + "_" + y;
    }

    public DoublePoint getStartPoint() {
        return startPoint;
    }

    public void setStartPoint(DoublePoint startPoint) {
        this.startPoint = startPoint;
    }

    public DoublePoint getEndPoint() {
        return endPoint;
    }

    public void setEndPoint(DoublePoint endPoint) {
        this.endPoint = endPoint;
    }

    public boolean hasBitmap() {
        return bitmap != null;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        if (callback != null) {
            callback.onTileUpdated(this);
        }
    }

    public int getTexture() {
        return texture;
    }

    /** Takes over another tile's bitmap and texture (the same tile drawn again). */
    public void reuse(int texture, Bitmap bitmap) {
        this.texture = texture;
        this.bitmap = bitmap;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Draws the tile with its texture, uploading the bitmap into the owner's texture cache first
     * if the cache holds none for this tile; true when it uploaded (the next frame shows it).
     */
    public boolean draw(GL10 gl, TextureCache.TextureOwner owner) {
        TextureCache cache = owner.getTextureCache();
        int id = cache.getTextureId(getKey());
        boolean uploaded = false;
        if (id == 0 && texture != 0) {
            id = texture;
            cache.putTextureId(getKey(), id);
        } else if (id == 0 && bitmap != null) {
            id = GlUtil.loadTexture(gl, bitmap);
            cache.putTextureId(getKey(), id);
            uploaded = true;
        }
        texture = id;
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, VERTICES);
        gl.glEnable(GL10.GL_TEXTURE_2D);
        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, TEXCOORDS);
        gl.glBindTexture(GL10.GL_TEXTURE_2D, id);
        gl.glDrawArrays(GL10.GL_TRIANGLE_FAN, 0, 4);
        return uploaded;
    }

    public void recycle() {
        Bitmap b = bitmap;
        bitmap = null;
        texture = 0;
        if (b != null && !b.isRecycled()) {
            b.recycle();
        }
    }

    @Override
    public String toString() {
        return getKey();
    }
}
