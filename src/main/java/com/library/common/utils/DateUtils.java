/*
 * Static helpers that convert between date text, Date, Calendar and epoch milliseconds, step
 * compact yyyyMMdd day strings to neighbouring days, weeks and months, widen a Calendar to day,
 * month, quarter or year bounds, and render elapsed time as relative Chinese text or a time-of-day
 * label. Parsing and formatting use a new SimpleDateFormat in each call, and
 * Calendar.getInstance() supplies the JVM's default time zone and locale, so results follow those
 * defaults. The str2Date and date2Str families return null for null input and fall back to FORMAT
 * when the pattern is null or empty. Several parse failures are printed and turned into null, zero
 * or the current time instead of being thrown. The Calendar bound helpers change and return the
 * caller's own Calendar, and the int codes from rangeOfTheDay() are turned into labels by
 * rangeOfTheDay(int).
 */
package com.library.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Holds no instance state: every member is static, and each method creates its own
 * SimpleDateFormat and Calendar, so no formatter object is shared between calls or threads.
 */
public class DateUtils {
    /**
     * 未知
     */
    public static final int UNKNOWN = -1;
    /**
     * 凌晨
     */
    public static final int BEFORE_DAWN = 0;
    /**
     * 早上
     */
    public static final int MORNING = 1;
    /**
     * 上午
     */
    public static final int FORENOON = 2;
    /**
     * 中午
     */
    public static final int NOON = 3;
    /**
     * 下午
     */
    public static final int AFTERNOON = 4;
    /**
     * 晚上
     */
    public static final int NIGHT = 5;

    /**
     * Default pattern: str2Date, date2Str and getCurDateStr(String) substitute it whenever the
     * pattern passed is null or empty, and str2Calendar(String) and date2Str(Date) pass it
     * explicitly.
     */
    public static final String FORMAT = "yyyy-MM-dd HH:mm:ss";
    public static final String FORMAT2 = "yyyy/MM/dd HH:mm:ss";
    public static final String FORMAT_MILLISECOND = "yyyy-MM-dd HH:mm:ss.SSS";
    public static final String FORMAT_DATE = "yyyy-MM-dd";
    public static final String FORMAT_YEAR = "yyyy";
    public static final String FORMAT_MONTH = "yyyy-MM";
    /**
     * Compact pattern with no separators, fourteen digits running from year to second.
     */
    public static final String FORMAT_STRING = "yyyyMMddHHmmss";
    public static final String FORMAT_DATE_DOT = "yyyy.MM.dd";

    public static final String FORMAT_MINUTES = "yyyy-MM-dd HH:mm";
    public static final String FORMAT_MONTH_DATE_SECOND = "MM-dd HH:mm:ss";
    public static final String FORMAT_MONTH_DATE = "MM-dd";
    public static final String FORMAT_MM_SS = "mm:ss";


    /**
     * Parses with FORMAT through the null-pattern fallback of the two-argument overload.
     */
    public static Date str2Date(String dateStr) {
        return str2Date(dateStr, null);
    }

    public static Date str2Date(String dateStr, String pattern) {
        // Null or empty input yields null instead of an exception, so callers must check the
        // result.
        if (dateStr == null || dateStr.length() == 0) {
            return null;
        }

        if (pattern == null || pattern.length() == 0) {
            pattern = FORMAT;
        }

        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        try {
            // Any parse failure, including text whose start does not match the pattern, is printed
            // and reported as null, the same result as empty input.
            return sdf.parse(dateStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same as the two-argument form with FORMAT, so the text must look like yyyy-MM-dd HH:mm:ss.
     */
    public static Calendar str2Calendar(String dateStr) {
        return str2Calendar(dateStr, FORMAT);
    }

    public static Calendar str2Calendar(String dateStr, String pattern) {
        // A null Date from str2Date means empty or unparsable input, and it is passed on as a null
        // Calendar.
        Date date = str2Date(dateStr, pattern);
        if (date == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    /**
     * A null argument gives false, so isAfter and isBefore can both be false for the same pair;
     * equal instants also give false from both.
     */
    public static boolean isAfter(Calendar cal1, Calendar cal2) {
        if (cal1 == null || cal2 == null) {
            return false;
        }

        return cal1.after(cal2);
    }

    public static boolean isBefore(Calendar cal1, Calendar cal2) {
        if (cal1 == null || cal2 == null) {
            return false;
        }
        return cal1.before(cal2);
    }

    /**
     * Unlike str2Date, a ParseException here is printed and replaced by the current time, so a
     * returned value is never null; the pattern comes first in the parameter list.
     */
    public static Date date(String pattern, String createDate) {
        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        Date date = null;
        try {
            date = formatter.parse(createDate);
        } catch (ParseException e) {
            e.printStackTrace();
            date = new Date();
        }
        return date;
    }

    /**
     * Formats with FORMAT through the null-pattern fallback in date2Str(Date, String); a null
     * Calendar gives null.
     */
    public static String date2Str(Calendar calendar) {
        return date2Str(calendar, null);
    }

    /**
     * month is zero-based as in Calendar.MONTH, and out-of-range values roll over because the
     * Calendar is lenient: (2024, 0, 15) gives 2024-01-15, while (2024, 1, 30) gives 2024-03-01.
     */
    public static String parseDateStr(int year, int month, int day) {

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);

        return date2Str(calendar, DateUtils.FORMAT_DATE);
    }

    /**
     * month is zero-based, and the day of month is set to the first.
     */
    public static String parseDateStr(int year, int monthOfYear) {
        Calendar calendar = Calendar.getInstance();
        // Setting the day to 1 keeps today's day of month from spilling into the next month: on
        // the 31st, month 1 would otherwise resolve into March instead of February.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, monthOfYear);
        return date2Str(calendar, DateUtils.FORMAT_MONTH);
    }


    /**
     * Converts through getTime(), so the text shows the Calendar's instant in the formatter's
     * default time zone, not in the Calendar's own zone.
     */
    public static String date2Str(Calendar calendar, String pattern) {
        if (calendar == null) {
            return null;
        }
        return date2Str(calendar.getTime(), pattern);
    }

    public static String date2Str(Date date) {
        return date2Str(date, FORMAT);
    }

    /**
     * A null or empty pattern falls back to FORMAT; a malformed pattern makes the SimpleDateFormat
     * constructor throw IllegalArgumentException, which is not caught.
     */
    public static String date2Str(Date date, String pattern) {
        if (date == null) {
            return null;
        }

        if (pattern == null || pattern.length() == 0) {
            pattern = FORMAT;
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        return simpleDateFormat.format(date);
    }

    /**
     * Returns the four-digit year, such as 2024, or null for a null date; month and day below
     * return zero-padded two-digit text such as 03.
     */
    public static String year(Date date) {
        if (date == null) {
            return null;
        }

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy");
        return simpleDateFormat.format(date);
    }

    public static String month(Date date) {
        if (date == null) {
            return null;
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM");
        return simpleDateFormat.format(date);
    }

    public static String day(Date date) {
        if (date == null) {
            return null;
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd");
        return simpleDateFormat.format(date);
    }


    /**
     * 返回当前时间 yyyy-M-d-H:m:s
     */
    public static String getCurDateStr() {
        // Fields are joined without padding and the month is shifted by one because Calendar.MONTH
        // starts at 0, so 09:07:02 on 5 March 2024 prints as 2024-3-5-9:7:2.
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        return cal.get(Calendar.YEAR)
                + "-" + (cal.get(Calendar.MONTH) + 1)
                + "-" + cal.get(Calendar.DAY_OF_MONTH)
                + "-" + cal.get(Calendar.HOUR_OF_DAY)
                + ":" + cal.get(Calendar.MINUTE)
                + ":" + cal.get(Calendar.SECOND);
    }

    /**
     * Returns the zero-based month, 0 for January to 11 for December, unlike the one-based month
     * printed by getCurDateStr().
     */
    public static int getCurMonth() {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        int month = cal.get(Calendar.MONTH);
        return month;
    }

    /**
     * Returns the day of the month, 1 to 31.
     */
    public static int getCurDate() {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        int date = cal.get(Calendar.DAY_OF_MONTH);
        return date;
    }

    /**
     * The Calendar already holds the current instant; a null or empty pattern becomes FORMAT
     * inside date2Str.
     */
    public static String getCurDateStr(String pattern) {
        Calendar calendar = Calendar.getInstance();
        return date2Str(calendar, pattern);
    }


    /**
     * 格式化时间戳　精确到秒
     */
    public static String getSecond(long times) {
        // times is epoch milliseconds; SimpleDateFormat.format accepts the boxed Long as a Number
        // and renders it in the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time = sdf.format(times);
        return time;
    }

    /**
     * 格式化时间戳 yyyy-MM-dd
     */
    public static String getDate(long times) {
        // Same conversion as getSecond, keeping only the date part.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String time = sdf.format(times);
        return time;
    }

    public static String getDate(long times, String format) {
        // The pattern is used as given, with no FORMAT fallback as in date2Str.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        String time = sdf.format(times);
        return time;
    }

    public static String getTime(long time) {
        // Time of day only, on the 24-hour clock, from epoch milliseconds.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        String ti = sdf.format(time);
        return ti;
    }


    /**
     * 格式化时间戳　精确到毫秒
     */
    public static String getMSecond(long times) {
        // SS prints the millisecond field with at least two digits, so 5 ms shows as 05 and 123 ms
        // as 123, after a colon rather than a dot.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SS");
        String time = sdf.format(times);
        return time;
    }

    public static String getTime(long time, String timeFormat) {
        // Behaves exactly like getDate(long, String).
        SimpleDateFormat sdf = new SimpleDateFormat(timeFormat);
        String ti = sdf.format(time);
        return ti;
    }


    /**
     * Expects compact yyyyMMdd text: dashes are inserted so the yyyy-MM-dd formatter can parse it,
     * one day is added and the dashes are stripped again by position, so 20240131 becomes 20240201
     * and month and year ends roll over.
     */
    public static String stringDatePlus(String day) throws ParseException {
        String dayChange = day.substring(0, 4) + "-" + day.substring(4, 6) + "-" + day.substring(6);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // A ParseException propagates to the caller, unlike in str2Date or format(String, String);
        // text shorter than six characters already fails in substring above.
        Date aa = dateFormat.parse(dayChange);
        Calendar cal = Calendar.getInstance();
        cal.setTime(aa);
        cal.add(Calendar.DATE, +1);
        String preStartDate = dateFormat.format(cal.getTime());
        // Positions 0 to 4, 5 to 7 and 8 onward of yyyy-MM-dd hold year, month and day, so joining
        // them drops the two dashes.
        return preStartDate.substring(0, 4) + preStartDate.substring(5, 7) + preStartDate.substring(8);
    }

    /**
     * Mirror of stringDatePlus one day back, e.g. 20240301 becomes 20240229 in a leap year.
     */
    public static String stringDateDecrease(String day) throws ParseException {
        String dayChange = day.substring(0, 4) + "-" + day.substring(4, 6) + "-" + day.substring(6);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date aa = dateFormat.parse(dayChange);
        Calendar cal = Calendar.getInstance();
        cal.setTime(aa);
        cal.add(Calendar.DATE, -1);
        String preStartDate = dateFormat.format(cal.getTime());

        return preStartDate.substring(0, 4) + preStartDate.substring(5, 7) + preStartDate.substring(8);
    }

    public static String stringDateChange(String day) {
        // Only an 8-character string is reshaped, 20240305 to 2024-03-05; text of any other
        // length, including an already dashed date, comes back unchanged.
        String dayChange = day.length() == 8 ? day.substring(0, 4) + "-" + day.substring(4, 6) + "-" + day.substring(6) : day;
        return dayChange;
    }

    /**
     * Calendar.set(year, month, date) changes only the date fields, so the returned Date keeps the
     * current time of day; the month is made zero-based and day + 1 rolls over leniently, e.g.
     * 20241231 gives 1 January 2025.
     */
    public static Date toNextDay(String time) {
        int year = Integer.parseInt(time.substring(0, 4));
        int month = Integer.parseInt(time.substring(4, 6));
        int day = Integer.parseInt(time.substring(6));
        Calendar a = Calendar.getInstance();
        a.set(year, month - 1, day + 1);
        return a.getTime();
    }

    /**
     * plus may be negative or exceed the month: from 20240131, plus 30 resolves leniently to 1
     * March 2024 and plus -31 to 31 December 2023; the time of day is the current one.
     */
    public static Date toNextDay(String oldDate, int plus) {
        int year = Integer.parseInt(oldDate.substring(0, 4));
        int month = Integer.parseInt(oldDate.substring(4, 6));
        int day = Integer.parseInt(oldDate.substring(6));
        Calendar a = Calendar.getInstance();
        a.set(year, month - 1, day + plus);
        return a.getTime();
    }

    /**
     * 近一周
     */

    public static String previousWeekByDate(String currentDate) {
        // Reads yyyyMMdd by position; Integer.parseInt throws NumberFormatException on non-digits,
        // and the same parsing is repeated in the week and month helpers below.
        int year = Integer.parseInt(currentDate.substring(0, 4));
        int month = Integer.parseInt(currentDate.substring(4, 6));
        int day = Integer.parseInt(currentDate.substring(6));
        Calendar a = Calendar.getInstance();
        a.set(year, month - 1, day);
        Date dateToTime = a.getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        // 获得一个日历的实例
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(dateToTime);
        // DAY_OF_WEEK 1 is Sunday; stepping a Sunday back to Saturday makes it count toward the
        // Sunday-to-Saturday week that ended the day before.
        if (1 == calendar.get(Calendar.DAY_OF_WEEK)) {
            //是周日的话
            calendar.add(Calendar.DAY_OF_MONTH, -1);
        }

        // 当前周的星期天
        // 注意有些地区的日历中，周日是一周的第一天
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        // The first day of week is 1 (Sunday), so adding 1 - dayOfWeek moves back to this week's
        // Sunday: a Wednesday (4) moves back 3 days and a Saturday (7) moves back 6.
        calendar.add(Calendar.DAY_OF_MONTH, calendar.getFirstDayOfWeek() - dayOfWeek);
        // 上一周的星期天
        calendar.add(Calendar.WEEK_OF_YEAR, -1);
        // Worked through, 20240313, a Wednesday, reaches 20240310 and then 20240303, while the
        // Sunday 20240310 first becomes 20240309 and ends as 20240225.
        String previousSunday = dateFormat.format(calendar.getTime());
        return previousSunday;
    }

    /**
     * 上周六作为截至日期
     */

    public static String previousWeekEndDayByDate(String currentDate) {
        int year = Integer.parseInt(currentDate.substring(0, 4));
        int month = Integer.parseInt(currentDate.substring(4, 6));
        int day = Integer.parseInt(currentDate.substring(6));
        Calendar a = Calendar.getInstance();
        a.set(year, month - 1, day);
        Date dateToTime = a.getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        // 获得一个日历的实例
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(dateToTime);
        if (1 == calendar.get(Calendar.DAY_OF_WEEK)) {
            //是周日的话
            calendar.add(Calendar.DAY_OF_MONTH, -1);
        }

        // 当前周的星期六
        // 注意有些地区的日历中，周日是一周的第一天
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        // 1 + (6 - dayOfWeek) equals 7 - dayOfWeek, the days forward to Saturday: a Wednesday
        // moves 3 days ahead and a Saturday stays, so 20240313 reaches 20240316 and then 20240309.
        calendar.add(Calendar.DAY_OF_MONTH, calendar.getFirstDayOfWeek() + (6 - dayOfWeek));
        // 上一周的星期六
        calendar.add(Calendar.WEEK_OF_YEAR, -1);
        String previousSunday = dateFormat.format(calendar.getTime());
        return previousSunday;
    }


    /**
     * 获取当前周的第一天
     */
    public static String getCurrentWeekFirstDayByDate(String currentDate) {
        int year = Integer.parseInt(currentDate.substring(0, 4));
        int month = Integer.parseInt(currentDate.substring(4, 6));
        int day = Integer.parseInt(currentDate.substring(6));
        Calendar a = Calendar.getInstance();
        a.set(year, month - 1, day);
        Date dateToTime = a.getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        // 获得一个日历的实例
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(dateToTime);
        if (1 == calendar.get(Calendar.DAY_OF_WEEK)) {
            //是周日的话
            calendar.add(Calendar.DAY_OF_MONTH, -1);
        }

        // 当前周的星期天
        // 注意有些地区的日历中，周日是一周的第一天
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        // Without the week step back this is the Sunday opening the current week: 20240313 gives
        // 20240310, while the Sunday 20240310 itself gives 20240303.
        calendar.add(Calendar.DAY_OF_MONTH, calendar.getFirstDayOfWeek() - dayOfWeek);
        // 当前周的第一天
        String previousSunday = dateFormat.format(calendar.getTime());
        return previousSunday;
    }

    /**
     * 获取当前周的最后一天
     */
    public static String getCurrentWeekEndDayByDate(String currentDate) {
        int year = Integer.parseInt(currentDate.substring(0, 4));
        int month = Integer.parseInt(currentDate.substring(4, 6));
        int day = Integer.parseInt(currentDate.substring(6));
        Calendar a = Calendar.getInstance();
        a.set(year, month - 1, day);
        Date dateToTime = a.getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        // 获得一个日历的实例
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(dateToTime);
        if (1 == calendar.get(Calendar.DAY_OF_WEEK)) {
            //是周日的话
            calendar.add(Calendar.DAY_OF_MONTH, -1);
        }

        // 当前周的星期六
        // 注意有些地区的日历中，周日是一周的第一天
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        // Forward to the Saturday closing the week: 20240313 gives 20240316, and the Sunday
        // 20240310 gives 20240309 because of the Sunday shift above.
        calendar.add(Calendar.DAY_OF_MONTH, calendar.getFirstDayOfWeek() + (6 - dayOfWeek));
        String previousSunday = dateFormat.format(calendar.getTime());
        return previousSunday;
    }


    public static String getDistanceDate(int dateNumber, String timeFormat) {
        SimpleDateFormat simFormat = new SimpleDateFormat(timeFormat);
        String time = "";
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Setting DATE to today plus dateNumber relies on lenient rollover, so -1 on the first of
        // a month lands on the last day of the previous month; negative values count back from
        // today.
        calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) + dateNumber);
        try {
            // Formatting then parsing with the same pattern drops every field the pattern lacks,
            // such as the time of day for yyyy-MM-dd, before the final format.
            date = simFormat.parse(simFormat.format(calendar.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
            date = null;
        }
        time = simFormat.format(date);
        return time;
    }

    /**
     * Same steps as getDistanceDate, counted from dateTime instead of the current time.
     */
    public static String getDateDistanceDay(Date dateTime, int dateNumber, String timeFormat) {
        SimpleDateFormat simFormat = new SimpleDateFormat(timeFormat);

        Date date;
        String time = "";
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(dateTime);
        calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) + dateNumber);
        try {
            date = simFormat.parse(simFormat.format(calendar.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
            date = null;
        }
        time = simFormat.format(date);
        return time;
    }

    public static String previousMonthByDate(String currentDate) {
        int year = Integer.parseInt(currentDate.substring(0, 4));
        int month = Integer.parseInt(currentDate.substring(4, 6));
        int day = Integer.parseInt(currentDate.substring(6));
        Calendar a = Calendar.getInstance();
        // Index month - 2 is the previous month in zero-based form, and day 1 gives its first day;
        // for January the index -1 rolls back to December, so 20240115 gives 20231201.
        a.set(year, month - 1 - 1, 1);
        Date dateToTime = a.getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        // 获得一个日历的实例
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(dateToTime);
        String previousSunday = dateFormat.format(calendar.getTime());
        return previousSunday;
    }

    /**
     * Calendar.add on MONTH clamps the day to the target month's length, so 31 January 2024 plus 1
     * gives 29 February; distance may be negative.
     */
    public static String monthDistance(Date date, int distance, String formatStr) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.MONTH, distance);
        SimpleDateFormat dateFormat = new SimpleDateFormat(formatStr);
        return dateFormat.format(calendar.getTime());
    }

    public static String nextMonthByDate(String currentDate) {
        int year = Integer.parseInt(currentDate.substring(0, 4));
        int month = Integer.parseInt(currentDate.substring(4, 6));
        int day = Integer.parseInt(currentDate.substring(6));
        Calendar a = Calendar.getInstance();
        // The one-based month used directly as a zero-based index selects the following month:
        // 20240315 gives 20240401 and 20241215 rolls over to 20250101.
        a.set(year, month, 1);
        Date dateToTime = a.getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        // 获得一个日历的实例
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(dateToTime);
        String previousSunday = dateFormat.format(calendar.getTime());
        return previousSunday;
    }

    public static String getCurrentMonthFirstDayByDate(String currentDate) {
        int year = Integer.parseInt(currentDate.substring(0, 4));
        int month = Integer.parseInt(currentDate.substring(4, 6));
        int day = Integer.parseInt(currentDate.substring(6));
        Calendar a = Calendar.getInstance();
        // Only year and month are kept and the day is forced to 1, so 20240315 gives 20240301.
        a.set(year, month - 1, 1);
        Date dateToTime = a.getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        // 获得一个日历的实例
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(dateToTime);
        String previousSunday = dateFormat.format(calendar.getTime());
        return previousSunday;
    }

    /**
     * description: 获取指定年月的月初日期
     *
     * @param year  year
     * @param month month
     */
    public static Date getSupportBeginDayofMonth(int year, int month) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        // month is read as one-based: MONTH = month selects the following month, and a day back
        // from its first lands in month itself; month 3 goes to 1 April, then 31 March, and day 1
        // gives 1 March at 00:00:00.
        cal.set(Calendar.MONTH, month);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.add(Calendar.DAY_OF_MONTH, -1);
        cal.getTime();
        cal.set(Calendar.DAY_OF_MONTH, 1);
        return cal.getTime();
    }

    /**
     * description: 获取指定年月的月末日期
     *
     * @param year  year
     * @param month month
     */
    public static Date getSupportEndDayofMonth(int year, int month) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        // Same one-based reading as getSupportBeginDayofMonth: for 2024, month 2 goes to 1 March
        // and one day back to 29 February at 23:59:59, which is the Date returned.
        cal.set(Calendar.MONTH, month);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);
        cal.add(Calendar.DAY_OF_MONTH, -1);
        Date ret = cal.getTime();
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.getTime();
        return ret;
    }

    /**
     * @description Method Description： 获取两个日期相差天数
     */
    public final static long distanceDays(String startDate, String endDate, String formatType) {
        // Both strings are parsed with formatType; a parse failure returns 0 at once.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(formatType);
        long days = 0;
        try {
            Date startTime = simpleDateFormat.parse(startDate);
            Date endTime = simpleDateFormat.parse(endDate);
            long startTimes = startTime.getTime();
            long endTimes = endTime.getTime();
            // 86,400,000 ms in a day fits in int, so the int product is exact before widening to
            // long.
            long divideData = 1000 * 60 * 60 * 24;
            long diff = endTimes - startTimes;
            // Integer division truncates toward zero, so 36 hours gives 1 and -36 hours gives -1.
            days = diff / (divideData);
            long hours = diff % (divideData) / (divideData / 24);
            long minutes = diff % (divideData) % (divideData / 24) / (divideData / 24 / 60);
            long seconds = diff % (divideData) % (divideData / 24) % (divideData / 24 / 60) / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
        // Any gap below one full day, including equal dates, counts as 1 day, and an end one day
        // or more before the start gives 0; 2024-03-01 to 2024-03-04 with yyyy-MM-dd gives 3.
        if (days >= 1) {
            return days;
        } else if (days == 0) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * @description Method Description：获取相差的总毫秒数
     */
    public final static long distanceLong(String startDate, String endDate, String formatType) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(formatType);
        Date startTime = null;

        try {
            Date endTime = simpleDateFormat.parse(endDate);
            startTime = simpleDateFormat.parse(startDate);
            // startTimes holds the end instant and endTimes the start, so diff is endDate minus
            // startDate in milliseconds, positive when endDate is later; a parse failure also
            // yields 0.
            long startTimes = endTime.getTime();
            long endTimes = startTime.getTime();
            long diff = startTimes - endTimes;
            return diff;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }


    /**
     * @description Method Description：获取当前星期一的时间点
     */
    public static int getMondayPlus() {
        // Returns the day offset from today to this week's Monday, with Monday as the week start:
        // Sunday (1) gives -6, Monday (2) gives 0 and Wednesday (4) gives -2; DAY_OF_WEEK values
        // are fixed constants, so the locale does not change this.
        Calendar cd = Calendar.getInstance();
        // 获得今天是一周的第几天，星期日是第一天，星期一是第二天......
        int dayOfWeek = cd.get(Calendar.DAY_OF_WEEK);
        if (dayOfWeek == 1) {
            return -6;
        } else {
            return 2 - dayOfWeek;
        }
    }

    /**
     * @return 开始时间
     * @description Method Description：获取开始时间
     */
    public static Calendar getStartDate(Calendar calendar) {

        // Changes and returns the same Calendar, so the caller's object now sits at 00:00:00.000
        // of its day.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /**
     * @return 结束时间
     * @description Method Description：获取结束时间
     */
    public static Calendar getEndDate(Calendar calendar) {
        // Last millisecond of the day, 23:59:59.999, set on the caller's Calendar in place.
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar;
    }

    /**
     * @return 月开始时间
     * @description Method Description：获取月开始时间
     */
    public static Calendar getStartMonth(Calendar calendar) {
        // startMonth is the same object as calendar, so the first day of its month is set on the
        // caller's instance at 00:00:00.000.
        Calendar startMonth = getStartDate(calendar);
        startMonth.set(Calendar.DAY_OF_MONTH,
                calendar.getActualMinimum(Calendar.DAY_OF_MONTH));
        return startMonth;
    }


    /**
     * @return 月结束时间
     * @description Method Description：获取月结束时间
     */
    public static Calendar getEndMonth(Calendar calendar) {
        Calendar endMonth = getEndDate(calendar);
        // getActualMaximum depends on month and year, so February 2024 gives 29 and April gives
        // 30; the time is already 23:59:59.999 from getEndDate.
        endMonth.set(Calendar.DAY_OF_MONTH,
                calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return endMonth;
    }

    /**
     * @return 季度开始时间
     * @description Method Description：获取季度开始时间
     */
    public static Calendar getStartQuarter(Calendar calendar) {
        // Maps the one-based month to the zero-based first month of its quarter, 0, 3, 6 or 9, so
        // May moves to April; only MONTH is changed, leaving day and time as they were.
        int month = calendar.get(Calendar.MONTH) + 1;

        try {
            int currentMonth = month;
            if (currentMonth >= 1 && currentMonth <= 3)
                calendar.set(Calendar.MONTH, 0);
            else if (currentMonth >= 4 && currentMonth <= 6)
                calendar.set(Calendar.MONTH, 3);
            else if (currentMonth >= 7 && currentMonth <= 9)
                calendar.set(Calendar.MONTH, 6);
            else if (currentMonth >= 10 && currentMonth <= 12)
                calendar.set(Calendar.MONTH, 9);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return calendar;
    }

    public static Calendar getEndQuarter(Calendar calendar) {
        int month = calendar.get(Calendar.MONTH) + 1;

        try {
            int currentMonth = month;
            // Each branch sets the quarter's last month and its fixed last day, 31 March, 30 June,
            // 30 September or 31 December, leaving the time of day unchanged.
            if (currentMonth >= 1 && currentMonth <= 3) {
                calendar.set(Calendar.MONTH, 2);
                calendar.set(Calendar.DATE, 31);
            } else if (currentMonth >= 4 && currentMonth <= 6) {
                calendar.set(Calendar.MONTH, 5);
                calendar.set(Calendar.DATE, 30);
            } else if (currentMonth >= 7 && currentMonth <= 9) {
                calendar.set(Calendar.MONTH, 8);
                calendar.set(Calendar.DATE, 30);
            } else if (currentMonth >= 10 && currentMonth <= 12) {
                calendar.set(Calendar.MONTH, 11);
                calendar.set(Calendar.DATE, 31);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return calendar;
    }

    /**
     * @description Method Description：获取年开始时间
     */
    public static Calendar getStartYear(Calendar calendar) {
        try {
            // Moves the Calendar in place to 1 January of its year, keeping the time of day.
            calendar.set(Calendar.MONTH, Calendar.JANUARY);
            calendar.set(Calendar.DAY_OF_MONTH, calendar.
                    getActualMinimum(Calendar.DAY_OF_MONTH));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return calendar;
    }

    /**
     * @description Method Description：获取年结束时间
     */
    public static Calendar getEndYear(Calendar calendar) {
        try {
            calendar.set(Calendar.MONTH, Calendar.DECEMBER);
            // getMaximum for DAY_OF_MONTH gives 31, which matches December, so the Calendar ends
            // on 31 December with its time unchanged.
            calendar.set(Calendar.DAY_OF_MONTH,
                    calendar.getMaximum(Calendar.DAY_OF_MONTH));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return calendar;
    }

    /**
     * @description Method Description：日期格式化为字符串
     */
    public static String format(Date date, String format) {
        // Unlike date2Str there is no null check and no FORMAT fallback, so both date and pattern
        // must be supplied.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        return simpleDateFormat.format(date);
    }

    /**
     * @description Method Description：字符串格式化日期Date
     */
    public static Date format(String currentDate, String format) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        Date date = null;
        try {
            // A ParseException is printed and null returned, which callers such as format2Str pass
            // straight on.
            date = simpleDateFormat.parse(currentDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public static String format2Str(String currentDate, String format, String diffFormat) {

        // Reparses text from one pattern to another: the inner call is the Date-returning parse
        // and the outer one formats, so 2024-03-05 14:25:30 with FORMAT and FORMAT_DATE gives
        // 2024-03-05.
        return format(format(currentDate, format), diffFormat);
    }

    /**
     * @description Method Description: 截取日期或时间点字符串的输出
     */
    public static Date formatDate(Date currentDate, String format) {
        // Format then parse with one pattern, dropping every field the pattern omits: yyyy-MM-dd
        // gives midnight of the same day and yyyy-MM the first of its month.
        return format(format(currentDate, format), format);
    }


    /**
     * @param shortPattern 短类型
     * @param longPattern  长类型
     * @description Method Description：传入两个时间（startDate 与 endDate 对比）输出
     */
    public static String getTimeFormatText(final Date startDate, final Date endDate, String shortPattern, String longPattern) {

        if (endDate == null) {
            return null;
        }

        // diff is startDate minus endDate, so startDate is the later reference point; the
        // thresholds are 12 * 31 days (32,140,800,000 ms), one day, one hour and one minute.
        long diff = startDate.getTime() - endDate.getTime();
        if (diff > (long) 12 * 31 * 86400000l) {
            return new SimpleDateFormat(longPattern).format(endDate);
        } else if (diff > 86400000l && diff < (long) 12 * 31 * 86400000l) {
            long days = diff / 86400000l;
            return new SimpleDateFormat(shortPattern).format(endDate);
        } else if (diff > 3600000l && diff < 86400000l) {
            // Between one hour and one day the whole hours are shown, so 2.5 hours gives 2个小时前.
            diff = diff / 3600000l;
            return diff + "个小时前";
        } else if (diff > 60000l && diff < 3600000l) {
            diff = diff / 60000l;
            return diff + "分钟前";
        } else {
            // Anything not matched above, including an endDate later than startDate, reads as 刚刚.
            return "刚刚";
        }
    }

    /**
     * @param shortPattern 短类型
     * @param longPattern  长类型
     * @description Method Description：以当前时间为标准和传入时间做对比输出
     */
    public static String getTimeFormatText(final Date currentDate, String shortPattern, String longPattern) {

        if (currentDate == null) {
            return null;
        }
        // Measured against the current clock, with the year threshold computed in long arithmetic
        // as 12 * 31 days.
        long diff = new Date().getTime() - currentDate.getTime();
        if (diff >= (long) 12 * 31 * 86400000l) {
            return new SimpleDateFormat(longPattern).format(currentDate);
        } else if (diff >= 31 * 86400000l && diff < (long) 12 * 31 * 86400000l) {
            long month = diff / (31 * 86400000l);
            return new SimpleDateFormat(shortPattern).format(currentDate);
        } else if (diff >= 86400000l && diff < 31 * 86400000l) {
            // Whole days by truncating division, so 3 days 5 hours gives 3天前; from 31 days up to
            // the year threshold the short pattern is used instead.
            return diff / (long) 86400000 + "天前";
        } else if (diff >= 3600000l && diff < 86400000) {
            return diff / (long) 3600000 + "个小时前";
        } else if (diff >= 60000l && diff < 3600000) {
            return diff / (long) 60000 + "分钟前";
        } else {
            // Under one minute, and any date in the future, which gives a negative diff, reads as
            // 刚刚.
            return "刚刚";
        }
    }

    /**
     * @return 时间标识 0 凌晨,1 早上,2 上午,3 中午,4 下午,5 晚上
     * @description Method Description ： 获取当前时间点，返回一个表示早上、中午、
     * 下午等标识的标示符，如果需要具体时间，则加上当前时间即可
     */
    public static int rangeOfTheDay() {

        Calendar calendar = Calendar.getInstance();
        // Zeroing the time fields gives today's local midnight, so current is milliseconds since
        // midnight; 14:30 is 52,200,000 and falls in AFTERNOON.
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        long timeBefore12 = calendar.getTimeInMillis(); // timeBefore12 at 12:00 am

        // 距当天零点的毫秒数
        long current = System.currentTimeMillis() - timeBefore12;

        if (0 <= current && current < 21600000l) { // 00:00 - 06:00
            return BEFORE_DAWN;
        } else if (21600000l <= current && current < 36000000l) { // 06:00 - 10:00
            return MORNING;
        } else if (36000000l <= current && current < 41400000l) { // 10:00 - 11:30
            return FORENOON;
        } else if (41400000l <= current && current < 46800000l) { // 11:30 - 13:00
            return NOON;
        } else if (46800000l <= current && current < 68400000l) { // 13:00 - 19:00
            return AFTERNOON;
        } else if (68400000l <= current && current < 86400000l) { // 19:00 - 24:00
            return NIGHT;
        } else {
            //该时间未知
            return UNKNOWN;
        }
    }


    public static String toDurationHour(long duration) {
        // duration is in seconds and hours are not capped, so 3725 gives 01:02:05 and 360000 gives
        // 100:00:00, with single digits padded by a leading 0.
        long hour = duration / 3600;
        long minute = duration % 3600 / 60;
        long second = duration % 3600 % 60;
        String minuteText = ":";
        minuteText += minute < 10 ? "0" + minute : minute;
        minuteText += ":";
        minuteText += second < 10 ? "0" + second : second;
        String durationStr = (hour < 10 ? "0" + hour : hour)
                + minuteText;
        return durationStr;
    }

    public static String toDurationMinute(long duration) {
        // Whole hours are dropped by % 3600, so 3725 gives 02:05, the minutes and seconds within
        // the hour.
        long minute = duration % 3600 / 60;
        long second = duration % 3600 % 60;
        String minuteText = "";
        minuteText += minute < 10 ? "0" + minute : minute;
        minuteText += ":";
        minuteText += second < 10 ? "0" + second : second;
        return minuteText;
    }

    /**
     * @param index 当前时间的索引（在 0 to 5之间）
     * @return 返回该时间段文本信息
     */
    public final static String rangeOfTheDay(int index) {
        // Inverse of rangeOfTheDay(): 0 to 5 map to the labels of those constants, and UNKNOWN
        // (-1) or any other value gives 时段未知.
        if (BEFORE_DAWN == index) {
            return "凌晨";
        } else if (1 == index) {
            return "早上";
        } else if (2 == index) {
            return "上午";
        } else if (3 == index) {
            return "中午";
        } else if (4 == index) {
            return "下午";
        } else if (5 == index) {
            return "晚上";
        } else {
            return "时段未知";
        }
    }

}
