package com.jalvaren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.jalvaren.booster.cleaner.R;
import com.jalvaren.ui.AboutSActivity;
import com.jalvaren.ui.FreshApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CoreTest {

    static final List<String> received = new ArrayList<>();

    /** A screen whose presenter records the hub messages it gets and consumes R.id.i8. */
    public static class RecordingActivity extends BaseActivity {
        @Override
        protected BaseView createView() {
            return new BaseView<BasePresenter>(this) {
                @Override
                public View createView(Context context) {
                    return this;
                }
            };
        }

        @Override
        protected BasePresenter createPresenter() {
            return new BasePresenter<BaseView>(this) {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == R.id.ip) {
                        received.add((String) msg.obj);
                    }
                    if ("consume".equals(msg.obj)) {
                        msg.arg1 = R.id.ja;
                    }
                }
            };
        }
    }

    private static Message message(int what, Object obj) {
        Message msg = Message.obtain();
        msg.what = what;
        msg.obj = obj;
        return msg;
    }

    @Test
    public void hubHandsMessagesToScreensUntilOneConsumes() {
        received.clear();
        AboutSActivity about = Robolectric.buildActivity(AboutSActivity.class).setup().get();
        Robolectric.buildActivity(RecordingActivity.class).setup();
        Prefs prefs = Prefs.getInstance();
        prefs.putBoolean("memoryBoosterInterval", true);
        prefs.putBoolean("consume", true);

        FreshApp.getInstance().sendMessage(message(R.id.ip, "memoryBoosterInterval"));
        FreshApp.getInstance().sendMessage(message(R.id.ip, "consume"));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(about.getPresenter() instanceof DevUnlockPresenter);
        assertEquals("[memoryBoosterInterval, consume]", received.toString());
        assertFalse("an unconsumed R.id.ip clears its flag", prefs.getBoolean("memoryBoosterInterval"));
        assertTrue("a consumed message stops at the screen", prefs.getBoolean("consume"));
    }
}
