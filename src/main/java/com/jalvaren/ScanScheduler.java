package com.jalvaren;

import com.jalvaren.ui.FreshApp;

public class ScanScheduler {

    public ScanScheduler(FreshApp app) {
    }

    public void start() {
    }
}
