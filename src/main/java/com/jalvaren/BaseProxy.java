/*
 * Base holding the query and context that subclasses' methods call through.
 */
package com.jalvaren;

/**
 * The API side of a query: its {@link MethodId} methods are what a {@link RequestTask} runs, each
 * calling the query it wraps.
 */
public abstract class BaseProxy {

    protected final BaseQuery queryApi;

    protected final QueryContext context;

    public BaseProxy(BaseQuery queryApi, QueryContext context) {
        this.queryApi = queryApi;
        this.context = context;
    }
}
