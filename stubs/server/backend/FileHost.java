package backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for the APK download host and the trip-log upload server, beside the backend: it
 * serves the APK of the state's latest version (bytes made from the version, the MD5 that
 * /app/update gives) whole or by HTTP Range, and keeps every log file posted to
 * /logs/upload.php or to the config's /upload/log. Attach it with attach(server).
 */
public class FileHost {
    public static final int APK_SIZE = 64 * 1024;
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-(\\d*)");
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");

    /** A log file as the upload server received it. */
    public static class Upload {
        public final String query;
        public final String fileName;
        public final byte[] content;

        Upload(String query, String fileName, byte[] content) {
            this.query = query;
            this.fileName = fileName;
            this.content = content;
        }
    }

    private final BackendState state;
    public final List<Upload> uploads = Collections.synchronizedList(new ArrayList<Upload>());
    /** The Range headers of the APK requests, in order (null for a whole-file request). */
    public final List<String> apkRanges = Collections.synchronizedList(new ArrayList<String>());
    /** While true the APK host is out of reach: each APK request loses its connection unanswered. */
    public volatile boolean down;
    /** While true every APK request gets the whole file, as from a host that ignores Range. */
    public volatile boolean wholeFileOnly;

    public FileHost(BackendState state) {
        this.state = state;
    }

    public void attach(BackendServer server) {
        server.raw(".apk", this::apk);
        server.raw("/logs/upload.php", this::upload);
        server.raw("/upload/log", this::upload);
    }

    /** The APK of a version: seeded bytes, the same for the same version. */
    public static byte[] apk(String version) {
        byte[] bytes = new byte[APK_SIZE];
        new Random(version.hashCode()).nextBytes(bytes);
        return bytes;
    }

    public static String md5(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private void apk(HttpExchange exchange) throws IOException {
        if (down) {
            exchange.close();
            return;
        }
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        synchronized (state) {
            body = path.endsWith("/provider-" + state.latestVersion + ".apk") ? apk(state.latestVersion) : null;
        }
        if (body == null) {
            send(exchange, 404, "no such file".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String range = exchange.getRequestHeaders().getFirst("Range");
        apkRanges.add(range);
        Matcher m = range == null ? null : RANGE.matcher(range);
        if (wholeFileOnly || m == null || !m.matches()) {
            send(exchange, 200, body);
            return;
        }
        int start = Integer.parseInt(m.group(1));
        int end = m.group(2).isEmpty() ? body.length - 1 : Math.min(Integer.parseInt(m.group(2)), body.length - 1);
        if (start > end) {
            exchange.getResponseHeaders().set("Content-Range", "bytes */" + body.length);
            send(exchange, 416, new byte[0]);
            return;
        }
        byte[] part = new byte[end - start + 1];
        System.arraycopy(body, start, part, 0, part.length);
        exchange.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + body.length);
        send(exchange, 206, part);
    }

    /** Keeps the file part of a multipart form; answers 400 when there is none. */
    private void upload(HttpExchange exchange) throws IOException {
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at >= 0) {
            byte[] delimiter = ("\r\n--" + type.substring(at + 9)).getBytes(StandardCharsets.ISO_8859_1);
            String text = new String(body, StandardCharsets.ISO_8859_1);
            int headers = text.indexOf("filename=\"");
            int start = headers < 0 ? -1 : text.indexOf("\r\n\r\n", headers);
            int end = start < 0 ? -1 : text.indexOf(new String(delimiter, StandardCharsets.ISO_8859_1), start);
            if (end >= 0) {
                Matcher name = FILE_NAME.matcher(text.substring(headers, start));
                byte[] content = new byte[end - start - 4];
                System.arraycopy(body, start + 4, content, 0, content.length);
                uploads.add(new Upload(exchange.getRequestURI().getRawQuery(), name.find() ? name.group(1) : null, content));
                send(exchange, 200, "ok".getBytes(StandardCharsets.UTF_8));
                return;
            }
        }
        send(exchange, 400, "no file".getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
