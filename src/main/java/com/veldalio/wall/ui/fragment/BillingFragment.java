/*
 * Subscription screen with one-month, six-month and one-year buttons. Each click logs an analytics
 * event and asks the BillingHelper for the matching "subs" SKU details, handing over
 * purchaseListener for the reply. The helper is built in onCreate and released in onDestroy.
 * onResume refreshes purchases while getState() returns 0. The three button fields are assigned by
 * BillingFragment_ViewBinding, and initViews needs them set to attach its listener.
 */
package com.veldalio.wall.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.android.billingclient.api.u1d62u1d62;
import com.umeng.analytics.MobclickAgent;

import net.veldalio.geek.wallpapers.R;

import unnamed.ActivityDelegate;
import unnamed.BaseFragment;
import unnamed.BillingHelper;

public class BillingFragment extends BaseFragment implements View.OnClickListener {

    View oneMonth;

    View six_month;

    View one_year;

    /**
     * Null until onCreate runs; onResume and onDestroy both check it for null before use.
     */
    BillingHelper billing;

    /**
     * Created once with this fragment and shared by all three SKU queries.
     */
    u1d62u1d62 purchaseListener = new BillingPurchaseListener(this);

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {

        // Any id other than these three does nothing. Each case logs its analytics event before
        // querying, so the event is recorded even if the query fails.
        switch (view.getId()) {
            case R.id.one_month:
                MobclickAgent.onEvent(getContext(), "Action_Premium_one_month");
                billing.querySkuDetails("premium_one_month", "subs", purchaseListener);
                break;

            case R.id.six_month:
                MobclickAgent.onEvent(getContext(), "Action_Premium_six_month");
                billing.querySkuDetails("premium_six_month", "subs", purchaseListener);
                break;
            case R.id.one_year:
                MobclickAgent.onEvent(getContext(), "Action_Premium_one_year");
                billing.querySkuDetails("premium_one_year", "subs", purchaseListener);
                break;
        }

    }

    @Override
    protected ActivityDelegate createPresenter() {
        // This screen has no presenter.
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        billing = new BillingHelper(getActivity(), new BillingFragmentCallback(this));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_billing;
    }

    @Override
    protected void initViews() {

        oneMonth.setOnClickListener(this);
        six_month.setOnClickListener(this);
        one_year.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        if (this.billing != null) {
            this.billing.release();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Purchases are refreshed on each resume, so a purchase completed while the fragment was
        // paused is picked up on return.
        if (this.billing != null && this.billing.getState() == 0) {
            billing.refreshPurchases();
        }
    }
}
