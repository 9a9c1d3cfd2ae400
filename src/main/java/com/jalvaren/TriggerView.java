/*
 * Shows a wobbling loading icon, plus a close button that appears once the wait is over. onShow
 * builds and starts an endlessly repeating rotation. updateState 1 just cancels it; state 2 also
 * swaps the icon background and shows the close button. Clicks on the icon or the close button
 * finish the activity unless it is already finishing.
 */
package com.jalvaren;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.jalvaren.booster.cleaner.R;

public class TriggerView extends BaseView<TriggerPresenter> implements View.OnClickListener{

    private ImageView loadingIcon;
    private AnimatorSet rotateAnimator;
    private ImageView closeButton;

    public TriggerView(Context context) {
        super(context);
    }

    @Override
    public View createView(Context context) {


        return LayoutInflater.from(context).inflate(R.layout.al, this);
    }

    @Override
    public void bindViews(View view) {

        closeButton = view.findViewById(R.id.f8);

        loadingIcon = view.findViewById(R.id.fc);

        closeButton.setOnClickListener(this);

        // The icon is also a close target, so tapping it finishes the screen too.
        loadingIcon.setOnClickListener(this);
    }

    @Override
    public void onShow() {
        super.onShow();

        startRotation();
    }

    @Override
    public void updateState(int newState) {
        super.updateState(newState);
        switch (newState){
            case 1:

                // rotateAnimator is created in onShow, so updateState must not run before it.
                loadingIcon.clearAnimation();
                rotateAnimator.cancel();

                break;
            case 2:

                // clearAnimation only stops view animations; cancelling the AnimatorSet is what
                // stops the rotation.
                loadingIcon.clearAnimation();
                rotateAnimator.cancel();

                loadingIcon.setBackgroundResource(R.drawable.g_);
                closeButton.setVisibility(View.VISIBLE);
                break;

        }

    }

    @Override
    public void onClick(View view){
        if(!getActivity().isFinishing()){
            getActivity().finish();
        }
    }

    private void startRotation(){

        loadingIcon.setVisibility(View.VISIBLE);
        rotateAnimator = new AnimatorSet();
        // The keyframes spread evenly over 1200 ms: the icon swings to 10°, -10°, 6°, -6°, 3°, -3°
        // and back to 0, about 171 ms for each of the seven steps.
        rotateAnimator.playTogether(
                ObjectAnimator.ofFloat(loadingIcon, "rotation", 0f, 10f, -10f, 6f, -6f, 3f, -3f, 0f)
        );


        // Repeat settings go on the child animators because AnimatorSet has no repeat count of its
        // own; RESTART replays each cycle from 0°.
        for (Animator child : rotateAnimator.getChildAnimations()) {
            if (child instanceof ValueAnimator) {
                ValueAnimator valueAnimator = (ValueAnimator) child;
                valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
                valueAnimator.setRepeatMode(ValueAnimator.RESTART);
            }
        }


        rotateAnimator.setDuration(1200);
        rotateAnimator.start();

    }
}
