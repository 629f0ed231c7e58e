/*
 * Tests the settings preferences and WebViewActivity under Robolectric. Most settings tests host
 * SettingsFragment in a plain AppCompatActivity through settings(), click rows through click(),
 * then idle the main looper so posted work runs. Only settingsList starts the real
 * SettingsActivity, after signing with this machine's certificate. Web tests start WebViewActivity
 * through web() and call its WebView callbacks by hand through the shadow.
 */
package com.veldalio.ui.activity;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceFragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.veldalio.wall.ui.activity.SettingsActivity;
import com.veldalio.wall.ui.activity.SignatureCheckTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import net.veldalio.geek.wallpapers.R;
import unnamed.MainActions;
import unnamed.PermissionDelegate;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The settings list behind SettingsActivity's signature check and the web view. */
@RunWith(RobolectricTestRunner.class)
public class SettingsAndWebTest {

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static void idle() {
        // Runs everything queued on the main looper, so posted UI work finishes before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** SettingsActivity ends the process on this machine's signature, so its list is hosted here. */
    static SettingsActivity.SettingsFragment settings() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SettingsActivity.SettingsFragment fragment = new SettingsActivity.SettingsFragment();
        // SettingsFragment is a platform fragment, so it goes through the platform fragment
        // manager; commitNow attaches it at once, so its preferences exist before findPreference
        // is called.
        host.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    static boolean click(SettingsActivity.SettingsFragment fragment, String key) {
        // Finds the preference by key and calls the fragment's click handler directly, returning
        // whether the click was handled.
        return fragment.onPreferenceClick(fragment.findPreference(key));
    }

    // the settings screen, up to its signature check, hides its FAB and lists sound, clear and
    // privacy rows; daily wallpaper greyed for a non-premium user; no language or country
    @Test
    public void settingsList() {
        new SignatureCheckTest().signWithThisMachinesCertificate();
        ActivityController<SettingsActivity> screen = Robolectric.buildActivity(SettingsActivity.class);
        // Requires exit status 0 from creating the screen under the signature just set, so the
        // test goes on to the list.
        assertEquals(0, SignatureCheckTest.exitStatusOf(screen::create));
        idle();
        assertNotEquals(View.VISIBLE, screen.get().findViewById(R.id.fab).getVisibility());
        PreferenceFragment f = (PreferenceFragment) screen.get().getFragmentManager().findFragmentById(R.id.content);
        assertTrue(f.findPreference("KEY_OF_VOICE").isEnabled());
        assertTrue(f.findPreference("CLEAR").isEnabled());
        assertTrue(f.findPreference("PRIVACY_POLICY").isEnabled());
        // The test user is not premium, so the daily wallpaper row is present but disabled.
        assertFalse(f.findPreference("DAILY_WALLPAPER_ENABLED").isEnabled());
        assertNull(f.findPreference("KEY_LANG"));
        assertNull(f.findPreference("KEY_COUNTRY"));
    }

    // Clear shows "wallpaper cleaned"
    @Test
    public void clearWallpaper() {
        SettingsActivity.SettingsFragment f = settings();
        click(f, "CLEAR");
        idle();
        // The snackbar text is found through the window's decor view by the design library's id.
        TextView text = f.getActivity().getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text);
        assertEquals(app().getString(R.string.wallpaper_cleaned), text.getText().toString());
    }

    // the privacy policy opens in a browser
    @Test
    public void privacyPolicy() {
        click(settings(), "PRIVACY_POLICY");
        assertEquals("https://policy.example/privacy-policy.html", shadowOf(app()).getNextStartedActivity().getDataString());
    }

    // the sound row tells the main screen (AppEvent 1), which shows the setting
    @Test
    public void soundRowReachesMainScreen() {
        boolean[] shown = {false};
        // A MainActions view attached to PermissionDelegate takes the main screen's place; the
        // flag records that updateVoiceButton ran.
        new PermissionDelegate().attachView(new MainActions() {
            @Override
            public void openSearch() {
            }

            @Override
            public void updateVoiceButton() {
                shown[0] = true;
            }
        });
        click(settings(), "KEY_OF_VOICE");
        // Idling lets any posted delivery run before the flag is checked.
        idle();
        assertTrue(shown[0]);
    }

    static WebViewActivity web(String url) {
        // The activity takes the page from the "Url" extra and its title from the "title" extra.
        Intent intent = new Intent(app(), WebViewActivity.class).putExtra("Url", url).putExtra("title", "Help");
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    // the page loads under its title; when loaded the page shows; a non-web link loads nothing
    @Test
    public void webViewLoadsPage() {
        WebViewActivity a = web("https://example.org");
        assertEquals("Help", a.getTitle().toString());
        assertEquals("https://example.org", shadowOf(a.webView).getLastLoadedUrl());
        // The chrome client's progress callback is called by hand; the activity reflects the value
        // in its progress bar.
        shadowOf(a.webView).getWebChromeClient().onProgressChanged(a.webView, 50);
        assertEquals(50, a.progressBar.getProgress());
        shadowOf(a.webView).getWebViewClient().onPageFinished(a.webView, "https://example.org");
        assertEquals(View.VISIBLE, a.webView.getVisibility());
        assertNotNull(a.progressBar.getAnimation());
        // A URL with a non-web scheme is never loaded into the WebView.
        assertNull(shadowOf(web("ftp://x").webView).getLastLoadedUrl());
    }

    // weixin: links leave for their app, other schemes are dropped
    @Test
    public void webViewLinks() {
        WebViewActivity a = web("https://example.org");
        WebView view = a.webView;
        // The first link's scheme leaves as an activity start carrying the link as its data; a
        // mailto link starts nothing.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "weixin://x");
        assertEquals("weixin://x", shadowOf(app()).getNextStartedActivity().getDataString());
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "mailto:a@b");
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    // a page's download goes to the system download manager
    @Test
    public void webViewDownload() {
        WebViewActivity a = web("https://example.org");
        // The arguments are url, user agent, content disposition, MIME type and length, in
        // DownloadListener.onDownloadStart's order.
        shadowOf(a.webView).getDownloadListener().onDownloadStart("https://x/app.apk", "agent", "", "application/vnd.android.package-archive", 10);
        DownloadManager manager = (DownloadManager) app().getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(manager).getRequestCount());
        // The queued request carries the fixed title the activity gives downloads.
        assertEquals("应用推荐", shadowOf(shadowOf(manager).getRequest(0)).getTitle().toString());
    }
}
