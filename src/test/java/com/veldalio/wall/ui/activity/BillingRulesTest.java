/*
 * Seeds purchases through BillingClient's static addPurchase, which the helper's query then
 * returns, and clears them in tearDown so no test leaks purchases into the next. connect() builds
 * a BillingHelper on a bare activity with WallMainBillingCallback and idles the main looper, so
 * the connection and query callbacks run before the assertions.
 */
package com.veldalio.wall.ui.activity;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.veldalio.wall.WallpaperApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AppUtils;
import unnamed.BillingHelper;
import unnamed.WallpaperPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

// The purchase rules as BillingHelper delivers the user's purchases to the screens' listeners.
@RunWith(RobolectricTestRunner.class)
public class BillingRulesTest {
    private WallpaperPrefs prefs;

    @Before
    public void setUp() {
        prefs = WallpaperPrefs.getInstance(WallpaperApplication.instance);
        // A non-empty marker, so the test can see the code being cleared.
        prefs.setBcCode("old");
    }

    @After
    public void tearDown() {
        BillingClient.clearPurchases();
    }

    private void connect() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The helper is not kept; the results reach the callback once the looper is idled.
        new BillingHelper(activity, new WallMainBillingCallback(null));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void keysPurchaseCountsOnlyInState0() {
        // A coins_20 purchase in state 1 leaves the stored code empty.
        BillingClient.addPurchase("coins_20", 1);
        connect();
        assertEquals("", prefs.getBcCode());

        // This is added alongside the state-1 entry; with a state-0 coins_20 present, the user
        // counts as premium.
        BillingClient.addPurchase("coins_20", 0);
        connect();
        assertTrue(AppUtils.isPremium());
    }

    @Test
    public void mainScreenQueriesAgainOnResume() {
        BillingClient.addPurchase("premium_one_year", 1);
        // setup() resumes the activity, and premium is already true on the next line.
        ActivityController<WallMainActivity> controller = Robolectric.buildActivity(WallMainActivity.class).setup();
        assertTrue(AppUtils.isPremium());

        BillingClient.clearPurchases();
        // Pause then resume queries again; with the purchases cleared, premium is gone once the
        // looper idles.
        controller.pause().resume();
        ShadowLooper.idleMainLooper();
        assertFalse(AppUtils.isPremium());
    }
}
