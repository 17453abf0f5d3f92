/*
 * Converts between epoch milliseconds, a tick count, and a local time that adds the device zone
 * offset and a clock correction. It formats these values with the user's date and time formats.
 * The formats and the time zone come from DateFormat objects that are built lazily from
 * CoreServices.resolveLoginSession() and cached; resetFormats clears the cache. The clock
 * correction is set by syncClock and follows later wall-clock jumps by comparing the wall clock
 * against elapsedRealtime.
 */
package com.seldezo.util;

import android.os.SystemClock;

import com.seldezo.core.CoreServices;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class TimeUtils {
    public static final long DAY_MS = 86400000;
    private static final long FILETIME_EPOCH_OFFSET = 11644473600000L;
    public static final long HOUR_MS = 3600000;
    public static final long MINUTE_MS = 60000;
    private static long clockOffset;
    private static DateFormat dateFormat;
    private static DateFormat timeFormat;
    private static String timePattern;
    /**
     * Wall clock minus uptime at class load; syncClock re-bases it, and getClockOffset measures
     * wall clock movement against it.
     */
    private static long uptimeOffset = (currentTimeMillis() - elapsedRealtime());

    /**
     * Divides by 10000, then subtracts the epoch offset. millisToFileTime is its inverse for whole
     * milliseconds: millisToFileTime(5) is (11644473600000 + 5) * 10000, which maps back to 5.
     */
    public static long fileTimeToMillis(long fileTime) {
        return (fileTime / 10000) - FILETIME_EPOCH_OFFSET;
    }

    /**
     * Returns local milliseconds from toLocalFileTime. isToday and isYesterday compare day numbers
     * against this value.
     */
    public static long currentFileTime() {
        return toLocalFileTime(System.currentTimeMillis());
    }

    /**
     * Subtracts only the zone offset, not the clock offset, then formats. It uses the cached
     * pattern through android's formatter, or the DateFormat object when no pattern was found.
     * getTimeFormat must run first because it fills timePattern.
     */
    public static String formatDateTime(long fileTime) {
        long millis = fileTime - getTimeZoneOffset(fileTime);
        DateFormat f = getTimeFormat();
        String pattern = timePattern;
        if (pattern != null) {
            return android.text.format.DateFormat.format(pattern, millis).toString();
        }
        return f.format(new Date(millis));
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static long now() {
        return currentTimeMillis();
    }

    public static long currentMillis() {
        return currentTimeMillis();
    }

    public static long currentTime() {
        return currentTimeMillis();
    }

    public static long elapsedMillis() {
        return elapsedRealtime();
    }

    /** The timestamp as the local time that formatDate and formatTime take. */
    public static long toLocalTime(long timestamp) {
        return toLocalFileTime(timestamp);
    }

    /** The time of day of a local time, in the user's time format. */
    public static String formatTime(long localTime) {
        return formatDateTime(localTime);
    }

    public static long elapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    /**
     * timestamp must be a local time like currentFileTime. A day is a whole 86400000 ms span, so
     * 172800000 is day 2 and its yesterday is day 1.
     */
    public static boolean isYesterday(long timestamp) {
        return toDays(currentFileTime()) == toDays(timestamp) + 1;
    }

    public static long toDays(long timestamp) {
        return timestamp / 86400000;
    }

    /**
     * Stores local-minus-given time as clockOffset and resets uptimeOffset, so getClockOffset
     * returns clockOffset until the wall clock moves relative to uptime.
     */
    public static void syncClock(long time) {
        long ts = currentTimeMillis();
        long up = elapsedRealtime();
        clockOffset = ts - time;
        uptimeOffset = ts - up;
    }

    /**
     * Adds the zone offset in force at that moment and the current clock offset.
     */
    public static long toLocalFileTime(long timestamp) {
        return (timestamp + getTimeZoneOffset(timestamp)) + getClockOffset();
    }

    private static DateFormat getDateFormat() {
        if (dateFormat == null) {
            dateFormat = android.text.format.DateFormat.getDateFormat(CoreServices.resolveLoginSession());
        }
        return dateFormat;
    }

    /**
     * Formats the SimpleDateFormat pattern through android's formatter. Falls back to the
     * DateFormat object when that throws or when the format has no pattern.
     */
    public static String formatDate(long fileTime) {
        long millis = fileTime - getTimeZoneOffset(fileTime);
        DateFormat f = getDateFormat();
        if (f instanceof SimpleDateFormat) {
            try {
                return android.text.format.DateFormat.format(((SimpleDateFormat) f).toPattern(), millis).toString();
            } catch (Throwable th) {
            }
        }
        return f.format(new Date(millis));
    }

    /**
     * Uses the time zone of the cached date format. Without daylight time it returns the raw
     * offset. Otherwise it looks up the full offset, daylight saving included, for the date that
     * now falls on once shifted by the raw offset.
     */
    private static long getTimeZoneOffset(long now) {
        TimeZone tz = getDateFormat().getTimeZone();
        long baseOffset = tz.getRawOffset();
        if (!tz.useDaylightTime()) {
            return baseOffset;
        }
        int[] fields = CalendarHelper.toFields(now + baseOffset, null);
        // Arguments go to getOffset as era, year, month, day, day of week and
        // millisecond of day.
        return tz.getOffset(GregorianCalendar.AD, fields[0], fields[1], fields[2], fields[3], fields[5]);
    }

    public static boolean isToday(long timestamp) {
        return toDays(currentFileTime()) == toDays(timestamp);
    }

    /**
     * Tracks wall-clock movement since the last sync. For example, if syncClock runs when the wall
     * clock is 10000 ahead, clockOffset becomes 10000. If the wall clock later jumps 5000 further
     * relative to uptime, this returns 5000 + 10000 = 15000, and getSyncedTime still follows the
     * synced clock.
     */
    public static long getClockOffset() {
        return (currentTimeMillis() - elapsedRealtime()) - uptimeOffset + clockOffset;
    }

    /**
     * Caches the format. For a SimpleDateFormat it also caches the pattern, with every H replaced
     * by k, for android's formatter.
     */
    private static DateFormat getTimeFormat() {
        if (timeFormat == null) {
            timePattern = null;
            DateFormat f = android.text.format.DateFormat.getTimeFormat(CoreServices.resolveLoginSession());
            if (f instanceof SimpleDateFormat) {
                timePattern = ((SimpleDateFormat) f).toPattern();
                if (timePattern != null) {
                    timePattern = timePattern.replace('H', 'k');
                }
            }
            timeFormat = f;
        }
        return timeFormat;
    }

    public static void resetFormats() {
        dateFormat = null;
        timeFormat = null;
        timePattern = null;
    }

    /**
     * Builds [-][h:]m:ss[.d], where d is tenths of a second and minutes get a leading zero only
     * after an hour part. For example, 3725400 gives "1:02:05", or "1:02:05.4" with decimals, and
     * 65000 gives "1:05".
     */
    public static String formatDuration(int duration, boolean showDecimals) {
        String result = "";
        if (duration < 0) {
            result = "-";
            duration = -duration;
        }
        int totalSeconds = duration / 1000;
        int hours = totalSeconds / 3600;
        int minutes = totalSeconds / 60 % 60;
        int seconds = totalSeconds % 60;
        int millis = duration - (totalSeconds * 1000);
        if (hours > 0) {
            result = result + hours + ":";
            if (minutes <= 9) {
                result = result + "0";
            }
        }
        result = result + minutes + ":";
        if (seconds <= 9) {
            result = result + "0";
        }
        result = result + seconds;
        if (!showDecimals) {
            return result;
        }
        return (result + ".") + (millis / 100);
    }

    public static boolean isDaylightTime() {
        return TimeZone.getDefault().inDaylightTime(new Date());
    }

    /** The current time by the server clock: the wall clock minus getClockOffset, which syncClock sets. */
    public static long getSyncedTime() {
        return System.currentTimeMillis() - getClockOffset();
    }

    public static long millisToFileTime(long millis) {
        return (11644473600000L + millis) * 10000;
    }
}
