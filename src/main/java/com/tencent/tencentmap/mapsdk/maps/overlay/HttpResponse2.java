/*
 * Holds a response body and its charset, GBK by default; toString decodes the body and returns an
 * empty string if decoding fails.
 */
package com.tencent.tencentmap.mapsdk.maps.overlay;

public class HttpResponse2 {
    public byte[] data;
    public String charset = "GBK";

    @Override
    public String toString() {
        try {
            return new String(data, charset);
        } catch (Exception ex) {
            return "";
        }
    }
}
