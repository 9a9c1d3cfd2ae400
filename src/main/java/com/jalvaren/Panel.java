/*
 * The constructor takes a QueryContext but neither stores it nor reads it.
 */
package com.jalvaren;

/** The panel service that the {@link ServiceFactory} hands out; it has no members. */
public class Panel {

    public Panel(QueryContext context) {
    }
}
