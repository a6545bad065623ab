/*
 * Computes MD5 digests and renders them as uppercase hexadecimal strings, two characters per byte.
 * md5Of streams a file through updateDigest in 8 KB chunks, while getMd5 hashes an in-memory
 * array. Both format the result through hex.
 */
package com.tencent.tencentmap.mapsdk.maps.overlay;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

    private static char[] hexChars = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    public static String md5Of(File file) throws NoSuchAlgorithmException, IOException{
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        updateDigest(md5, file);
        return hex(md5.digest());
    }

    /** The MD5 of the bytes in hex (as md5Of gives it), or null without MD5. */
    public static String getMd5(byte[] data) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(data));
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    /**
     * Splits each byte into high and low nibbles and appends the high one first, so 0xAB becomes
     * "AB" and 0x05 becomes "05". The mask after >>> drops the sign bits that a negative byte
     * carries after widening.
     */
    private static String hex(byte[] bytes) {
        StringBuffer sb = new StringBuffer();
        for (byte b : bytes) {
            char h = hexChars[b & 0x0f];
            char l = hexChars[(b >>> 4) & 0x0f];
            sb.append(l).append(h);
        }
        return sb.toString();
    }

    private static void updateDigest(MessageDigest digest, File file) throws IOException {
        FileInputStream fin = new FileInputStream(file);
        try {
            byte[] buff = new byte[8192];
            // The loop stops at end of stream, where read returns -1. The finally block closes the
            // file even when a read throws.
            for (int len = fin.read(buff); len > 0; len = fin.read(buff)) {
                digest.update(buff, 0, len);
            }
        } finally {
            fin.close();
        }
    }
}
