/*
 * Static helpers for raw streams: whole-stream reads, text reads, copying, skipping, bounded reads
 * and CRLF-aware line reads. Only readAllAndClose and readText close what they read; the rest
 * leave the stream open for the caller. readUpTo reuses a spare 4 KB buffer across calls through
 * an atomic slot.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 流处理工具
 *
 */
public class StreamUtils {

    private StreamUtils() { }

    /**
     * Holds at most one spare buffer. A caller takes it with getAndSet(null), so two threads never
     * share a buffer, and a caller that finds the slot empty allocates a new one.
     */
    private static AtomicReference<byte[]> bufferPool = new AtomicReference<>();

    public static int readUnsignedByte(InputStream in) throws IOException {
        byte[] temp = new byte[1];
        // Masking maps the signed byte to 0..255, so byte -1 becomes 255 and -1 is left to mean
        // end of stream.
        if (in.read(temp, 0, 1) != -1)
            return temp[0] & 0xFF;
        else
            return -1;
    }

    public static void writeUnsignedByte(OutputStream out, int v)
            throws IOException {
        byte[] temp = new byte[1];
        // Only the low 8 bits are written, so 256 writes 0 and 511 writes 255.
        temp[0] = (byte) (v & 0xFF);
        out.write(temp);
    }

    /**
     * 全部读取输入流中的字节
     * @param in 输入流
     * @return 读取到的字节列表
     * @throws IOException
     */
    public static byte[] readAllAndClose(InputStream in) throws IOException {
        try {
            return readAll(in);
        } finally {
            // The stream is closed even when reading throws.
            in.close();
        }
    }

    /**
     * 全部读取输入流的字节，不关闭输入流
     * @param in
     * @return
     * @throws IOException
     */
    public static byte[] readAll(InputStream in) throws IOException {
        // 使用一个字节数组输出流保存数据
        ByteArrayOutputStream result = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int length = 0;
        // Reads in 1 KB chunks until end of stream, collecting everything in memory.
        while ((length = in.read(buffer)) != -1) {
            result.write(buffer, 0, length);
        }
        return result.toByteArray();
    }

    public static String readText(Reader rd) throws IOException {
        try {
            StringWriter writer = new StringWriter();
            char[] buffer = new char[1024];
            int n = 0;
            while ((n = rd.read(buffer)) != -1) {
                writer.write(buffer, 0, n);
            }
            return writer.toString();
        } finally {
            // The reader is closed whether or not reading succeeds.
            rd.close();
        }
    }

    public static void drain(InputStream in) throws IOException {
        do {
            // skip may stop early, so a read confirms end of stream. The byte that read consumes
            // is discarded along with the rest.
            in.skip(Long.MAX_VALUE);
        } while (in.read() != -1);
    }

    public static long readUpTo(InputStream in, long limit) throws IOException {
        long total = 0;
        byte[] buffer = bufferPool.getAndSet(null);
        if (buffer == null) {
            buffer = new byte[4096];
        }
        while (total < limit) {
            // Each request is capped by the bytes still allowed; with limit 10000 the requests are
            // 4096, 4096, then 1808.
            int count = (int) Math.min(limit - total, buffer.length);
            int read = in.read(buffer, 0, count);
            if (read == -1) {
                break;
            }
            total += read;
            // A short read ends the loop even before end of stream, so the total can be below the
            // limit while data remains.
            if (read < count) {
                break;
            }
        }
        // The buffer goes back to the pool only on normal completion; if read throws, the next
        // call allocates a fresh one.
        bufferPool.set(buffer);
        return total;
    }

    public static int copy(InputStream in, OutputStream out) throws IOException {
        int byteCount = 0;
        byte[] buffer = new byte[8192];
        int bytesRead;
        while ((bytesRead = in.read(buffer)) != -1) {
            out.write(buffer, 0, bytesRead);
            byteCount += bytesRead;
        }
        return byteCount;
    }

    public static String readLine(InputStream in) throws IOException {
        // Each byte is cast to a char, so a multi-byte UTF-8 character comes out as several
        // separate chars.
        StringBuilder result = new StringBuilder(80);
        while (true) {
            int c = in.read();
            if (c == -1) {
                // End of stream before a newline throws, even after partial text, so a final line
                // without '\n' is never returned.
                throw new EOFException();
            } else if (c == '\n') {
                break;
            }

            result.append((char) c);
        }
        int length = result.length();
        // A trailing carriage return is dropped, so "abc\r\n" yields abc.
        if (length > 0 && result.charAt(length - 1) == '\r') {
            result.setLength(length - 1);
        }
        return result.toString();
    }
}
