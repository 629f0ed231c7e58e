/*
 * Wires the views of the ParallaxWallPreviewBetaActivity layout into that activity's fields and
 * later clears them. The constructor looks up each view by id in the given source view and stores
 * it on the target. unbind first drops its own reference to the target and then nulls every bound
 * field, so the activity stops holding the views. Each binding object can be unbound only once.
 */
package com.veldalio.wall.ui.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.veldalio.geek.wallpapers.R;

public class ParallaxWallPreviewBetaActivity_ViewBinding implements Unbinder {
    private ParallaxWallPreviewBetaActivity target;

    @UiThread
    public ParallaxWallPreviewBetaActivity_ViewBinding(ParallaxWallPreviewBetaActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent or the view is not of the given
        // class, and the quoted field name is used in that error message.
        target.apply = Utils.findRequiredViewAsType(source, R.id.apply, "field 'apply'", TextView.class);
        target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", AppCompatImageView.class);
        // vip, promotion and share are looked up without a type check, so these fields accept any
        // View.
        target.vip = Utils.findRequiredView(source, R.id.vip, "field 'vip'");
        target.promotion = Utils.findRequiredView(source, R.id.promotion, "field 'promotion'");
        target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
        target.share = Utils.findRequiredView(source, R.id.share, "field 'share'");
        target.download = Utils.findRequiredViewAsType(source, R.id.download, "field 'download'", TextView.class);
        target.getCoins = Utils.findRequiredViewAsType(source, R.id.get_coins, "field 'getCoins'", TextView.class);

    }

    @Override
    public void unbind() {
        ParallaxWallPreviewBetaActivity target = this.target;
        // A second unbind finds target already null and throws, rather than silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.apply = null;
        target.cover = null;
        target.vip = null;
        target.promotion = null;
        target.progress = null;
        target.share = null;
        target.download = null;
        target.getCoins = null;
    }
}
