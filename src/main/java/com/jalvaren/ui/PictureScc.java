/*
 * Supplies the full-screen picture viewer with a PicturePreviewView and a PicturePreviewPresenter,
 * each built on this activity.
 */
package com.jalvaren.ui;

import com.jalvaren.BaseActivity;
import com.jalvaren.BasePresenter;
import com.jalvaren.BaseView;
import com.jalvaren.PicturePreviewPresenter;
import com.jalvaren.PicturePreviewView;

/** One picture, full screen. */
public class PictureScc extends BaseActivity {

    @Override
    protected BaseView createView() {
        return new PicturePreviewView(this);
    }

    @Override
    protected BasePresenter createPresenter() {
        return new PicturePreviewPresenter(this);
    }
}
