/*
 * Subclasses hold a query context and an API; startRequest creates a new task, and resumeRequest
 * finds the pending task for the callback and points its handler at a new screen.
 */
package com.jalvaren;

/** Starts the {@link RequestTask}s that run its API's methods, and hands pending ones over. */
public abstract class BaseRequestManager {

    protected final QueryContext queryContext;

    protected final BaseApi api;

    public BaseRequestManager(QueryContext context, BaseApi api) {
        this.queryContext = context;
        this.api = api;
    }

    /**
     * A request for the model whose result goes to the handler; it starts once
     * {@link RequestTask#setParams} gives its target and arguments. name names its thread (null:
     * by the method id).
     */
    protected RequestTask startRequest(ResultHandler handler, ActionEvent callback, long methodId, String name) {
        return new RequestTask(handler, callback, methodId, name);
    }

    /** The model's pending request, whose result now goes to the given screen. */
    protected RequestTask resumeRequest(BaseActivity host, ActionEvent callback) {
        RequestTask task = RequestTask.getPending(callback);
        // Changes the host on the existing handler rather than creating a new task, so the running
        // request goes on.
        task.getHandler().setHost(host);
        return task;
    }
}
