/*
 * Base sprite drawn with GL10: a FrameSource adapter supplies a name and bitmaps, and drawSprite
 * applies alpha, scale, translation and rotation before drawing the mesh. When the adapter asks
 * for cached drawing, the current frame's texture is looked up in a TextureCache by name and frame
 * index and is uploaded from the adapter's bitmap only on a miss. setAdapter must be called before
 * drawSprite, which throws otherwise.
 */
package com.tencent.tencentmap.mapsdk.maps.overlay;

import android.graphics.Bitmap;

import com.tencent.map.lib.gl.TextureCache;
import com.tencent.map.lib.gl.TextureHelper;

import javax.microedition.khronos.opengles.GL10;

/**
 * 图片精灵
 * 
 */
public class TextureSprite extends TexturedMesh {

    public interface FrameSource {

        /**
         * 是否使用缓存的纹理绘制
         * 
         * @return
         */
        boolean textureKey();

        String getName();

        Bitmap getBitmap(int index);
    }

    public interface BitmapLoadListener {
        /**
         * 缓存中不存在纹理时调用该监听事件
         * 
         * @param bitmap 传入的bitmap
         */
        void onBitmapLoaded(Bitmap bitmap);
    }

    private FrameSource adapter;

    protected float alpha = 1.0f;

    protected float scaleX = 1f;
    protected float scaleY = 1f;
    protected float translateX = 0.0f;
    protected float translateY = 0.0f;
    protected float rotation = 0f;

    private int textureIndex;

    /**
     * Given the source bitmap after a cache miss has uploaded it.
     */
    private BitmapLoadListener recycleListener;

    public synchronized void setAdapter(FrameSource adapter) {
        this.adapter = adapter;
    }

    /**
     * Draws this sprite to the OpenGL drawing context.
     * 
     * @param gl
     * @param cache
     */
    public synchronized void drawSprite(GL10 gl, TextureCache cache) {
        if (this.adapter == null) {
            throw new RuntimeException("please setAdapter first");
        }

        // All four channels take alpha, so color is scaled along with opacity; afterwards the
        // color goes back to opaque white.
        gl.glColor4f(alpha, alpha, alpha, alpha);

        // These transforms stay on the current matrix after drawSprite returns, since the push in
        // drawWithMatrix comes after them; in GL10 order, vertices are rotated first, then
        // translated, then scaled.
        gl.glScalef(scaleX, scaleY, 1.0f);
        gl.glTranslatef(translateX, translateY, 0.0f);
        gl.glRotatef(rotation, 0.0f, 0.0f, 1.0f);

        drawWithMatrix(gl, cache);

        gl.glColor4f(1f, 1f, 1f, 1f);
    }

    public synchronized void setBuffers(float[] vertices, short[] indices, float[] texcoord) {
        setVertices(vertices);
        setIndices(indices);
        setTexcoord(texcoord);
    }

    private void drawWithMatrix(GL10 gl, TextureCache cache) {
        gl.glPushMatrix();

        if (canDraw(gl)) {
            if (adapter.textureKey()) {
                drawCached(gl, cache);
            } else {
                super.draw(gl, 0);
            }
        }

        gl.glPopMatrix();
    }

    private String cacheKey() {
        // Name "pin" at frame 1 gives "pin_1", so each frame gets its own texture and sprites
        // sharing a name share textures.
        return (adapter.getName() + "_" + textureIndex);
    }

    private void drawCached(GL10 gl, TextureCache cache) {
        // 在循环纹理列表时遇到同一图标对象需要实例化多个的情况下，需要通过默认的key+frameIndex关联起来
        String key = cacheKey();
        int texture = cache.get(key);
        Bitmap bmp = null;
        // A 0 from the cache means no texture; the converted copy is recycled only if it is a
        // separate bitmap, and the listener gets the source bitmap.
        if (texture == 0) {
            bmp = adapter.getBitmap(textureIndex);
            Bitmap nBmp = TextureHelper.toTextureBitmap(bmp);
            texture = TextureHelper.loadTexture(gl, nBmp);

            if (nBmp != bmp) {
                nBmp.recycle();
            }
            
            if (recycleListener != null) {
                recycleListener.onBitmapLoaded(bmp);
            }
            cache.put(key, texture);
        }

        // Nothing is drawn if the upload returned 0.
        if (texture != 0) {
            super.draw(gl, texture);
        }
    }

    protected boolean canDraw(GL10 gl) {
        // Hook that subclasses can override to skip drawing.
        return true;
    }

    public void setFrame(int frameIndex) {
        // Rotation is not reset here.
        this.textureIndex = frameIndex;
        this.alpha = 1.0f;
        this.scaleX = 1f;
        this.scaleY = 1f;
        this.translateX = 0.0f;
        this.translateY = 0.0f;
    }

    public int getTextureIndex() {
        return this.textureIndex;
    }
}
