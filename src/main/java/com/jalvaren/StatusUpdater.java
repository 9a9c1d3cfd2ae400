/*
 * Maps a request result to a callback status: data equal to 1 gives status 0, and any other value
 * gives 2.
 */
package com.jalvaren;

public class StatusUpdater extends ResultHandler {


    public StatusUpdater(QueryContext context, BaseActivity hostActivity) {
        super(context, hostActivity);
    }

    @Override
    public void applyResult(RequestResult result) {
        int status = 2;
        if ((Integer) result.getData() == 1) {
            status = 0;
        }
        result.getCallback().setStatus(status);
    }
}
