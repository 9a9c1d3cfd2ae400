/*
 * Shows the advanced clean screen: a top bar, feature entries, an ad container and a smart-clean
 * card. Data arrives from AdvancedCleanPresenter through onUpdate. Event 1 fills the App Manager
 * summary, and event 2 swaps the ad into container. Every click, after any case-specific work,
 * passes the clicked id to FeatureNavigator.navigateTo. onRefresh is called by the presenter on
 * each resume and has an empty body.
 */
package com.jalvaren;

import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvaren.booster.cleaner.R;

public class AdvancedCleanView extends BaseView<AdvancedCleanPresenter> implements View.OnClickListener {

    private TopBarView header;

    private LinearLayout container;

    private ViewGroup contentGroup;

    public AdvancedCleanView(Context context) {
        super(context);
    }

    @Override
    public View createView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.a1, this);
    }

    @Override
    public void bindViews(View view) {
        header = new TopBarView(getActivity());
        // Index 0 puts the top bar ahead of the inflated layout.
        addView(header, 0);

        container = view.findViewById(R.id.b1);
        contentGroup = view.findViewById(R.id.ex);

        ((TextView) view.findViewById(R.id.pj)).setText(getString(R.string.bp));
        ((TextView) view.findViewById(R.id.pi)).setText(getString(R.string.bn));
        ((TextView) view.findViewById(R.id.ph)).setText(getString(R.string.bm));
        // Of the three card texts, only R.id.ph gets a click listener.
        view.findViewById(R.id.ph).setOnClickListener(this);

        ((TextView) view.findViewById(R.id.kd)).setText(getString(R.string.du));
        ((TextView) view.findViewById(R.id.kf)).setText(getString(R.string.dv));
        ((TextView) view.findViewById(R.id.kh)).setText(getString(R.string.dw));
        ((TextView) view.findViewById(R.id.kc)).setText(getString(R.string.dt));
        ((TextView) view.findViewById(R.id.re)).setText(getString(R.string.hc));

        // These ids, plus R.id.ph, are the clicks that reach onClick and then navigateTo.
        view.findViewById(R.id.ke).setOnClickListener(this);
        view.findViewById(R.id.kg).setOnClickListener(this);
        view.findViewById(R.id.kb).setOnClickListener(this);
        view.findViewById(R.id.rb).setOnClickListener(this);
    }

    @Override
    public void onShow() {
        super.onShow();

        header.setTitle(getString(R.string.at),
                R.drawable.fu);
        // This view handles the back click itself through onClick.
        header.setmBackImageOnClickListener(this);
        header.refresh();

        // The content group (the smart-clean card) is hidden while smart clean is on, and shown
        // otherwise.
        contentGroup.setVisibility(app.getSettings().getCleanSettings().isAutoCleanEnabled() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onUpdate(int event, Object payload) {
        // Only the event id is passed to updateState, before the payload is handled.
        super.updateState(event);

        switch (event) {
            // The String[] payload is spread as format arguments, e.g. {"12", formatted size},
            // filling the count and then the size placeholder.
            case 1:
                // Event 1 carries {app count, total size}, shown in the App Manager row.
                ((TextView) findViewById(R.id.rd)).setText(getString(R.string.app_manager_summary, (Object[]) payload));
                break;

            case 2:
                View adView = (View) payload;
                // Clearing first keeps a single ad in the container when event 2 arrives again.
                container.removeAllViews();
                AnimationHelper.addView(container, adView);
                break;

            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bj:
                // A break leaves only the switch, so this click also reaches navigateTo below.
                getActivity().finish();
                break;

            case R.id.ph: {
                // Turns smart clean on, collapses the content group and shows a toast.
                // It then falls through to the shared navigation call below.
                FeatureNavigator.setupSettings(app);
                // The first argument is passed to collapseView as null.
                CollapseAnimator.collapseView(null, contentGroup);
                ToastHelper.show(getString(R.string.bo));
                break;
            }

            default:
                break;
        }

        // Runs for every click, with the clicked view's id as the argument.
        FeatureNavigator.navigateTo(getActivity(), v.getId());
    }

    @Override
    public void onMessage(Message message) {
        super.onMessage(message);

        // No message ids are handled here beyond what super.onMessage does.
        switch (message.what) {
            default:
                break;
        }
    }

    public void onRefresh() {
    }
}
