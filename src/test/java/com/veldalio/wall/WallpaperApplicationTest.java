/*
 * Tests the application's process start and its key counter. Robolectric has already run onCreate
 * once when it built the application, and the first test runs it a second time to see what each
 * start changes. The second test registers a subscriber on the project's EventBus and counts the
 * AppEvent posts that come with each change to the count.
 */
package com.veldalio.wall;

import com.veldalio.wall.dao.DatabaseMaster;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AppEvent;
import unnamed.EventBus;
import unnamed.WallpaperPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WallpaperApplicationTest {

    // onCreate runs whole: cache dir chosen, database open, instance set, each start counted,
    // the remote fetch's success sets the click mask
    @Test
    public void startSetsUpTheProcess() {
        // Robolectric creates the application and calls onCreate before the test body, so one
        // start has already been counted here.
        WallpaperApplication app = (WallpaperApplication) RuntimeEnvironment.getApplication();
        assertSame(app, WallpaperApplication.instance);
        assertTrue(app.cacheDir.isDirectory());
        assertTrue(DatabaseMaster.instance().getDatabase().isOpen());
        assertEquals(1, WallpaperPrefs.getInstance(app).getLaunchTimes());
        // It is zeroed first so that the later equality proves the second onCreate set it again.
        AppState.facebookNativeClickMode = 0;
        app.onCreate();
        assertEquals(2, WallpaperPrefs.getInstance(app).getLaunchTimes());
        // The check runs straight after onCreate with no looper idling, so the fetch's success
        // path has already written this value by the time onCreate returns.
        assertEquals(0x11111111, AppState.facebookNativeClickMode);
    }

    // keys are added and spent, each change posting AppEvent(11)
    @Test
    public void keysAddAndSpend() {
        WallpaperApplication app = WallpaperApplication.instance;
        Events events = new Events();
        EventBus.getDefault().register(events);
        // The starting count is read first so that the checks are relative: from k, adding 20
        // gives k+20, and spending 1 gives k+19.
        int keys = app.getCacheLimit();
        // setColumnCount(20) raises the value read by getCacheLimit by 20, and setCacheLimit(1)
        // lowers it by 1.
        app.setColumnCount(20);
        assertEquals(keys + 20, app.getCacheLimit());
        app.setCacheLimit(1);
        assertEquals(keys + 19, app.getCacheLimit());
        // Unregistering before the check keeps later posts out of the list; the two 11s are one
        // for each change, in order.
        EventBus.getDefault().unregister(events);
        assertEquals(Arrays.asList(11, 11), events.types);
    }

    /**
     * A static nested class, so it needs no outer instance; its handler appends each event's type
     * in arrival order.
     */
    public static class Events {
        final List<Integer> types = new ArrayList<>();

        @Subscribe
        public void on(AppEvent event) {
            types.add(event.type);
        }
    }
}
