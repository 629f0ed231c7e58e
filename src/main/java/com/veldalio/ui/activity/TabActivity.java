package com.veldalio.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;

import com.veldalio.wall.ui.fragment.LocalVideoFragment;
import com.veldalio.wall.ui.fragment.MyVideoFragment;

import net.veldalio.geek.wallpapers.R;

import unnamed.TabPagerAdapter;

public class TabActivity extends BaseActivity {

    TabLayout tab;

    ViewPager viewPager;

    FloatingActionButton fab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The tabs set a video wallpaper through this activity, so the picker's result (101)
        // comes here: hand it to them.
        if (requestCode == 101) {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    protected void initData() {
        super.initData();

        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager());

        tabPagerAdapter.addItem(new TabPagerAdapter.TabItem(getString(R.string.downloaded), MyVideoFragment.class.getCanonicalName()));
        tabPagerAdapter.addItem(new TabPagerAdapter.TabItem(getString(R.string.local_video), LocalVideoFragment.class.getCanonicalName()));

        viewPager.setAdapter(tabPagerAdapter);
        viewPager.setOffscreenPageLimit(3);
        tab.setupWithViewPager(viewPager);
        tab.addOnTabSelectedListener(new TabSelectedListener(this));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tab_app_bar_main;
    }

    @Override
    protected void initViews() {
        super.initViews();

        fab.hide();

    }

}
