/*
 * A sortable MoreFragment whose lazyLoad sets both flags true before the parent runs, so loading
 * never waits for visibility.
 */
package com.veldalio.wall.ui.fragment;

public class LazyMoreFragment extends MoreFragment {
    @Override
    boolean isSortable() {
        return true;
    }

    @Override
    protected void lazyLoad() {
        this.isVisibleToUser = true;
        this.isViewCreated = true;
        super.lazyLoad();
    }
}
