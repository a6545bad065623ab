/*
 * Draws the overlay's quad in screen-pixel coordinates by swapping in an orthographic projection
 * sized to the map's screen for the duration of the draw.
 */
package com.tencent.tencentmap.mapsdk.maps.overlay;

import android.opengl.GLU;

import javax.microedition.khronos.opengles.GL10;

public class GLScreenLayer extends GLOverlay {
    protected MapContext mapView;

    public GLScreenLayer(MapContext mapContext) {
        this.mapView = mapContext;
    }

    @Override
    public void onDraw(GL10 gl10) {
        // The projection matrix is pushed before the draw and popped after it so the map's own
        // projection is restored; the last call leaves GL in model-view mode.
        gl10.glMatrixMode(5889);
        gl10.glPushMatrix();
        gl10.glLoadIdentity();
        GLU.gluOrtho2D(gl10, 0.0f, this.mapView.screenWidth, 0.0f, this.mapView.screenHeight);
        gl10.glVertexPointer(3, 5126, 0, this.vertexBuffer);
        if (this.textureId != 0) {
            gl10.glEnable(3553);
            gl10.glTexCoordPointer(2, 5126, 0, this.texCoordBuffer);
            gl10.glBindTexture(3553, this.textureId);
        } else {
            gl10.glDisable(3553);
        }
        // Four vertices drawn as a triangle fan form the quad.
        gl10.glDrawArrays(6, 0, 4);
        gl10.glPopMatrix();
        gl10.glMatrixMode(5888);
    }
}
