/*
 * Builds an OpenGL textured quad for a bitmap. The quad matches the bitmap's pixel size, while the
 * texture is padded to power-of-two dimensions, and the texture coordinates cover only the part
 * the bitmap uses. The four-argument constructor fills the vertex buffer, the texture-coordinate
 * buffer and the texture id that GLTextureLayer draws. The one-argument constructor only records
 * whether a bitmap was given.
 */
package com.tencent.tencentmap.mapsdk.maps.overlay;

import android.graphics.Bitmap;

import javax.microedition.khronos.opengles.GL10;

public class GlBitmapSprite extends GLTextureLayer {

    private boolean loaded = false;
    protected int width;
    protected int height;
    public GlBitmapSprite(Bitmap bitmap) {
        if (bitmap != null) {
            loaded = true;
        } else {
            loaded = false;
        }
    }

    public GlBitmapSprite(GL10 gl, Bitmap bitmap, int anchorMode, int existingTextureId) {
        if (bitmap != null) {
            width = bitmap.getWidth();
            height = bitmap.getHeight();

            // Smallest power of two, at least 2, that is not below the size: width 100 gives 128,
            // and width 1 gives 2.
            int twidth = 2;
            int theight = 2;

            while (twidth < width) { 
                twidth = twidth << 1;
            }

            while (theight < height) {
                theight = theight << 1;
            }

            float[] verts;

            // Float division keeps odd sizes exact. For example, width 5 gives left -2.5, right
            // 2.5, a quad 5 wide.
            float left = -width / 2f;
            float right = -left;
            float top;
            float bottom;
            
            // mode 1 centers the sprite vertically
            if (anchorMode == 1) {
                top = height / 2f;
                bottom = -top;
            } else {
                top = height;
                bottom = 0;
            }
            
            verts = new float[] {
            left, top, 0,
            left, bottom, 0,
            right, bottom, 0,
            right, top, 0 };

            vertexBuffer = com.tencent.map.lib.gl.GlUtil.createFloatBuffer(verts);

            // Fraction of the padded texture the bitmap fills, for example 100/128 = 0.78125.
            float uw = (float) width / (float) twidth;
            float uh = (float) height / (float) theight;

            float[] texs = {
            0, 0, 0, uh, uw, uh, uw, 0 };

            texCoordBuffer = com.tencent.map.lib.gl.GlUtil.createFloatBuffer(texs);

            try {
                // Zero means there is no texture to reuse, so the padded copy is uploaded and then
                // recycled; otherwise the given id is shared.
                if (existingTextureId == 0) {
                    Bitmap copy = BitmapUtil.copyBitmapWithSize(bitmap, twidth, theight);
                    textureId = com.tencent.map.lib.gl.GlUtil.loadTexture(gl, copy);
                    copy.recycle();
                } else {
                    textureId = existingTextureId;
                }
                loaded = true;
            } catch (Exception e) {
                e.printStackTrace();
                // A failed load leaves isLoaded false, while the buffers stay built.
                loaded = false;
            }
        }
    }

  
    public boolean isLoaded() {
        return loaded;
    }
    @Override
    public void onDraw(GL10 gl) {
        // Uses GL_ONE source blending, which suits premultiplied-alpha pixels, for this draw only,
        // then restores source-alpha blending for later layers.
        gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
    	super.onDraw(gl);
        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
