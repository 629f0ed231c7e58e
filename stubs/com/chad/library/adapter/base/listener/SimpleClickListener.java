// Stand-in for BaseRecyclerViewAdapterHelper's SimpleClickListener (not served; see BaseQuickAdapter). The app
// uses only its public log tag.
package com.chad.library.adapter.base.listener;

public abstract class SimpleClickListener {
    public static String TAG = "SimpleClickListener";
}
