package com.jalvaren;

import com.jalvaren.ui.FreshApp;

/** The app's background-job service slot in the {@link ServiceFactory}; nothing runs one yet. */
public class AppJob {

    private final FreshApp app;

    public AppJob(FreshApp app) {
        this.app = app;
    }
}
