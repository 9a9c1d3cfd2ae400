/*
 * Shows a card about the app in the current charge profile, with an ad below it. onShow fills in
 * the icon, the name and a size-based title and description, then places the APP_INSTALL ad view.
 * updateState(1) places the ad view again, so a newer ad can replace the old one. Tapping the
 * close view finishes the hosting activity.
 */
package com.jalvaren;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.format.Formatter;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvaren.booster.cleaner.R;

public class AppInstallCard extends BaseView<AppInstallController> implements View.OnClickListener {


    private ViewGroup container;
    private ImageView iconView;
    private TextView nameText;
    private TextView descText;
    private TextView titleText;
    private TextView sizeText;

    public AppInstallCard(Context context) {
        super(context);
    }

    @Override
    public View createView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.ac, this);
    }

    @Override
    public void bindViews(View parent) {
        this.container = parent.findViewById(R.id.a7);
        this.iconView = parent.findViewById(R.id.ep);
        this.nameText = parent.findViewById(R.id.eo);
        this.descText = parent.findViewById(R.id.ba);
        this.titleText = parent.findViewById(R.id.b9);
        this.sizeText = parent.findViewById(R.id.b_);
        // Only R.id.ca gets a click listener, so onClick handles just that id.
        parent.findViewById(R.id.ca).setOnClickListener(this);
    }

    @Override
    public void onShow() {
        super.onShow();
        bindAppInfo();
        attachAdView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ca:
                // The isFinishing check keeps a second tap from calling finish on an activity that
                // is already closing.
                if (!getActivity().isFinishing()) {
                    getActivity().finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void updateState(int state) {
        super.updateState(state);
        switch (state) {
            case 1:
                attachAdView();
                break;
        }
    }

    private void attachAdView() {
        View view = app.getAdManager().getAdView(SceneType.APP_INSTALL);
        // When the ad manager has no view, the container keeps whatever it already shows.
        if (view != null) {
            this.container.removeAllViews();
            // A view can have only one parent, and addView throws if the view is still attached
            // elsewhere, such as to an earlier card, so it is detached first.
            ViewParent parent = view.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view);
            }
            this.container.addView(view);
        }
    }

    private void bindAppInfo() {
        // With no profile the method returns before any view is touched, so the layout keeps its
        // default content.
        ChargeProfile profile = app.getServiceFactory().getCurrentProfile().getProfile();
        if (profile == null) {
            return;
        }
        iconView.setImageDrawable(profile.getIcon());
        nameText.setText(profile.getName());
        String title = "";
        String desc = "";
        Drawable drawable = new BitmapDrawable(getResources());
        // Every size falls into exactly one of the three branches below, so these defaults are
        // always replaced. Example: 10,000,000 bytes is under 20,971,520 and at least 8,388,608,
        // so the second group is used; a negative size goes to the third.
        int descColor = 0;
        // rating by app size: 20 MB and 8 MB thresholds; zero size falls into the first group
        if (profile.getSize() >= 20971520L || profile.getSize() == 0L) {
            title = getString(R.string.be);
            desc = getString(R.string.bd);
            drawable = getResources().getDrawable(R.drawable.gh);
            descColor = getResources().getColor(R.color.e4);
        } else if (profile.getSize() < 20971520L && profile.getSize() >= 8388608L) {
            title = getString(R.string.bj);
            desc = getString(R.string.bi);
            drawable = getResources().getDrawable(R.drawable.gj);
            descColor = getResources().getColor(R.color.e6);
        } else if (profile.getSize() < 8388608L) {
            title = getString(R.string.bh);
            desc = getString(R.string.bg);
            drawable = getResources().getDrawable(R.drawable.gi);
            descColor = getResources().getColor(R.color.e5);
        }
        // Zero and negative sizes hide the size line, though a zero size still gets the first
        // group's texts.
        if (profile.getSize() > 0) {
            sizeText.setVisibility(VISIBLE);
            sizeText.setText(getString(R.string.bf, Formatter.formatFileSize(getActivity(), profile.getSize())));
        } else {
            sizeText.setVisibility(GONE);
        }
        titleText.setText(title);
        try {
            // the icon replaces the last 7 characters of the description
            Spannable span = new SpannableString(desc);
            // ImageSpan draws the drawable within its bounds, so an 18 dp square is set first;
            // without bounds the icon would have zero size.
            drawable.setBounds(0, 0, DpUtil.dpToPx(app, 18), DpUtil.dpToPx(app, 18));
            // A description shorter than seven characters gives a negative start index, so setSpan
            // throws and the catch shows the plain text instead.
            span.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), desc.length() - 7, desc.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            descText.setText(span);
        } catch (Exception e) {
            e.printStackTrace();
            descText.setText(desc);
        }
        // The color is applied both to the span and to the plain-text fallback.
        descText.setTextColor(descColor);
    }
}
