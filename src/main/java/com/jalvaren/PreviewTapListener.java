/*
 * Closes the preview activity on any tap on the picture; the tap coordinates are ignored.
 */
package com.jalvaren;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

class PreviewTapListener implements PhotoViewAttacher.OnViewTapListener {
    final PicturePreviewView owner;
    PreviewTapListener(PicturePreviewView owner) { this.owner = owner; }

    @Override
    public void onViewTap(View v, float x, float y) {
        owner.getActivity().finish();
    }
}
