/*
 * Formats a distance in meters as Chinese text, e.g. 800 gives 800米 and 1500 gives 1.5公里.
 */
package unnamed;

import java.util.Locale;

public class DistanceFormatter {
	// 格式化米，25米及以下返回空串
	public static String formatWithThreshold(int m) {
		if (m <= 25) {
			return "";
		}
		
		return formatDistance(m);
	}
	
	// 简单格式化米（超出1000转换为KM)
	public static String formatDistance(int m) {
		String distance = "";
		if (m < 1000) {
			distance += m + "米";
		} else {
			distance = String.format(Locale.US, "%.1f", (double) m / 1000);
			// Rounding to one decimal and then dropping .0 turns both 2000 and 1999 into 2公里.
			if (distance.endsWith(".0")) {
				distance = distance.substring(0, distance.length() - 2);
			}
			distance += "公里";
		}
		return distance;
	}
}
