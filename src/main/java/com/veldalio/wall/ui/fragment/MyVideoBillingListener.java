/*
 * Forwards a purchase update from the billing client to MyVideoFragment's billingHelper, or shows
 * an error toast when nothing usable arrived.
 */
package com.veldalio.wall.ui.fragment;

import android.app.Activity;

import com.android.billingclient.api.u1d62u1d62;

import java.util.List;

class MyVideoBillingListener implements u1d62u1d62 {
    final MyVideoFragment fragment;

    MyVideoBillingListener(MyVideoFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Nothing happens once the activity is gone or finishing. Otherwise only element 0 reaches
     * handlePurchase, and a null result or a null or empty list gives the error toast.
     */
    @Override
    public void ʻ(com.android.billingclient.api.u2c6u2c6 result, List<com.android.billingclient.api.u1d54u1d54> list) {
        Activity activity = fragment.getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (result != null && list != null && list.size() > 0) {
            com.android.billingclient.api.u1d54u1d54 purchase = list.get(0);
            fragment.billingHelper.handlePurchase(purchase.ʻ(),
                    purchase, purchase.ʽ());
        } else {
            fragment.showToast("Purchase Error.");
        }
    }
}
