/*
 * Handles purchase-query results for the parallax preview. A matching purchase calls
 * unlockWallpaper, stores the device code in WallpaperPrefs, and posts AppEvent 4 if the user was
 * not premium beforehand. If nothing matches, the stored code is set to an empty string.
 */
package com.veldalio.wall.ui.activity;

import com.android.billingclient.api.u2cfu2cf;
import com.veldalio.wall.WallpaperApplication;

import java.util.List;

import unnamed.AppEvent;
import unnamed.AppUtils;
import unnamed.BillingHelper;
import unnamed.DisplayUtils;
import unnamed.EventBus;
import unnamed.WallpaperPrefs;

class ParallaxPurchaseQueryListener implements BillingHelper.BillingListener {
    final ParallaxWallPreviewActivity activity;

    ParallaxPurchaseQueryListener(ParallaxWallPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSetupFinished() {

    }

    @Override
    public void onError(String code, int responseCode) {

    }

    @Override
    public void onPurchasesQueried(List<u2cfu2cf> purchases) {
        boolean purchased = false;
        // The loop stops at the first match. An empty list leaves purchased false, so the stored
        // code is set to an empty string.
        for (u2cfu2cf purchase : purchases) {
            // a non-coin purchase in state 1, or any purchase in state 0, counts
            if ((!purchase.ʿ().equals("coins_20") && purchase.ʼ() == 1) || purchase.ʼ() == 0) {
                purchased = true;
                break;
            }
        }
        // isPremium is captured before unlockWallpaper and setBcCode run, so the event depends on
        // the state before this result.
        boolean hasPaid = AppUtils.isPremium();
        if (purchased) {
            activity.unlockWallpaper();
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
