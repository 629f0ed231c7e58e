/*
 * Shows the premium plan by placing BillingFragment into the shared app bar layout and hiding the
 * floating button that layout carries.
 */
package com.veldalio.wall.ui.activity;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.view.View;

import com.veldalio.ui.activity.BaseActivity;
import com.veldalio.wall.ui.fragment.BillingFragment;

import net.veldalio.geek.wallpapers.R;

/** The premium plan screen: hosts BillingFragment, which does the buying. */
public class BillingActivity extends BaseActivity {
    FloatingActionButton fab;
    View appbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is created from its class with no arguments, and the buying happens inside
        // it.
        replaceFragment(BillingFragment.class, null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_bar_main;
    }

    @Override
    protected void initViews() {
        // The floating button from the shared layout has no use on this screen, so it is hidden
        // once the views are set up.
        fab.hide();
    }
}
