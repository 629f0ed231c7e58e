package com.veldalio.wall.ui.fragment;

public class LazyMoreFragment extends MoreFragment {
    @Override
    boolean createModel() {
        return true;
    }

    @Override
    protected void lazyLoad() {
        this.isVisibleToUser = true;
        this.isViewCreated = true;
        super.lazyLoad();
    }
}
