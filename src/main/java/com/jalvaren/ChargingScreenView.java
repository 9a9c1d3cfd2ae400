/*
 * Builds and updates the charging screen UI. The a7 layout is inflated into this view, and onShow
 * wraps the cl content layout in a SlidingLayout inside R.id.mn, adds a search bar at the bottom
 * and a 70 dp ring progress, then caches the text views. The presenter drives it through onUpdate
 * flags (charge, memory with clock, ring, two kinds of background, scene content) and through
 * search bar animation calls tied to its resume, pause and stop. A menu button opens a popup whose
 * single item leads to an exit dialog; its negative button turns the charging setting off and
 * finishes the activity.
 */
package com.jalvaren;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.app.AlertDialog;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvaren.booster.cleaner.R;

import java.util.Calendar;
import java.util.Locale;

public class ChargingScreenView extends BaseView<ChargingScreenPresenter> implements View.OnClickListener, SlidingLayout.OnSlidingFinishListener {
    private TextView dateText;
    private TextView timeText;
    private TextView percentText;
    private TextView statusText;
    private TextView valueText;
    private TextView titleText;
    private ImageView menuButton;
    /**
     * Recreated on each showMenu call; kept so a click on its item can dismiss it before the
     * dialog opens.
     */
    private PopupWindow menuPopup;
    private RingProgress ringProgress;
    private SearchBar searchBar;
    private SlidingLayout slidingLayout;

    public ChargingScreenView(Context context) {
        super(context);
    }

    @Override
    public View createView(Context context) {
        // Passing this as root attaches the inflated layout to this view, so later findViewById
        // calls here search it.
        return LayoutInflater.from(context).inflate(R.layout.a7, this);
    }

    @Override
    public void onShow() {
        super.onShow();

        slidingLayout = new SlidingLayout(getActivity());

        FrameLayout parent = findViewById(R.id.mn);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        // Fills R.id.mn, whose background flags 4 and 5 set later, so that background shows behind
        // the sliding content.
        parent.addView(slidingLayout, lp);

        RelativeLayout contentView = (RelativeLayout) LayoutInflater.from(getActivity())
                .inflate(R.layout.cl, null);

        RelativeLayout.LayoutParams contentLp = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);

        slidingLayout.addView(contentView, contentLp);

        // The sliding layout takes its own touches, and this view is told when a slide finishes.
        slidingLayout.setTouchView(slidingLayout);
        slidingLayout.setOnSlidingFinishListener(this);

        searchBar = new SearchBar(getActivity());

        RelativeLayout.LayoutParams searchBarLayoutParamsLL = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        searchBarLayoutParamsLL.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        searchBarLayoutParamsLL.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Bottom margin of 30 dp and side margins of 10 dp, converted to pixels for the current
        // density.
        searchBarLayoutParamsLL.bottomMargin = DpUtil.dpToPx(getActivity(), 30);
        searchBarLayoutParamsLL.leftMargin = DpUtil.dpToPx(getActivity(), 10);
        searchBarLayoutParamsLL.rightMargin = DpUtil.dpToPx(getActivity(), 10);
        searchBar.setHintText(getString(R.string.bb));

        contentView.addView(searchBar, searchBarLayoutParamsLL);

        LinearLayout ringLayout = contentView.findViewById(R.id.bm);

        // A 70 dp square, the size the ring is laid out at.
        LinearLayout.LayoutParams childParam1 = new LinearLayout.LayoutParams(DpUtil.dpToPx(getActivity(), 70), DpUtil.dpToPx(getActivity(), 70));

        // Shows 60 of 100 until the first RingInfo arrives through onUpdate flag 3.
        ringProgress = new RingProgress(getActivity());
        ringProgress.setMax(100);
        ringProgress.setProgress(60);
        ringProgress.setTextColor(getActivity().getResources().getColor(R.color.ey));
        ringProgress.setTextSize(DpUtil.spToPx(getActivity(), 14));
        ringProgress.setFinishedColor(getActivity().getResources().getColor(R.color.at));
        ringProgress.setUnfinishedColor(getActivity().getResources().getColor(R.color.av));
        ringProgress.setRingColor(getActivity().getResources().getColor(R.color.au));
        ringProgress.setRingSize(DpUtil.dpToPx(getActivity(), 2));

        // Index 0 places the ring before any children that ringLayout already has from the cl
        // layout.
        ringLayout.addView(ringProgress, 0, childParam1);

        // These lookups run after contentView is attached above, so ids from the cl layout resolve
        // as well as those from a7.
        timeText = findViewById(R.id.nh);
        dateText = findViewById(R.id.ne);
        percentText = findViewById(R.id.hp);
        valueText = findViewById(R.id.o1);
        titleText = findViewById(R.id.o0);
        titleText.setText(getString(R.string.ba));
        statusText = findViewById(R.id.ho);
        statusText.setText(getString(R.string.b_));
        TextView textTV = findViewById(R.id.bq);
        textTV.setText(getString(R.string.b9));
        menuButton = findViewById(R.id.p5);
        menuButton.setOnClickListener(this);
        ringLayout.setOnClickListener(this);
        findViewById(R.id.hn).setOnClickListener(this);
        findViewById(R.id.nz).setOnClickListener(this);
        statusText.setText(getString(R.string.b_));
        titleText.setText(getString(R.string.ba));
        textTV.setText(getString(R.string.b9));
    }

    @Override
    public void bindViews(View view) {
    }

    public void startAnimation() {
        // Relies on onShow having created searchBar; the presenter calls this from onResume.
        searchBar.startAnimation();
    }

    public void pauseAnimation() {
        searchBar.pauseAnimation();
    }

    public void stopAnimation() {
        // Called from the presenter's onStop, which checks only that the view exists.
        searchBar.stopAnimation();
    }

    public void clearContent() {
        // R.id.a7 is the frame that flag 6 fills with scene content; removing its children drops
        // that content.
        FrameLayout content = findViewById(R.id.a7);
        if (content != null) {
            content.removeAllViews();
        }
    }

    private String getWeekDayMonth() {
        long time = System.currentTimeMillis();
        // Weekday and abbreviated month-and-day are formatted separately with the device's locale
        // rules, then joined as "weekday, date".
        String month = DateUtils.formatDateTime(activity,
                time, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_MONTH);
        String day = DateUtils.formatDateTime(activity,
                time, DateUtils.FORMAT_SHOW_WEEKDAY);
        return day + ", " + month;
    }

    private String getCurrentTime() {
        Calendar time = Calendar.getInstance();
        // 24-hour clock with zero padding, so 9:05 in the morning gives "09:05" and 21:30 gives
        // "21:30"; Locale.ENGLISH keeps the digits ASCII.
        return String.format(Locale.ENGLISH, "%02d:%02d", time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE));
    }

    /**
     * Flags: 1 charge, 2 memory plus clock, 3 ring progress, 4 bitmap background, 5 colour
     * background, 6 scene content. data must match the cast used for its flag.
     */
    @Override
    public void onUpdate(int flag, Object data) {
        super.onUpdate(flag, data);
        switch (flag) {
            case 1:
                ChargeInfo info = (ChargeInfo) data;
                // The percent comes from ChargeInfo with a literal % appended, so 85 shows "85%".
                valueText.setText(info.getPercent() + "%");
                titleText.setTextColor(Color.WHITE);
                valueText.setTextColor(Color.WHITE);
                break;
            case 2:
                MemoryInfo memoryInfo = (MemoryInfo) data;
                // When the memoryBoosterInterval preference is true, the shown figure is 5 below
                // the reported one, so 72 appears as 67%.
                int memoryPercent = Prefs.getInstance().getBoolean("memoryBoosterInterval")
                        ? memoryInfo.getPercent() - 5 : memoryInfo.getPercent();
                percentText.setText(memoryPercent + "%");
                percentText.setTextColor(Color.WHITE);
                statusText.setTextColor(Color.WHITE);
                // The clock and date refresh only here, so they advance each time memory data
                // arrives, every 10 s while the presenter's loop runs.
                timeText.setText(getCurrentTime());
                dateText.setText(getWeekDayMonth());
                break;
            case 3:
                RingInfo ringInfo = (RingInfo) data;
                ringProgress.setProgress(ringInfo.getProgress());
                ringProgress.setTextColor(Color.WHITE);
                break;
            case 4:
                BitmapDrawable drawable = (BitmapDrawable) data;
                // Both background flags target R.id.mn, the frame that holds the sliding layout.
                View rootFL = findViewById(R.id.mn);
                rootFL.setBackground(drawable);
                break;
            case 5:
                int color = (Integer) data;
                rootFL = findViewById(R.id.mn);
                rootFL.setBackgroundColor(color);
                break;
            case 6:
                // Fetched anew for each flag 6, so content from a reloaded scene replaces the old
                // view.
                View adView = app.getAdManager().get(SceneType.CHARGING_SCREEN).getView();
                FrameLayout contentFl = findViewById(R.id.a7);
                try {
                    if (contentFl.getChildCount() > 0) {
                        // Clears earlier content so the frame holds only one scene view.
                        contentFl.removeAllViews();
                    }
                    // A view can have only one parent, so detaching it from any previous parent
                    // first keeps addView from throwing IllegalStateException.
                    ViewParent parent = adView.getParent();
                    if (parent instanceof ViewGroup) {
                        ((ViewGroup) parent).removeView(adView);
                    }
                    contentFl.addView(adView);
                } catch (Exception e) {
                    // Failures are printed, and the frame is left as far as the steps above got.
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void closeActivity() {
        // Keeps finish from being called again while the activity is already finishing.
        if (!getActivity().isFinishing()) {
            getActivity().finish();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.p5) {
            showMenu(menuButton);
        } else if (id == R.id.hq) {
            // Closes the popup first so the dialog appears on its own.
            if (menuPopup != null) {
                menuPopup.dismiss();
            }
            showExitDialog();
        }
    }

    private void showMenu(View v) {
        View menuContentView = LayoutInflater.from(getActivity())
                .inflate(R.layout.bl, null);
        TextView batteryTextView = menuContentView.findViewById(R.id.hq);
        batteryTextView.setText(getString(R.string.b8));
        batteryTextView.setOnClickListener(this);
        menuPopup = new PopupWindow(menuContentView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable and outside-touchable, with a background drawable set, lets a tap
        // outside the popup or the back key close it.
        menuPopup.setFocusable(true);
        menuPopup.setOutsideTouchable(true);
        menuPopup.setBackgroundDrawable(new BitmapDrawable(getResources()));
        // Shifted 40 dp to the left and 4 dp below the menu button's bottom-left corner.
        menuPopup.showAsDropDown(v, - DpUtil.dpToPx(activity, 40),
                DpUtil.dpToPx(activity, 4));
    }

    private void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.b7));
        builder.setMessage(getString(R.string.b5));
        builder.setNegativeButton(getString(R.string.b6),
                (dialog, which) -> onNegativeClick(dialog, which))
                .setPositiveButton(getString(R.string.b4), (dialog, which) -> onPositiveClick(dialog, which));
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // The button is read after show(), because AlertDialog creates its buttons only once shown
        // and getButton returns null before that.
        Button button = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        button.setTextColor(getResources().getColor(R.color.eh));
    }

    private void onNegativeClick(DialogInterface dialog, int which) {
        // Turns the charging screen setting off and closes the screen; the dialog button itself
        // dismisses the dialog.
        app.getSettings().getCleanSettings().setChargingEnabled(false);
        getActivity().finish();
    }

    /**
     * The positive button needs no action: tapping it just dismisses the dialog.
     */
    private static void onPositiveClick(DialogInterface dialog, int which) {

    }
}
