/*
 * Loads MoreFragment's next wallpaper page when the list comes to rest at its bottom. On the last
 * page it shows a no-more-data toast instead.
 */
package com.veldalio.wall.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import net.veldalio.geek.wallpapers.R;

import unnamed.ToastUtil;

class MoreScrollListener extends RecyclerView.OnScrollListener {
    final MoreFragment fragment;

    MoreScrollListener(MoreFragment fragment) {
        super();
        this.fragment = fragment;
    }

    /**
     * Acts only when the scroll state becomes idle and the list can't scroll further down. For
     * example, currentPage 2 with totalPage 5 calls initData(false, 3). Before wallpaperPage is
     * set, scrolling does nothing.
     */
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (fragment.wallpaperPage == null) return;
        if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                !recyclerView.canScrollVertically(1)) {
            int page = fragment.wallpaperPage.currentPage;
            if (page == fragment.wallpaperPage.totalPage) {
                ToastUtil.makeText(fragment.getContext(), R.string.no_more_data,
                        Toast.LENGTH_SHORT).show();
            } else {
                fragment.initData(false, page + 1);
            }
        }
    }
}
