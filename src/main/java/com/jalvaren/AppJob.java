/*
 * Service class with a constructor only; it ignores the app passed in.
 */
package com.jalvaren;

import com.jalvaren.ui.FreshApp;

/** The app's background-job service that the {@link ServiceFactory} hands out; it has no members. */
public class AppJob {

    public AppJob(FreshApp app) {
    }
}
