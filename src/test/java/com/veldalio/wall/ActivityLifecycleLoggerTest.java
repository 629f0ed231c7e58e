/*
 * Drives BillingActivity through Robolectric and checks which screen-visit events it reports and
 * when its page opens and closes, using MobclickAgent's static events list and currentPage field.
 */
package com.veldalio.wall;

import com.umeng.analytics.MobclickAgent;
import com.veldalio.wall.ui.activity.BillingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class ActivityLifecycleLoggerTest {

    // each screen reports its visit on create and resume, and opens and closes its page
    @Test
    public void reportsScreenVisits() {
        // The list is static and keeps entries from earlier activities in the process, so it is
        // emptied first and the exact sequence can be compared.
        MobclickAgent.events.clear();
        // setup() drives create, start and resume, so the create-time and resume-time reports have
        // both run by the next line.
        ActivityController<BillingActivity> controller = Robolectric.buildActivity(BillingActivity.class).setup();

        // The two create-time entries come before the two resume-time entries.
        assertEquals(Arrays.asList("IPV_BillingActivity", "TIPV", "PV_BillingActivity", "TPV"),
                MobclickAgent.events);
        assertEquals("BillingActivity", MobclickAgent.currentPage);

        // Pausing is enough to end the page; stop and destroy are not needed for currentPage to
        // become null.
        controller.pause();
        assertNull(MobclickAgent.currentPage);
    }
}
