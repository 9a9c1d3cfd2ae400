/*
 * Holds two string constants, each computed once when the class is initialized by
 * DecodeHelper.decode.
 */
package com.jalvaren;

public class LookupKeys {
    public static final String primaryKey = DecodeHelper.decode("a70aaf25");
    public static final String secondaryKey = DecodeHelper.decode("ddb14a35");
}
