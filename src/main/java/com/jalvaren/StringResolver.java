/*
 * Uses the plain lookup when no arguments are given, so a literal % in the text is never read as a
 * format specifier.
 */
package com.jalvaren;

import android.content.Context;

/**
 * Reads a string resource, formatted with the given arguments when there are any.
 */
public class StringResolver {

    public static String getString(Context context, int id, Object... args) {
        return args.length == 0 ? context.getString(id) : context.getString(id, args);
    }
}
