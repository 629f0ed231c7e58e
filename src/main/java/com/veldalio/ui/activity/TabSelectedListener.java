package com.veldalio.ui.activity;

import android.support.design.widget.TabLayout;

/**
 * The tab screens' tab listener. The pager already follows the tabs (setupWithViewPager), so a
 * tab change needs nothing more here.
 */
public class TabSelectedListener implements TabLayout.OnTabSelectedListener {

    public TabSelectedListener(BaseActivity activity) {
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
