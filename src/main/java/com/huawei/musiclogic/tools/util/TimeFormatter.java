/*
 * Static helpers parse, shift and format date-time strings for display and for server timestamps,
 * and turn durations into clock-style text. Moving between UTC and the device zone is done by
 * adding or subtracting the default zone's raw offset to the epoch value, so daylight saving is
 * not applied. toLocalDate and toUtcDate carry this shift, and the convert, display and timestamp
 * methods build on them. Every SimpleDateFormat here uses the default time zone, so a shifted Date
 * formatted again reads as the other zone's wall clock. Month and weekday names come from two
 * fixed tables, chosen by whether the default language is French.
 */
package com.huawei.musiclogic.tools.util;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.text.StringUtils;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Do time format representation according to local date or UTC date
 */
public final class TimeFormatter {

    /**
     * The same pattern is used to parse and to write, with a shift from UTC to local time in
     * between. With pattern "HH:mm" and a default raw offset of +8h, "12:00" becomes "20:00". A
     * ParseException is rethrown as IllegalArgumentException.
     */
    public static String convertDateFormat(String date, String dateFormat) {
        DateFormat simpleDateFormat = new SimpleDateFormat(dateFormat,
                Locale.getDefault());
        try {
            Date srcDate = simpleDateFormat.parse(date);
            Date localZoneDate = toLocalDate(srcDate);
            return simpleDateFormat.format(localZoneDate);
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static String convertDateFormat(String date,
                                           String inFormat, String outFormat) {
        return convertDateFormat(date, inFormat, outFormat,
                Locale.getDefault());
    }

    /**
     * Input is parsed with the default locale and output is written in outLocale, so month or day
     * names in the output follow outLocale, while names in the input must match the default
     * locale.
     */
    public static String convertDateFormat(String date,
                                           String inFormat, String outFormat, Locale outLocale) {
        DateFormat stringToDateFormat = new SimpleDateFormat(inFormat,
                Locale.getDefault());
        DateFormat dateToStringFormat = new SimpleDateFormat(outFormat,
                outLocale);
        try {
            Date src = stringToDateFormat.parse(date);
            Date localZoneDate = toLocalDate(src);
            return dateToStringFormat.format(localZoneDate);
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Turn UTC date to local date
     *
     * @param src source date
     * @return turned local date
     */
    public static Date toLocalDate(Date src) {
        TimeZone srcTz = TimeZone.getTimeZone("UTC");
        TimeZone dstTz = TimeZone.getDefault();
        long srcDateMills = src.getTime();
        // The UTC raw offset is zero, so this adds the default zone's raw offset without daylight
        // saving. At +8h the epoch value grows by 28,800,000 ms.
        long dstDateMills = srcDateMills + dstTz.getRawOffset()
                - srcTz.getRawOffset();
        return new Date(dstDateMills);
    }

    /**
     * Turn local date to UTC date
     *
     * @param localDate source date
     * @return turned UTC date
     */
    public static Date toUtcDate(Date localDate) {
        TimeZone utcTz = TimeZone.getTimeZone("UTC");
        TimeZone localTz = TimeZone.getDefault();
        // This is the inverse of toLocalDate: it subtracts the default raw offset, so
        // toUtcDate(toLocalDate(d)) gives back the value of d.
        return new Date(localDate.getTime() + utcTz.getRawOffset() - localTz.getRawOffset());
    }

    /**
     * check if date is before current time
     */
    public static boolean isDateBeforeNow(String dateString, String simpleDateFormat) {
        DateFormat dateFormat = new SimpleDateFormat(simpleDateFormat, Locale.getDefault());
        try {
            // The string is read as wall time in the default zone and compared with the current
            // instant. A date equal to now counts as not before it.
            Date date = dateFormat.parse(dateString);
            Calendar now = Calendar.getInstance();
            Date currDate = now.getTime();
            Logger2.debug("TimeUtil", "currDate = " + currDate.toString());
            return date.before(currDate);
        } catch (ParseException e) {
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }

    public static boolean isSameDay(Date src, Date dst) {
        boolean isSame;
        Calendar dateSrc = Calendar.getInstance();
        dateSrc.setTime(src);
        Calendar dateDst = Calendar.getInstance();
        dateDst.setTime(dst);
        // Fields are compared in the default zone's calendar, so two instants minutes apart differ
        // when they straddle local midnight.
        isSame = dateSrc.get(Calendar.YEAR) == dateDst.get(Calendar.YEAR)
                && dateSrc.get(Calendar.MONTH) == dateDst.get(Calendar.MONTH)
                && dateSrc.get(Calendar.DAY_OF_MONTH) == dateDst.get(Calendar.DAY_OF_MONTH);
        return isSame;
    }

    /**
     * check if daySource is same with current time
     */
    public static boolean isSameDayAsNow(String daySource) {
        // Null or empty input gives false. Otherwise the text must be epoch milliseconds, or
        // Long.parseLong throws NumberFormatException.
        if (StringUtils.isEmpty(daySource)) {
            return false;
        }
        long dataMills = Long.parseLong(daySource);
        Date src = new Date(dataMills);
        Date today = new Date(System.currentTimeMillis());
        return isSameDay(src, today);
    }

    /**
     * Format date such as 20121231235959 as month name, day and year
     */
    public static String formatDisplayDate(String time) {
        int[] monthNumber = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12};
        String[] monthName = getMonthNames();

        // Map keys 1 to 12 pair with indexes 0 to 11 of the name table.
        HashMap<Integer, String> dateMap = new HashMap<Integer, String>();
        for (int i = 0; i < monthNumber.length; i++) {
            // Month name , 1 , 2, 3, 4, 5 ...
            dateMap.put(monthNumber[i], monthName[i]);
        }
        String displayDate;
        try {
            // The string is parsed in the default zone with no UTC shift. On failure the error is
            // logged and an empty string is returned.
            DateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
            Date date = formatter.parse(time);
            String year = String.format("%tY", date);
            String month = String.format("%tm", date);
            String day = String.format("%td", date);
            // "%tm" yields "01" to "12", which is parsed to 1 to 12 for the map lookup. "%td"
            // keeps its leading zero, so the output reads as month name, two-digit day, comma,
            // four-digit year.
            displayDate =
                    dateMap.get(Integer.parseInt(month)) + " " + day + ", " + year;
        } catch (ParseException e) {
            Logger2.error("TimeUtil", e.toString());
            displayDate = "";
        }
        return displayDate;
    }

    /**
     * Format Today Date
     */
    public static String formatToday() {
        int[] monthNumber = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12};
        String[] monthName = getMonthNames();
        String[] dayName = getWeekdayNames();

        HashMap<Integer, String> dateMap = new HashMap<Integer, String>();
        for (int i = 0; i < monthNumber.length; i++) {
            dateMap.put(monthNumber[i], monthName[i]);
        }

        String dateString;
        Date date = new Date();
        String month = String.format("%tm", date);
        String day = String.format("%td", date);
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 gives 0 to 6, matching the
        // Sunday-first weekday table. The clamp keeps the index from going negative.
        int dayOfWeek = c.get(Calendar.DAY_OF_WEEK) - 1;
        dayOfWeek = dayOfWeek >= 0 ? dayOfWeek : 0;
        // The result is weekday, month name and two-digit day, with no year.
        dateString = dayName[dayOfWeek] + ", " + dateMap.get(Integer.parseInt(month)) + " " + day;
        return dateString;
    }

    // Format form Utc time to local time
    public static String formatDisplayDateUtc(String time) {
        int[] monthNumber = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12};
        String[] monthName = getMonthNames();

        HashMap<Integer, String> dateMap = new HashMap<Integer, String>();
        for (int i = 0; i < monthNumber.length; i++) {
            // Month name , 1 , 2, 3, 4, 5 ...
            dateMap.put(monthNumber[i], monthName[i]);
        }
        String displayDate;
        try {
            DateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss",
                    Locale.getDefault());
            Date srcDate = formatter.parse(time);
            // Unlike formatDisplayDate, the parsed value is shifted from UTC by the raw offset
            // before year, month and day are taken, so the displayed day can move across local
            // midnight.
            Date localZoneDate = toLocalDate(srcDate);

            String year = String.format("%tY", localZoneDate);
            String month = String.format("%tm", localZoneDate);
            String day = String.format("%td", localZoneDate);
            displayDate =
                    dateMap.get(Integer.parseInt(month)) + " " + day + ", " + year;
        } catch (ParseException e) {
            Logger2.error("TimeUtil", e.toString());
            displayDate = "";
        }
        return displayDate;
    }

    public static String formatDuration(long durationMills) {
        // Fractions of a second are dropped. For 3,725,000 ms: 3725 s gives 1 hour, 2 minutes and
        // 5 seconds, written as "01:02:05".
        long seconds = durationMills / 1000;
        long hours = seconds / 3600;
        long minutes = (seconds - 3600 * hours) / 60;
        seconds = seconds - 3600 * hours - 60 * minutes;
        if (hours > 0) {
            return String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds);
        }
        // Below one hour, minutes and seconds are set on a Date and written as "mm:ss", so 125,000
        // ms gives "02:05".
        Date date = new Date();
        date.setHours((int) hours);
        date.setMinutes((int) minutes);
        date.setSeconds((int) seconds);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("mm:ss", Locale.getDefault());
        return simpleDateFormat.format(date);
    }

    /** Displays time in the format xx:yy (minutes:seconds) */
    public static String formatMinutesSeconds(int timeInMilliseconds) {
        // Minutes are not capped at 59: 3,725,000 ms gives 62 minutes and 5 seconds, written as
        // "62:05".
        int minutes = timeInMilliseconds / 60000;
        int seconds = (timeInMilliseconds / 1000) % 60;
        String minutesDoubleDigit = String.format("%02d", minutes);
        String secondsDoubleDigit = String.format("%02d", seconds);
        return minutesDoubleDigit + ":" + secondsDoubleDigit;
    }

    /**
     * Round to 1 decimal place
     *
     * @param milliseconds to format
     * @return Formatted String
     */
    public static String formatSecondsOneDecimal(long milliseconds) {
        // "#.#" keeps at most one decimal and drops a trailing zero, so 2000 ms gives "2". With
        // DecimalFormat's default half-even rounding, 1250 ms gives "1.2". The decimal separator
        // follows the default locale.
        DecimalFormat decimalFormat = new DecimalFormat("#.#");
        return decimalFormat.format(milliseconds / 1000.0);
    }

    /**
     * The same day at 00:00:00.000 in the default time zone
     *
     * @param date date
     * @return start of the day
     */
    public static Date truncateToDay(Date date) {
        // Hour, minute, second and millisecond are cleared in the default zone's calendar, which
        // yields local midnight of that day.
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime();
    }

    /**
     * Count the whole days between two dates
     *
     * @param before before date
     * @param after after date
     * @return number of days from before to after
     */
    public static int daysBetween(Date before, Date after) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(before);
        long beforeTime = cal.getTimeInMillis();
        cal.setTime(after);
        long afterTime = cal.getTimeInMillis();
        // Whole 24-hour spans are counted and truncated toward zero. Times 36 hours apart give 1,
        // or -1 when after is 36 hours earlier. Two local midnights only 23 hours apart give 0.
        long betweenDays = (afterTime - beforeTime) / (1000 * 3600 * 24);
        String betweenDaysString = String.valueOf(betweenDays);
        // The long is turned into an int through its decimal text. Integer.parseInt throws
        // NumberFormatException if the value lies outside the int range.
        return Integer.parseInt(betweenDaysString);
    }

    private static String[] getMonthNames() {
        String[] monthName;
        Locale currentLocale = Locale.getDefault();
        String languageTag = currentLocale.getLanguage();
        // Only the language part of the locale is compared, so any French locale gets the French
        // names and every other language gets English abbreviations. Both tables start at January.
        if (Locale.FRANCE.getLanguage().equals(languageTag)) {
            monthName = new String[]{"Janvier", "Février", "Mars", "Avril", "Mai", "Juin", "Juillet", "Août",
                    "Septembre", "Octobre", "Novembre", "Décembre"};
        } else {
            monthName = new String[]{"Jan", "Feb", "Mar", "Apr", "May", "June", "July", "Aug",
                    "Sep", "Oct", "Nov", "Dec"};
        }
        return monthName;
    }

    private static String[] getWeekdayNames() {
        String[] dayName;
        Locale currentLocale = Locale.getDefault();
        String languageTag = currentLocale.getLanguage();
        if (Locale.FRANCE.getLanguage().equals(languageTag)) {
            // Sunday comes first so that the table index equals DAY_OF_WEEK minus 1.
            dayName = new String[]{"Dimanche", "Lundi", "Mardi", "Mercredi", "Jeudi", "Vendredi", "Samedi"};
        } else {
            dayName = new String[]{"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};
        }
        return dayName;
    }

    public static String toUtcTimestamp() {

        // Subtracting the raw offset and then formatting in the default zone writes the current
        // UTC wall clock as yyyyMMddHHmmss, with no daylight-saving adjustment.
        Date utcDate = toUtcDate(new Date());
        SimpleDateFormat utcDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        return utcDateFormat.format(utcDate);
    }

    public static Date utcNow() {
        TimeZone utcTz = TimeZone.getTimeZone("UTC");
        TimeZone localTz = TimeZone.getDefault();

        // This applies the same shift as toUtcDate, but to the current time.
        return new Date(System.currentTimeMillis() + utcTz.getRawOffset() - localTz.getRawOffset());
    }

    public static String utcNowTimestamp() {
        Date utcDate = utcNow();
        SimpleDateFormat utcDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        return utcDateFormat.format(utcDate);
    }

    public static String utcNowTimestampMillis() {
        Date utcDate = utcNow();
        // This matches utcNowTimestamp with three millisecond digits added, giving 17 characters
        // in all.
        SimpleDateFormat utcDateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        return utcDateFormat.format(utcDate);
    }

    public static String sixMonthsAgoUtcTimestamp() {
        SimpleDateFormat utcDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        Calendar calendar = Calendar.getInstance();
        // Calendar clamps the day when the target month is shorter, so the 31st of a month becomes
        // the 30th if six months back lands in a 30-day month.
        calendar.add(Calendar.MONTH, -6);
        return utcDateFormat.format(toUtcDate(calendar.getTime()));
    }

    public static String formatSecondsAsClock(String seconds) {
        // The input counts seconds, and minutes are not capped: "125" gives "02:05" and "3725"
        // gives "62:05". Non-numeric input throws NumberFormatException.
        long timeSrc = Long.parseLong(seconds);
        String minutesDoubleDigit = String.format("%02d", timeSrc / 60);
        String secondsDoubleDigit = String.format("%02d", timeSrc % 60);
        return minutesDoubleDigit + ":" + secondsDoubleDigit;
    }
}
