/*
 * Waits off the main thread for two pending native ads held as futures on the fragment, then
 * inserts at most one of them into the fragment's list adapter. doInBackground blocks up to eight
 * seconds for the Facebook ad, then gives the AdMob ad a short or long wait depending on whether
 * the first one arrived. onPostExecute runs on the main thread and prefers the Facebook ad. The
 * fragment's futures and adapter must exist before execute is called, since both methods read them
 * without null checks.
 */
package com.veldalio.wall.ui.fragment;

import android.os.AsyncTask;
import android.util.Pair;

import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import unnamed.AppUtils;
import unnamed.ListItem;
import unnamed.Logger;

class AdLoadTask extends AsyncTask<Void, Void, Pair<NativeAd, UnifiedNativeAd>> {
    final ThemeFragment themeFragment;

    AdLoadTask(ThemeFragment themeFragment) {
        this.themeFragment = themeFragment;
    }

    @Override
    protected Pair<NativeAd, UnifiedNativeAd> doInBackground(Void... voids) {
        Logger.log("ThemeFragment", "doInBackground start....");
        NativeAd nativeAd = null;
        UnifiedNativeAd admobAd = null;
        try {
            // A timeout or interrupt is only printed and leaves nativeAd null, which selects the
            // longer wait below.
            nativeAd = themeFragment.facebookAdFuture.get(8 * 1000, TimeUnit.MILLISECONDS);
        } catch (TimeoutException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        try {
            if (nativeAd != null) {
                // With a Facebook ad in hand the AdMob ad is only a fallback, so it gets a
                // near-instant check; otherwise it may take up to five more seconds, so the worst
                // case is about 13 seconds in all.
                admobAd = themeFragment.admobAdFuture.get(50, TimeUnit.MILLISECONDS);
            } else {
                admobAd = themeFragment.admobAdFuture.get(5 * 1000, TimeUnit.MILLISECONDS);
            }
        } catch (TimeoutException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Logger.log("ThemeFragment", "doInBackground end....%s,%s", nativeAd, admobAd);
        // Either or both elements of the pair may be null.
        return Pair.create(nativeAd, admobAd);
    }

    @Override
    protected void onPostExecute(Pair<NativeAd, UnifiedNativeAd> pair) {
        // Nothing is inserted once the fragment has no activity or the user is premium.
        if (themeFragment.getActivity() != null && !AppUtils.isPremium()) {
            NativeAd facebookAd = pair.first;
            UnifiedNativeAd googleAd = pair.second;
            final int count = themeFragment.adapter.getItemCount();
            // An ad goes in only when the list already holds at least two items; view type 5 wraps
            // the Facebook ad and 6 the AdMob ad, and getAdIndex is given the same type to pick
            // the position.
            if (count > 1) {
                if (facebookAd != null) {
                    themeFragment.adapter.addData(themeFragment.getAdIndex(5), new ListItem(5, facebookAd));
                } else if (googleAd != null) {
                    themeFragment.adapter.addData(themeFragment.getAdIndex(6), new ListItem(6, googleAd));
                }
            }
        }
    }
}
