/*
 * Tracks battery level, temperature and charging state from system broadcasts, and opens
 * ChargeActivity when power is connected or removed, or when the screen changes while charging.
 * register must run once before getInstance, which throws otherwise. handleIntent updates the
 * shared fields and calls showChargeActivity, which checks channel and feature switches before
 * starting the activity. Screen on/off events are also passed to ScreenStateHandler.
 */
package com.jalvaren;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.text.TextUtils;

import com.jalvaren.ui.ChargeActivity;
import com.jalvaren.ui.FreshApp;

/**
 * 充电相关
 *
 */

public class ChargingManager {

    /**
     * Single shared instance, created by the first register call and never replaced.
     */
    private static ChargingManager instance;

    private FreshApp app;

    private int batteryLevel;
    /**
     * Degrees Celsius; holds 31 until the first battery broadcast arrives.
     */
    private float temperature = 31;// battery temperature
    /**
     * True while charging or full; set by battery broadcasts and by power connect and disconnect.
     */
    private boolean charging;

    public ChargingManager(FreshApp app) {
        this.app = app;
    }

    public static void register(FreshApp app) {
        // Later calls do nothing, even with a different app, so only one receiver is ever
        // registered.
        if(instance == null) {
            instance = new ChargingManager(app);

            ChargingReceiver receiver = new ChargingReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_BATTERY_CHANGED);
            filter.addAction(Intent.ACTION_BATTERY_LOW);
            filter.addAction(Intent.ACTION_BATTERY_OKAY);
            filter.addAction(Intent.ACTION_POWER_CONNECTED);
            filter.addAction(Intent.ACTION_POWER_DISCONNECTED);

            // Screen and unlock actions share the same receiver so that charging state can drive
            // the screen-on and screen-off handling below.
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_USER_PRESENT);
            app.registerReceiver(receiver, filter);
        }
    }

    public static ChargingManager getInstance() {
        // Called before register, this throws instead of returning null.
        if(instance == null) {
            throw new IllegalStateException("You must be init ChargingManager first");
        }

        return instance;
    }

    public void handleIntent(Intent intent) {
        if(intent == null) {
            return;
        }

        String action = intent.getAction();
        if(TextUtils.isEmpty(action)) return;

        switch (action) {
            case Intent.ACTION_BATTERY_CHANGED:
                // Level is scaled to a percentage: level 45 on scale 50 gives 0.9 × 100 = 90.
                batteryLevel = (int) ((float) intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) /
                        intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1) * 100.0F);
                // The extra is in tenths of a degree, so 315 becomes 31.5.
                temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10.0F;

                int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
                intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);

                //是否在充电
                charging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
                break;

            case Intent.ACTION_BATTERY_OKAY:
            // Low and okay battery broadcasts are accepted but change no state.
            case Intent.ACTION_BATTERY_LOW:
                break;

            case Intent.ACTION_POWER_CONNECTED:
                // Set immediately so that later screen events see charging before the next battery
                // broadcast arrives.
                charging = true;

                showChargeActivity(0);// 充电开始，或者插入充电线时，取当前电池状态显示

                break;

            case Intent.ACTION_POWER_DISCONNECTED:
                charging = false;

                showChargeActivity(0);

                break;

            case Intent.ACTION_SCREEN_ON:
                // The activity is shown on screen-on only while charging, with mode 0; screen-off
                // uses mode 1.
                if(charging) {
                    showChargeActivity(0);
                }
                // ScreenStateHandler is told about every screen change, whether or not the device
                // is charging.
                ScreenStateHandler.getInstance().onScreenOn();
                break;

            case Intent.ACTION_SCREEN_OFF:
                if(charging) {// 待机状态
                    showChargeActivity(1);
                }
                ScreenStateHandler.getInstance().onScreenOff();
                break;
        }
    }


    /**
     * The action value (0 or 1) is passed to ChargeActivity under the extra key "dsrf".
     */
    private void showChargeActivity(int action) {
        // 下列任一条件阻止本次行为：
        // 1. 渠道开关未开启
        if(!app.getSettings().getChannelSettings().isEnabled()) {
            return;
        }
        // 2. 功能开关未开启
        BatteryConfig config = AppConfig.getInstance().getConfig(SceneType.FUNCTION_CHARGING.getConfigKey());
        // A missing config does not block; only a present config that reports disabled does, or
        // the user charging switch being off.
        if(!app.getSettings().getCleanSettings().isChargingEnabled() || (config != null && config.isDisabled())) {
            return;
        }

        Intent intent = new Intent(app, ChargeActivity.class);
        // NEW_TASK is required because the activity is started from an application context, not
        // from an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("dsrf", action);
        
        app.startActivity(intent);
    }

}
