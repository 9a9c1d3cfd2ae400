/*
 * Supplies the video cleaner screen with a VideoFragment view and a VideoPresenter, each built on
 * this activity.
 */
package com.jalvaren.ui;

import com.jalvaren.BaseActivity;
import com.jalvaren.BasePresenter;
import com.jalvaren.BaseView;
import com.jalvaren.VideoPresenter;
import com.jalvaren.VideoFragment;

/** The video cleaner. */
public class VideoViewUfd extends BaseActivity {

    @Override
    protected BaseView createView() {
        return new VideoFragment(this);
    }

    @Override
    protected BasePresenter createPresenter() {
        return new VideoPresenter(this);
    }
}
