/*
 * Connects MyVideoFragment's recycler view and swipe layout to the views in its inflated layout,
 * and unbind clears those fields so they stop referring to views the fragment has dropped.
 */
package com.veldalio.wall.ui.fragment;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.veldalio.geek.wallpapers.R;

public class MyVideoFragment_ViewBinding implements Unbinder {
    private MyVideoFragment target;

    @UiThread
    public MyVideoFragment_ViewBinding(MyVideoFragment target, View source) {
        this.target = target;
        // Utils.findRequiredViewAsType throws when the id is missing from the layout or the view
        // has another type, so a layout without R.id.recyclerview fails here rather than later at
        // first use.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'",  RecyclerView.class);
        target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'",  SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        MyVideoFragment target = this.target;
        // Because the target is nulled on the first unbind, a second unbind hits this throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.swipe = null;
    }
}
