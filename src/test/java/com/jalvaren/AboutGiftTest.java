/*
 * Robolectric tests for the about screen, the web page activity and the gift screen. They drive
 * the real activities by view id with the click, next and idleFor helpers from MainScreenTest. The
 * about tests check that logo taps unlock the developer page and that a link opens HelperSoto with
 * its title and URL. The gift test checks when the close button appears.
 */
package com.jalvaren;

import static com.jalvaren.MainScreenTest.click;
import static com.jalvaren.MainScreenTest.idleFor;
import static com.jalvaren.MainScreenTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.jalvaren.booster.cleaner.R;
import com.jalvaren.ui.AboutSActivity;
import com.jalvaren.ui.AboutUActivity;
import com.jalvaren.ui.FreshApp;
import com.jalvaren.ui.GiftAct;
import com.jalvaren.ui.HelperSoto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutGiftTest {

    @Test
    public void tenLogoTapsUnlockTheDeveloperPageAndNineDoNot() {
        AboutSActivity about = Robolectric.buildActivity(AboutSActivity.class).setup().get();
        assertTrue(((TextView) about.findViewById(R.id.i)).getText().toString().endsWith(AppUtils.getVersionName()));
        // Nine logo taps and then a tap on R.id.i start nothing. A tenth logo tap makes that same
        // tap open AboutUActivity, which pins the threshold at exactly ten.
        for (int i = 0; i < 9; i++) {
            click(about, R.id.e3);
        }
        click(about, R.id.i);
        assertNull(next(about));
        click(about, R.id.e3);
        click(about, R.id.i);
        assertEquals(AboutUActivity.class.getName(), next(about));
        AboutUActivity dev = Robolectric.buildActivity(AboutUActivity.class).setup().get();
        // The developer page's text, gathered from all its TextViews, must report the developer
        // flag as true.
        assertTrue(text(dev.findViewById(android.R.id.content)).contains("dev: true"));
        click(about, R.id.bj);
        assertTrue(about.isFinishing());
    }

    @Test
    public void aLinkOpensItsPageInTheWebView() {
        AboutSActivity about = Robolectric.buildActivity(AboutSActivity.class).setup().get();
        click(about, R.id.lp);
        Intent intent = shadowOf(about).getNextStartedActivity();
        assertEquals(HelperSoto.class.getName(), intent.getComponent().getClassName());

        HelperSoto page = Robolectric.buildActivity(HelperSoto.class, intent).setup().get();
        // The content frame's first child is HelperSoto's LinearLayout, with the TopBarView as
        // child 0 and the WebView as child 1.
        ViewGroup screen = (ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(about.getString(R.string.em), text(screen.getChildAt(0)));
        // The URL the WebView loaded must be the html_url extra that the about screen put in the
        // intent.
        assertEquals(intent.getStringExtra("html_url"), shadowOf((WebView) screen.getChildAt(1)).getLastLoadedUrl());
        click(page, R.id.bj);
        assertTrue(page.isFinishing());
    }

    /** The texts of the view's TextViews, in order. */
    private static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder text = new StringBuilder();
        // Recurses depth first, and the loop condition guards the cast. A view that is neither a
        // TextView nor a ViewGroup adds nothing.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text.append(text(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }

    @Test
    public void giftShowsItsCloseButtonAfterEightSecondsWithoutAnAd() {
        GiftAct gift = Robolectric.buildActivity(GiftAct.class).create().get();
        // Started by hand so that the stand-in ad, which answers at once, can be dropped before it
        // does: then the 8 s timeout is what fires.
        gift.getPresenter().onStart();
        FreshApp.getInstance().getAdManager().release(SceneType.TRIGGER);
        View close = gift.findViewById(R.id.f8);
        // After 7900 ms the button is still hidden, and 200 ms more, crossing 8000, shows it, so
        // the timeout lies between those bounds.
        idleFor(7900);
        assertEquals(View.GONE, close.getVisibility());
        idleFor(200);
        assertEquals(View.VISIBLE, close.getVisibility());
        // Showing the button does not close the screen; only the tap on it does.
        assertFalse(gift.isFinishing());
        click(gift, R.id.f8);
        assertTrue(gift.isFinishing());
    }
}
