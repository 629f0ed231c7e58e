// Stand-in for BaseRecyclerViewAdapterHelper's MultiItemEntity (not served; see BaseQuickAdapter): an item
// that tells a multi-type adapter its row type.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
