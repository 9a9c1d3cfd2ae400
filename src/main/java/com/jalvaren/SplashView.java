/*
 * Plays the splash Lottie animation from bundled assets and lets the presenter pause it. onShow
 * loads splash/data.json with its image folder and plays it. updateState 1 reloads it and plays
 * only when stopped, and state 2 pauses it, as SplashPresenter does on its i8 message.
 */
package com.jalvaren;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.jalvaren.booster.cleaner.R;

public class SplashView extends BaseView<SplashPresenter> {

    LottieAnimationView lottieView;

    public SplashView(Context context) {
        super(context);
    }

    @Override
    public View createView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.aj, this);
    }

    @Override
    public void bindViews(View view) {
        lottieView = view.findViewById(R.id.nm);

    }


    @Override
    public void onShow() {
        super.onShow();

        lottieView.setAnimation("splash/data.json");
        lottieView.setImageAssetsFolder("splash/images/");
        lottieView.playAnimation();

    }

    @Override
    public void updateState(int newState) {
        super.updateState(newState);
        switch (newState) {
            case 1:
                lottieView.setAnimation("splash/data.json");
                lottieView.setImageAssetsFolder("splash/images/");
                // This check avoids restarting an animation already under way.
                if (!lottieView.isAnimating()) {
                    lottieView.playAnimation();
                }
                break;
            case 2:
                lottieView.pauseAnimation();
                break;
        }

    }
}
