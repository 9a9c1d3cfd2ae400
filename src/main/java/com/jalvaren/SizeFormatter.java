/*
 * Divides by 1024 until the value drops under 1024 or reaches TB, then prints two decimals in the
 * device locale.
 */
package com.jalvaren;

import java.util.Locale;

/**
 * Formats a byte count for display: "512B", "1.50KB", "12.34MB", "1.02GB".
 */
public class SizeFormatter {
    private static final String[] UNITS = {"KB", "MB", "GB", "TB"};

    public static String format(long bytes) {
        if (bytes < 1024) {
            return bytes + "B";
        }
        double value = bytes / 1024.0;
        int unit = 0;
        // For example, 1,572,864 bytes is 1536 KB, which prints 1.50MB. The loop stops at TB, so
        // 2^50 bytes prints 1024.00TB.
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.getDefault(), "%.2f%s", value, UNITS[unit]);
    }
}
