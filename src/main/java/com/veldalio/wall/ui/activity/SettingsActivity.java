/*
 * Shows the settings screen: onCreate places a SettingsFragment built from the preference XML into
 * the content container and then checks the package's signing certificate. The fragment handles
 * clicks on three preferences, which post the stored voice flag, clear the current video
 * wallpaper, or open the privacy policy page. The language and country entries are removed from
 * the screen, and the daily wallpaper option is disabled for users who are not premium. The
 * layout's floating action button is hidden.
 */
package com.veldalio.wall.ui.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.support.design.R;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;

import com.veldalio.ui.activity.BaseActivity;
import com.veldalio.wall.WallpaperApplication;
import com.veldalio.wall.service.VideoWallpaperService;

import unnamed.ActivityDelegate;
import unnamed.AppEvent;
import unnamed.AppUtils;
import unnamed.Decoder;
import unnamed.DisplayUtils;
import unnamed.EventBus;
import unnamed.Logger;
import unnamed.WallpaperPrefs;

public class SettingsActivity extends BaseActivity {
    FloatingActionButton fab;

    /**
     * Overridden with an empty body and no super call, so the base class's initData does not run
     * for this screen.
     */
    @Override
    protected void initData() {
    }

    public static final class SettingsFragment extends PreferenceFragment implements Preference.OnPreferenceClickListener {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The keys looked up below are expected in this XML, because findPreference returns
            // null for an unknown key and the listener calls would then throw.
            addPreferencesFromResource(net.veldalio.geek.wallpapers.R.xml.preference);

            findPreference("KEY_OF_VOICE").setOnPreferenceClickListener(this);
            findPreference("CLEAR").setOnPreferenceClickListener(this);
            findPreference("PRIVACY_POLICY").setOnPreferenceClickListener(this);

            // The removal sits in its own try block, so a failure here is printed and the rest of
            // the setup still runs.
            try {
                Preference lang = findPreference("KEY_LANG");
                Preference country = findPreference("KEY_COUNTRY");
                getPreferenceScreen().removePreference(lang);
                getPreferenceScreen().removePreference(country);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Preference pref = findPreference("DAILY_WALLPAPER_ENABLED");
            // For users who are not premium, the daily wallpaper option is greyed out; its stored
            // value is not touched here.
            if (!AppUtils.isPremium()) {
                pref.setEnabled(false);
            }
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
        }

        @Override
        public boolean onPreferenceClick(Preference preference) {
            // Only the three keys below were given this listener, and return true reports every
            // click as handled.
            switch (preference.getKey()) {
                case "KEY_OF_VOICE":
                    // Reads the stored voice flag and posts its current value as AppEvent code 1;
                    // it does not toggle anything itself.
                    boolean keyOfVoice = WallpaperPrefs.getInstance(WallpaperApplication.instance).isKeyOfVoice();
                    Logger.log("SettingsActivity", "keep silence = %s", keyOfVoice);
                    EventBus.getDefault().post(new AppEvent(1, keyOfVoice));
                    break;
                case "CLEAR":
                    VideoWallpaperService.clearCurrentWallpaper();
                    // getView, the fragment's root view, anchors the Snackbar.
                    Snackbar.make(getView(), net.veldalio.geek.wallpapers.R.string.wallpaper_cleaned,
                            Snackbar.LENGTH_SHORT).show();
                    break;
                case "PRIVACY_POLICY":
                    DisplayUtils.openUrl(getActivity(), "https://policy.example/privacy-policy.html");
                    break;
            }
            return true;
        }
    }

    /**
     * The empty body means activity results are never passed on to the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * Returning null leaves this screen without an ActivityDelegate.
     */
    @Override protected ActivityDelegate createPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // R in this file is the design support library's R, so content is that library's id, while
        // the layout, XML and string resources use the app's own R by full name.
        getFragmentManager().beginTransaction()
                .replace(R.id.content, new SettingsFragment())
                .commit();
        // commit is asynchronous, so the settings screen may start to appear before the signature
        // check can end the process.
        verifySignature();
    }

    @Override protected int getLayoutId() {
        return net.veldalio.geek.wallpapers.R.layout.app_bar_main;
    }

    @Override protected void initViews() {
        super.initViews();
        // The shared layout contains a fab that this screen does not use, so it is hidden once the
        // views are set up.
        fab.hide();
    }

    // Exits the app when it is not signed with one of the two known certificates.
    private void verifySignature() {
        try {
            // Only the first signature in the package info is turned into a fingerprint string
            // through DisplayUtils.
            String fp = DisplayUtils.getFingerprint(getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES).signatures[0].toByteArray());
            String fp1 = "QjMlM0FEQiUzQUU1JTNBRDAlM0EwNyUzQTJGJTNBNTYlM0FBMCUzQUVEJTNBODklM0EwNiUzQTQxJTNBM0UlM0E2QSUzQUM4JTNBRjk=";
            byte[] fingerprint = Decoder.getInstance().decode(fp1);
            String fp2 = "MDklM0EyNCUzQTdFJTNBQTIlM0FFQSUzQURGJTNBNzQlM0EwOSUzQTcxJTNBNzYlM0E1QiUzQTAyJTNBQzIlM0E2QiUzQUVFJTNBQ0M=";
            byte[] fingerprint2 = Decoder.getInstance().decode(fp2);
            // The process exits only when the fingerprint matches neither decoded value; a match
            // with either one returns normally.
            if (!DisplayUtils.matchesFingerprint(fp, fingerprint) &&
                    !DisplayUtils.matchesFingerprint(fp, fingerprint2)) {
                System.exit(0);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // If the package info cannot be found, the error is printed and the app keeps running.
            e.printStackTrace();
        }
    }
}
