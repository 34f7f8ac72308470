package com.talvifen.minecraftmanhunt.util;

import java.util.concurrent.TimeUnit;

import org.apache.commons.lang.Validate;

/**
 * A utility class which contains helpful time conversion methods.
 */
public final class Time {

    /**
     * Formats time in a {@link TimeUnit} as a human readable string. This
     * string will respect the format: 1d2h15m40s. If any one of days,
     * hours, minutes or seconds is zero, it will be omitted. Days are not
     * grouped into weeks, even if the time spans one or more weeks.
     *
     * @param time the time to read.
     * @param unit the time unit.
     * @return the time string.
     */
    public static String formatTime(long time, TimeUnit unit) {
        Validate.isTrue(time >= 0, "Time cannot be negative");

        // Each field is taken modulo the next larger unit, so 93,784,000 ms gives 1 day, 26 % 24 =
        // 2 hours, 3 minutes and 4 seconds, which formats as "1d2h3m4s". Any part below one second
        // is dropped.
        long days = unit.toDays(time);
        long hours = unit.toHours(time) % 24;
        long minutes = unit.toMinutes(time) % 60;
        long seconds = unit.toSeconds(time) % 60;

        StringBuilder builder = new StringBuilder();

        if (days > 0) {
            builder.append(days).append("d");
        }

        if (hours > 0) {
            builder.append(hours).append("h");
        }

        if (minutes > 0) {
            builder.append(minutes).append("m");
        }

        if (seconds > 0) {
            builder.append(seconds).append("s");
        }

        // This returns "0s" rather than an empty string for zero or for less than one second.
        return builder.length() == 0 ? "0s" : builder.toString();
    }

    /**
     * Formats time in milliseconds as a human readable string. This string
     * will respect the format: 1d2h15m40s. If any one of days, hours,
     * minutes or seconds is zero, it will be omitted. Days are not grouped
     * into weeks, even if the milliseconds contain one or more weeks.
     *
     * @param millis the milliseconds to read.
     * @return the time string.
     */
    public static String formatTime(long millis) {
        return formatTime(millis, TimeUnit.MILLISECONDS);
    }

    /**
     * Converts a time string (formatted: 1d2h15m40s) to a count in the
     * given time unit.
     *
     * @param time the time string to parse.
     * @param unit the time unit to output in.
     * @return the time in the given unit.
     */
    public static long parseTime(String time, TimeUnit unit) {
        // Each number runs from just after the previous letter that was found up to its own
        // letter. Parts may be left out, so "2h30s" parses as 2 hours plus 30 seconds, but the
        // ones present must come in d, h, m, s order. An empty string gives 0.
        long parsed = 0;
        int lastIndex = -1;

        int dayIndex = time.indexOf('d');
        if (dayIndex != -1) {
            long days = Long.parseLong(time.substring(0, dayIndex));
            // convert truncates when the target unit is coarser, so "90s" read in MINUTES gives 1.
            parsed += unit.convert(days, TimeUnit.DAYS);
            lastIndex = dayIndex;
        }

        int hourIndex = time.indexOf('h');
        if (hourIndex != -1) {
            long hours = Long.parseLong(time.substring(lastIndex + 1, hourIndex));
            parsed += unit.convert(hours, TimeUnit.HOURS);
            lastIndex = hourIndex;
        }

        int minuteIndex = time.indexOf('m');
        if (minuteIndex != -1) {
            long minutes = Long.parseLong(time.substring(lastIndex + 1, minuteIndex));
            parsed += unit.convert(minutes, TimeUnit.MINUTES);
            lastIndex = minuteIndex;
        }

        int secondIndex = time.indexOf('s');
        if (secondIndex != -1) {
            long seconds = Long.parseLong(time.substring(lastIndex + 1, secondIndex));
            parsed += unit.convert(seconds, TimeUnit.SECONDS);
        }

        return parsed;
    }

    /**
     * Converts a time string (formatted: 1d2h15m40s) to a millisecond
     * count.
     *
     * @param time the time string to parse.
     * @return the milliseconds.
     */
    public static long parseTime(String time) {
        return parseTime(time, TimeUnit.MILLISECONDS);
    }

    private Time() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }
}
