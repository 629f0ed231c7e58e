/*
 * Derives pro status from MyVideoFragment's loaded purchases. A qualifying purchase stores this
 * device's code through WallpaperPrefs.setBcCode; otherwise the stored code is set to an empty
 * string.
 */
package com.veldalio.wall.ui.fragment;

import com.veldalio.wall.WallpaperApplication;

import java.util.List;

import unnamed.BillingHelper;
import unnamed.DisplayUtils;
import unnamed.AppEvent;
import unnamed.AppUtils;
import unnamed.EventBus;
import unnamed.WallpaperPrefs;

class MyVideoBillingCallback implements BillingHelper.Callback {
    final MyVideoFragment fragment;

    MyVideoBillingCallback(MyVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBillingConnected() {

    }

    /**
     * The loop stops at the first qualifying purchase. An empty list leaves isPro false and so
     * clears the code.
     */
    @Override
    public void onPurchasesLoaded(List<com.android.billingclient.api.u2cfu2cf> list) {
        boolean isPro = false;
        for (com.android.billingclient.api.u2cfu2cf purchase : list) {
            // a non-coin purchase in state 1, or any purchase in state 0, unlocks pro
            if ((!purchase.ʿ().equals("coins_20") && purchase.ʼ() == 1) || purchase.ʼ() == 0) {
                isPro = true;
                break;
            }
        }
        // This is read before the code is stored, so AppEvent(4) is posted only when isPremium was
        // false beforehand. A load for a user already premium posts nothing.
        boolean oldValue = AppUtils.isPremium();
        if (isPro) {
            String bcCode = DisplayUtils.getDeviceCode(WallpaperApplication.instance);
            WallpaperPrefs.getInstance(WallpaperApplication.instance).setBcCode(bcCode);
            if (!oldValue) EventBus.getDefault().post(new AppEvent(4));
        } else {
            WallpaperPrefs.getInstance(WallpaperApplication.instance).setBcCode("");
        }
    }

    @Override
    public void onBillingError(String s, int responseCode) {

    }
}
