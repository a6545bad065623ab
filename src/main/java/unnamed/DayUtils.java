/*
 * String and date helpers: the last four characters of a string, and whether a timestamp falls on
 * another calendar day than now.
 */
package unnamed;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class DayUtils {

    private static final TaggedLogger logger = LoggerFactory2.getLogger("BusinessUtils");

    private DayUtils() {}

    /**
     * For example "abcdefg" gives "defg"; null, empty or shorter input gives "".
     */
    public static String lastFour(String s) {
        if (!TextUtils.isEmpty(s) && s.length() >= 4) {
            return s.substring(s.length() - 4);
        }
        return "";
    }

    public static boolean isNewDay(long lastTime) {
        long currentTime = System.currentTimeMillis();
        String lastDate = formatDate(lastTime);
        String currentDate = formatDate(currentTime);
        // Compares yyyy-MM-dd strings, so 23:59 and 00:01 the next day count as a new day despite
        // being two minutes apart.
        final boolean ret = !lastDate.equals(currentDate);
        logger.debug("isNewDay: " + ret);
        return ret;
    }

    private static String formatDate(long time) {
        String strDate = "";
        try {
            // A new formatter on each call, using the default time zone; if formatting throws, ""
            // is returned.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String dateString = simpleDateFormat.format(new Date(time));
            strDate = dateString;
        } catch (Exception e) {
            logger.error("getDate e: " + e);
        }
        logger.debug("getDate timeStamp: " + time + " strDate: " + strDate);
        return strDate;
    }

}
