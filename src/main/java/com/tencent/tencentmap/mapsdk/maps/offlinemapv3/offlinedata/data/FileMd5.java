package com.tencent.tencentmap.mapsdk.maps.offlinemapv3.offlinedata.data;

/** The offline data file header's byte mask: each byte is XORed with a key that rotates along it. */
public class FileMd5 {
    private static final int KEY = 0x6D;

    public static void rotateXor(byte[] bytes, int length) {
        int key = KEY;
        for (int i = 0; i < length; i++) {
            bytes[i] ^= (byte) key;
            key = ((key << 1) | (key >>> 7)) & 0xFF;
        }
    }
}
