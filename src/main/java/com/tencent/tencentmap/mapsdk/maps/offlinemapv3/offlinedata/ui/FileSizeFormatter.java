/*
 * Turns a byte count into one decimal digit plus B, K, M, G or T, dividing by 1024 at each step
 * while the value is still above 900. For example, 950 gives 0.9K and 52,428,800 gives 50.0M.
 */
package com.tencent.tencentmap.mapsdk.maps.offlinemapv3.offlinedata.ui;

public class FileSizeFormatter {
    public static String formatSize(long size) {
        String tail = "B";
        float s = size;
        if (s > 900) {
            tail = "K";
            s = s / 1024;
        }
        if (s > 900) {
            tail = "M";
            s = s / 1024;
        }
        if (s > 900) {
            tail = "G";
            s = s / 1024;
        }
        if (s > 900) {
            tail = "T";
            s = s / 1024;
        }
        return String.format("%.1f", s)+ tail;
    }
}
