/*
 * Builds a new SimpleDateFormat on each call, because that class is not thread-safe; the device's
 * default time zone applies.
 */
package com.jalvaren;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Formats a time in milliseconds as a date, e.g. "2024-03-05". */
public class TimeFormatter {

    public static String format(long timeMillis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timeMillis));
    }
}
