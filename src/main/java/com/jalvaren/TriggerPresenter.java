/*
 * Runs a screen that loads the trigger ad and waits up to 8 seconds for it. An i8 message for the
 * trigger scene shows the ad, stops the animation and closes the screen. An i7 message for that
 * scene, or the ic timeout, switches the view to its closable state 2.
 */
package com.jalvaren;

import android.content.Intent;
import android.os.Message;

import com.jalvaren.booster.cleaner.R;

public class TriggerPresenter extends BasePresenter<TriggerView>{

    public TriggerPresenter(BaseActivity activity) {
        super(activity);
    }

    @Override
    public void onStart() {
        app.getAdManager().load(SceneType.TRIGGER);
        // After 8000 ms the ic message gives up waiting and shows the close button.
        getActivity().sendEmptyMessageDelayed(R.id.ic, 8000);

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onEvent(ActionEvent event, EventDispatcher from, Object object) {

    }

    @Override
    public void handleMessage(Message msg) {
        // Ad messages for other scenes are ignored.
        if(msg.what == R.id.i8 && SceneType.TRIGGER.getKey().equals(msg.obj)){

            app.getAdManager().get(SceneType.TRIGGER).show();
            view.updateState(1);
            getActivity().finish();
        }else if(msg.what == R.id.i7 && SceneType.TRIGGER.getKey().equals(msg.obj)){
            view.updateState(2);
        }else if(msg.what == R.id.ic){
            view.updateState(2);
        }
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
        // Stops the endless icon animation, whichever way the screen closed.
        view.updateState(1);

    }
}
