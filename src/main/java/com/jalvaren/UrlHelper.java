/*
 * Joins query parts for a request string: "a=1" and "b=2" give "a=1&b=2", and a null or empty
 * query gives "b=2". The param is not escaped here.
 */
package com.jalvaren;

import android.text.TextUtils;

/** Query-string joins for the referral request. */
public class UrlHelper {

    /** The query with the param appended after an "&" (the param alone when the query is empty). */
    public static String encode(String query, String param) {
        return TextUtils.isEmpty(query) ? param : query + "&" + param;
    }
}
