/*
 * Passes the picPath extra to the view as state 1 when the screen starts, so the picture is drawn
 * once per start; no other hook does anything.
 */
package com.jalvaren;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

public class PicturePreviewPresenter extends BasePresenter<PicturePreviewView> {
    public PicturePreviewPresenter(BaseActivity activity) {
        super(activity);
    }

    @Override
    public void onStart() {
        String picPath = getActivity().getIntent().getStringExtra("picPath");
        // A null or empty path skips the update, so nothing is loaded.
        if (!TextUtils.isEmpty(picPath)) {
            view.onUpdate(1, picPath);
        }

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onEvent(ActionEvent event, EventDispatcher from, Object object) {


    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }
}
