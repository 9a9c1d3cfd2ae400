package com.jalvaren;

/** What the referral request needs of the app. */
public interface QueryContext {

    /** Sent along with the referrer (see {@link ParamHelper}); also names the app's one process. */
    String getPackageName();

    /** Where a request's result handler keeps the answered model's status. */
    ServiceFactory getServiceFactory();
}
