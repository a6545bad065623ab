/*
 * Date and time helpers built on Calendar and SimpleDateFormat, plus two call-throttle checks. The
 * date methods work in the device's default time zone and locale, and each builds a fresh Calendar
 * or formatter on every call. The two repeat checks each keep their own static timestamp, so
 * calling one never affects the other.
 */
package unnamed;

import android.content.Context;

import com.didichuxing.sofa.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {
    /**
     * Patterns for formatDate. The first gives hour 0-23 and minute, each two digits, such as
     * "09:05"; the second puts a dot-separated date in front.
     */
    public static final  String hourMinutePattern = "HH:mm";
    public static final String dateTimePattern = "yyyy.MM.dd HH:mm";

    /**
     * The 10-second isRepeatWithin check uses this timestamp.
     */
    private static long latestCallTimestamp = 0;

    /**
     * The 8-second isRepeatWithin check uses this timestamp.
     */
    private static long latest8sCallTimestamp = 0;

    /**
     * 将订单时间格式化为两个字串: [月-日, 时:分]
     */
    public static String[] formatOrderTimes(Context context, long orderTime) {
        String[] timeArray = null;

        // A zero or negative time gets the same localized error text in both slots instead of a
        // date.
        if (orderTime <= 0) {
            String text = context.getString(R.string.provider_historyorder_wrong_time);
            String[] tmp = new String[2];
            tmp[0] = text;
            tmp[1] = text;
            timeArray = tmp;
        } else {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(orderTime);
            timeArray = new String[2];

            // Calendar.MONTH counts from 0, hence the +1. Month and day are not zero-padded and
            // are joined by a separator string from resources.
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            String dayString = month + context.getString(R.string.provider_historyorder_short_line) + day;
            timeArray[0] = dayString;

            int minute = calendar.get(Calendar.MINUTE);
            String timeString = null;
            // Only the minute is padded to two digits, not the hour: hour 9 and minute 5 give
            // "9:05", and hour 14 and minute 30 give "14:30".
            if (minute >= 0 && minute < 10) {
                // 0 - 9
                timeString = calendar.get(Calendar.HOUR_OF_DAY) + ":0" + minute;
            } else {
                // 10 - 59
                timeString = calendar.get(Calendar.HOUR_OF_DAY) + ":" + minute;
            }
            timeArray[1] = timeString;

            Calendar todayCalendar = Calendar.getInstance();
            todayCalendar.setTimeInMillis(System.currentTimeMillis());

        }
        return timeArray;
    }



    /**
     * 格式化时间
     * @param pattern 格式, 如：yyyy-MM-dd-HH-mm-ss
     * @param timeMillis 时间, 单位毫秒
     */
    public static String formatDate(String pattern, long timeMillis){
        // A new formatter is built on every call. An invalid pattern makes the SimpleDateFormat
        // constructor throw IllegalArgumentException.
        return new SimpleDateFormat(pattern).format(new Date(timeMillis));

    }

    /**
     * 获取今天的日期, 格式 yyyy-MM-dd
     * @return 今天的日期
     */
    public static String today(){
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());
        return formatter.format(curDate);
    }

    /**
     * 获取昨天的日期, 格式 yyyy-MM-dd
     * @return 昨天的日期
     */
    public static String yesterday(){
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date();
        // Subtracts a fixed 86,400,000 ms (24 h). That product fits in an int, so the int
        // multiplication does not overflow before it is widened to long.
        long yesterday = curDate.getTime() - 1000 * 60 * 60 * 24;
        Date yesterdayDate = new Date(yesterday);
        return formatter.format(yesterdayDate);
    }

    /**
     * 获取当前时间字串, 格式 yyyy-MM-dd-HH-mm-ss
     * @return 当前时间字串
     */
    public static String nowFileStamp(){
        // The output has only digits and hyphens, with no spaces or colons. Every field is
        // zero-padded, so with four-digit years the stamps sort in time order as plain text.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        Date curDate = new Date(System.currentTimeMillis());
        return formatter.format(curDate);
    }

    /**
     * 当前时间, 秒级数值会被换算为毫秒
     */
    public static long currentTimeMillisNormalized() {
        long currentTime = System.currentTimeMillis();
        // Values below 1e11 are taken as seconds and scaled, so 1,700,000,000 becomes
        // 1,700,000,000,000. A value of exactly 1e11 is left unchanged.
        if (currentTime < 100000000000L) {
            currentTime *= 1000;
        }
        return currentTime;
    }

    /**
     * 当前时间, 毫秒级数值会被换算为秒
     */
    public static long currentTimeSecondsNormalized() {
        long currentTime = System.currentTimeMillis();
        // Values above 1e11 are taken as milliseconds and divided with truncation, so
        // 1,700,000,000,123 becomes 1,700,000,000. Exactly 1e11 is left unchanged.
        if (currentTime > 100000000000L) {
            currentTime /= 1000;
        }
        return currentTime;
    }

    /**
     * 是否在今天之后
     * @param timeMillis 需要判断的时间, 单位毫秒
     * @return 如果 timeMillis 时间在今天之后, 返回 true; 否则, false
     */
    public static boolean isAfterToday(long timeMillis) {
        // nowCalendar only supplies today's year, month and day; it is then reused to hold the
        // argument time.
        Calendar nowCalendar = Calendar.getInstance();
        Calendar todayCalendar = Calendar.getInstance();
        todayCalendar.set(Calendar.YEAR, nowCalendar.get(Calendar.YEAR));
        todayCalendar.set(Calendar.MONTH, nowCalendar.get(Calendar.MONTH));
        todayCalendar.set(Calendar.DAY_OF_MONTH, nowCalendar.get(Calendar.DAY_OF_MONTH));
        // Zeroing hour, minute and second makes the reference the start of the current day. Any
        // instant later today therefore also returns true, and only earlier times return false.
        todayCalendar.set(Calendar.HOUR_OF_DAY, 0);
        todayCalendar.set(Calendar.MINUTE, 0);
        todayCalendar.set(Calendar.SECOND, 0);
        nowCalendar.setTimeInMillis(timeMillis);
        return nowCalendar.after(todayCalendar);
    }

    /**
     * 距上次记录的调用不足 10 秒时返回 true; 否则记录本次时间并返回 false
     */
    public static boolean isRepeatWithin10s(){
        // The first call compares against 0, so the difference is huge: it records its time and
        // returns false. A repeat does not move the timestamp, so the window runs from the last
        // recorded call, and calls at 0 s, 4 s and 10 s return false, true, false. A zero or
        // negative difference (same millisecond, or the clock moved back) counts as not repeated.
        boolean isRepeat = false;
        long curCallTime = System.currentTimeMillis();
        if((curCallTime-latestCallTimestamp>0)&&(curCallTime-latestCallTimestamp)<10000){
            isRepeat = true;
        }else{
            latestCallTimestamp = curCallTime;
        }
        return isRepeat;
    }

    /**
     * 距上次记录的调用不足 8 秒时返回 true; 否则记录本次时间并返回 false
     */
    public static boolean isRepeatWithin8s(){
        // Calls at 0 s, 7.9 s and 8 s return false, true, false.
        boolean isRepeat = false;
        long curCallTime = System.currentTimeMillis();
        // This has the same rule as the 10-second check, but keeps its own timestamp.
        if((curCallTime-latest8sCallTimestamp>0)&&(curCallTime-latest8sCallTimestamp)<8000){
            isRepeat = true;
        }else{
            latest8sCallTimestamp = curCallTime;
        }
        return isRepeat;
    }

    /**
     * 将秒数格式化为 时:分
     */
    public static String formatDuration(long seconds) {
        // Whole days are split off first, and only the hours and minutes of the remainder reach
        // the result. So 3,725 s gives "1:02", and 90,061 s (1 d 1 h 1 min 1 s) gives "1:01".
        long days = seconds / (60 * 60 * 24);
        long hours = (seconds - days * (60 * 60 * 24)) / (60 * 60);
        long minutes = (seconds - days * (60 * 60 * 24) - hours * (60 * 60)) / 60;
        long s = (seconds - days * (60 * 60 * 24) - hours * (60 * 60) - minutes * 60) / 1;
        long ms = (seconds - days * (60 * 60 * 24) - hours * (60 * 60) - minutes * 60 - s * 1) / 1;
        String dayString;
        if (days < 10) {
            dayString = "0" + days;
        } else {
            dayString = "" + days;
        }
        String hourString;
        if (hours < 10) {
            hourString = "" + hours;
        } else {
            hourString = "" + hours;
        }
        String minuteString;
        if (minutes < 10) {
            minuteString = "0" + minutes;
        } else {
            minuteString = "" + minutes;
        }
        String secondString;
        if (s < 10) {
            secondString = "0" + s;
        } else {
            secondString = "" + s;
        }
        String msString;
        if (ms < 10) {
            msString = "0" + ms;
        } else {
            msString = "" + ms;
        }
        String paddedMsString;
        if (ms < 100) {
            paddedMsString = "0" + msString;
        } else {
            paddedMsString = "" + msString;
        }
        // Hours are unpadded and minutes are padded to two digits. Seconds are dropped, not
        // rounded, so 119 s gives "0:01".
        return hourString + ":" + minuteString;
    }
}
