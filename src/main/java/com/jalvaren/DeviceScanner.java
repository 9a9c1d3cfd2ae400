package com.jalvaren;

import com.jalvaren.ui.FreshApp;

public class DeviceScanner {

    public DeviceScanner(FreshApp app) {
    }
}
