package com.veldalio.wall.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;

import net.veldalio.geek.wallpapers.R;

import unnamed.ButterViewUtils;

public class SearchActivity_ViewBinding implements Unbinder {
    private SearchActivity target;

    @UiThread
    public SearchActivity_ViewBinding(SearchActivity target, View source) {
        this.target = target;

        target.search = ButterViewUtils.findRequiredViewAsType(source, R.id.search, "field 'search'", EditText.class);

    }

    @Override
    public void unbind() {
        SearchActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.search = null;
    }
}
