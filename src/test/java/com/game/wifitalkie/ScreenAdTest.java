/*
 * Robolectric tests of MainActivity's system-bar hiding and its interstitial ad cycle. The bar
 * test shows the bars, feeds visible-bar insets to the game view, and checks with real sleeps and
 * looper idles that the bars are still shown after two seconds and hidden again after three and a
 * half. The ad test sends handler message 5 to show the loaded ad and expects a new one in its
 * place; with a forced load failure it expects no ad and the other network's interstitial ready.
 */
package com.game.wifitalkie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.InsetsController;
import android.view.WindowInsets;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.ironsource.mediationsdk.IronSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreenAdTest {
    @Test
    public void barsThatComeBackAreHiddenAgainAfterThreeSeconds() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        InsetsController bars = (InsetsController) activity.getWindow().getInsetsController();
        int statusBar = WindowInsets.Type.statusBars();
        // Setup has already hidden the status bar.
        assertEquals(0, bars.getRequestedVisibleTypes() & statusBar);
        bars.show(WindowInsets.Type.systemBars());
        Device.screen(activity).dispatchApplyWindowInsets(new WindowInsets.Builder().setVisible(statusBar, true).build());
        Thread.sleep(2000);
        shadowOf(Looper.getMainLooper()).idle();
        // Two seconds after the insets the bars must still be showing; at three and a half they
        // must be hidden again.
        assertNotEquals(0, bars.getRequestedVisibleTypes() & statusBar);
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, bars.getRequestedVisibleTypes() & statusBar);
    }

    @Test
    public void interstitialLoadsShowsIsDismissedAndLoadsAgainOrFallsBack() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        InterstitialAd first = activity.interstitialAd;
        assertNotNull(first);
        activity.handler.sendEmptyMessage(5);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.interstitialAd);
        assertNotSame(first, activity.interstitialAd);

        // The reload after this show fails, so interstitialAd ends up null and the fallback must
        // be ready.
        InterstitialAd.failNextLoad = true;
        activity.handler.sendEmptyMessage(5);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.interstitialAd);
        assertTrue(IronSource.isInterstitialReady());
    }
}
