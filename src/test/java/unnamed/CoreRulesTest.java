/*
 * Checks small rules of the core helpers under Robolectric, each test on its own. It covers
 * WallpaperPrefs defaults and key counting, and EventBus delivery to a view attached through
 * PermissionDelegate until unbind. It also runs a storage permission request through the result
 * fragment back to the callback, and checks file-extension and URI path parsing and the cache path
 * chosen for a video url.
 */
package unnamed;

import android.Manifest;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;

import com.veldalio.wall.WallpaperApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    // defaults, a saved setting, keys never below zero
    @Test
    public void settingsRemembered() {
        // A fresh store is expected to report voice on, crop mode "2" and Wi-Fi required. Taking 5
        // keys must leave exactly 0, not a negative count.
        WallpaperPrefs prefs = WallpaperPrefs.getInstance(RuntimeEnvironment.getApplication());
        assertTrue(prefs.isKeyOfVoice());
        assertEquals("2", prefs.getCropMode());
        assertTrue(prefs.isWifiRequired());
        prefs.setKeyOfVoice(false);
        assertFalse(prefs.isKeyOfVoice());
        prefs.decreaseWallKeys(5);
        assertEquals(0, prefs.getWallKeys());
    }

    /**
     * Records each callback in arrival order so the test can check which events reached the view
     * and in what sequence.
     */
    static class Screen implements MainActions {
        final List<String> calls = new ArrayList<>();

        @Override
        public void openSearch() {
            calls.add("search");
        }

        @Override
        public void updateVoiceButton() {
            calls.add("voice");
        }
    }

    @Test
    public void busDeliversToAttachedPresenterUntilUnbound() {
        Screen screen = new Screen();
        PermissionDelegate presenter = new PermissionDelegate();
        presenter.attachView(screen);

        // By the asserted list, AppEvent(5) becomes openSearch and AppEvent(1, true) becomes
        // updateVoiceButton, while the type-2 event reaches neither. Delivery is queued on the
        // main looper, so the list stays empty until it idles.
        EventBus.getDefault().post(new AppEvent(5));
        assertTrue("delivered after the posting code", screen.calls.isEmpty());
        EventBus.getDefault().post(new AppEvent(2, "not for the main screen"));
        EventBus.getDefault().post(new AppEvent(1, true));
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("search", "voice"), screen.calls);

        // Posted while still attached but not yet delivered when unbind runs; the count staying at
        // 2 shows queued events are dropped after unbind too.
        EventBus.getDefault().post(new AppEvent(5));
        presenter.unbind();
        EventBus.getDefault().post(new AppEvent(5));
        ShadowLooper.idleMainLooper();
        assertEquals(2, screen.calls.size());
    }

    /**
     * Requests storage through a new delegate and idles the looper so the request fragment gets
     * added. It checks that WRITE_EXTERNAL_STORAGE is what the activity asked for, then returns
     * the fragment found by PermissionRequest.TAG so the caller can feed it an answer.
     */
    private static PermissionRequest.ResultFragment askStorage(PermissionRequest permissions, List<Boolean> answers) {
        new PermissionDelegate().request(permissions, answers::add);
        ShadowLooper.idleMainLooper();
        FragmentActivity activity = permissions.host();
        assertEquals(STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        return (PermissionRequest.ResultFragment) activity.getSupportFragmentManager().findFragmentByTag(PermissionRequest.TAG);
    }

    @Test
    public void permissionAnswerReachesTheCallback() {
        List<Boolean> answers = new ArrayList<>();
        // Each case gets its own activity, so each askStorage finds a fresh fragment; the app does
        // not hold the permission yet, hence isGranted is false.
        PermissionRequest refused = new PermissionRequest(Robolectric.buildActivity(FragmentActivity.class).setup().get());
        assertFalse(refused.isGranted(STORAGE));
        // A denial delivered through the fragment arrives at the callback as false.
        askStorage(refused, answers).onRequestPermissionsResult(42, new String[]{STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(List.of(false), answers);

        PermissionRequest granted = new PermissionRequest(Robolectric.buildActivity(FragmentActivity.class).setup().get());
        askStorage(granted, answers).onRequestPermissionsResult(42, new String[]{STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(List.of(false, true), answers);

        // Once the app holds the permission, request answers true at once, with no looper idle and
        // no fragment.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        new PermissionDelegate().request(granted, answers::add);
        assertEquals("granted before: answered at once", List.of(false, true, true), answers);
    }

    @Test
    public void extensionIsAfterTheLastDotOfTheName() {
        // The extension comes after the last dot of the file name, so the dot in directory "a.b"
        // is ignored. A name without a dot and a null path both give "".
        assertEquals("MP4", DisplayUtils.getFileExtension("/sdcard/a.b/clip.MP4"));
        assertEquals("", DisplayUtils.getFileExtension("/sdcard/a.b/clip"));
        assertEquals("", DisplayUtils.getFileExtension(null));
        // A file URI maps to its path; a content URI whose authority has no provider gives null.
        assertEquals("/sdcard/DCIM/a.mp4", UriResolver.getPath(RuntimeEnvironment.getApplication(), Uri.parse("file:///sdcard/DCIM/a.mp4")));
        assertNull(UriResolver.getPath(RuntimeEnvironment.getApplication(), Uri.parse("content://nobody/1")));
    }

    @Test
    public void videoFileLandsDirectlyInTheCacheDir() {
        // the Base64 of these bytes holds '/' and '+' in the standard alphabet
        String path = WallpaperDownloadHelper.getVideoPath("http://h/v.mp4?q=>>>???");
        File file = new File(path);
        // The parent must be the cache directory itself, so the name built from this url must
        // contain no path separator.
        assertEquals(WallpaperApplication.instance.cacheDir, file.getParentFile());
        assertTrue(file.getName().endsWith(".mp4"));
    }
}
