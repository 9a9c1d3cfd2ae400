package com.jalvaren;

import com.jalvaren.ui.FreshApp;

public class JunkScanner {

    public JunkScanner(FreshApp app) {
    }
}
