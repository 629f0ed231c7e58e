/*
 * Waits off the main thread for the Facebook and AdMob native-ad futures that FeatureFragment's ad
 * listeners fill, then inserts at most one of the two ads into the fragment's list on the main
 * thread. A timeout or interrupt only leaves that slot null, and a Facebook ad is chosen over an
 * AdMob ad.
 */
package com.veldalio.wall.ui.fragment;

import android.os.AsyncTask;
import android.util.Pair;

import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import unnamed.AdItem;
import unnamed.AppUtils;
import unnamed.Logger;

class FeatureAdLoadTask extends AsyncTask<Void, Void, Pair<NativeAd, UnifiedNativeAd>> {
    final FeatureFragment fragment;

    FeatureAdLoadTask(FeatureFragment fragment) {
        super();
        this.fragment = fragment;
    }

    /**
     * The worst case is about 13 seconds: a Facebook future still empty after 8000 ms is logged
     * and left null, and AdMob then gets 5000 ms. If Facebook answers at once, AdMob gets only 50
     * ms.
     */
    @Override
    protected Pair<NativeAd, UnifiedNativeAd> doInBackground(Void... voids) {
        Logger.log("FeatureFragment", "doInBackground start....");
        NativeAd nativeAd = null;
        try {
            nativeAd = fragment.facebookAdFuture.get(8000, TimeUnit.MILLISECONDS);
        } catch (TimeoutException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        UnifiedNativeAd admobAd = null;
        try {
            // with a Facebook ad already present, only take an AdMob ad that is ready at once
            if (nativeAd != null) {
                admobAd = fragment.admobAdFuture.get(50, TimeUnit.MILLISECONDS);
            } else {
                admobAd = fragment.admobAdFuture.get(5000, TimeUnit.MILLISECONDS);
            }
        } catch (TimeoutException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Logger.log("FeatureFragment", "doInBackground end....%s,%s", nativeAd, admobAd);
        return Pair.create(nativeAd, admobAd);
    }

    /**
     * Skipped for premium users, for a detached fragment, or when the list has at most one item.
     * The ad goes to the index that getAdIndex returns for its type, 5 or 6.
     */
    @Override
    protected void onPostExecute(Pair<NativeAd, UnifiedNativeAd> pair) {
        if (fragment.getActivity() != null && !AppUtils.isPremium()) {
            if (fragment.adapter.getItemCount() <= 1) return;
            NativeAd facebook = pair.first;
            UnifiedNativeAd admob = pair.second;
            if (facebook != null) {
                fragment.adapter.addData(fragment.getAdIndex(5), new AdItem(5, facebook));
            } else if (admob != null) {
                fragment.adapter.addData(fragment.getAdIndex(6), new AdItem(6, admob));
            }
        }
    }
}
