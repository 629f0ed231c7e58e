/*
 * Connects SearchFragment's recycler view, swipe layout and banner container to the views in its
 * layout before initViews uses them, and unbind nulls all three.
 */
package com.veldalio.wall.ui.fragment;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.veldalio.geek.wallpapers.R;

public class SearchFragment_ViewBinding implements Unbinder {
    private SearchFragment target;

    @UiThread
    public SearchFragment_ViewBinding(SearchFragment target, View source) {
        this.target = target;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'",  RecyclerView.class);
        target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'",  SwipeRefreshLayout.class);
        // The banner is added to this container in initViews, so the layout must provide
        // R.id.banner_container; otherwise the lookup throws.
        target.adContainer = Utils.findRequiredViewAsType(source, R.id.banner_container, "field 'adContainer'",  LinearLayout.class);
    }

    @Override
    public void unbind() {
        SearchFragment target = this.target;
        // A second unbind throws, because the first one already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.swipe = null;
        target.adContainer = null;
    }
}
