/*
 * Checks three cases of WallpaperApplication's remote-config lookups: a present key, a present key
 * read with a fallback, and an unknown key.
 */
package com.veldalio.wall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {

    // remote settings read from the defaults the application loaded in onCreate
    @Test
    public void readsSettingsFromDefaults() {
        WallpaperApplication app = WallpaperApplication.instance;
        assertEquals("https://store.example", app.getRemoteConfigString("store"));
        // The fallback "other" is not used because the key is present.
        assertEquals("beta", app.getRemoteConfigStringOrDefault("wallpaper_preview_mode", "other"));
        // An unknown key gives the empty string, not null.
        assertEquals("", app.getRemoteConfigString("no_such_key"));
    }
}
