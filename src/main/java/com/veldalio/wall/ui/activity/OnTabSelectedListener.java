package com.veldalio.wall.ui.activity;

import com.veldalio.ui.activity.TabSelectedListener;

/** TabMainActivity's tab listener, the same as TabActivity's. */
public class OnTabSelectedListener extends TabSelectedListener {

    public OnTabSelectedListener(TabMainActivity activity) {
        super(activity);
    }
}
