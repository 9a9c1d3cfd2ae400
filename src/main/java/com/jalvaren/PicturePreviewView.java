package com.jalvaren;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class PicturePreviewView extends BaseView<PicturePreviewPresenter> {


    private ZoomImageView photoView;


    public PicturePreviewView(Context context) {
        super(context);

    }


    @Override
    public View createView(Context context) {

        // A black backdrop behind the full-screen zoomable image.
        this.setBackgroundColor(
                getActivity().getResources().getColor(android.R.color.black));

        photoView = new ZoomImageView(this.app);
        LinearLayout.LayoutParams lpPhoto = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        this.addView(photoView, lpPhoto);

        return this;
    }

    @Override
    public void initViews(View view) {


    }

    @Override
    public void onStart() {
        super.onStart();

        photoView.setZoomable(true);
        // Zoom is enabled, and a tap on the image closes the preview.
        photoView.setOnViewTapListener(new PreviewTapListener(this));

    }

    @Override
    public void onStateChanged(int newState, Object arg) {
        super.updateState(newState);
        switch (newState) {
            case 1:

                // No placeholder is set, so the view stays empty until the file has loaded.
                ImageLoader.with(getActivity()).load("file://" + ((String) arg)).cacheStrategy(CacheMode.NONE).applyOptions().into(photoView);

                break;

        }

    }
}
