/*
 * Tests the referral check the app runs on first start. Before each test a ReferralServer starts
 * on a free port, and the request host property is pointed at it; after the test it is restored.
 * firstStart broadcasts the install referrer, starts SplashAct and polls until the SessionModel's
 * request is no longer pending. The tests then read the channel setting and the status a later
 * start's ModelProvider receives.
 */
package com.jalvaren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.jalvaren.stub.ReferralServer;
import com.jalvaren.ui.FreshApp;
import com.jalvaren.ui.SplashAct;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The referral check at first start, against the stand-in referral server on localhost. */
@RunWith(RobolectricTestRunner.class)
public class ReferralTest {

    private ReferralServer server;

    private String host;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the server take any free port, which is read back through getPort.
        server = new ReferralServer(0);
        server.start();
        // Keeps the earlier host value so stopServer can put it back.
        host = System.getProperty(BaseRequestBuilder.HOST_PROPERTY);
        System.setProperty(BaseRequestBuilder.HOST_PROPERTY, "http://127.0.0.1:" + server.getPort());
    }

    @After
    public void stopServer() {
        server.stop();
        System.setProperty(BaseRequestBuilder.HOST_PROPERTY, host);
    }

    /** Delivers the install referrer, opens the app and waits for the check to finish. */
    private SessionModel firstStart(String referrer) throws InterruptedException {
        FreshApp app = FreshApp.getInstance();
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", referrer));
        // Idles so the referrer broadcast is handled before the splash starts.
        shadowOf(Looper.getMainLooper()).idle();
        Robolectric.buildActivity(SplashAct.class).setup();
        SessionModel model = app.getServiceFactory().getHolder().obtainModel();
        // Up to 250 rounds of 20 ms real sleep, about 5 s, with each round idling the looper so
        // results posted back to it are handled.
        for (int i = 0; i < 250 && RequestTask.isPending(model); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return model;
    }

    @Test
    public void campaignReferrerTurnsTheChannelOnForLaterStartsToo() throws Exception {
        firstStart("utm_source=ads&utm_medium=cpc&utm_campaign=spring");

        assertTrue(FreshApp.getInstance().getSettings().getChannelSettings().isEnabled());
        // A fresh ModelProvider reads status 0, which the campaign referrer left kept.
        assertEquals("a later start's holder gets the kept status", 0, new ModelProvider<>().obtainModel().getStatus());
    }

    @Test
    public void organicReferrerLeavesTheChannelOff() throws Exception {
        SessionModel model = firstStart("utm_source=google-play&utm_medium=organic");

        // An organic referrer ends with status 2 and leaves the channel off.
        assertEquals(2, model.getStatus());
        assertFalse(FreshApp.getInstance().getSettings().getChannelSettings().isEnabled());
    }

    @Test
    public void unreachableServerLeavesTheChannelOffAndAsksAgainNextStart() throws Exception {
        // Stopping the server before the first start makes the request fail, and status -1 marks
        // the check to be made again on the next start.
        server.stop();
        firstStart("utm_medium=cpc");

        assertFalse(FreshApp.getInstance().getSettings().getChannelSettings().isEnabled());
        assertEquals(-1, new ModelProvider<>().obtainModel().getStatus());
    }
}
