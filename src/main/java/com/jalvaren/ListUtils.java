/*
 * One static helper that folds the null check and the empty check into a single call.
 */
package com.jalvaren;

import java.util.List;

/**
 * List checks.
 */
public class ListUtils {

    /** True for a list that exists and holds at least one element. */
    public static boolean isValid(List<?> list) {
        return list != null && !list.isEmpty();
    }
}
