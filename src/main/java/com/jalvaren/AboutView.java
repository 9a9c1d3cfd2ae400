/*
 * Builds an about screen that shows the app version and two underlined link labels, and routes
 * clicks on them. The two link labels open HelperSoto with "html_url" and "html_title" extras.
 * Clicks on R.id.e3 go to the DevUnlockPresenter counter. A click on the version text opens
 * AboutUActivity only once the "dev" preference is true. onShow configures header, which is only
 * assigned in bindViews.
 */
package com.jalvaren;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jalvaren.booster.cleaner.R;
import com.jalvaren.ui.AboutUActivity;
import com.jalvaren.ui.HelperSoto;

public class AboutView extends BaseView<DevUnlockPresenter> implements View.OnClickListener {

    TopBarView header;

    TextView versionText;

    public AboutView(Context context) {
        super(context);
    }

    @Override
    public View createView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.a0,
                this);
    }

    @Override
    public void bindViews(View view) {
        header = new TopBarView(getActivity());
        // Index 0 places the top bar before the inflated content in this view's child order.
        addView(header, 0);

        // The version line is R.string.ap followed directly by AppUtils.getVersionName(), with no
        // separator added here.
        versionText = view.findViewById(R.id.i);

        // set texts
        ((TextView) view.findViewById(R.id.h)).setText(getActivity().getString(R.string.bc));
        ((TextView) view.findViewById(R.id.i)).setText(getString(R.string.ap) + AppUtils.getVersionName());
        ((TextView) view.findViewById(R.id.oh)).getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        ((TextView) view.findViewById(R.id.oh)).setText(getString(R.string.h1));
        ((TextView) view.findViewById(R.id.lp)).getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        ((TextView) view.findViewById(R.id.lp)).setText(getString(R.string.em));


        // add listeners
        view.findViewById(R.id.oh).setOnClickListener(this);
        view.findViewById(R.id.lp).setOnClickListener(this);
        view.findViewById(R.id.e3).setOnClickListener(this);
        view.findViewById(R.id.i).setOnClickListener(this);
    }

    @Override
    public void onShow() {
        super.onShow();

        // Title and back listener are set on every show, and refresh comes after both so the bar
        // reflects them.
        header.setTitle(getString(R.string.dx),
                R.drawable.fu);
        // BackClickListener finishes the host activity.
        header.setmBackImageOnClickListener(new BackClickListener(this));
        header.refresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.oh: {
                Intent intent = new Intent();
                // Both link cases build the same explicit intent for HelperSoto and differ only in
                // the URL and title extras.
                intent.putExtra("html_url", "https://pages-one.example/home");
                intent.putExtra("html_title", getString(R.string.h1));
                intent.setClass(getActivity(), HelperSoto.class);
                getActivity().startActivity(intent);
                break;
            }

            case R.id.lp: {
                Intent intent = new Intent();
                intent.putExtra("html_url", "https://pages-two.example/home");
                intent.putExtra("html_title", getString(R.string.em));
                intent.setClass(getActivity(), HelperSoto.class);
                getActivity().startActivity(intent);
                break;
            }

            case R.id.e3: {
                // The presenter counts these clicks, and from the tenth one on it stores "dev" as
                // true, which the R.id.i case below checks.
                getPresenter().countClick();
                break;
            }

            case R.id.i: {
                // The flag is read fresh on each click, so the tenth R.id.e3 click enables this
                // without reopening the screen; before that the click does nothing.
                if (Prefs.getInstance().getBoolean("dev", false)) {
                    Intent devIntent = new Intent(getActivity(), AboutUActivity.class);
                    getActivity().startActivity(devIntent);
                }
                break;
            }
        }
    }
}
