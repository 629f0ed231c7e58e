/*
 * Extends MainActivity_ViewBinding so that the base class binds the inherited views first, and
 * then binds TabMainActivity's fab, tab layout and ViewPager. Each lookup throws if its view is
 * missing or of the wrong type.
 */
package com.veldalio.wall.ui.activity;

import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.veldalio.ui.activity.MainActivity_ViewBinding;

import net.veldalio.geek.wallpapers.R;

public class TabMainActivity_ViewBinding extends MainActivity_ViewBinding {
    private TabMainActivity target;

    @UiThread
    public TabMainActivity_ViewBinding(TabMainActivity target, View source) {
        // The super call runs first, so the inherited fields are bound before this class's own
        // three fields are set.
        super(target, source);
        this.target = target;

        target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", FloatingActionButton.class);
        target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);

    }
}
