/*
 * Shows a single picture full screen on black in a zoomable PhotoView, loaded straight from its
 * file path, and closes on a tap. The view is built in code rather than inflated, so bindViews has
 * nothing to look up. onShow enables zoom and attaches the tap listener, and state 1 carries the
 * path to load.
 */
package com.jalvaren;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import uk.co.senab.photoview.PhotoView;

public class PicturePreviewView extends BaseView<PicturePreviewPresenter> {


    private PhotoView photoView;


    public PicturePreviewView(Context context) {
        super(context);

    }


    @Override
    public View createView(Context context) {

        this.setBackgroundColor(
                getActivity().getResources().getColor(android.R.color.black));

        // The PhotoView is created with the base view's app context, not the activity.
        photoView = new PhotoView(this.app);
        LinearLayout.LayoutParams lpPhoto = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        this.addView(photoView, lpPhoto);

        return this;
    }

    @Override
    public void bindViews(View view) {


    }

    @Override
    public void onShow() {
        super.onShow();

        photoView.setZoomable(true);
        photoView.setOnViewTapListener(new PreviewTapListener(this));

    }

    @Override
    public void onUpdate(int newState, Object arg) {
        super.updateState(newState);
        switch (newState) {
            case 1:

                Glide.with(getActivity()).load("file://" + ((String) arg)).diskCacheStrategy(DiskCacheStrategy.NONE).into(photoView);

                break;

        }

    }
}
