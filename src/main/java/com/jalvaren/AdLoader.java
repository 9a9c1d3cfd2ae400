/*
 * Starts or resumes a request task for a SessionModel. A pending session is resumed; otherwise a
 * new task with a StatusUpdater is started and given the api, referrer and install time.
 */
package com.jalvaren;

public class AdLoader extends BaseRequestManager {


    public AdLoader(QueryContext context, BaseApi baseApi) {
        super(context, baseApi);
    }

    /**
     * Returns null if resumeRequest or startRequest throws, since task stays null and the
     * exception is only printed.
     */
    public RequestTask loadAd(BaseActivity hostActivity, SessionModel sessionModel, String referrer, long installTime) {
        RequestTask task = null;
        try {
            // A resumed task does not get setParams again.
            if (RequestTask.isPending(sessionModel)) {
                task = resumeRequest(hostActivity, sessionModel);
            } else {
                task = startRequest(new StatusUpdater(queryContext, hostActivity), sessionModel, 1511860031L, null);
                task.setParams(api, referrer, installTime);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return task;
    }

}
