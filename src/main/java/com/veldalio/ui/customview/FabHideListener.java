package com.veldalio.ui.customview;

import android.support.design.widget.FloatingActionButton;
import android.view.View;

/**
 * Passed to hide() so the button ends INVISIBLE, the only state onNestedScroll shows it from.
 */
class FabHideListener extends FloatingActionButton.OnVisibilityChangedListener {
    final ScrollAwareFABBehavior behavior;

    FabHideListener(ScrollAwareFABBehavior behavior) {
        this.behavior = behavior;
    }

    @Override
    public void onHidden(FloatingActionButton fab) {
        super.onHidden(fab);
        // hide() leaves the FAB GONE; keep it INVISIBLE so scrolling up can show it again
        fab.setVisibility(View.INVISIBLE);
    }
}
