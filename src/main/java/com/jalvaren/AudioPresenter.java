/*
 * Loads audio for AudioFragment and turns events and messages into its onUpdate calls. onCreate
 * starts the audio scan; a successful AudioLoadedEvent binds the list, and a successful
 * SelectedPathsEvent reports the deleted paths. handleMessage relays selection changes and shows
 * the delete ad, while deleteFile and deleteSelected pass deletions on.
 */
package com.jalvaren;

import android.content.Intent;
import android.os.Message;

import com.jalvaren.booster.cleaner.R;

import java.io.File;
import java.util.HashSet;
import java.util.List;

public class AudioPresenter extends BasePresenter<AudioFragment> {
    public AudioPresenter(BaseActivity activity) {
        super(activity);
    }

    @Override
    public void onCreate() {
        app.getMediaManager().scanAudio(this.getActivity());
    }

    @Override
    public void onResume() {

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

    @Override
    public void onEvent(ActionEvent event, EventDispatcher dispatcher, Object data) {
        // Only status 0 counts as success; other events, and failed ones, return without touching
        // the view.
        if(!(event instanceof AudioLoadedEvent) || event.getStatus() != 0){
            if((event instanceof SelectedPathsEvent) && event.getStatus() == 0){
                HashSet<String> deletedPaths = app.getMediaManager().getData().getDeletedPaths();
                view.onUpdate(3, deletedPaths);
            }
            return;
        }
        List<AudioItem> audios = app.getMediaManager().getData().getAudios();
        view.onUpdate(1, audios);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what){
            case R.id.ig:
                view.onUpdate(2, msg.obj);
                break;
            case R.id.i8:
                if(SceneType.AUDIO_DELETE.getKey().equals(msg.obj)){
                    app.getAdManager().get(SceneType.AUDIO_DELETE).show();
                    // Writes R.id.ja into arg1 after showing the ad whose key matched msg.obj.
                    msg.arg1 = R.id.ja;
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    public void deleteFile(String path){
        File file = new File(path);
        FileDeleter.delete(this.getActivity(), file);
    }

    public void deleteSelected(HashSet<String> selectedPaths){
        // The set is the adapter's own selection set, passed on as it is.
        app.getMediaManager().deleteFiles(this.getActivity(), selectedPaths);
    }
}
