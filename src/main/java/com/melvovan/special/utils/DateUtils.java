/*
 * Static helpers that format, parse and compare dates and durations. Formats built by
 * createDateFormat are fixed to the GMT+8 zone and the Chinese locale, while the current-field
 * getters, secondsOfDay, listDatesBetween and isSameDay use the device's default zone. Duration
 * helpers take plain second or millisecond counts and split them by integer division, so fractions
 * are dropped. formatTimeDiff parses two timestamps and hands the difference to formatSecondsText,
 * and splitDecimal passes each half of a number to digitsOf. The only shared state is the static
 * twoDigitFormat used by formatMinuteSecond.
 */
package com.melvovan.special.utils;

import android.content.Context;

import com.melvovan.special.R;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.TreeMap;

/**
 * 日期相关操作
 */
public class DateUtils {
    public DateUtils() {

    }

    /**
     * 按指定格式创建东八区(GMT+8)、中文区域的日期格式
     */
    public static DateFormat createDateFormat(String pattern) {
        // A new SimpleDateFormat is built on every call, so callers never share one instance
        // across threads.
        DateFormat dateFormat = new SimpleDateFormat(pattern, Locale.CHINA);
        // With the zone fixed, text is formatted and parsed as GMT+8 wall time whatever zone the
        // device uses.
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return dateFormat;
    }

    /**
     * Formats an epoch-millisecond timestamp through createDateFormat, so the output is GMT+8
     * time; for example, 0 with "HH:mm" gives "08:00".
     */
    public static String formatDate(long date, String pattern) {
        // 根据时间戳创建日期对象
        Date currDate = new Date(date);
        // 格式化
        DateFormat format = createDateFormat(pattern);
        return format.format(currDate);
    }

    /**
     * Returns the seconds since local midnight, read from Date getters that use the device's
     * default zone rather than GMT+8; for example, 13:05:30 gives 13*3600 + 5*60 + 30 = 47130.
     */
    public static long secondsOfDay (long time) {
        Date date = new Date(time);
        int hours = date.getHours(), mins = date.getMinutes();
        int secs = date.getSeconds();
        return (hours * 3600 + mins * 60 + secs);
    }

    /**
     * Formats a second count as HH:mm:ss and pads any field below 10 with a leading zero. Hours do
     * not wrap at 24, so 90061 gives "25:01:01".
     */
    public static String formatDuration(long seconds) {
        String h, m, s;
        long hours = seconds / 3600;
        h = hours > 9 ? hours + "" : "0" + hours;
        long mins = seconds % 3600 / 60;
        m = mins > 9 ? mins + "" : "0" + mins;
        long secs = seconds % 3600 % 60;
        s = secs > 9 ? secs + "" : "0" + secs;
        return  h + ":" + m + ":" + s;
    }

    /**
     * Formats seconds as hours:minutes, padding only the minutes and dropping the leftover
     * seconds; for example, 3900 gives "1:05" and 7200 gives "2:00".
     */
    public static String formatHourMinute(long seconds) {
        String m;
        long hours = seconds / 3600;
        long mins = seconds % 3600 / 60;
        if (mins > 0) {
            m = mins > 9 ? hours + ":" + mins : hours + ":0" + mins;
        } else {
            m = hours + ":00";
        }
        return  m;
    }

    /**
     * Both strings are parsed as yyyy-MM-dd HH:mm:ss in GMT+8, and end minus start is rendered by
     * formatSecondsText. A parse failure is logged and gives null. A negative difference falls
     * into the under-a-minute branch of formatSecondsText.
     */
    public static String formatTimeDiff(String endTime, String startTime) {
        Date endDate, startDate;
        try {
            endDate = DateUtils.createDateFormat("yyyy-MM-dd HH:mm:ss")
                    .parse(endTime);
            startDate = DateUtils.createDateFormat("yyyy-MM-dd HH:mm:ss")
                    .parse(startTime);
            if (startDate != null && endDate != null) {
                long timeDiff = endDate.getTime() - startDate.getTime();
                // Integer division drops any leftover milliseconds.
                long seconds = timeDiff / 1000;
                return formatSecondsText(seconds);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 格式化剩余时间（毫秒）
     */
    public static String formatRemaining(long age) {
        String result = "";
        // Chooses the text by the size of the millisecond count: under a minute gives bare
        // seconds, under an hour gives "mm : ss", under a day gives whole hours ("about N hours
        // left"), and anything longer gives a fixed more-than-a-day text.
        if (60 * 1000 > age) {
            // Division truncates, so 59999 ms shows as "59".
            result = String.format("%d".toLowerCase(), age / 1000);
        } else if (60 * 60 * 1000 > age) {
            int m = (int) (age / (60 * 1000));
            // For example, 125000 ms gives m = 2 and s = 5, shown as "02 : 05".
            int s = (int) (age % (60 * 1000) / 1000);
            result = String.format("%02d : %02d".toLowerCase(), m, s);
        } else if (24 * 60 * 60 * 1000 > age) {
            long h = age / (60 * 60 * 1000);
            result = String.format("大约还有%d小时".toLowerCase(), h);
        } else {
            result = "大于一天";
        }
        return result;
    }

    /**
     * 转换为Date对象
     */
    private static Date parseDate(String date, DateFormat format) {
        // Null input and text the format cannot parse both return null, so callers only need a
        // null check.
        Date resultDate = null;
        if (date != null) {
            try {
                resultDate = format.parse(date);
            } catch (ParseException e) {
                // ignore
            }
        }
        return resultDate;
    }

    /**
     * 返回有效期显示文本
     *
     * @param context
     * @return
     */
    public static String getDateRangeText(Context context, String beginDate, String endDate, String startTime, String endTime) {
        String dateRangeText;
        int beginMonth, beginDay, endMonth, endDay;
        // 日期处理
        Calendar calendar = Calendar.getInstance();
        // Both dates are parsed as yyyy-MM-dd. Calendar.MONTH is zero-based, hence the +1.
        Date date = parseDate(beginDate, DateUtils.createDateFormat("yyyy-MM-dd"));
        if (date != null) {
            calendar.setTime(date);
            beginMonth = calendar.get(Calendar.MONTH) + 1;
            beginDay = calendar.get(Calendar.DATE);
            Date end = parseDate(endDate, DateUtils.createDateFormat("yyyy-MM-dd"));
            if (end != null) {
                calendar.setTime(end);
                endMonth = calendar.get(Calendar.MONTH) + 1;
                endDay = calendar.get(Calendar.DATE);
                dateRangeText = String.format(Locale.CHINA, context.getString(R.string.main_page_date_format_pattern), beginMonth, beginDay, endMonth, endDay);
            }
        }

        // A null or empty startTime selects the localized "forever" text. Otherwise the result is
        // startTime and endTime joined by a hyphen, for example "09:00-18:00".
        if (startTime == null || startTime.equals("")) {
            dateRangeText = context.getString(R.string.main_page_forever);
        } else {
            dateRangeText = startTime + "-" + endTime;
        }
        return dateRangeText;
    }

    /**
     * 当前年
     * @return the current year
     */
    public static int currentYear(){
        // Each current* getter builds a fresh Calendar in the default zone and locale. Two calls
        // in a row, such as currentMinute then currentSecond, can therefore straddle a boundary.
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.YEAR);
    }

    /**
     * 当前月份（人类习惯）
     * @return
     */
    public static int currentMonth(){
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so January returns 1.
        return calendar.get(Calendar.MONTH)+1;
    }

    /**
     * 当前月第几天
     * @return
     */
    public static int currentDay(){
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.DATE);
    }

    /**
     * 当前小时（24小时制）
     * @return
     */
    public static int currentHour() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    /**
     * 返回当前分钟
     * @return
     */
    public static int currentMinute() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.MINUTE);
    }

    /**
     * 返回当前秒
     * @return
     */
    public static int currentSecond() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.SECOND);
    }

    /**
     * Chooses units by size without zero padding: under 60 gives seconds only, under 3600 gives
     * minutes and seconds, and anything larger gives hours, minutes and seconds. For example, 3725
     * gives "1小时2分5秒".
     */
    public static String formatSecondsText(long seconds) {
        if (seconds < 60) {
            return seconds + "秒";
        }else if (seconds >= 60 && seconds < 3600) {
            return (seconds / 60) + "分" + (seconds % 60) + "秒";
        } else {
            return (seconds / 3600) + "小时" + ((seconds % 3600) / 60) + "分" + (seconds % 60) + "秒";
        }
    }

    /**
     * Returns {hours, minutes} with seconds dropped, or null below one minute, so callers must
     * check for null; for example, 3725 gives {1, 2} and 150 gives {0, 2}.
     */
    public static int[] splitHourMinute(long seconds) {
        if (seconds < 60) {
            return null;
        }else if (seconds >= 60 && seconds < 3600) {
            return new int[]{0, (int)(seconds / 60)};
        } else {
            return new int[]{(int) (seconds / 3600), (int) ((seconds % 3600) / 60)};
        }
    }

    /**
     * Splits a float into digit arrays for its integer and fractional parts, keyed "INTEGER_PART"
     * and "DECIMAL_PART". The value goes through its decimal string with trailing zeros stripped.
     * For example, 12.5f gives {1,2} and {5}, and 3.0f gives {3} and {0}.
     */
    public static TreeMap<String, int[]> splitDecimal (float number) {
        BigDecimal plain = new BigDecimal("" + number).stripTrailingZeros();
        // Raising the scale to at least 1 makes sure the plain string contains a dot, and only
        // ever adds zeros, so no rounding mode is needed. For example, 100f strips to 1E+2 and
        // comes back as "100.0", not exponent form.
        String decimalString = plain.setScale(Math.max(plain.scale(), 1)).toPlainString();
        if (decimalString != null) {
            String[] split = decimalString.split("\\.");
            if (split != null) {
                String integerPartString = split[0];
                String decimalPartString = split[1];
                TreeMap<String, int[]> map = new TreeMap<>();
                map.put("INTEGER_PART", digitsOf(integerPartString));
                map.put("DECIMAL_PART", digitsOf(decimalPartString));
                return map;
            }
        }
        return null;
    }

    /**
     * parseInt is called only to validate the text. Empty text, non-digits, or more digits than an
     * int holds make this method return null. Leading zeros such as "05" pass the check.
     */
    public static int[] digitsOf(String s) {
        // 校验是否为数字
        try {
            Integer.parseInt(s);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return null;
        }
        int[] digits = new int[s.length()];
        for (int i = 0; i < s.length(); i++) {
            // Each character maps to its digit value, so "305" gives {3, 0, 5}.
            digits[i] = Character.getNumericValue(s.charAt(i));
        }
        return digits;
    }

    /**
     * The pattern "00" pads to at least two digits, so 5 gives "05" and 125 gives "125".
     */
    public static DecimalFormat twoDigitFormat = new DecimalFormat("00");

    /**
     * Formats seconds as minutes'seconds" with two-digit fields. Minutes do not wrap at 60, so
     * 3725 gives 62'05". The first branch returns the same text the general branch would give for
     * minutes of zero.
     */
    public static String formatMinuteSecond(int seconds) {
        if (seconds < 60) {
            return "00'" + twoDigitFormat.format(seconds % 60) + "\"";
        } else {
            return twoDigitFormat.format(seconds / 60) + "'" + twoDigitFormat.format(seconds % 60) + "\"";
        }
    }

    /**
     *
     * @param date1 起始日期, 小值
     * @param date2 末尾日期, 大值
     * @return
     * @throws ParseException
     */
    public static List<String> listDatesBetween(String date1, String date2) throws ParseException {
        // Lists the days from date1 to date2 in yyyy年MM月dd日 form: date1 and date2 exactly as given
        // at the two ends, and each day strictly between them formatted in the middle. If date2 is
        // not after the day following date1, only the two inputs are returned. Unparseable input
        // throws ParseException.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");

        List<String> dates = new ArrayList<String> ();
        dates.add(date1);
        Calendar cal = Calendar.getInstance();
        cal.setTime(sdf.parse(date1));
        boolean bContinue = true;
        while (bContinue) {
            cal.add(Calendar.DAY_OF_MONTH, 1);
            // 测试末尾日期是否在此日期之后
            if (sdf.parse(date2).after(cal.getTime())) {
                String datestr = sdf.format(cal.getTime());
                dates.add(datestr);
            }
            else {
                break;
            }
        }
        dates.add(date2);
        return dates;
    }

    public static boolean isSameDay(long a, long b) {
        // The 24-hour window is a shortcut that rejects instants too far apart before day indexes
        // are compared.
        if (a - b < 24 * 60 * 60 * 1000 && a - b > -24 * 60 * 60 * 1000) {
            long da = dayIndex(a);
            long db = dayIndex(b);
            return da == db;
        } else {
            return false;
        }
    }

    /**
     * Adds the default zone's offset at that instant, daylight saving included, then divides by a
     * day's milliseconds to count local days since the epoch. For example, in a +8 hour zone,
     * 20:00 UTC on day 0 becomes 100,800,000 ms, which is day 1.
     */
    private static long dayIndex(long t) {
        TimeZone timeZone = TimeZone.getDefault();
        return (timeZone.getOffset(t) + t) / (24 * 60 * 60 * 1000);
    }
}
