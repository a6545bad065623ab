package com.tencent.tencentmap.mapsdk.maps.overlay;

import com.tencent.map.lib.gl.GlUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * A triangle mesh with texture coordinates: vertices (x, y, z), triangle indices, and one (u, v)
 * per vertex; draw binds a texture and draws the triangles.
 */
public class TexturedMesh {
    private FloatBuffer vertices;
    private ShortBuffer indices;
    private int indexCount;
    private FloatBuffer texcoord;

    protected void setVertices(float[] values) {
        vertices = GlUtil.createFloatBuffer(values);
    }

    protected void setIndices(short[] values) {
        indices = ByteBuffer.allocateDirect(values.length * 2).order(ByteOrder.nativeOrder()).asShortBuffer();
        indices.put(values);
        indices.position(0);
        indexCount = values.length;
    }

    protected void setTexcoord(float[] values) {
        texcoord = GlUtil.createFloatBuffer(values);
    }

    /** Draws the mesh with the texture (none when 0); nothing before the buffers are set. */
    public void draw(GL10 gl, int texture) {
        if (vertices == null || indices == null) {
            return;
        }
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertices);
        boolean textured = texture != 0 && texcoord != null;
        if (textured) {
            gl.glEnable(GL10.GL_TEXTURE_2D);
            gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
            gl.glBindTexture(GL10.GL_TEXTURE_2D, texture);
            gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texcoord);
        }
        gl.glDrawElements(GL10.GL_TRIANGLES, indexCount, GL10.GL_UNSIGNED_SHORT, indices);
        if (textured) {
            gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
            gl.glDisable(GL10.GL_TEXTURE_2D);
        }
        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
    }
}
