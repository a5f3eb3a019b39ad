/*
 * Parses, formats, compares and shifts dates with SimpleDateFormat patterns from the constants
 * below, and splits a duration into days, hours, minutes and seconds. Each method builds its own
 * formatter or Calendar per call, so no instance is shared between calls or threads. Parsing
 * methods catch ParseException, print it and return a fallback: null for Date results, 0 for
 * numeric ones. Times use the device's default zone, except unixTimestampToDate, which fixes
 * GMT+8.
 */
package com.book.forum.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {

    /**
     * These patterns are passed to SimpleDateFormat. Several are identical strings under different
     * names, so editing one name does not change the others.
     */
    public static final String yyyyMMddHHmmss = "yyyy-MM-dd HH:mm:ss";
    public static final String yyyyMMDD = "yyyy-MM-dd";
    public static final String DB_DATA_FORMAT = "yyyy-MM-dd HH:mm:ss";
    public static final String LOCALE_DATE_FORMAT = "yyyy年M月d日 HH:mm:ss";
    public static final String DATE_FULL_STR = "yyyy-MM-dd HH:mm:ss";
    public static final String DATE_SMALL_STR = "yyyy-MM-dd";
    public static final String HHmmss = "";
    public static final String DATE_KEY_STR = "";
    public static final String DATE_JFP_STR = "yyyyMM";
    public static final String NEWS_ITEM_DATE_FORMAT = "hh:mm M月d日 yyyy";

    /**
     * 将字符串转化成日期 yyyy-MM-dd HH:mm:ss
     */
    public static Date parse(String strDate) {
        // Delegates with the full date-time pattern, so a string that holds only the date part
        // fails to parse and yields null.
        return parse(strDate, DATE_FULL_STR);
    }

    /**
     * 将字符串转化成日期 自定义格式
     */
    public static Date parse(String strDate, String formatString) {
        // The constructor sits outside the try, so an invalid pattern throws
        // IllegalArgumentException to the caller instead of returning null.
        SimpleDateFormat formatter = new SimpleDateFormat(formatString);
        try {
            return formatter.parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Reached only after a parse failure has been printed, so callers must check the result
        // for null.
        return null;
    }

    /**
     * 将日期转化成字符串 参数 date 待格式化的日期 formatString 格式样式
     */
    public static String dateToString(Date date, String formatString) {
        SimpleDateFormat formatter = new SimpleDateFormat(formatString);
        try {
            // Any exception from format, such as the NullPointerException from a null date, is
            // caught and turned into an empty string.
            return formatter.format(date);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 与当前时间比较
     */

    public static int compareDateWithNow(Date date1) {
        // The sign follows Date.compareTo: negative when date1 is before now, zero when equal to
        // the millisecond, positive when later.
        return date1.compareTo(new Date());
    }

    /**
     * 与当前时间戳比较
     *
     * @param date1
     */
    public static int compareDateWithNow(long date1) {
        // date1 must be epoch milliseconds because it is compared with System.currentTimeMillis().
        // Unlike the Date overload, this one returns exactly -1, 0 or 1.
        long date2 = dateToUnixTimestamp();
        if (date1 > date2) {
            return 1;
        } else if (date1 < date2) {
            return -1;
        } else {
            return 0;
        }

    }

    /**
     * 获取当前时间
     */
    public static String getNowTime() {
        // Formats the current instant in the device's default time zone and locale.
        SimpleDateFormat sDateFormat = new SimpleDateFormat(yyyyMMddHHmmss);
        return sDateFormat.format(new java.util.Date());
    }

    public static String getNowTime(String timeFormat) {
        SimpleDateFormat sDateFormat = new SimpleDateFormat(timeFormat);
        return sDateFormat.format(new java.util.Date());
    }


    public static long getJudgeTime(String startTime, String endTime) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(yyyyMMddHHmmss, Locale.getDefault());
        try {
            Date startDate = simpleDateFormat.parse(startTime);
            Date endDate = simpleDateFormat.parse(endTime);
            // The result is start minus end in whole minutes, truncated toward zero. A start 90.5
            // minutes after the end gives 90, and a start before the end gives a negative count.
            return (startDate.getTime() - endDate.getTime()) / 1000 / 60;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A parse failure also returns 0, the same value that two equal times produce.
        return 0;
    }

    public static String getJFPTime() {
        // Only year and month are formatted, so every call within one month returns the same
        // string.
        SimpleDateFormat sDateFormat = new SimpleDateFormat(DATE_JFP_STR);
        return sDateFormat.format(new java.util.Date());
    }

    /**
     * 字符串转化为时间戳
     *
     * @return 时间戳
     */
    public static long dateToUnixTimestamp(String dateStr) {
        long epoch = 0;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(yyyyMMddHHmmss);
            epoch = sdf.parse(dateStr).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A parse failure leaves epoch at 0, which cannot be told apart from the epoch instant
        // itself.
        return epoch;

    }

    /**
     * 字符串转化为时间戳
     *
     * @return 时间戳
     */
    public static long dateToUnixTimestamp(String dateStr, String format) {
        long epoch = 0;
        SimpleDateFormat sdf;
        try {
            // Here the constructor is inside the try, but only ParseException is caught, so an
            // invalid pattern still throws.
            sdf = new SimpleDateFormat(format);
            epoch = sdf.parse(dateStr).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return epoch;

    }

    /**
     * 获取系统当前时间戳（毫秒）
     */
    public static long dateToUnixTimestamp() {

        return System.currentTimeMillis();
    }

    /**
     * 时间戳转换为时间
     */
    public static String unixTimestampToDate(long timestamp) {

        SimpleDateFormat sdf = new SimpleDateFormat(yyyyMMddHHmmss);
        // The zone is fixed to GMT+8, unlike the other formatters here, so on a device set to
        // another zone the output differs from getNowTime for the same instant.
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return sdf.format(new Date(timestamp));
    }

    /**
     * 获取明天日期
     *
     * @param date
     */
    public static Date getNextDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar.add carries over month and year boundaries and keeps the time of day. The field
        // is read through the instance but is the static Calendar.DATE.
        calendar.add(calendar.DATE, 1);
        return calendar.getTime();
    }

    /**
     * 获取后天日期
     *
     * @param date
     */
    public static Date getNextTwoDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(calendar.DATE, 2);
        return calendar.getTime();
    }

    /**
     * 获取明天日期字符串
     *
     * @param timeFormat
     */
    public static String getNextDay(String timeFormat) {
        SimpleDateFormat sDateFormat = new SimpleDateFormat(timeFormat);
        // Tomorrow is counted from the current instant and formatted in the default time zone.
        return sDateFormat.format(getNextDay(new Date()));
    }

    /**
     * 获取后天日期字符串
     *
     * @param timeFormat
     */
    public static String getNextTwoDay(String timeFormat) {
        SimpleDateFormat sDateFormat = new SimpleDateFormat(timeFormat);
        return sDateFormat.format(getNextTwoDay(new Date()));
    }

    /**
     * 获取昨天日期
     *
     * @param date
     */
    public static Date getLastDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(calendar.DATE, -1);
        return calendar.getTime();
    }

    public static Date getLastMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar clamps the day of month: day 31 moved back into a 30-day month becomes day 30.
        calendar.add(calendar.MONTH, -1);
        return calendar.getTime();
    }

    /**
     * 判断两个日期是不是同一天
     *
     * @param date1
     * @param date2
     */
    public static boolean inSameDay(Date date1, Date date2) {
        int yearShape = 0;
        int dayOfYearShape = 0;

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date1);
        yearShape = calendar.get(Calendar.YEAR);
        dayOfYearShape = calendar.get(Calendar.DAY_OF_YEAR);
        // One Calendar is reused, so date1's year and day of year must be read before
        // setTime(date2) overwrites them.
        calendar.setTime(date2);
        // Both dates are split in the default time zone, so two instants can fall on the same day
        // on one device and on different days on another.
        return yearShape == calendar.get(Calendar.YEAR)
                && dayOfYearShape == calendar.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * 将时长（毫秒）按天、时、分、秒转化成文字
     */

    public static String translateDateLength(long time) {
        // The input is milliseconds and anything below one second is dropped, so 59999 counts as
        // 59 seconds.
        long totalSeconds = time / 1000;

        // Each tier (minute, hour, day) has its exact boundary value handled by its own branch
        // before the general split.
        if (totalSeconds < 60) {
            return String.format("", totalSeconds);
        } else if (totalSeconds == 60) {
            return "";
        } else if (totalSeconds < 3600) {
            long minutes = totalSeconds / 60;
            long seconds = totalSeconds % 60;
            if (seconds > 0) {
                return String.format("",
                        minutes, seconds);
            }
            return String.format("",
                    minutes);

        } else if (totalSeconds == 3600) {
            return "";
        } else if (totalSeconds < 24 * 3600) {
            // Example: 3725000 ms is 3725 s, giving hours 1, restSeconds 125, minutes 2 and
            // seconds 5, so the three-value branch is taken.
            long hours = totalSeconds / 3600;
            long restSeconds = totalSeconds % 3600;
            long minutes = restSeconds / 60;
            long seconds = restSeconds % 60;
            // When minutes is 0 the seconds are never checked, so 3605 s falls to the hours-only
            // branch.
            if (minutes > 0) {
                if (seconds > 0) {
                    return String.format("",
                            hours, minutes, seconds);
                } else {
                    return String.format("",
                            hours, minutes);
                }
            } else {
                return String.format("",
                        hours);
            }
        } else if (totalSeconds == 24 * 3600) {
            return "";
        } else {
            // Example: 90061000 ms is 90061 s, giving days 1, hours 1, minutes 1 and seconds 1.
            long days = totalSeconds / (24 * 3600);
            long restOfDay = totalSeconds % (24 * 3600);
            long hours = restOfDay / 3600;
            long restSeconds = restOfDay % 3600;
            long minutes = restSeconds / 60;
            long seconds = restSeconds % 60;
            // When hours is 0 the minutes and seconds are ignored, so 86460 s returns days only.
            if (hours > 0) {
                if (minutes > 0) {
                    if (seconds > 0) {
                        return String.format("",
                                days, hours, minutes, seconds);
                    } else {
                        return String.format("",
                                days, hours, minutes);
                    }
                } else {
                    return String.format("",
                            days, hours);
                }
            }
            return String.format("", days);
        }
    }


    private String translateDate(long time, long nowtime) {
        long before = time;


        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(nowtime * 1000L);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);

        long today = calendar.getTimeInMillis() / 1000L;


        long yestoday = today - 24 * 3600;
        long beforday = yestoday - 24 * 3600;
        String time_format = yyyyMMddHHmmss;
        String dateNow = "";
        // 今天
        if (before >= today) {
            long offset = nowtime - before;
            if (offset <= 60) {
                dateNow = (offset + "");
            } else if (offset <= 60 * 60) {
                dateNow = (offset / 60 + "");
            } else {
                time_format = "";
                Date date = new Date(time * 1000L);
                SimpleDateFormat format = new SimpleDateFormat(time_format);
                dateNow = format.format(date);
            }
        }
        // 昨天
        else if (before < today && before > yestoday) {
            time_format = "";
            Date date = new Date(time * 1000L);
            SimpleDateFormat format = new SimpleDateFormat(time_format);
            dateNow = format.format(date);
        } else if (before < yestoday && before > beforday) {
            time_format = "";
            Date date = new Date(time * 1000L);
            SimpleDateFormat format = new SimpleDateFormat(time_format);
            dateNow = format.format(date);
        }
        else {
            time_format = "yyyy-MM-dd HH:mm";
            Date date = new Date(time * 1000L);
            SimpleDateFormat format = new SimpleDateFormat(time_format);
            dateNow = format.format(date);
        }
        return dateNow;
    }

}
