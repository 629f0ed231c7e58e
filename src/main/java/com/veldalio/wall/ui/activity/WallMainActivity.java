/*
 * Main wallpaper screen that routes drawer and toolbar choices to fragments and other activities,
 * toggles the stored keyOfVoice from the floating button, and may hold back the back key to ask
 * for a rating. onCreate starts a billing helper, shows FeatureFragment, may open the feedback
 * dialog, and runs any JSON CustomAction passed in the data extra. A video picked from storage
 * returns through onActivityResult, which checks storage permission before handleVideoIntent
 * accepts only mp4 files and opens a preview. The permission checker from initData and the
 * delegate from createPresenter must both exist before that result arrives.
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
import android.support.v4.view.GravityCompat;
import android.view.MenuItem;
import android.view.View;

import com.google.gson.Gson;
import com.veldalio.ui.activity.MainActivity;
import com.veldalio.ui.activity.TabActivity;
import com.veldalio.wall.WallpaperApplication;
import com.veldalio.wall.AppState;
import com.veldalio.wall.model.CustomAction;
import com.veldalio.wall.model.Tag;
import com.veldalio.wall.model.Wallpaper;
import com.veldalio.wall.ui.fragment.FeatureFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import net.veldalio.geek.wallpapers.R;

import unnamed.EventBus;
import unnamed.AppEvent;
import unnamed.MainActions;
import unnamed.PermissionRequest;
import unnamed.ActivityDelegate;
import unnamed.PermissionDelegate;
import unnamed.AppUtils;
import unnamed.BillingHelper;
import unnamed.WallpaperDownloadHelper;
import unnamed.WallpaperPrefs;
import unnamed.FeedbackDialog;
import unnamed.DisplayUtils;
import unnamed.UriResolver;
import unnamed.Logger;

public class WallMainActivity extends MainActivity implements MainActions, View.OnClickListener {
    private static final String TAG = WallMainActivity.class.getSimpleName();

    /**
     * Bound by WallMainActivity_ViewBinding; its icon shows the keyOfVoice state, and clicking it
     * toggles that state.
     */
    FloatingActionButton fab;
    /**
     * The navigation drawer header view found in initViews; it is hidden in restricted regions.
     */
    View premiumPlanView;
    @Override
    public boolean onNavigationItemSelected(final MenuItem item) {
        // Handle navigation view item clicks here.
        final int id = item.getItemId();
        // Only the featured item replaces the fragment. The my item just closes the drawer, and
        // the other handled items start activities, a chooser or a request while leaving the
        // drawer as it is. Unmatched ids go to the superclass.
        if (id == R.id.nav_featured) {
            replaceFragment(FeatureFragment.class, null);
            drawer.closeDrawer(GravityCompat.START);
            return true;
        } else if (id == R.id.nav_my) {
            drawer.closeDrawer(GravityCompat.START);
            return true;
        } else if (id == R.id.nav_all) {
            final Intent intent = new Intent();
            // Passes MoreActivity a query, under KEY_QUERY, that filters paper type to video.
            intent.putExtra("KEY_QUERY", "/shine/wallpapers?q[paper_type_eq]=video");
            intent.setClass(WallMainActivity.this, MoreActivity.class);
            startActivity(intent);
            return true;
        } else if (id == R.id.nav_local) {
            final Intent intent = new Intent();
            intent.setClass(WallMainActivity.this, TabActivity.class);
            startActivity(intent);
            return true;
        } else if (id == R.id.nav_share) {
            // Builds the store link from the running package name plus an already URL-encoded
            // referrer parameter.
            final String link = "https://play.google.com/store/apps/details?id=" + getPackageName() + "&referrer=" + "utm_source%3DWallpaperGeek%26utm_medium%3Dhome_share";
            shareApp(this, link);
            return true;
        } else if (id == R.id.nav_send) {
            sendFeedback();
            return true;
        } else if (id == R.id.nav_rating) {
            DisplayUtils.openAppRating(this);
            return true;
        } else if (id == R.id.nav_storage) {
            final Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("video/*");
            // Request code 5678 is matched in onActivityResult to receive the chosen video.
            startActivityForResult(intent, 5678);
            return true;
        } else if (id == R.id.nav_store) {
            openStore();
            return true;
        }


        return super.onNavigationItemSelected(item);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final int id = item.getItemId();
        // Settings and premium items open their activities; search posts an event with code 5
        // instead of opening SearchActivity directly.
        if (id == R.id.action_settings) {
            final Intent intent = new Intent();
            intent.setClass(WallMainActivity.this, SettingsActivity.class);
            startActivity(intent);
            return true;
        } else if (id == R.id.vip) {
            final Intent intent = new Intent();
            intent.setClass(WallMainActivity.this, BillingActivity.class);
            startActivity(intent);
            return true;
        } else if (id == R.id.action_search) {
            EventBus.getDefault().post(new AppEvent(5));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Only a video pick that returns data is handled. If storage write permission is missing,
        // it is requested first; the video is processed only if granted, otherwise a toast asks
        // for it. The super call runs for every result.
        if (requestCode == 5678 && data != null) {
            if (!permissionChecker.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                permissionDelegate.request(permissionChecker, granted -> {
                    if (granted) {
                        handleVideoIntent(data);
                    } else {
                        showToast(R.string.pls_grant_permission);
                    }
                });
            } else {
                handleVideoIntent(data);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        boolean consumed = false;
        // Back is intercepted only when isQuiteRateGuide is false and getWallpaperSetTimes is
        // above 1. For example, 2 sets shows the quit dialog, while 1 set exits normally.
        if (!WallpaperPrefs.getInstance(WallMainActivity.this).isQuiteRateGuide() && WallpaperPrefs.getInstance(WallMainActivity.this).getWallpaperSetTimes() > 1) {
            consumed = true;
            showQuitDialog();
        }

        if (!consumed) {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fab:
                // Flips the stored keyOfVoice and lets updateVoiceButton show a snackbar and swap
                // the icon.
                final boolean keyOfVoice = WallpaperPrefs.getInstance(WallMainActivity.this).isKeyOfVoice();
                WallpaperPrefs.getInstance(WallMainActivity.this).setKeyOfVoice(!keyOfVoice);
                updateVoiceButton();
                break;
            case R.id.premium_plan:
                final Intent intent = new Intent();
                intent.setClass(WallMainActivity.this, BillingActivity.class);
                startActivity(intent);
                // Logs an analytics event after opening the billing screen.
                MobclickAgent.onEvent(getApplication(), "Action_Sliding_Premium");
                break;
        }

    }

    /**
     * Created in onCreate and released in onDestroy; onResume starts it again only when its state
     * is 0.
     */
    private BillingHelper playbackHelper;
    /**
     * Created in initData; onActivityResult uses it to test the storage permission.
     */
    private PermissionRequest permissionChecker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        playbackHelper = new BillingHelper(WallMainActivity.this, new WallMainBillingCallback(WallMainActivity.this));
        replaceFragment(FeatureFragment.class, savedInstanceState);
        // The feedback dialog shows while isLeadRating is false and the launch count exceeds 2,
        // for example on the third launch.
        if (!WallpaperPrefs.getInstance(WallMainActivity.this).isLeadRating() && WallpaperPrefs.getInstance(WallMainActivity.this).getLaunchTimes() > 2) {
            FeedbackDialog.show(WallMainActivity.this);
        }

        // 检查是否有自定义
        try {
            // The data extra is parsed as CustomAction JSON. A missing value yields no action, and
            // a malformed or non-string value is caught and logged, so onCreate still completes.
            final Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                String data = (String) bundle.get("data");
                Logger.log(TAG, "paylod data = %s", data);
                final CustomAction action = new Gson().fromJson(data, CustomAction.class);
                if (action != null) {
                    handleCustomAction(action);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private PermissionDelegate permissionDelegate;

    @Override
    protected void onDestroy() {
        if (playbackHelper != null) {
            playbackHelper.release();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (playbackHelper != null) {
            if (playbackHelper.getState() == 0) {
                playbackHelper.start();
            }
        }
    }

    void handleCustomAction(final CustomAction action) {
        Intent customIntent = null;
        // Action 1 opens action.url with ACTION_VIEW in a new task. Action 3 with a wallpaper
        // opens VideoWallPreviewActivity with it under KEY_WALLPAPER. Any other value starts
        // nothing.
        if (action.action == 1) {
            customIntent = new Intent();
            customIntent.setAction(Intent.ACTION_VIEW);
            customIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            customIntent.setData(Uri.parse(action.url));
        } else if (action.action == 3 && action.wallpaper != null) {
            customIntent = new Intent(this, VideoWallPreviewActivity.class);
            customIntent.putExtra("KEY_WALLPAPER", action.wallpaper);
        }

        if (customIntent != null) {
            startActivity(customIntent);
        }
    }

    private void showQuitDialog() {
        // The positive button (feedback_cancle) records isQuiteRateGuide and exits through the
        // superclass back handling, bypassing the check in onBackPressed. The negative button
        // (feedback_ok) opens the rating page, records the flag and stays. Either way, later back
        // presses no longer show the dialog.
        final AlertDialog alertDialog = new AlertDialog.Builder(WallMainActivity.this)
                .setMessage(R.string.quit_confirm)
                .setPositiveButton(R.string.feedback_cancle, (dialog, which) -> {
                    WallpaperPrefs.getInstance(WallpaperApplication.instance).setQuiteRateGuide(true);
                    WallMainActivity.super.onBackPressed();
                }).setNegativeButton(R.string.feedback_ok, (dialog, which) -> {
                    DisplayUtils.openAppRating(WallMainActivity.this);
                    WallpaperPrefs.getInstance(WallpaperApplication.instance).setQuiteRateGuide(true);
                })
                .create();

        // Skipped when the activity is finishing, since showing a dialog on a finishing activity
        // can fail.
        if (!isFinishing()) {
            alertDialog.show();
        }
    }

    private void sendFeedback() {
        final Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "feedback@wallpapers.example", null));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback :" + getString(R.string.app_name));
        // Checks that some activity can handle the mailto intent before opening a chooser;
        // otherwise a toast gives the address.
        final boolean isIntentSafe = getPackageManager().queryIntentActivities(emailIntent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
        if (isIntentSafe) {
            startActivity(Intent.createChooser(emailIntent, "Send Feedback"));
        } else {
            showToast("Send an e-mail to feedback@wallpapers.example");
        }
    }

    /**
     * Takes any activity, so the share tip text is read from the given activity's resources.
     */
    public void shareApp(final Activity activity, final String link) {
        final String shareTip = activity.getString(R.string.share_with_others);
        DisplayUtils.shareText(activity, shareTip, shareTip, link);
    }

    private void handleVideoIntent(final Intent data) {
        try {
            // Resolves the content URI to a file path; only an mp4 extension, compared
            // case-insensitively, becomes a video Wallpaper opened in preview. Any exception shows
            // an incompatibility toast.
            final String path = UriResolver.getPath(WallMainActivity.this, data.getData());
            if ("mp4".equalsIgnoreCase(DisplayUtils.getFileExtension(path))) {
                final Wallpaper wallpaper = new Wallpaper();
                wallpaper.url = path;
                wallpaper.type = "video";
                WallpaperDownloadHelper.openPreview(WallMainActivity.this, wallpaper);
            } else {
                showToast(R.string.only_support_mp4);
            }
        } catch (Exception e) {
            e.printStackTrace();
            showToast("Incompatible with your device");
        }
    }

    private void openStore() {
        // Opens the URL held in the remote config under the store key.
        DisplayUtils.openUrl(this, WallpaperApplication.instance.getRemoteConfigString("store"));
    }

    @Override
    public void openSearch() {
        Intent searchIntent = new Intent();
        // Tags are attached under KEY_TAGS only when AppState holds them; SearchActivity opens
        // either way.
        final ArrayList<Tag> tags = AppState.tags;

        if (tags != null) {
            searchIntent.putExtra("KEY_TAGS", tags);
        }

        searchIntent.setClass(WallMainActivity.this, SearchActivity.class);
        WallMainActivity.this.startActivity(searchIntent);
    }

    @Override
    public void updateVoiceButton() {

        // Reads keyOfVoice after the toggle, so the snackbar and icon show the new state; any
        // exception here is swallowed.
        try {
            final boolean keyOfVoice = WallpaperPrefs.getInstance(WallMainActivity.this).isKeyOfVoice();
            if (keyOfVoice) {
                Snackbar.make(fab, R.string.voice_on, Snackbar.LENGTH_SHORT).show();
            } else {
                Snackbar.make(fab, R.string.voice_is_off, Snackbar.LENGTH_SHORT).show();
            }

            fab.setImageResource(keyOfVoice ? R.drawable.ic_sound_on : R.drawable.ic_sound_off);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {
        super.initData();
        permissionChecker = new PermissionRequest(this);
    }

    @Override
    protected ActivityDelegate createPresenter() {
        // permissionDelegate stays null until this runs; onActivityResult uses it for permission
        // requests.
        permissionDelegate = new PermissionDelegate();
        permissionDelegate.attachView(WallMainActivity.this);
        return permissionDelegate;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // fab must already be bound here. The icon shows the stored keyOfVoice without the
        // snackbar that updateVoiceButton adds.
        fab.show();
        fab.setOnClickListener(this);
        // The premium plan view sits in the first header of the navigation drawer and shares this
        // class's onClick.
        premiumPlanView = navigationView.getHeaderView(0).findViewById(R.id.premium_plan);
        premiumPlanView.setOnClickListener(this);
        if (AppUtils.isRestrictedRegion()) {
            premiumPlanView.setVisibility(View.GONE);
        }

        final boolean keyOfVoice = WallpaperPrefs.getInstance(WallMainActivity.this).isKeyOfVoice();
        fab.setImageResource(keyOfVoice ? R.drawable.ic_sound_on : R.drawable.ic_sound_off);
    }
}
