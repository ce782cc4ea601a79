package com.free.vpn.common.tool;

import androidx.annotation.Nullable;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Formatter;
import java.util.Locale;

/**
 * Formats time-related data into human readable strings.
 */
public class TimeFormatter {
    public static final int SECONDS_PER_MINUTE = 60;
    public static final int SECONDS_PER_HOUR = SECONDS_PER_MINUTE * 60;
    public static final int SECONDS_PER_DAY = SECONDS_PER_HOUR * 24;
    public static final int MILLIS_PER_SECOND_ALT = 1000;
    public static final int MILLIS_PER_SECOND = 1000;
    public static final int MILLIS_PER_MINUTE = SECONDS_PER_MINUTE * MILLIS_PER_SECOND;
    public static final long MILLIS_PER_DAY = SECONDS_PER_DAY * MILLIS_PER_SECOND;
    public static final int MILLIS_PER_HOUR = SECONDS_PER_HOUR * MILLIS_PER_SECOND;

    /**
     * Returns a string representation of the argument formatted as hrs:mins:secs.
     *
     * @param seconds The total number of seconds; negative values count as 0.
     * @return The formatted string.
     */
    @Nullable
    public static String formatClock(int seconds) {
        if(seconds<0){
            seconds=0;
        }
        // 3725 seconds gives 01:02:05; hours above 99 print in full.
        int hours = seconds / SECONDS_PER_HOUR;
        int minutes = (seconds % SECONDS_PER_HOUR) / SECONDS_PER_MINUTE;
        int secs = seconds % SECONDS_PER_MINUTE;
        String hoursString = hours < 10 ? "0" + hours : String.valueOf(hours);
        String minutesString = minutes < 10 ? "0" + minutes : String.valueOf(minutes);
        String secondsString = secs < 10 ? "0" + secs : String.valueOf(secs);
        return hoursString + ":" + minutesString + ":" +secondsString;
    }

    /**
     * Returns a string representation of the argument formatted as hrs : mins : secs, with space character between groups.
     *
     * @param seconds The total number of seconds.
     * @return The formatted string, or null if seconds is 0.
     */
    @Nullable
    public static String formatClockSpaced(int seconds) {
        // Zero returns null, but negative values are formatted with minus signs.
        if (0 == seconds) {
            return null;
        }
        int hours = seconds / SECONDS_PER_HOUR;
        int minutes = (seconds % SECONDS_PER_HOUR) / SECONDS_PER_MINUTE;
        int secs = seconds % SECONDS_PER_MINUTE;
        String hoursString = hours < 10 ? "0" + hours : String.valueOf(hours);
        String minutesString = minutes < 10 ? "0" + minutes : String.valueOf(minutes);
        String secondsString = secs < 10 ? "0" + secs : String.valueOf(secs);
        return hoursString +"  :  " + minutesString + "  :  " +secondsString;
    }

    private static String formatDaysOrClock(int seconds){
                // Exactly one day falls through to the clock form "24:00:00".
                if (seconds >= SECONDS_PER_DAY && seconds != SECONDS_PER_DAY) {
                    final long days = seconds / SECONDS_PER_DAY;
                    seconds = seconds % SECONDS_PER_DAY;
                    int hours = seconds / SECONDS_PER_HOUR;
                    int minutes = seconds % SECONDS_PER_HOUR / SECONDS_PER_MINUTE;
                    // Reports days plus one, so 90000 seconds gives "2 Days"; the hour and minute
                    // values are not used.
                    return String.valueOf(days+1) + " Days";
                }
                return formatClock(seconds);
    }

    /**
     * Returns a hour string representation of the argument formatted as hours.
     *
     * @param seconds The total number of seconds.
     * @return The formatted string, rounded up to one decimal when not a whole hour.
     */
    public static String formatHours(int seconds) {
        double hours = (double) seconds / SECONDS_PER_HOUR;
        // Part hours round up to one decimal: 3601 seconds gives 1.1h, 7200 gives 2h.
        return seconds % SECONDS_PER_HOUR > 0 ? roundUpOneDecimal(hours) + "h" : (int)hours + "h";
    }

    public static String formatHoursWithUnit(int seconds,String unit) {
        double hours = (double) seconds / SECONDS_PER_HOUR;
        return seconds % SECONDS_PER_HOUR > 0 ? roundUpOneDecimal(hours) + unit : (int)hours + unit;
    }

    /**
     * Returns a minute string representation of the argument formatted as minutes.
     *
     * @param seconds The total number of seconds.
     * @return The rounded-up minutes, or the hrs:mins:secs form if seconds is 24 hours or more.
     */
    public static String formatMinutes(int seconds) {
        // Below one day, minutes round up: 61 seconds gives "2 mins"; a day or more uses the clock
        // form.
        if(seconds<=SECONDS_PER_DAY && seconds!=SECONDS_PER_DAY){
            long minutes = seconds / SECONDS_PER_MINUTE;
            minutes = seconds % SECONDS_PER_MINUTE > 0 ? minutes + 1 : minutes;
            return minutes + " mins";
        }
        return formatClock(seconds);
    }

    /**
     * Returns a minute string representation of the argument formatted as minutes.
     *
     * @param seconds The total number of seconds.
     * @return The rounded-up minutes followed by the given unit.
     */
    public static String formatMinutesWithUnit(int seconds, String unit) {
        long minutes = seconds / SECONDS_PER_MINUTE;
        minutes = seconds % SECONDS_PER_MINUTE > 0 ? minutes + 1 : minutes;
        return minutes + unit;
    }

    public static double roundUpOneDecimal(double height) {
        // BigDecimal.valueOf takes the double's shortest decimal form, so 1.1 stays 1.1.
        final BigDecimal bigDecimal = BigDecimal.valueOf(height).setScale(1, RoundingMode.UP);
        return bigDecimal.doubleValue();
    }

    /**
     * Returns the number of minutes in the provided number of milliseconds.
     *
     * @param milliseconds The time in milliseconds.
     * @return The number of minutes.
     */
    public static int minutesFromMillis(long milliseconds) {
        if (milliseconds == 0) {
            return 0;
        }
        // A part minute counts as a whole one, so 60001 ms gives 2 and an exact 60000 ms gives 1.
        return (int) ((milliseconds - 1) / MILLIS_PER_MINUTE + 1);
    }

    /**
     * Returns a string representation of the argument formatted as hrs:mins:secs.
     *
     * @param seconds The total number of seconds.
     * @return The formatted string, or an empty string if seconds is at most 24 hours.
     */
    @Nullable
    public static String formatOverDay(int seconds) {
        if(seconds<0){
            seconds=0;
        }
        // Exactly 24 hours or less yields the empty string.
        if (seconds > SECONDS_PER_DAY) {
            return formatClock(seconds);
        }
        return "";
    }

    public static String formatDuration(long length) {
        StringBuilder sFormatBuilder = new StringBuilder();
        // The locale sets the digits used.
        Formatter sFormatter = new Formatter(sFormatBuilder, Locale.getDefault());
        long duration = length;

        String  timeStr;
        long seconds = duration % SECONDS_PER_MINUTE;
        long minutes = (duration / SECONDS_PER_MINUTE) % 60;
        long hours   = duration / SECONDS_PER_HOUR;
        sFormatBuilder.setLength(0);
        // Hours appear only when nonzero: 3725 gives "1:02:05", 125 gives "02:05".
        if (hours > 0) {
            timeStr = sFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            timeStr = sFormatter.format("%02d:%02d",  minutes, seconds).toString();
        }

        return timeStr;
    }


}
