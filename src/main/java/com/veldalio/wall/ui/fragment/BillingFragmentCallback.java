/*
 * Binds a BillingFragment to BillingHelper's callback interface. All three callbacks have empty
 * bodies, so connection events, loaded purchases and billing errors reach this fragment and have
 * no effect.
 */
package com.veldalio.wall.ui.fragment;

import java.util.List;

import unnamed.BillingHelper;

class BillingFragmentCallback implements BillingHelper.Callback {
    final BillingFragment fragment;

    BillingFragmentCallback(BillingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBillingConnected() {

    }

    @Override
    public void onPurchasesLoaded(List<com.android.billingclient.api.u2cfu2cf> list) {

    }

    @Override
    public void onBillingError(String s, int responseCode) {

    }
}
