/*
 * Billing listener for the main tab screen. When setup finishes, it queries product details for
 * the subscription and in-app SKU lists through adManager, and appends each non-null result to
 * adManager.purchases. Purchase-query results store or clear the device code and post AppEvent 4,
 * as the preview listeners do, but unlock nothing on this screen. The error callback does nothing.
 */
package com.veldalio.wall.ui.activity;

import com.android.billingclient.api.u2cfu2cf;
import com.veldalio.wall.WallpaperApplication;

import java.util.Arrays;
import java.util.List;

import unnamed.AppEvent;
import unnamed.AppUtils;
import unnamed.BillingHelper;
import unnamed.DisplayUtils;
import unnamed.EventBus;
import unnamed.WallpaperPrefs;

class TabMainPurchaseQueryListener implements BillingHelper.BillingListener {
    final TabMainActivity activity;

    TabMainPurchaseQueryListener(TabMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSetupFinished() {
        try {
            // A null adManager or a setup state below 0 skips both queries. An exception thrown
            // while starting either query is caught and printed.
            if (activity.adManager != null && activity.adManager.getSetupState() > -1) {
                activity.adManager.querySkuDetails("subs", Arrays.asList(BillingHelper.SUBS_SKUS), (result, purchases) -> {
                    if (activity.isFinishing()) {
                        return;
                    }
                    if (result != null && purchases != null) {
                        // Both callbacks append to the same list, and nothing here clears it
                        // first, so every setup completion adds that query's results again.
                        // Results arriving after the activity starts finishing are dropped.
                        activity.adManager.purchases.addAll(purchases);
                    }
                });
                activity.adManager.querySkuDetails("inapp", Arrays.asList(BillingHelper.INAPP_SKUS), (result, purchases) -> {
                    if (activity.isFinishing()) {
                        return;
                    }
                    if (result != null && purchases != null) {
                        activity.adManager.purchases.addAll(purchases);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String code, int responseCode) {

    }

    @Override
    public void onPurchasesQueried(List<u2cfu2cf> purchases) {
        boolean purchased = false;
        // The loop stops at the first match. An empty list takes the else branch and sets the
        // stored code to an empty string.
        for (u2cfu2cf purchase : purchases) {
            // a non-coin purchase in state 1, or any purchase in state 0, counts
            if ((!purchase.ʿ().equals("coins_20") && purchase.ʼ() == 1) || purchase.ʼ() == 0) {
                purchased = true;
                break;
            }
        }
        // isPremium is read before setBcCode runs, so AppEvent 4 is posted only when the user was
        // not premium before this result.
        boolean hasPaid = AppUtils.isPremium();
        if (purchased) {
            String bcCode = DisplayUtils.getDeviceCode(WallpaperApplication.instance);
            WallpaperPrefs.getInstance(WallpaperApplication.instance).setBcCode(bcCode);
            if (!hasPaid) {
                EventBus.getDefault().post(new AppEvent(4));
            }
        } else {
            WallpaperPrefs.getInstance(WallpaperApplication.instance).setBcCode("");
        }
    }
}
