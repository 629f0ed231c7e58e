/*
 * Gives view types 7, 5 and 6 a full row in the MoreFragment grid and every other item a single
 * cell; the inline notes mark 5 and 6 as the native ad types.
 */
package com.veldalio.wall.ui.fragment;

import android.support.v7.widget.GridLayoutManager;

class MoreSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final MoreFragment fragment;
    final GridLayoutManager manager;

    MoreSpanSizeLookup(MoreFragment fragment, GridLayoutManager gridLayoutManager) {
        this.fragment = fragment;
        this.manager = gridLayoutManager;
    }

    @Override
    public int getSpanSize(int position) {
        // A full-width item takes every span of the manager, so with a span count of 3 an ad
        // returns 3 while a normal item returns 1.
        int itemViewType = fragment.adapter.getItemViewType(position);
        if (itemViewType == 7
                || itemViewType == 5           //face_native
                || itemViewType == 6) {        //google_native
            return manager.getSpanCount();
        }
        return 1;
    }
}
