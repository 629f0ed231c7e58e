/*
 * Connects LocalVideoFragment to its layout. The constructor finds the required RecyclerView and
 * SwipeRefreshLayout in the source view and writes them into the fragment's package-private
 * fields, and unbind clears them again. unbind may run only once: a second call throws
 * IllegalStateException because target is already null.
 */
package com.veldalio.wall.ui.fragment;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.veldalio.geek.wallpapers.R;

public class LocalVideoFragment_ViewBinding implements Unbinder {
    private LocalVideoFragment target;

    @UiThread
    public LocalVideoFragment_ViewBinding(LocalVideoFragment target, View source) {
        this.target = target;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'",  RecyclerView.class);
        target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'",  SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        LocalVideoFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.swipe = null;
    }
}
