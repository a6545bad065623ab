package unnamed;

/**
 * des 地理位置距离计算工具类
 */


public class GeoDistanceUtil {
    // 地球半径（米）.
    private static final double EARTH_RADIUS = 6378137.0;


    /**
     * Converts degrees to radians.
     */
    private static double toRadians(double x) {
        return x * Math.PI / 180.0;
    }

    /**
     * 计算两点的距离，
     *
     * @param lng1 经度
     * @param lat1 纬度
     * @param lng2 经度
     * @param lat2 纬度
     * @return 单位米
     */
    public static double calculateDistance(double lng1, double lat1, double lng2, double lat2) {
        // Note the argument order: longitude comes before latitude for each point.
        lat1 = toRadians(lat1);
        lat2 = toRadians(lat2);
        double deltaLat = lat1 - lat2;
        double deltaLng = toRadians(lng1) - toRadians(lng2);
        double sinLat2 = Math.pow(Math.sin(deltaLat / 2), 2.0);
        double sinLng2 = Math.pow(Math.sin(deltaLng / 2), 2.0);
        // Haversine formula: the central angle is twice this asin value. Example: two points on
        // the equator one degree of longitude apart give 6378137 × π/180 ≈ 111319.4908 m after
        // rounding to four decimals.
        double deltaSine = Math.asin(Math.sqrt(sinLat2 + Math.cos(lat1) * Math.cos(lat2) * sinLng2));
        // 保留四位小数
        return Math.round(deltaSine * 2 * EARTH_RADIUS * 10000) / 10000.0;
    }


}
