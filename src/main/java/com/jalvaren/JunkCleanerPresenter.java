/*
 * Presenter for the main activity: onStart sends six messages, of which the memory, charge and CPU
 * ones re-post themselves every 3000 ms in handleMessage until onStop removes them, while the
 * audio, video and picture-folder scans run once. Finished scans return as events to onEvent,
 * which pushes scanner results to the view under codes 1 to 3 or stores media totals in Prefs as
 * strings. handleMessage also reacts to ad and splash messages, and the other public methods serve
 * menu actions such as rating, help and feedback.
 */
package com.jalvaren;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Message;
import android.view.View;

import com.jalvaren.booster.cleaner.R;
import com.jalvaren.ui.MainAct;

import java.io.File;
import java.util.List;

public class JunkCleanerPresenter extends BasePresenter<MainView> {
    public JunkCleanerPresenter(BaseActivity activity) {
        super(activity);
    }

    @Override
    public MainAct getActivity() {
        // Casts to MainAct; a presenter built with any other BaseActivity throws here.
        return (MainAct) activity;
    }

    @Override
    public void onCreate() {
        // A missing extra defaults to true, so the splash is hidden early only when
        // With_Interstitial is explicitly false.
        AppConfig.getInstance().init(getActivity());
        if (getActivity().getIntent() != null) {
            if (!getActivity().getIntent().getBooleanExtra("With_Interstitial", true)) {
                getActivity().hideSplash();
            }
        }
    }

    @Override
    public void onStart() {
        getActivity().sendEmptyMessage(R.id.it);
        getActivity().sendEmptyMessage(R.id.iu);
        getActivity().sendEmptyMessage(R.id.ir);
        getActivity().sendEmptyMessage(R.id.is);
        getActivity().sendEmptyMessage(R.id.iq);
        getActivity().sendEmptyMessage(R.id.iv);
        // Runs once all six messages are queued, not after they are handled.
        view.refreshState();
    }

    @Override
    public void onStop() {
        // Only the three self-repeating messages are removed; the one-shot media scans are left
        // queued.
        getActivity().removeMessages(R.id.iu);
        getActivity().removeMessages(R.id.it);
        getActivity().removeMessages(R.id.ir);
        view.release();
    }

    public void trackNavState() {
        app.getAdManager().load(SceneType.MAIN);
        boolean isSmartClean = app.getSettings().getCleanSettings().isAutoCleanEnabled();
        boolean isSmartCharge = app.getSettings().getCleanSettings().isChargingEnabled();
        boolean isEasySwipe = app.getSettings().getCleanSettings().isSwipeEnabled();
        app.logEvent("fun", isSmartClean ? "open" : "close", "main_nav_smart_clean");
        app.logEvent("fun", isSmartCharge ? "open" : "close", "main_nav_smart_charge");
        app.logEvent("fun", isEasySwipe ? "open" : "close", "main_nav_easy_swipe");
        app.logEvent("fun", PermissionUtils.canDrawOverlays(app) ? "open" : "close", "main_alert_window");
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case R.id.i3:
                // Only a message whose obj equals the MAIN scene key is handled; an available ad
                // view goes to the view as update 6, and arg1 is set to R.id.ja.
                if (SceneType.MAIN.getKey().equals(message.obj)) {
                    View adView = app.getAdManager().getAdView(SceneType.MAIN);
                    if (adView != null) {
                        view.onUpdate(6, adView);
                    }
                    message.arg1 = R.id.ja;
                }
                break;

            case R.id.i6:
                if (SceneType.SPLASH.getKey().equals(message.obj)) {
                    getActivity().hideSplash();
                    // Unlike the MAIN case, this rewrites what rather than arg1.
                    message.what = R.id.ja;
                }
                break;

            case R.id.it:
                // Each of these three cases re-posts itself with a 3000 ms delay before loading,
                // forming a poll that ends only when onStop removes the message.
                getActivity().sendEmptyMessageDelayed(R.id.it, 3000);
                app.getDeviceScanner().loadMemoryInfo(getActivity());
                break;

            case R.id.iu:
                getActivity().sendEmptyMessageDelayed(R.id.iu, 3000);
                app.getDeviceScanner().loadChargeInfo(getActivity());
                break;

            case R.id.ir:
                getActivity().sendEmptyMessageDelayed(R.id.ir, 3000);
                app.getDeviceScanner().loadCpuStatus(getActivity());
                break;

            case R.id.is:
                app.getMediaManager().scanAudio(getActivity());
                break;

            case R.id.iq:
                app.getMediaManager().scanVideo(getActivity());
                break;

            case R.id.iv:
                app.getMediaManager().loadPictureDirs(getActivity());
                break;
        }
    }

    @Override
    public void onEvent(ActionEvent event, EventDispatcher eventDispatcher, Object sender) {
        // Every branch needs a status of 0; other statuses are ignored. Codes 1 to 3 here are this
        // view's codes for charge, memory and CPU.
        if (event instanceof ChargeEvent && event.getStatus() == 0) {
            ChargeInfo chargeInfo = app.getDeviceScanner().getScanResults().getChargeInfo();
            view.onUpdate(1, chargeInfo);
        } else if (event instanceof MemoryEvent && event.getStatus() == 0) {
            MemoryInfo memInfo = app.getDeviceScanner().getScanResults().getMemoryInfo();
            view.onUpdate(2, memInfo);
        } else if (event instanceof CpuStateEvent && event.getStatus() == 0) {
            CpuStatus cpuStatus = app.getDeviceScanner().getScanResults().getCpuStatus();
            view.onUpdate(3, cpuStatus);
        } else if (event instanceof PictureDirsLoadedEvent && event.getStatus() == 0) {
            List imageFolders = app.getMediaManager().getData().getPictureDirs();
            // Stores the folder count with a trailing space; 12 folders become "12 ".
            Prefs.getInstance().putString("imageFolders", imageFolders.size() + " ");
        } else if (event instanceof AudioLoadedEvent && event.getStatus() == 0) {
            List<AudioItem> audios = app.getMediaManager().getData().getAudios();
            long len = 0;
            for (int i = 0; i < audios.size(); i++) {
                len += audios.get(i).getSize();
            }

            Prefs.getInstance().putString("audioSize", SizeFormatter.format(len) + " ");
        } else if (event instanceof VideoLoadedEvent && event.getStatus() == 0) {
            long len = 0;
            List<VideoItem> videos = app.getMediaManager().getData().getVideos();
            for (int i = 0; i < videos.size(); i++) {
                // Size is read from the file on disk; File.length gives 0 for a missing file, so
                // such entries add nothing.
                File file = new File(videos.get(i).getPath());
                len += file.length();
            }

            Prefs.getInstance().putString("videoSize", SizeFormatter.format(len) + " ");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (1000 == requestCode) {
            // Request code 1000 sends update 7 and shows the BACK_MAIN ad whatever resultCode is.
            view.onUpdate(7, null);
            app.getAdManager().get(SceneType.BACK_MAIN).show();
        }
    }

    public void onRefresh() {
        getActivity().reload();
    }

    public void showDialogFragment() {
        getActivity().showDialog(new DialogHost());
    }

    public void onHelpClick() {
        getActivity().closeMenu();
        view.onUpdate(8, null);
    }

    public void sendFeedback() {
        getActivity().closeMenu();
    }

    public void openAppStoreRating() {
        String url = "http://market.android.com/details?id=" + this.app.getPackageName();
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);

        // When the package com.android.vending is installed the intent is pinned to it; otherwise
        // a plain web VIEW intent is resolved, and if no activity matches, the method returns
        // without starting anything.
        if (!PackageUtils.isInstalled("com.android.vending")) {
            Intent browserCheck = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.google.com"));
            ResolveInfo resolveInfo = this.app.getPackageManager().resolveActivity(browserCheck, PackageManager.MATCH_DEFAULT_ONLY);
            if (resolveInfo == null) {
                return;
            }
        } else {
            intent.setPackage("com.android.vending");
        }

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getActivity().startActivity(intent);
    }

    public void openFeedbackEmail() {
        String email = "feedback@cleaner.example";
        final Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:" + email));
        // SENDTO with a mailto URI limits choices to mail apps; the subject comes from
        // R.string.dz.
        intent.putExtra(Intent.EXTRA_SUBJECT, StringResolver.getString(getActivity(), R.string.dz));

        try {
            getActivity().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
