/*
 * Supplies the screen listing one folder's pictures with a PictureListView and a
 * PictureListPresenter, each built on this activity.
 */
package com.jalvaren.ui;

import com.jalvaren.BaseActivity;
import com.jalvaren.BasePresenter;
import com.jalvaren.BaseView;
import com.jalvaren.PictureListPresenter;
import com.jalvaren.PictureListView;

/** The pictures of one folder. */
public class PictureDir extends BaseActivity {

    @Override
    protected BaseView createView() {
        return new PictureListView(this);
    }

    @Override
    protected BasePresenter createPresenter() {
        return new PictureListPresenter(this);
    }
}
