/*
 * Checks app resources under Robolectric: every layout file in src/main/res/layout must inflate
 * under the theme its screen uses, and the defaults in R.xml.preference must hold the values the
 * wallpaper settings expect.
 */
package net.veldalio.geek.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    // Layouts of the libGDX screens, which run under the framework theme.
    private static final List<String> GDX = Arrays.asList("activity_box2d_preview", "activity_parallax",
            "activity_parallax_beta");

    @Test
    public void everyLayoutInflatesUnderItsScreensTheme() throws Exception {
        // Other layouts inflate against an AppCompatActivity, so AppCompat widgets can resolve
        // their theme attributes.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).create().get();
        Context gdx = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme_Gdx);
        for (File file : new File("src/main/res/layout").listFiles()) {
            // The name is matched by reflection to an R.layout field; a file with no such field
            // throws NoSuchFieldException and fails the test.
            String name = file.getName().replace(".xml", "");
            Context context = GDX.contains(name) ? gdx : activity;
            // Only touch_to_unlock_view is attached to its throwaway FrameLayout parent; every
            // other layout uses the parent just for its layout params.
            LayoutInflater.from(context).inflate(R.layout.class.getField(name).getInt(null),
                    new FrameLayout(context), name.equals("touch_to_unlock_view"));
        }
    }

    @Test
    public void preferenceDefaultsMatchWallpaperPrefs() {
        Context context = RuntimeEnvironment.getApplication();
        // With readAgain false the XML defaults are written only if they have not been applied
        // before. Each fallback below is the opposite of the expected value, so a missing key
        // fails the assertion.
        PreferenceManager.setDefaultValues(context, R.xml.preference, false);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        assertTrue(prefs.getBoolean("KEY_OF_VOICE", false));
        assertEquals("2", prefs.getString("CROP_MODE", null));
        assertFalse(prefs.getBoolean("DAILY_WALLPAPER_ENABLED", true));
        assertFalse(prefs.getBoolean("SHORT_CUT", true));
    }
}
