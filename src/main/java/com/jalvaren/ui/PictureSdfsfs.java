/*
 * Supplies the picture folders screen with a PictureDirView and a PictureDirPresenter, each built
 * on this activity.
 */
package com.jalvaren.ui;

import com.jalvaren.BaseActivity;
import com.jalvaren.BasePresenter;
import com.jalvaren.BaseView;
import com.jalvaren.PictureDirPresenter;
import com.jalvaren.PictureDirView;

/** The folders that hold pictures. */
public class PictureSdfsfs extends BaseActivity {

    @Override
    protected BaseView createView() {
        return new PictureDirView(this);
    }

    @Override
    protected BasePresenter createPresenter() {
        return new PictureDirPresenter(this);
    }
}
