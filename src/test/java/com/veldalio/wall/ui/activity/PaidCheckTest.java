/*
 * Checks how premium status follows the purchase queries: TabMainPurchaseQueryListener stores a BC
 * code in WallpaperPrefs when a premium purchase is reported and clears it when none is, while
 * AppUtils.isPremium holds only while the stored code is this device's. Listener records each
 * event type posted to it, so the test can see that a repeated purchase posts 4 only once.
 */
package com.veldalio.wall.ui.activity;

import com.android.billingclient.api.u2cfu2cf;
import com.veldalio.wall.WallpaperApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.ActivityDelegate;
import unnamed.AppUtils;
import unnamed.WallpaperPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PaidCheckTest {

    /**
     * Collects the type of each event delivered, in order.
     */
    static class Listener extends ActivityDelegate<Object> {
        final List<Integer> codes = new ArrayList<>();

        @Override
        protected void onEvent(int type, Object data) {
            codes.add(type);
        }
    }

    // paid = the stored BC code is this device's code; "became premium" (4) is posted once
    @Test
    public void paidWhileStoredCodeIsThisDevices() {
        WallpaperPrefs prefs = WallpaperPrefs.getInstance(WallpaperApplication.instance);
        prefs.setBcCode("");
        Listener listener = new Listener();
        // Attached with the test object as its view; unbind at the end detaches it.
        listener.attachView(this);
        TabMainPurchaseQueryListener billing = new TabMainPurchaseQueryListener(null);
        assertFalse(AppUtils.isPremium());

        // The same purchase is reported twice, yet the event list must hold a single 4.
        billing.onPurchasesQueried(Collections.singletonList(new u2cfu2cf("premium_one_year", 1)));
        billing.onPurchasesQueried(Collections.singletonList(new u2cfu2cf("premium_one_year", 1)));
        // Events are delivered through the main looper, so idle before reading codes.
        ShadowLooper.idleMainLooper();
        assertTrue(AppUtils.isPremium());
        assertEquals(Collections.singletonList(4), listener.codes);

        // Any other stored code must fail the device check, even though a purchase was seen.
        prefs.setBcCode("0123456789ABCDEF0123456789ABCDEF");
        assertFalse("a code copied from another device", AppUtils.isPremium());

        // An empty purchase list clears the stored code and ends premium.
        billing.onPurchasesQueried(Collections.<u2cfu2cf>emptyList());
        assertEquals("", prefs.getBcCode());
        assertFalse(AppUtils.isPremium());
        listener.unbind();
    }
}
