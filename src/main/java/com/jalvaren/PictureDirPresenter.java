/*
 * Loads the picture folders each time the screen resumes and hands them to the view once loading
 * succeeds. onEvent reacts only to a PictureDirsLoadedEvent with status 0 and passes the folder
 * list as state 1. The other lifecycle and message hooks are empty.
 */
package com.jalvaren;

import android.content.Intent;
import android.os.Message;

import java.util.List;

public class PictureDirPresenter extends BasePresenter<PictureDirView> {
    public PictureDirPresenter(BaseActivity activity) {
        super(activity);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
        app.getMediaManager().loadPictureDirs(getActivity());
    }

    @Override
    public void onEvent(ActionEvent event, EventDispatcher from, Object object) {
        if (event instanceof PictureDirsLoadedEvent && event.getStatus() == 0) {
            List<ImageItem> pics = app.getMediaManager().getData().getPictureDirs();
            view.onUpdate(1, pics);
        }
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
