/*
 * Dismisses the activity's showcase view whenever the drawer changes state, such as when a drag
 * starts, then passes the new state on to the default listener.
 */
package com.veldalio.wall.ui.activity;

import android.support.v4.widget.DrawerLayout;

class MoreDrawerListener extends DrawerLayout.SimpleDrawerListener {

    final MoreActivity activity;

    MoreDrawerListener(MoreActivity activity) {this.activity = activity;}

    @Override
    public void onDrawerStateChanged(int newState) {
        if (activity.showcaseView != null && activity.showcaseView.isShowing()) {
            activity.showcaseView.hide();
        }

        super.onDrawerStateChanged(newState);
    }
}
