/*
 * Compresses and decompresses byte arrays with the deflate streams of java.util.zip.
 * DeflaterOutputStream is used with its default Deflater, which writes the zlib header and
 * checksum, and InflaterInputStream reads that same format back, so the output of compress is what
 * decompress expects. Both methods return null when the stream fails.
 */
package com.tencent.tencentmap.mapsdk.maps.overlay;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

/**
 * 描述：deflate压缩/解压
 */
public class DeflateUtil {

    /*
     * 使用 纯deflate算法 压缩
     * 并返回字节数组
     * @params data
     * @return 压缩后数组，出错时返回null
     * */
    public static byte[] compress(byte[] data){
        ByteArrayOutputStream baos = new ByteArrayOutputStream();  // 1. 内存
        DeflaterOutputStream out = new DeflaterOutputStream(baos); // 2. 压缩流
        try{
            out.write(data, 0, data.length);
            // finish writes the remaining compressed data and the trailer before the buffer is
            // read.
            out.finish();
            out.flush();
            out.close();
        }catch(Exception e){
            e.printStackTrace();
            return null;
        }
        return baos.toByteArray();
    }

    /*
     * 使用 纯deflate算法 解压缩
     * 返回解压后的数组，出错时返回null
     * */
    public static byte[] decompress(byte[] data){
        InflaterInputStream inflaterInputStream = new InflaterInputStream(new ByteArrayInputStream(data));
        byte[] orig_data = new byte[0];
        byte[] temp_data = new byte[1024];
        int count = 0;
        int sum_count = 0;
        try {
            // Each chunk makes a new array of the total size so far and copies into it: 3000 bytes
            // read as 1024, 1024 and 952 give arrays of 1024, 2048 and 3000.
            while ((count = inflaterInputStream.read(temp_data)) >0) {
                sum_count = sum_count + count;
                byte[] temp = new byte[sum_count];
                System.arraycopy(orig_data, 0, temp, 0, orig_data.length);
                System.arraycopy(temp_data, 0, temp, orig_data.length, count);
                orig_data = temp;
            }
        } catch (IOException e) {
            // Corrupt or truncated input shows up here as an IOException, and the method gives
            // null rather than partial data.
            e.printStackTrace();
            if (inflaterInputStream != null) {
                try {
                    inflaterInputStream.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            return null;
        }
        if (inflaterInputStream != null) {
            try {
                inflaterInputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return orig_data;
    }
}
