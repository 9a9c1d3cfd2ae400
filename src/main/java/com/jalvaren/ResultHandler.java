/*
 * Receives results on the main thread. On success the subclass applies the data, and then the
 * model's status is saved through the service factory's holder; on error the stack trace is
 * printed and both steps are skipped. In either case the current host, if one is set, gets the
 * model and the data as an event.
 */
package com.jalvaren;

/**
 * Takes a finished request's result on the main thread: an answer is applied to the request's
 * model ({@link #applyResult}) and the model's status kept for later starts; then the screen that
 * asked, if it is still there, gets the model as an event.
 */
public abstract class ResultHandler {

    protected final QueryContext context;

    /**
     * Not final, because a screen that takes over a pending request replaces it through setHost.
     */
    private BaseActivity host;

    public ResultHandler(QueryContext context, BaseActivity host) {
        this.context = context;
        this.host = host;
    }

    public abstract void applyResult(RequestResult result);

    /** A screen that took over a pending request gets its result. */
    void setHost(BaseActivity host) {
        this.host = host;
    }

    void deliver(RequestResult result) {
        if (result.getError() == null) {
            applyResult(result);
            context.getServiceFactory().getHolder().saveStatus(result.getCallback());
        } else {
            result.getError().printStackTrace();
        }
        // With a null host the result is still applied and saved, but no screen is told.
        if (host != null) {
            new EventDispatcher(host).dispatch(result.getCallback(), result.getData());
        }
    }
}
