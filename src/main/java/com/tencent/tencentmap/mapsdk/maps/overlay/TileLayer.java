/*
 * Holds up to two tiles, a main one and an overlay, and draws one of them. Each tile's bitmap
 * becomes a GL texture on demand, with texture ids shared through MapContext.textureIds by tile
 * key. draw returns false when no loaded texture was obtained, so the caller can tell that nothing
 * was drawn.
 */
package com.tencent.tencentmap.mapsdk.maps.overlay;

import android.graphics.Bitmap;

import javax.microedition.khronos.opengles.GL10;

public class TileLayer {
    protected TileEntry mainTile;
    protected TileEntry overlayTile;
    public float alpha = 0.0f;
    public boolean visible = false;

    /**
     * A null bitmap or key leaves the layer unchanged; z selects the overlay slot instead of the
     * main one.
     */
    public void setTile(boolean z, Bitmap bitmap, String str, int i) {
        if (!(bitmap == null || str == null)) {
            TileEntry tileEntry = new TileEntry();
            tileEntry.bitmap = bitmap;
            tileEntry.key = str;
            tileEntry.zoom = i;
            if (z) {
                this.overlayTile = tileEntry;
            } else {
                this.mainTile = tileEntry;
            }
        }
    }

    public boolean draw(GL10 gl10, MapContext mapContext, boolean z) {
        GlBitmapSprite glSprite = null;
        TileEntry tileEntry = this.mainTile;
        // The overlay is used only when it is requested and present; otherwise the main tile is
        // used, and that may be null too.
        if (z && this.overlayTile != null) {
            tileEntry = this.overlayTile;
        }
        if (tileEntry != null) {
            glSprite = tileEntry.loadTexture(gl10, mapContext);
        }
        if (glSprite == null || !glSprite.isLoaded()) {
            return false;
        }
        glSprite.draw(gl10);
        return true;
    }

    public TileEntry getTile(boolean z) {
        TileEntry tileEntry = this.mainTile;
        return (!z || this.overlayTile == null) ? tileEntry : this.overlayTile;
    }

    public static class TileEntry {
        public Bitmap bitmap;
        protected String key;
        protected GlBitmapSprite texture;
        protected int zoom;

        public GlBitmapSprite loadTexture(GL10 gl10, MapContext mapContext) {
            // A new sprite is built unless one exists whose id matches a nonzero id looked up for
            // this key. When the looked-up id is 0, the new sprite's id is stored under the key so
            // other entries with the same key can find it.
            int i = mapContext.textureIds.get(this.key);
            if (!(this.texture != null && i != 0 && this.texture.getTextureId() == i)) {
                this.texture = new GlBitmapSprite(gl10, this.bitmap, this.zoom, i);
                if (i == 0) {
                    mapContext.textureIds.put(this.key, this.texture.getTextureId());
                }
            }
            return this.texture;
        }
    }
}
