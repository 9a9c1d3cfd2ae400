package com.jalvaren;

/**
 * Stand-in: the maker's decoder for hidden strings is not part of this project, and nothing here
 * decodes them. decode returns its argument unchanged.
 */
public class DecodeHelper {

    public static String decode(String value) {
        return value;
    }
}
