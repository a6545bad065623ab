package backend;

import com.qq.taf.jce.JceInputStream;
import com.sun.net.httpserver.HttpExchange;
import com.tencent.tencentmap.mapsdk.maps.overlay.ConfDataItem;
import com.tencent.tencentmap.mapsdk.maps.overlay.ConfDataResp;
import com.tencent.tencentmap.mapsdk.maps.overlay.ConfInfo3;
import com.tencent.tencentmap.mapsdk.maps.overlay.ConfInfoReq;
import com.tencent.tencentmap.mapsdk.maps.overlay.JceResponse;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Stands in for the map SDK's offline servers, which can't be reached here. It keeps the offline
 * cities (pinyin, data version, data bytes made from pinyin and version) and answers:
 * - the config service (OfflineSdkConfig.baseUrl, path "/"): a JCE CMD_ConfCheck packet whose
 *   ConfInfoReq names configs with the client's versions; each known config comes back as a
 *   ConfDataItem with the current version, updated=1 and the bytes when the client's version is
 *   another one, updated=0 when it is the same; "sdk_offline_city_ver" is the city version file
 *   (domain, dirNew, date, fileversion, updateData with each city's pinyin, ver, size and md5);
 * - each city's data package, GET /offline/PINYINVERSION.zip (the name NavStatus builds from the
 *   config): a zip holding PINYIN.dat, whose header carries the mark 'M' (byte 3) and the data
 *   version (byte 4), then the city's bytes.
 * - the network probe, /rsp204, with an empty 204.
 * While failing is set, every config and package answer is HTTP 500. Config requests are kept in configRequests.
 */
public class OfflineMapPart {
    public static final String CITY_CONFIG = "sdk_offline_city_ver";
    public static final String DATA_DIR = "/offline";

    private final BackendServer server;
    private final Map<String, Integer> cities = new LinkedHashMap<>();
    private final Map<String, byte[]> corrupted = new LinkedHashMap<>();
    /** Config versions are never handed out twice in a process, as a server's only grow. */
    private static final java.util.concurrent.atomic.AtomicInteger VERSIONS = new java.util.concurrent.atomic.AtomicInteger();
    private int configVersion = VERSIONS.incrementAndGet();
    public volatile boolean failing;
    public final List<Map<String, Integer>> configRequests = Collections.synchronizedList(new ArrayList<>());

    public OfflineMapPart(BackendServer server) {
        this.server = server;
        server.raw("/", this::confCheck);
        server.raw(".zip", this::dataFile);
        server.raw("/rsp204", exchange -> send(exchange, 204, new byte[0], "text/plain"));
    }

    /** Adds the city or gives it a new data version; the city config gets a new version too. */
    public synchronized void putCity(String pinyin, int dataVersion) {
        cities.put(pinyin, dataVersion);
        configVersion = VERSIONS.incrementAndGet();
    }

    /** From now on the city's file is served with other bytes than the config's MD5 names. */
    public synchronized void corrupt(String pinyin) {
        byte[] bytes = data(pinyin, cities.get(pinyin)).clone();
        bytes[0] ^= 0x55;
        corrupted.put(pinyin, bytes);
    }

    public synchronized int versionOf(String pinyin) {
        return cities.get(pinyin);
    }

    public synchronized int configVersion() {
        return configVersion;
    }

    /** A city's data package at a version: a zip of PINYIN.dat, seeded bytes under a versioned header. */
    public static byte[] data(String pinyin, int version) {
        Random random = new Random((pinyin + version).hashCode());
        byte[] dat = new byte[64 * 1024 + random.nextInt(4096)];
        random.nextBytes(dat);
        dat[3] = 'M';
        dat[4] = (byte) version;
        dat[5] = 0;
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ZipOutputStream zip = new ZipOutputStream(out);
            ZipEntry entry = new ZipEntry(pinyin + ".dat");
            entry.setTime(0);
            zip.putNextEntry(entry);
            zip.write(dat);
            zip.closeEntry();
            zip.close();
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The data file a package unpacks to. */
    public static byte[] datOf(byte[] zipBytes) throws IOException {
        ZipInputStream zip = new ZipInputStream(new java.io.ByteArrayInputStream(zipBytes));
        zip.getNextEntry();
        return readAll(zip);
    }

    public static String md5(byte[] bytes) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private synchronized byte[] cityConfig() throws Exception {
        String host = server.url().replaceFirst("^http://", "");
        JSONObject root = new JSONObject();
        root.put("domain", host);
        root.put("domain1", host);
        root.put("dirNew", DATA_DIR);
        root.put("date", String.valueOf(20260000 + configVersion));
        root.put("fileversion", configVersion);
        JSONArray list = new JSONArray();
        for (Map.Entry<String, Integer> city : cities.entrySet()) {
            byte[] bytes = data(city.getKey(), city.getValue());
            JSONObject item = new JSONObject();
            item.put("pinyin", city.getKey());
            item.put("ver", city.getValue());
            item.put("size", bytes.length);
            item.put("md5", md5(bytes));
            list.put(item);
        }
        root.put("updateData", list);
        return root.toString().getBytes(StandardCharsets.UTF_8);
    }

    private void confCheck(HttpExchange exchange) throws IOException {
        if (failing) {
            send(exchange, 500, new byte[0], "text/plain");
            return;
        }
        try {
            JceInputStream is = new JceInputStream(readAll(exchange.getRequestBody()));
            is.setServerEncoding("UTF-8");
            JceResponse packet = new JceResponse();
            packet.readFrom(is);
            JceInputStream body = new JceInputStream(packet.body);
            body.setServerEncoding("UTF-8");
            ConfInfoReq request = new ConfInfoReq();
            request.readFrom(body);
            ConfDataResp answer = new ConfDataResp();
            answer.confInfos = new ArrayList<>();
            Map<String, Integer> asked = new LinkedHashMap<>();
            for (ConfInfo3 info : request.confInfos) {
                asked.put(info.name, info.version);
                ConfDataItem item = new ConfDataItem();
                item.name = info.name;
                if (CITY_CONFIG.equals(info.name)) {
                    int version = configVersion();
                    item.version = version;
                    item.updated = version == info.version ? 0 : 1;
                    item.confData = item.updated == 1 ? cityConfig() : new byte[0];
                } else {
                    item.ret = -1;
                    item.confData = new byte[0];
                }
                answer.confInfos.add(item);
            }
            configRequests.add(asked);
            JceResponse reply = new JceResponse();
            reply.cmd = packet.cmd;
            reply.func = packet.func;
            reply.body = answer.toByteArray("UTF-8");
            send(exchange, 200, reply.toByteArray("UTF-8"), "application/octet-stream; charset=UTF-8");
        } catch (Exception e) {
            send(exchange, 400, new byte[0], "text/plain");
        }
    }

    private void dataFile(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1, path.length() - ".zip".length());
        String pinyin = name.replaceAll("[0-9]+$", "");
        byte[] bytes;
        synchronized (this) {
            Integer version = cities.get(pinyin);
            if (version != null && !name.equals(pinyin + version)) {
                version = null;
            }
            bytes = failing || version == null ? null
                    : corrupted.containsKey(pinyin) ? corrupted.get(pinyin) : data(pinyin, version);
        }
        if (bytes == null) {
            send(exchange, failing ? 500 : 404, new byte[0], "text/plain");
        } else {
            send(exchange, 200, bytes, "application/octet-stream");
        }
    }

    private static void send(HttpExchange exchange, int status, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream os = exchange.getResponseBody();
        os.write(body);
        os.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
