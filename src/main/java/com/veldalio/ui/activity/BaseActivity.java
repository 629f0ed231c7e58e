package com.veldalio.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.ParseException;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.veldalio.wall.WallpaperApplication;

import net.veldalio.geek.wallpapers.R;

import unnamed.ActivityDelegate;
import unnamed.ToastUtil;
import unnamed.Logger;

public abstract class BaseActivity extends AppCompatActivity {

    protected Toolbar toolbar;
    protected FloatingActionButton floatingActionButton;


    final int uiVisibilityFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
            | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;


    private int sdkVersion;

    @Override
    public Uri getReferrer() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                return super.getReferrer();
            }
            Intent intent = getIntent();
            Bundle bundle = intent.getExtras();
            Uri uri = null;
            if (bundle != null) {
                uri = (Uri) bundle.get(Intent.EXTRA_REFERRER);
            }
            if (uri != null) {
                return uri;
            }
            String referrerName = intent.getStringExtra(Intent.EXTRA_REFERRER_NAME);
            if (referrerName != null) {
                try {
                    return Uri.parse(referrerName);
                } catch (ParseException e) {
                    return null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    protected void showToast(int resId) {
        ToastUtil.makeText(WallpaperApplication.instance, resId, Toast.LENGTH_SHORT).show();
    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(getLayoutId());

        ButterKnife.bind(this);

        toolbar = findViewById(R.id.toolbar);
        floatingActionButton = findViewById(R.id.fab);

        if (toolbar != null) {
            setSupportActionBar(toolbar);

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        initViews();

        presenter = createPresenter();

        initData();
    }


    ActivityDelegate presenter;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.unbind();
        }
    }

    protected void replaceFragment(Class<? extends Fragment> fragmentClass, Bundle args) {
        Fragment fragment = getCurrentFragment();
        if (fragment != null && fragmentClass.getCanonicalName().equals(fragment.getClass().getCanonicalName())) {
            Logger.w("BaseActivity", "fragment %s can not be replaced,because already has one instance of it", fragmentClass.getCanonicalName());
            return;
        }
        Fragment newFragment = Fragment.instantiate(getApplication(), fragmentClass.getCanonicalName(), args);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(android.support.design.R.id.content, newFragment);
        ft.commitNowAllowingStateLoss();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    protected abstract int getLayoutId();

    protected void initViews() {

    }

    protected void initData() {

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    Fragment getCurrentFragment() {
        return getSupportFragmentManager().findFragmentById(android.support.design.R.id.content);
    }

    protected ActivityDelegate createPresenter() {
        return null;
    }

    protected void setFullScreen(boolean fullScreen) {
        if (sdkVersion >= Build.VERSION_CODES.KITKAT && fullScreen) {
            getWindow().getDecorView().setSystemUiVisibility(uiVisibilityFlags);
        }
    }

    public void showToast(String msg) {
        ToastUtil.makeText(WallpaperApplication.instance, msg, Toast.LENGTH_SHORT).show();
    }

    protected void setupSystemUi() {
        sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(uiVisibilityFlags);
            // re-apply immersive mode whenever the status bar comes back
            final View decorView = getWindow().getDecorView();
            decorView.setOnSystemUiVisibilityChangeListener(visibility -> {
                if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    decorView.setSystemUiVisibility(uiVisibilityFlags);
                }
            });
        }
    }
}
