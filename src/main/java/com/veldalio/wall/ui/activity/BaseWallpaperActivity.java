/*
 * Sets up libGDX-backed screens in a fixed order. onCreate sets the subclass layout, binds views
 * with ButterKnife, and on Lollipop and later makes the toolbar the action bar. It then calls
 * initListeners, createPresenter and initViews, in that order. The presenter that createPresenter
 * returns is kept for the activity's life and unbound in onDestroy. Both toast helpers show short
 * toasts through WallpaperApplication.instance rather than the activity.
 */
package com.veldalio.wall.ui.activity;

import android.app.ActionBar;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;
import android.widget.Toolbar;

import butterknife.ButterKnife;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.veldalio.wall.WallpaperApplication;

import net.veldalio.geek.wallpapers.R;

import unnamed.ActivityDelegate;
import unnamed.ToastUtil;

public abstract class BaseWallpaperActivity extends AndroidApplication {
    final int immersiveFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
    ActivityDelegate presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = getLayoutId();
        // A subclass returning 0 or a negative id gets no content view, but ButterKnife.bind and
        // the toolbar lookup still run against whatever view the window has.
        if (layoutId > 0) {
            setContentView(layoutId);
        }
        ButterKnife.bind(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Toolbar toolbar = findViewById(R.id.toolbar);
            if (toolbar != null) {
                setActionBar(toolbar);
            }
            ActionBar actionBar = getActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
        }
        initListeners();
        // createPresenter runs after initListeners and before initViews, so initViews can use
        // presenter but code in initListeners still sees it as null.
        presenter = createPresenter();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // createPresenter may return null, and this check keeps onDestroy from failing in that
        // case.
        if (presenter != null) {
            presenter.unbind();
        }
    }

    protected abstract void initViews();

    protected abstract ActivityDelegate createPresenter();

    protected abstract int getLayoutId();

    protected abstract void initListeners();

    protected void showToast(int resId) {
        ToastUtil.makeText(WallpaperApplication.instance, resId, Toast.LENGTH_SHORT).show();
    }

    public void showMessage(String message) {
        ToastUtil.makeText(WallpaperApplication.instance, message, Toast.LENGTH_SHORT).show();
    }
}
