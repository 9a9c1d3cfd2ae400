/*
 * Checked exception built either from a message or around the cause it wraps.
 */
package com.jalvaren;

/** A request that got no usable answer: no connection, an HTTP error or an unreadable body. */
public class ApiException extends Exception {

    public ApiException(String message) {
        super(message);
    }

    public ApiException(Throwable cause) {
        super(cause);
    }
}
