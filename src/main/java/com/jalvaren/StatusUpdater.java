package com.jalvaren;

public class StatusUpdater extends ResultHandler {


    public StatusUpdater(QueryContext mContext, BaseActivity hostActivity) {
        super(mContext, hostActivity);
    }

    @Override
    public void applyResult(RequestResult result) {
        // Result data must be an Integer. A value of 1 gives status 0, and any other value gives
        // status 2.
        int i = 2;
        int intValue = ((Integer) result.getData()).intValue();
        if (intValue == 1) {
            i = 0;
        }
        result.getCallback().setStatus(i);
    }
}
