package com.veldalio.wall.ui.activity;

import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.veldalio.ui.activity.MainActivity_ViewBinding;

import net.veldalio.geek.wallpapers.R;

import unnamed.ButterViewUtils;

public class TabMainActivity_ViewBinding extends MainActivity_ViewBinding {
    private TabMainActivity target;

    @UiThread
    public TabMainActivity_ViewBinding(TabMainActivity target, View source) {
        super(target, source);
        this.target = target;

        target.fab = ButterViewUtils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", FloatingActionButton.class);
        target.tab = ButterViewUtils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", TabLayout.class);
        target.viewPager = ButterViewUtils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);

    }
}
