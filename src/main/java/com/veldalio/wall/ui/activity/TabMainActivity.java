/*
 * Runs the main tabbed screen: a ViewPager with a hot tab and a theme tab, a navigation drawer, an
 * options menu and a voice toggle button. onCreate creates the billing helper, may show a rating
 * dialog, and reads a JSON payload from the launch extras into a CustomAction that can open a link
 * or a video preview. initViews and initData set up the button, the drawer header and the pager.
 * onResume starts the billing connection when its state is 0, and onDestroy releases the helper.
 * Drawer items open other screens, share the app or send feedback. Picking a local video goes
 * through a storage permission check and comes back in onActivityResult under request code 5678.
 */
package com.veldalio.wall.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.view.View;

import com.android.billingclient.api.PurchasesUpdatedListener;
import com.google.gson.Gson;
import com.veldalio.ui.activity.MainActivity;
import com.veldalio.ui.activity.TabActivity;
import com.veldalio.ui.activity.TabSelectedListener;
import com.veldalio.wall.AppState;
import com.veldalio.wall.WallpaperApplication;
import com.veldalio.wall.model.CustomAction;
import com.veldalio.wall.model.Wallpaper;
import com.veldalio.wall.ui.fragment.FeatureFragment;
import com.veldalio.wall.ui.fragment.ThemeFragment;
import com.umeng.analytics.MobclickAgent;

import net.veldalio.geek.wallpapers.R;

import unnamed.AppEvent;
import unnamed.AppUtils;
import unnamed.BillingHelper;
import unnamed.DisplayUtils;
import unnamed.EventBus;
import unnamed.MainActions;
import unnamed.FeedbackDialog;
import unnamed.Logger;
import unnamed.PermissionRequest;
import unnamed.TabPagerAdapter;
import unnamed.UriResolver;
import unnamed.WallpaperDownloadHelper;
import unnamed.WallpaperPrefs;
import unnamed.ActivityDelegate;
import unnamed.PermissionDelegate;

public class TabMainActivity extends MainActivity implements MainActions, View.OnClickListener {
    private static final String TAG = TabMainActivity.class.getSimpleName();
    FloatingActionButton fab;
    TabLayout tab;
    ViewPager viewPager;

    View premiumPlanView;
    /**
     * Created in initData and consulted when the storage or box2d drawer item is chosen.
     */
    private PermissionRequest permissionChecker;
    /**
     * Created in createPresenter and used to request the storage permission.
     */
    private PermissionDelegate permissionDelegate;
    /**
     * Created in onCreate; onResume and onDestroy check it for null before use.
     */
    BillingHelper adManager;

    /**
     * Created along with the activity object, so it already exists before onCreate runs.
     */
    PurchasesUpdatedListener billingClient = new TabMainPurchaseUpdateListener(this);

    @Override
    public void openSearch() {
        Intent intent = new Intent();
        // KEY_TAGS is added only when AppState holds tags, so SearchActivity can receive an intent
        // without it.
        if (AppState.tags != null) {
            intent.putExtra("KEY_TAGS", AppState.tags);
        }
        intent.setClass(this, SearchActivity.class);
        startActivity(intent);
    }

    /**
     * Resolves the chosen content Uri to a file path and opens a video wallpaper preview when the
     * extension is mp4 in any letter case. For example, clip.MP4 is accepted, while clip.mkv gets
     * the only-mp4 toast. Any exception thrown while resolving or opening shows a generic
     * incompatibility toast instead.
     */
    private void handleVideoIntent(Intent intent) {
        try {
            String path = UriResolver.getPath(this, intent.getData());
            String ext = DisplayUtils.getFileExtension(path);
            if ("mp4".equalsIgnoreCase(ext)) {
                Wallpaper wallpaper = new Wallpaper();
                wallpaper.url = path;
                wallpaper.type = "video";
                WallpaperDownloadHelper.openPreview(this, wallpaper);
            }
            else {
                showToast(R.string.only_support_mp4);
            }
        } catch (Exception e) {
            e.printStackTrace();
            showToast("Incompatible with your device");
        }
    }

    private void openStore() {
        DisplayUtils.openUrl(this, WallpaperApplication.instance.getRemoteConfigString("store"));
    }

    private void sendFeedback() {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto", "feedback@mail.example", null));
        intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback :" + getString(R.string.app_name));
        PackageManager pm = getPackageManager();
        // The chooser is started only when some activity can handle the mailto intent; otherwise
        // the address is shown in a toast, so no missing-activity error is raised.
        boolean canHandleEmail = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
        if (canHandleEmail) {
            startActivity(Intent.createChooser(intent, "Send Feedback"));
        } else {
            showToast("Send an e-mail to feedback@mail.example");
        }
    }

    private void openSettings() {
        Intent intent = new Intent();
        intent.setClass(this, SettingsActivity.class);
        startActivity(intent);
    }

    private void pickVideo() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("video/*");
        // onActivityResult checks this request code to send the chosen video to handleVideoIntent.
        startActivityForResult(intent, 5678);
    }

    private void openPremium() {
        Intent intent = new Intent();
        intent.setClass(this, BillingActivity.class);
        startActivity(intent);
        MobclickAgent.onEvent(getApplication(), "Action_Sliding_Premium");
    }

    private void showQuitDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setMessage(R.string.quit_confirm)
                .setPositiveButton(R.string.feedback_cancle, (dialog, which) -> {
                    // The positive button records that the quit guide was shown and then runs the
                    // superclass back handling, which onBackPressed skipped while the dialog was
                    // up.
                    WallpaperPrefs.getInstance(WallpaperApplication.instance).setQuiteRateGuide(true);
                    super.onBackPressed();
                })
                .setNegativeButton(R.string.feedback_ok, (dialog, which) -> {
                    // The negative button opens the rating page and also records the guide as
                    // shown, but it stays on this screen.
                    DisplayUtils.openAppRating(this);
                    WallpaperPrefs.getInstance(WallpaperApplication.instance).setQuiteRateGuide(true);
                }).create();
        // The dialog is shown only while the activity is not finishing, since showing it on a
        // finishing activity can fail.
        if (!isFinishing()) {
            alertDialog.show();
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked here: data that is null, as after a cancel, skips the
        // handling, and any data that is not null goes to handleVideoIntent.
        if (requestCode == 5678) {
            if (data != null) {
                try {
                    handleVideoIntent(data);
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("Error.");
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The dialog appears only if the guide was never marked done and wallpapers have been set
        // more than once. For example, a count of 2 shows it and a count of 1 does not. When it
        // appears, the back press is consumed and the dialog decides whether to leave.
        boolean show_feedback = !WallpaperPrefs.getInstance(this).isQuiteRateGuide() && WallpaperPrefs.getInstance(this).getWallpaperSetTimes() > 1;
        if (show_feedback) {
            showQuitDialog();
        }
        if (!show_feedback) {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fab:
                // Flips the stored voice flag, and then updateVoiceButton shows the new state.
                boolean keyOfVoice = WallpaperPrefs.getInstance(this).isKeyOfVoice();
                WallpaperPrefs.getInstance(this).setKeyOfVoice(!keyOfVoice);
                updateVoiceButton();
                break;
            case R.id.settings:
                openSettings();
                break;
            case R.id.premium_plan:
                openPremium();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adManager = new BillingHelper(this, new TabMainPurchaseQueryListener(this));
        // The rating dialog appears when the user has not yet been led to rating and the launch
        // count is above 2, that is, from the third launch on.
        if (!WallpaperPrefs.getInstance(this).isLeadRating() && WallpaperPrefs.getInstance(this).getLaunchTimes() > 2) {
            FeedbackDialog.show(this);
        }
        try {
            Bundle bundle = getIntent().getExtras();
            // Without extras, onCreate ends here; everything after this parses the payload.
            if (bundle == null) {
                return;
            }
            // A value under data that is not a String throws ClassCastException, and malformed
            // JSON makes Gson throw; both are caught below. A missing data extra gives null, for
            // which fromJson returns null, so no action is handled.
            String data = (String) bundle.get("data");
            Logger.log(TAG, "paylod data = %s", data);
            Gson gson = new Gson();
            CustomAction action = gson.fromJson(data, CustomAction.class);
            if (action != null) {
                handleCustomAction(action);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        if (adManager != null) {
            adManager.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onNavigationItemSelected(final MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        if (id == R.id.nav_featured) {
            replaceFragment(FeatureFragment.class, null);
            // nav_my below only closes the drawer, and nav_featured also swaps in a
            // FeatureFragment first.
            drawer.closeDrawer(GravityCompat.START);
            return true;
        } else if (id == R.id.nav_my) {
            drawer.closeDrawer(GravityCompat.START);
            return true;
        } else if (id == R.id.nav_all) {
            Intent intent = new Intent();
            intent.putExtra("KEY_QUERY", "/shine/wallpapers?q[paper_type_eq]=video");
            intent.setClass(this, MoreActivity.class);
            startActivity(intent);
            return true;
        } else if (id == R.id.nav_local) {
            Intent intent = new Intent();
            intent.setClass(this, TabActivity.class);
            startActivity(intent);
            return true;
        } else if (id == R.id.nav_share) {
            // The share link is built from this package name plus a fixed referrer query.
            final String shareUrl = "https://play.google.com/store/apps/details?id=" + getPackageName() + "&referrer=utm_source%3DWallpaperGeek%26utm_medium%3Dhome_share";
            shareApp(this, shareUrl);
            return true;
        } else if (id == R.id.nav_send) {
            sendFeedback();
            return true;
        } else if (id == R.id.nav_rating) {
            DisplayUtils.openAppRating(TabMainActivity.this);
            return true;
        } else if (id == R.id.nav_storage) {
            // If the permission is already granted, the picker opens at once. Otherwise the
            // delegate asks for it, and its callback either opens the picker or shows a
            // grant-permission toast. The item counts as handled either way.
            if (permissionChecker.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                pickVideo();
                return true;
            }

            permissionDelegate.request(permissionChecker, granted -> {
                if (granted) {
                    pickVideo();
                }
                else {
                    showToast(R.string.pls_grant_permission);
                }
            });
            return true;
        } else if (id == R.id.nav_store) {
            openStore();
            return true;
        } else if (id == R.id.action_settings) {
            openSettings();
            return true;
        } else if (id == R.id.box2d) {
            // Same permission flow as nav_storage, ending in BoxPreviewActivity instead of the
            // video picker.
            if (permissionChecker.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                BoxPreviewActivity.start(this);
                return true;
            }

            permissionDelegate.request(permissionChecker, granted -> {
                if (granted) {
                    BoxPreviewActivity.start(this);
                }
                else {
                    showToast(R.string.pls_grant_permission);
                }
            });
            return true;
        }
        // Items not matched above fall back to MainActivity's handling.
        return super.onNavigationItemSelected(item);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.vip) {
            Intent intent = new Intent();
            intent.setClass(this, BillingActivity.class);
            startActivity(intent);
            return true;
        } else if (id == R.id.action_search) {
            // Search is not opened here directly; an AppEvent with code 5 is posted, and its
            // subscribers act on it.
            EventBus.getDefault().post(new AppEvent(5));
            return true;
        } else if (id == R.id.settings) {
            // This branch opens SettingsActivity but does not return, so the item also goes on to
            // the superclass handler.
            openSettings();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adManager != null) {
            // A connection state of 0 makes each resume call startConnection; any other state
            // leaves the connection as it is.
            if (adManager.getConnectionState() == 0) {
                adManager.startConnection();
            }
        }
    }

    public void shareApp(Activity activity, String shareUrl) {
        String title = activity.getString(R.string.share_with_others);
        DisplayUtils.shareText(activity, title, title, shareUrl);
    }

    void handleCustomAction(CustomAction action) {
        Intent intent = null;
        // Action 1 opens action.url with a VIEW intent in a new task. Action 3 opens the video
        // preview only when a wallpaper is present. Any other code, or action 3 without a
        // wallpaper, leaves intent null and starts nothing.
        switch (action.action) {
            case 1:
                intent = new Intent();
                intent.setAction(android.content.Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse(action.url));
                break;
            case 3:
                if (action.wallpaper != null) {
                    intent = new Intent(this, VideoWallPreviewActivity.class);
                    intent.putExtra("KEY_WALLPAPER", action.wallpaper);
                }
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    public void updateVoiceButton() {
        try {
            boolean keyOfVoice = WallpaperPrefs.getInstance(this).isKeyOfVoice();
            // The Snackbar anchors to fab, and the icon below is switched to match the stored
            // flag; any exception is only printed.
            Snackbar snackbar = keyOfVoice ? Snackbar.make(fab, R.string.voice_on,
                    Snackbar.LENGTH_SHORT) : Snackbar.make(fab, R.string.voice_is_off,
                            Snackbar.LENGTH_SHORT);
            snackbar.show();
            fab.setImageResource(keyOfVoice ? R.drawable.ic_sound_on : R.drawable.ic_sound_off);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {
        super.initData();

        permissionChecker = new PermissionRequest(this);
        // Two tabs are added, and the offscreen page limit equals the tab count, so both fragments
        // stay alive while switching tabs.
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        adapter.addItem(new TabPagerAdapter.TabItem(getString(R.string.hot), FeatureFragment.class.getCanonicalName()));
        adapter.addItem(new TabPagerAdapter.TabItem(getString(R.string.theme), ThemeFragment.class.getCanonicalName()));
        Bundle bundle = new Bundle();
        bundle.putString("KEY_QUERY", "/shine/wallpapers?q[paper_type_eq]=parallax");
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(adapter.getCount());
        tab.setVisibility(View.VISIBLE);
        tab.setupWithViewPager(viewPager);
        tab.addOnTabSelectedListener(new TabSelectedListener(this));
    }

    @Override protected ActivityDelegate createPresenter() {
        // The delegate is both returned as the presenter and kept in permissionDelegate for the
        // permission requests made from drawer items.
        permissionDelegate = new PermissionDelegate();
        permissionDelegate.attachView(this);
        return permissionDelegate;
    }

    @Override protected int getLayoutId() {
        return R.layout.tab_activity_main;
    }

    @Override protected void initViews() {
        super.initViews();
        fab.show();
        fab.setOnClickListener(this);

        // premium_plan is in the drawer header, not the main layout, so it is found through header
        // view 0. For premium users it is hidden, though its click listener stays set.
        View header = navigationView.getHeaderView(0);
        premiumPlanView = header.findViewById(R.id.premium_plan);
        premiumPlanView.setOnClickListener(this);
        if (AppUtils.isPremium()) {
            premiumPlanView.setVisibility(View.GONE);
        }
        // At startup, the icon reflects the stored voice flag without the Snackbar that
        // updateVoiceButton would show.
        boolean keyOfVoice = WallpaperPrefs.getInstance(TabMainActivity.this).isKeyOfVoice();
        fab.setImageResource(keyOfVoice ? R.drawable.ic_sound_on : R.drawable.ic_sound_off);
    }
}
