package com.veldalio.wall.ui.activity;

import unnamed.WallpaperPrefs;
import unnamed.ShowcaseView;
import unnamed.ShowcaseEventAdapter;

/**
 * Marks the drawer guide as seen.
 */
class MoreShowcaseListener extends ShowcaseEventAdapter {
    final MoreActivity activity;

    MoreShowcaseListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismissed(ShowcaseView showcaseView) {
        // This runs however the showcase was dismissed.
        WallpaperPrefs.getInstance(activity.getApplication()).setDrawerGuided();
    }
}
