/*
 * Checks that the manifest declares exactly one BOOT_COMPLETED receiver in this package,
 * BootUpReceiver, and that delivering the broadcast starts neither an activity nor a service.
 */
package com.veldalio.wall;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BootUpReceiverTest {

    // declared for BOOT_COMPLETED; receiving it has no visible effect
    @Test
    public void bootCompletedReachesReceiverAndDoesNothing() {
        WallpaperApplication app = WallpaperApplication.instance;
        // setPackage limits resolution to this app, so receivers of other packages cannot change
        // the count of one.
        Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName());
        // queryBroadcastReceivers resolves against manifest declarations, so this checks the
        // declaration rather than a receiver registered at run time.
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(boot, 0);
        assertEquals(1, receivers.size());
        assertEquals(BootUpReceiver.class.getName(), receivers.get(0).activityInfo.name);

        app.sendBroadcast(boot);
        // Broadcasts are delivered on the main looper, so idling it runs onReceive before the
        // checks; without this step the null results would hold even for a receiver that starts
        // something.
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertNull(shadowOf(app).getNextStartedService());
    }
}
