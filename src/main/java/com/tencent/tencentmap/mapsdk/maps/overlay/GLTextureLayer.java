/*
 * Draws the overlay's quad with whatever projection and model-view matrices are current, texturing
 * it only when textureId is nonzero.
 */
package com.tencent.tencentmap.mapsdk.maps.overlay;

import javax.microedition.khronos.opengles.GL10;

public class GLTextureLayer extends GLOverlay {
    @Override
    public void onDraw(GL10 gl10) {
        gl10.glVertexPointer(3, 5126, 0, this.vertexBuffer);
        // A textureId of 0 switches texturing off, so the quad is drawn untextured rather than
        // with whatever texture was bound last.
        if (this.textureId != 0) {
            gl10.glEnable(3553);
            gl10.glTexCoordPointer(2, 5126, 0, this.texCoordBuffer);
            gl10.glBindTexture(3553, this.textureId);
        } else {
            gl10.glDisable(3553);
        }
        gl10.glDrawArrays(6, 0, 4);
    }
}
