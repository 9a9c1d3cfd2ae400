package com.jalvaren;

import android.net.Uri;

/** The app's own parameter sent with the referrer: its package name. */
public class ParamHelper {

    /**
     * Uri.encode escapes characters that are unsafe in a query, so the result is always a single
     * key=value pair.
     */
    public static String getParam(QueryContext context) {
        return "pkg=" + Uri.encode(context.getPackageName());
    }
}
