/*
 * Posted by JunkCleanerFragment at scan progress 0; running it shows the scanning panel and makes
 * the junk panel INVISIBLE, keeping its space.
 */
package com.jalvaren;

import android.view.View;

class JunkCleanerRunnable implements Runnable {
     final JunkCleanerFragment fragment;

    JunkCleanerRunnable(JunkCleanerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.scanningLayout.setVisibility(View.VISIBLE);
        fragment.junkLayout.setVisibility(View.INVISIBLE);
    }


}
