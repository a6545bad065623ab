/*
 * Draws a bitmap marker as an OpenGL quad placed relative to an anchor, with the bitmap copied
 * into a transparent power-of-two texture. The constructor, setAnchor, setBitmap and
 * setBitmapWithTexture all recompute the quad edges from the bitmap size and the anchor, then
 * rebuild the buffers that the GLScreenLayer base draws. setBitmap changes only the geometry and
 * texture coordinates and keeps the current texture, while setBitmapWithTexture also uploads a new
 * one. The same edges serve containsPoint for hit testing.
 */
package com.tencent.tencentmap.mapsdk.maps.overlay;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.tencent.map.lib.basemap.data.DoublePoint;

import javax.microedition.khronos.opengles.GL10;

public class GlMarker extends GLScreenLayer {

    private int bitmapWidth = 0;
    private int bitmapHeight = 0;

    private float anchorX = 0f;
    private float anchorY = 0f;
        
    /**
     * Quad edges in pixels relative to the anchor; for anchors between 0 and 1, left and bottom
     * are zero or negative.
     */
    private float left = 0f;
    private float right = 0f;
    private float top = 0f;
    private float bottom = 0f;
    
    private boolean ready = false;
    
  
	public GlMarker(GL10 gl, Bitmap bitmap, float anchorx, float anchory, int texture, MapContext context) {
	    super(context);

        // Without a bitmap, the marker stays not ready and has no buffers.
        if (bitmap == null) {
            return;
        }

        bitmapWidth = bitmap.getWidth();
        bitmapHeight = bitmap.getHeight();

        int twidth = 2;
        int theight = 2;

        while (twidth < bitmapWidth) {
            twidth = twidth << 1;
        }

        while (theight < bitmapHeight) {
            theight = theight << 1;
        }

        // The anchor fractions place the anchor inside the bitmap. Width 40 with anchorx 0.5 gives
        // left -20 and right 20; height 60 with anchory 1 gives top 60 and bottom 0.
        left = -bitmapWidth * anchorx;
        right = bitmapWidth + left;
        top = bitmapHeight * anchory;
        bottom = top - bitmapHeight;

        anchorX = anchorx;
        anchorY = anchory;

        // Vertices run top-left, bottom-left, bottom-right, top-right, matching the order of the
        // texture coordinates below.
        float[] verts = { left, top, 0, left, bottom, 0, right, bottom, 0, right, top, 0 };

        vertexBuffer = com.tencent.map.lib.gl.GlUtil.createFloatBuffer(verts);

        float uw = (float) bitmapWidth / (float) twidth;
        float uh = (float) bitmapHeight / (float) theight;

        // Texture coordinates stop at uw and uh, the part of the padded texture that the bitmap
        // occupies.
        float[] texs = { 0, 0, 0, uh, uw, uh, uw, 0 };

        texCoordBuffer = com.tencent.map.lib.gl.GlUtil.createFloatBuffer(texs);

        // With no texture given, the bitmap is drawn at the origin of a cleared, padded bitmap,
        // which is then uploaded; a failed allocation leaves textureId 0. A texture id passed in
        // is reused instead.
        if (texture == 0) {
            Bitmap tempBitmap = MapUtils.createBitmap(twidth, theight, Bitmap.Config.ARGB_8888);
            if (tempBitmap == null) {
                textureId = 0;
            } else {
                Canvas canvas = new Canvas(tempBitmap);
                tempBitmap.eraseColor(Color.TRANSPARENT);
                canvas.drawBitmap(bitmap, 0, 0, fillPaint);
                textureId = com.tencent.map.lib.gl.GlUtil.loadTexture(gl, tempBitmap);
                tempBitmap.recycle();
            }
        } else {
            textureId = texture;
        }
        ready = true;
	}
		        
    public void setAnchor(float anchorx, float anchory) {
        // An unchanged anchor skips the rebuild; texture coordinates do not depend on the anchor,
        // so only the vertices are rebuilt.
        if ((anchorx == anchorX) && (anchory == anchorY)) {
            return;
        }
        
        anchorX = anchorx;
        anchorY = anchory;
        
        left = -bitmapWidth * anchorx;
        right = bitmapWidth + left;
        top = bitmapHeight * anchory;
        bottom = top - bitmapHeight;
        
        float[] verts = { left, top, 0, left, bottom, 0, right, bottom, 0, right, top, 0 };
        vertexBuffer = com.tencent.map.lib.gl.GlUtil.createFloatBuffer(verts);

    }
    /**
     * Rebuilds the geometry for a new bitmap size but keeps textureId, so the image drawn is
     * whatever that texture already holds.
     */
    public void setBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }

        bitmapWidth = bitmap.getWidth();
        bitmapHeight = bitmap.getHeight();

        int twidth = 2;
        int theight = 2;

        while (twidth < bitmapWidth) {
            twidth = twidth << 1;
        }

        while (theight < bitmapHeight) {
            theight = theight << 1;
        }

        left = -bitmapWidth * anchorX;
        right = bitmapWidth + left;
        top = bitmapHeight * anchorY;
        bottom = top - bitmapHeight;
        
        float[] verts = { left, top, 0, left, bottom, 0, right, bottom, 0, right, top, 0 };       
        vertexBuffer = com.tencent.map.lib.gl.GlUtil.createFloatBuffer(verts);

        float uw = (float) bitmapWidth / twidth;
        float uh = (float) bitmapHeight / theight;

        float[] texs = { 0, 0, 0, uh, uw, uh, uw, 0 };

        texCoordBuffer = com.tencent.map.lib.gl.GlUtil.createFloatBuffer(texs);
        
        ready = true;
     
    }

    /**
     * Does the same geometry rebuild as setBitmap, then uploads a new padded texture through gl.
     */
    public void setBitmapWithTexture(GL10 gl, Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }

        bitmapWidth = bitmap.getWidth();
        bitmapHeight = bitmap.getHeight();

        int twidth = 2;
        int theight = 2;

        while (twidth < bitmapWidth) {
            twidth = twidth << 1;
        }

        while (theight < bitmapHeight) {
            theight = theight << 1;
        }
        
        left = -bitmapWidth * anchorX;
        right = bitmapWidth + left;
        top = bitmapHeight * anchorY;
        bottom = top - bitmapHeight;
        
        float[] verts = { left, top, 0, left, bottom, 0, right, bottom, 0, right, top, 0 };
       
        vertexBuffer = com.tencent.map.lib.gl.GlUtil.createFloatBuffer(verts);

        float uw = (float) bitmapWidth / twidth;
        float uh = (float) bitmapHeight / theight;

        float[] texs = { 0, 0, 0, uh, uw, uh, uw, 0 };

        texCoordBuffer = com.tencent.map.lib.gl.GlUtil.createFloatBuffer(texs);
          
        Bitmap tempBitmap = MapUtils.createBitmap(twidth, theight, Bitmap.Config.ARGB_8888);
        if (tempBitmap == null) {
            textureId = 0;
        } else {
            Canvas canvas = new Canvas(tempBitmap);
            tempBitmap.eraseColor(Color.TRANSPARENT);
            canvas.drawBitmap(bitmap, 0, 0, fillPaint);
            textureId = com.tencent.map.lib.gl.GlUtil.loadTexture(gl, tempBitmap);
            tempBitmap.recycle();
        }

        ready = true;
    }
    
    @Override
    public void onDraw(GL10 gl) {
        // Premultiplied-alpha blending applies only while this marker draws; source-alpha blending
        // is restored afterwards.
        gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
        super.onDraw(gl);
        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
    }
    
    /**
     * Hit test against the quad's extents around layerCenter, using the absolute value of each
     * edge. With center (100, 100), left -20, right 20, top 60 and bottom 0, it accepts x from 80
     * to 120 and y from 40 to 100, so top lies at the smaller y.
     */
    public boolean containsPoint(float x, float y, DoublePoint layerCenter) {
        return x >= (layerCenter.x - Math.abs(left)) && x <= (layerCenter.x + Math.abs(right))
                && y <= (layerCenter.y + Math.abs(bottom))
                && y >= (layerCenter.y - Math.abs(top));
    }
    
	public float getLeft() {
		return left;
	}

	public float getRight() {
		return right;
	}

	public float getTop() {
		return top;
	}

	public float getBottom() {
		return bottom;
	}
}
