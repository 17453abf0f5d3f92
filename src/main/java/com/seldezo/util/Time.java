package com.seldezo.util;

/**
 * The clocks the app reads. An implementation gives the five base readings; callers use several
 * other names, which come down to them: wall-clock names to getWallClockMs (the wall clock as
 * DefaultTime reads it), now to the server-synced time, the elapsed/tick names to the monotonic
 * clock.
 */
public interface Time {

    /** Milliseconds since boot, counting deep sleep. */
    long getMonotonicTime();

    /** The device's wall-clock time in milliseconds. */
    long getWallClockMs();

    /** Wall-clock time corrected by the server clock skew, in milliseconds. */
    long getSyncedTimeMs();

    /** Whole days in seconds, a partial day counting as one. */
    long toDaysRoundedUp(long seconds);

    /** The date of a time, in the user's date format. */
    String formatDate2(long time);

    default long now() {
        return getSyncedTimeMs();
    }

    default long currentTimeMillis() {
        return getWallClockMs();
    }

    default long getCurrentTimeMillis() {
        return getWallClockMs();
    }

    default long getTimestamp() {
        return getWallClockMs();
    }

    default long nowMs() {
        return getWallClockMs();
    }

    default long elapsedRealtime() {
        return getMonotonicTime();
    }

    default long uptimeMillis() {
        return getMonotonicTime();
    }

    default long getTickCount() {
        return getMonotonicTime();
    }

    default long getNowElapsedMs() {
        return getMonotonicTime();
    }

    default long secondsToDays(long seconds) {
        return toDaysRoundedUp(seconds);
    }

    default String formatTime(long time) {
        return formatDate2(time);
    }
}
