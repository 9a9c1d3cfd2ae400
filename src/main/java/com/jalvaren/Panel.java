package com.jalvaren;

/** The panel service slot in the {@link ServiceFactory}; nothing shows one yet. */
public class Panel {

    private final QueryContext context;

    public Panel(QueryContext context) {
        this.context = context;
    }
}
