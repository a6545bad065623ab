package com.tencent.tencentmap.mapsdk.maps.overlay;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;
import java.util.Hashtable;
import java.util.Iterator;

import javax.microedition.khronos.opengles.GL10;

public class TextureCache {

    /** Cache of texture ID. */
    private byte[] lock = new byte[0];
    private Hashtable<String, Integer> textureIds;

    /** Texture IDs queued for deletion, backed by a direct byte buffer. */
    private IntBuffer textureIdBuffer;


    /**
     * Constructor.
     */
    public TextureCache() {
        synchronized (lock) {
            textureIds = new Hashtable<String, Integer>();
        }
        allocateBuffer();
    }

    /**
     * Allocate ByteBuffer.
     */
    private void allocateBuffer() {
        if (textureIdBuffer == null) {
            // 2048 bytes hold 512 int IDs in native order, as direct memory that GL can read.
            ByteBuffer buffer = ByteBuffer.allocateDirect(2048);
            buffer.order(ByteOrder.nativeOrder());
            textureIdBuffer = buffer.asIntBuffer();
        }
    }

    /** The texture id kept under the key, or 0 when there is none. */
    public int getTextureId(String key) {
        synchronized (lock) {
            Integer id = textureIds.get(key);
            return id == null ? 0 : id;
        }
    }

    /**
     * Put texture id to pool.
     *
     * @param key Key string of tile.
     * @param value Texture ID.
     */
    public void putTextureId(String key, int value) {
        synchronized (lock) {
            textureIds.put(key, value);
        }
    }

    /**
     * Delete textures.
     *
     * @param gl GL10.
     */
    public void deleteTextures(GL10 gl) {
        if (textureIdBuffer != null) {
            // Position equals the number of queued IDs. Rewind sends them from index 0, and clear
            // makes the buffer empty for the next batch.
            int textureCount = textureIdBuffer.position();
            if (textureCount > 0) {
                ((Buffer) textureIdBuffer).rewind();
                gl.glDeleteTextures(textureCount, textureIdBuffer);
                ((Buffer) textureIdBuffer).clear();
            }
        }
    }

    /**
     * Relese all the resources in the cache. This method can only be invoked when the gl instance is
     * available.
     *
     * @param gl GL10.
     */
    public void releaseAll(GL10 gl) {
        synchronized (lock) {
            if (textureIdBuffer != null) {

                Iterator<String> it;
                synchronized (lock) {
                    it = textureIds.keySet().iterator();
                }

                if (it == null) {
                    return;
                }

                while (it.hasNext()) {
                    String tileKey = it.next();
                    int textureId;
                    synchronized (lock) {
                        textureId = textureIds.get(tileKey).intValue();
                    }
                    if (!textureIdBuffer.hasRemaining()) {
                        deleteTextures(gl);
                    }
                    textureIdBuffer.put(textureId);
                }
                deleteTextures(gl);
            }
            // Runs even when no buffer exists, so the map is always empty afterwards.
            textureIds.clear();
        }
    }

    /**
     * Remove a texture ID from the cache and queue it for deletion.
     *
     * @param key Key string of tile.
     */
    public void removeTextureId(String key) {
        Integer removed;
        synchronized (lock) {
            removed = textureIds.remove(key);
        }
        // IDs are only queued while the buffer has room. Once 512 are pending, further IDs leave
        // the map without being queued.
        if (removed != null && textureIdBuffer.position() < textureIdBuffer.capacity()) {
            textureIdBuffer.put(removed.intValue());
        }
    }

    /**
     * Owner of a texture cache.
     */
    public interface TextureOwner {
        TextureCache getTextureCache();
    }
}
