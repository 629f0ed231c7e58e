/*
 * Records through WallpaperPrefs.setDrawerGuided that the showcase on the more screen has been
 * hidden, whatever way it was hidden.
 */
package com.veldalio.wall.ui.activity;

import com.github.amlcurran.showcaseview.ShowcaseView;
import com.github.amlcurran.showcaseview.SimpleShowcaseEventListener;

import unnamed.WallpaperPrefs;

class MoreShowcaseListener extends SimpleShowcaseEventListener {
    final MoreActivity activity;

    MoreShowcaseListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShowcaseViewHide(ShowcaseView showcaseView) {
        WallpaperPrefs.getInstance(activity.getApplication()).setDrawerGuided();
    }
}
