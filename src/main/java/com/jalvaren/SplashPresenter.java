/*
 * Decides when the splash leaves for the main screen, racing a splash ad against a 10-second
 * timeout. If the config is already initialised, onStart schedules this at once; otherwise an i_
 * message does. The splash closes on the timeout, on i6 or i7 messages for the splash scene, or on
 * i8. For i8 it pauses the animation, opens main with the interstitial flag, then shows the ad.
 */
package com.jalvaren;

import android.content.Intent;
import android.os.Message;

import com.jalvaren.booster.cleaner.R;
import com.jalvaren.ui.MainAct;

public class SplashPresenter extends BasePresenter<SplashView> {
    public SplashPresenter(BaseActivity activity) {
        super(activity);
    }

    @Override
    public void onStart() {

        // While the config is not initialised nothing is scheduled here, and the i_ case below
        // starts it later.
        if(AppConfig.getInstance().isInitialized()){
            scheduleNextScreen();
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
        switch (msg.what) {

            case R.id.i_:
                scheduleNextScreen();
                msg.arg1 = R.id.ja;
                break;

            case R.id.j3:
                openMain(false);
                break;

            case R.id.i6:
            case R.id.i7:{

                if(SceneType.SPLASH.getKey().equals(msg.obj)){
                    openMain(false);

                    msg.what = R.id.ja;
                }

                break;
                }

            case R.id.i8:
                view.updateState(2);
                if(SceneType.SPLASH.getKey().equals(msg.obj)){
                    // The timeout is removed here, and again inside openMain, before main is
                    // opened.
                    getActivity().removeMessages(R.id.j3);
                    openMain(true);
                    app.getAdManager().get(SceneType.SPLASH).show();

                    msg.arg1 = R.id.ja;
                }

                break;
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

    }



    // Falls back to the main screen after a timeout, or at once when no splash ad is requested.
    private void scheduleNextScreen() {
        // The timeout is posted first, so the screen still leaves if requestAd throws or never
        // answers. A false return or an exception opens main at once, and openMain then cancels
        // the timeout.
        getActivity().sendEmptyMessageDelayed(R.id.j3, 10000);
        try {
            if(!app.getAdManager().requestAd(SceneType.SPLASH)){
                openMain(false);
            }
        } catch (Exception e) {
            openMain(false);
        }
    }

    /**
     * Every exit from the splash goes through here. It cancels the pending timeout, so main is
     * never launched twice. withInterstitial travels as "With_Interstitial".
     */
    private void openMain(boolean withInterstitial){
        if (getActivity().isFinishing()) {
            return;
        }
        getActivity().removeMessages(R.id.j3);
        Intent intent = new Intent(getActivity(), MainAct.class);
        intent.putExtra("With_Interstitial", withInterstitial);
        getActivity().launch(intent);
        getActivity().finish();
    }

}
