/*
 * Billing-library purchase-update callback for the main tab screen. It passes the first purchase
 * to adManager.launchPurchase, and does nothing once the activity is finishing.
 */
package com.veldalio.wall.ui.activity;

import com.android.billingclient.api.u1d54u1d54;
import com.android.billingclient.api.u1d62u1d62;
import com.android.billingclient.api.u2c6u2c6;

import java.util.List;

class TabMainPurchaseUpdateListener implements u1d62u1d62 {
    final TabMainActivity activity;

    TabMainPurchaseUpdateListener(TabMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void ʻ(u2c6u2c6 billingResult, List<u1d54u1d54> purchases) {
        if (activity.isFinishing()) {
            return;
        }
        // A null result, a null list or an empty list shows a toast and stops. Purchases after the
        // first are ignored.
        if (billingResult == null || purchases == null || purchases.size() <= 0) {
            activity.showToast("Purchase Error.");
            return;
        }
        final u1d54u1d54 purchase = purchases.get(0);
        activity.adManager.launchPurchase(purchase.ʻ(), purchase, purchase.ʽ());
    }
}
