/*
 * Kept at run time so reflection can read it. Only methods may carry it, and each carries one
 * numeric id.
 */
package com.jalvaren;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Names an API method by number, so that a {@link RequestTask} can find and run it. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface MethodId {
    long id();
}
