package com.jalvaren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.widget.TextView;

import com.jalvaren.booster.cleaner.R;
import com.jalvaren.ui.ChargeActivity;
import com.jalvaren.ui.FreshApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/** The charging screen opened by the ChargingManager's receiver. */
@RunWith(RobolectricTestRunner.class)
public class ChargingScreenTest {

    private FreshApp app;

    /**
     * ChargingManager keeps one instance per process, but Robolectric makes a new app for each
     * test: the instance is cleared so that this test's app registers its receiver.
     */
    @Before
    public void registerForThisApp() throws Exception {
        Field instance = ChargingManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        app = FreshApp.getInstance();
        ChargingManager.register(app);
    }

    private void connectPower(int channelStatus) {
        app.getServiceFactory().getHolder().obtainModel().setStatus(channelStatus);
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 42).putExtra(BatteryManager.EXTRA_SCALE, 100));
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void powerConnectedOpensTheChargingScreenWithTheBatteryLevel() {
        connectPower(0);

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ChargeActivity.class.getName(), started.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(ChargeActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("42%", ((TextView) screen.findViewById(R.id.o1)).getText().toString());
    }

    @Test
    public void noChargingScreenWhileTheChannelIsOff() {
        connectPower(2);

        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
