/*
 * Handles billing results for VideoWallPreviewBetaActivity. When a purchase finishes, it calls
 * setColumnCount(20) and then unlocks the preview unless isUnlocked() already returns true. When
 * the purchase list loads, it scans for a purchase that counts as paid. If one is found, it
 * unlocks the activity, stores the device code as the bc code and, when AppUtils.isPremium()
 * returned false, posts AppEvent(4) on the EventBus. If none is found, it stores an empty string
 * as the bc code.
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

class VideoWallBetaBillingCallback implements BillingHelper.BillingCallback {

    final VideoWallPreviewBetaActivity activity;

    VideoWallBetaBillingCallback(VideoWallPreviewBetaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBillingSetup() {

    }

    @Override
    public void onPurchaseResult(String sku, int responseCode) {
        // The preview's one purchase is "coins_20": its 20 keys are credited before one is spent.
        WallpaperApplication.instance.setColumnCount(20);
        if (!activity.isUnlocked()) {
            activity.unlockAfterReward();
        }
    }

    @Override
    public void onPurchasesLoaded(List<u2cfu2cf> purchases) {
        boolean paid = false;
        // A purchase counts when ʼ() is 0 or 1, except that one whose ʿ() equals "coins_20" needs
        // exactly 0. The first match ends the scan. Example: [coins_20 with 1, another with 2]
        // finds nothing, so the bc code is reset. An empty list also finds nothing.
        for (u2cfu2cf purchase : purchases) {
            // "coins_20" only counts when its state is 0
            if (purchase.ʿ().equals("coins_20") && purchase.ʼ() != 0) {
                continue;
            }

            if (purchase.ʼ() == 1 || purchase.ʼ() == 0
                    ) {
                paid = true;
                break;
            }
        }

        // Read before unlockIfPurchased runs, so the AppEvent check uses the value from before
        // that call.
        boolean premium = AppUtils.isPremium();
        if (paid) {
            activity.unlockIfPurchased();
            String bcCode = DisplayUtils.getDeviceCode(WallpaperApplication.instance);
            WallpaperPrefs.getInstance(WallpaperApplication.instance).setBcCode(bcCode);

            if (!premium) {
                EventBus.getDefault().post(new AppEvent(4));
            }
        } else {
            WallpaperPrefs.getInstance(WallpaperApplication.instance).setBcCode("");
        }
    }
}
