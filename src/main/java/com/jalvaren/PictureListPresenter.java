/*
 * Drives the picture list. On start it asks the media manager to load the pictures of the folder
 * named by the dirPath extra, and it forwards results to the view as numbered states. A successful
 * PicturesLoadedEvent gives state 1 with the list, and a successful SelectedPathsEvent gives state
 * 2 with the deleted paths. Selection messages posted by the adapter give state 3.
 */
package com.jalvaren;

import android.content.Intent;
import android.os.Message;

import com.jalvaren.booster.cleaner.R;

import java.util.HashSet;
import java.util.List;

public class PictureListPresenter extends BasePresenter<PictureListView> {
    public PictureListPresenter(BaseActivity activity) {
        super(activity);
    }

    @Override
    public void onStart() {
        String dirPath = getActivity().getIntent().getStringExtra("dirPath");
        app.getMediaManager().loadPictures(getActivity(), dirPath);

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onEvent(ActionEvent event, EventDispatcher from, Object object) {
        if (event instanceof PicturesLoadedEvent && event.getStatus() == 0) {
            List<PictureFile> photoList = app.getMediaManager().getData().getPictures();
            view.onUpdate(1, photoList);
        } else if (event instanceof SelectedPathsEvent && event.getStatus() == 0) {
            // The paths come from the media manager's data, not the adapter, so the view removes
            // exactly what was reported deleted.
            HashSet<String> selectedPaths = app.getMediaManager().getData().getDeletedPaths();
            view.onUpdate(2, selectedPaths);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case R.id.iw:
                view.onUpdate(3, msg.obj);
                break;
            case R.id.i8:
                // Only an i8 message whose obj is the picture-delete scene key shows that ad and
                // marks arg1 with ja; other scenes are left untouched.
                if (SceneType.PICTURE_DELETE.getKey().equals(msg.obj)) {
                    app.getAdManager().get(SceneType.PICTURE_DELETE).show();
                    msg.arg1 = R.id.ja;
                }
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * The outcome arrives later as a SelectedPathsEvent.
     */
    public void deleteSelected(HashSet<String> selectedPaths) {
        app.getMediaManager().deleteFiles(getActivity(), selectedPaths);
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
