/*
 * Holder filled by HttpClient.execute: each field is set once in the constructor. The getters
 * return the map and byte array themselves, not copies.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

/**
 * Status, message, headers and body of an answer.
 */
public class HttpResponse {
    private final int code;
    private final String message;
    private final Map<String, List<String>> headers;
    private final byte[] bytes;

    public HttpResponse(int code, String message, Map<String, List<String>> headers, byte[] bytes) {
        this.code = code;
        this.message = message;
        this.headers = headers;
        this.bytes = bytes;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Map<String, List<String>> getHeaders() {
        return headers;
    }

    public byte[] getBytes() {
        return bytes;
    }

    /**
     * The body as UTF-8 text, null without a body.
     */
    public String getText() {
        // Always decodes as UTF-8, whatever charset a Content-Type header names.
        return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
    }
}
