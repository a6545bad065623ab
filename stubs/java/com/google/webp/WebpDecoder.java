// Stands in for the native WebP decoder the navigation's icon caches call (libwebp's JNI binding,
// which no registry serves): own code, written from its callers. It decodes through Android's
// BitmapFactory.
package com.google.webp;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.nio.ByteBuffer;

public final class WebpDecoder {

    private WebpDecoder() {
    }

    /**
     * Decodes the first length bytes of data. Returns the pixels as 4 bytes each in A, R, G, B
     * order (so a big-endian int per pixel is an ARGB colour, as the callers read them) and puts
     * the size in width[0] and height[0]; null when the data isn't an image.
     */
    public static byte[] decode(byte[] data, int length, int[] width, int[] height) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, length);
        if (bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        ByteBuffer out = ByteBuffer.allocate(pixels.length * 4);
        out.asIntBuffer().put(pixels);
        width[0] = w;
        height[0] = h;
        return out.array();
    }
}
