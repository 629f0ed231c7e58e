/*
 * Hides the floating action button when content in a CoordinatorLayout scrolls down and shows it
 * again when it scrolls up. onStartNestedScroll opts in to vertical nested scrolls so that
 * onNestedScroll is called, and onNestedScroll acts on the consumed vertical distance.
 * FabHideListener turns the hidden button INVISIBLE rather than GONE, which is the state the
 * scroll-up branch checks for.
 */
package com.veldalio.ui.customview;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

public class ScrollAwareFABBehavior extends FloatingActionButton.Behavior {
    /**
     * CoordinatorLayout uses this two-argument signature when it creates a behavior named in a
     * layout attribute; both arguments are ignored.
     */
    public ScrollAwareFABBehavior(Context context, AttributeSet attrs) {
        super();
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout,
                                       FloatingActionButton child, View directTargetChild, View target, int nestedScrollAxes) {
        // Only an exact vertical-axis value opts in here; a value with both axes set falls through
        // to the base class decision.
        return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL || super
                .onStartNestedScroll(coordinatorLayout, child, directTargetChild, target,
                                     nestedScrollAxes);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child,
                               View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed,
                             dxUnconsumed, dyUnconsumed);

        // Only consumed distance counts, so a fling past the end of the list (all unconsumed)
        // changes nothing. For example, dyConsumed = 12 on a visible button hides it, and
        // dyConsumed = -12 on an INVISIBLE button shows it. A GONE button is never shown.
        if (dyConsumed > 0 && child.getVisibility() == View.VISIBLE) {
            // User scrolled down and the FAB is currently visible -> hide the FAB
            child.hide(new FabHideListener(this));
        } else if (dyConsumed < 0 && child.getVisibility() == View.INVISIBLE) {
            // User scrolled up and the FAB is currently not visible -> show the FAB
            child.show();
        }
    }

}
