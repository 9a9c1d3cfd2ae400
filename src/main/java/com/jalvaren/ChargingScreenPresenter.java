/*
 * Drives a charging screen. On create it sets the view background from the wallpaper and requests
 * scene content for the charging scene. While resumed, two self-repeating activity messages reload
 * charge info every 5 s and memory info every 10 s, and scanner events push those results into the
 * view through numbered onUpdate flags. When scene content is ready (R.id.i3), it is shown, the
 * screen is woken if it is off, and R.id.hy is queued to release and reload the content after the
 * configured refresh hours. On stop it ends the animation, may start DismissAct and releases the
 * scene.
 */
package com.jalvaren;

import android.app.KeyguardManager;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.os.PowerManager;
import android.text.format.DateUtils;

import com.jalvaren.booster.cleaner.R;
import com.jalvaren.ui.DismissAct;

public class ChargingScreenPresenter extends BasePresenter<ChargingScreenView> {
    public ChargingScreenPresenter(BaseActivity baseActivity) {
        super(baseActivity);
    }

    @Override
    public void onCreate() {
        setWallpaperBackground();
        app.getAdManager().load(SceneType.CHARGING_SCREEN);
    }

    @Override
    public void onResume() {
        view.startAnimation();
        // Sending ii and ij once starts both loops, because each handler re-posts its own message
        // before loading.
        getActivity().sendEmptyMessage(R.id.ii);
        getActivity().sendEmptyMessage(R.id.ij);
    }

    @Override
    public void onPause() {
        view.pauseAnimation();
        // Removing the pending messages is what stops both loops; without it they would keep
        // reloading data while the screen is paused.
        getActivity().removeMessages(R.id.ii);
        getActivity().removeMessages(R.id.ij);
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onStop() {
        if (view != null) {
            view.stopAnimation();
        }
        launchDismissIfLocked();
        releaseScreen();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    private void releaseScreen() {
        // Releasing the scene is skipped when activity is null, and clearing the view's content
        // has its own guard, so either step can happen without the other.
        if (activity != null) {
            app.getAdManager().release(SceneType.CHARGING_SCREEN);
        }
        if (view != null) {
            view.clearContent();
        }
    }

    private void setWallpaperBackground() {
        WallpaperManager manager = WallpaperManager.getInstance(getActivity());
        Drawable wallpaperDrawable;
        try {
            // Any exception from reading the wallpaper is printed and treated like having no
            // wallpaper, so the colour fallback below is used.
            wallpaperDrawable = manager.getDrawable();
        } catch (Exception e) {
            e.printStackTrace();
            wallpaperDrawable = null;
        }
        if (wallpaperDrawable != null) {
            Bitmap wallpaperBitmap = ((BitmapDrawable) wallpaperDrawable).getBitmap();
            Bitmap bitmap = BitmapUtils.transform(getActivity(), wallpaperBitmap);
            // Flag 4 sets the transformed bitmap as the background of the view's root frame.
            view.onUpdate(4, new BitmapDrawable(getActivity().getResources(), bitmap));
        } else {
            // Flag 5 sets black with alpha 112 of 255, roughly 44% opaque.
            view.onUpdate(5, Color.argb(112, 0, 0, 0));
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case R.id.i3:
                // Only the charging scene's key is handled; i3 messages for other scenes go
                // straight to the arg1 marking below.
                if (SceneType.CHARGING_SCREEN.getKey().equals(msg.obj)) {
                    view.onUpdate(6, null);
                    PowerManager powerManager = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
                    // The wake lock is taken only when the screen is off; ACQUIRE_CAUSES_WAKEUP
                    // makes acquiring it turn the screen on.
                    if (powerManager != null && !powerManager.isScreenOn()) {
                        try {
                            PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                                    | PowerManager.ACQUIRE_CAUSES_WAKEUP, "app:bright");
                            wakeLock.acquire(10 * 1000L);
                            wakeLock.release();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    BatteryConfig config = AppConfig.getInstance().getConfig(SceneType.CHARGING_SCREEN.getConfigKey());
                    if (config != null) {
                        float delay = config.getRefreshHours();
                        // A refresh of 0 hours becomes 0.05 hours. The product with HOUR_IN_MILLIS
                        // is cast to long, so 0.05 gives 180000 ms (3 minutes) and 1.5 gives
                        // 5400000 ms. A null config schedules no refresh at all.
                        if (delay == 0) {
                            delay = 0.05f;
                        }
                        getActivity().sendEmptyMessageDelayed(R.id.hy, (long) (delay * DateUtils.HOUR_IN_MILLIS));
                    }
                }
                // Set on every i3 message, whether or not the key matched.
                msg.arg1 = R.id.ja;
                break;
            case R.id.ii:
                // Re-posted first, so the loop keeps a 5000 ms period until onPause removes it.
                getActivity().sendEmptyMessageDelayed(R.id.ii, 5000);
                app.getDeviceScanner().loadChargeInfo(getActivity());
                break;
            case R.id.ij:
                // Same pattern with a 10000 ms period for memory info; the view's clock and date
                // also refresh when these results arrive.
                getActivity().sendEmptyMessageDelayed(R.id.ij, 10000);
                app.getDeviceScanner().loadMemoryInfo(getActivity());
                break;
            case R.id.hy:
                msg.arg1 = R.id.ja;
                // Releasing and then reloading restarts the cycle: the next i3 for this scene
                // shows the new content and queues another hy.
                releaseScreen();
                app.getAdManager().load(SceneType.CHARGING_SCREEN);
                break;
        }

    }

    @Override
    public void onEvent(ActionEvent actionEvent, EventDispatcher eventDispatcher, Object target) {
        // Only status 0 events update the view; the flag numbers select cases in
        // ChargingScreenView.onUpdate.
        if (actionEvent instanceof ChargeEvent && actionEvent.getStatus() == 0) {
            ChargeInfo chargeInfo = app.getDeviceScanner().getScanResults().getChargeInfo();
            view.onUpdate(1, chargeInfo);
        } else if (actionEvent instanceof MemoryEvent && actionEvent.getStatus() == 0) {
            MemoryInfo memoryInfo = app.getDeviceScanner().getScanResults().getMemoryInfo();
            view.onUpdate(2, memoryInfo);
            // Ring info comes from the same scan results and is sent only on memory events, so the
            // ring moves only when memory data arrives.
            view.onUpdate(3, app.getDeviceScanner().getScanResults().getRingInfo());
        }
    }

    private void launchDismissIfLocked() {
        boolean isLocked;
        try {
            KeyguardManager manager = (KeyguardManager) getActivity().getSystemService(Context.KEYGUARD_SERVICE);
            // isKeyguardSecure reports whether a secure lock such as a PIN, pattern or password is
            // set, not whether the device is locked right now.
            isLocked = manager.isKeyguardSecure();
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the device is assumed locked, so DismissAct is still started.
            isLocked = true;
        }
        if (isLocked) {
            Intent intent = new Intent(getActivity(), DismissAct.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getActivity().startActivity(intent);
        }
    }
}
