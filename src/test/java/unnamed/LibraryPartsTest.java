/*
 * Calls small standalone helpers directly, one test each, with no app flow around them. Objects
 * are made fresh per test except the listener registry, which is one instance for the whole
 * process. The speed meter's result is read from its private speed field by reflection, so
 * renaming or retyping that field breaks these tests.
 */
package unnamed;

import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** The small library pieces nothing in the app calls yet. */
@RunWith(RobolectricTestRunner.class)
public class LibraryPartsTest {

    @Test
    public void flagsReadTheirDefaults() {
        assertFalse(new MeasurementFlags().eventOrderingFixEnabled());
        assertTrue(new TimeZoneOffsetFlag().isEnabled());
        // Both static readers are compared with a fresh TimeZoneOffsetFlag, not with true, so they
        // must follow whatever it reads.
        assertEquals(new TimeZoneOffsetFlag().isEnabled(), FeatureFlags.isEnabled());
        assertEquals(new TimeZoneOffsetFlag().isEnabled(), FlagHolder.isEnabled());
    }

    @Test
    public void oneSharedRegistryWithReadOnlyListeners() {
        assertSame(ListenerRegistry.getInstance(), ListenerRegistry.getInstance());
        // This holds only while no test has added a listener to the shared registry.
        assertTrue(ListenerRegistry.getInstance().getListeners().isEmpty());
        try {
            ListenerRegistry.getInstance().getListeners().add(new RegistryListener() { });
            fail();
        } catch (UnsupportedOperationException expected) {
        }
    }

    @Test
    public void resourceIdTables() {
        assertEquals(R.drawable.common_full_open_on_phone, GoogleSigninResources.common_full_open_on_phone);
        assertEquals(2131689642, StringResourceIds.s1);
    }

    @Test
    public void speedMeterAveragesOverTheRun() throws Exception {
        SpeedMeter meter = new SpeedMeter();
        meter.start(0);
        SystemClock.sleep(2000);
        meter.stop(5000);
        // Robolectric's SystemClock.sleep advances the fake clock instead of waiting, so exactly
        // 2000 ms pass: 5000 over 2000 is 2.5, stored as the int 2.
        assertEquals(2, speed(meter));

        meter.reset();
        meter.setMinInterval(1000);
        meter.update(0);
        SystemClock.sleep(500);
        meter.update(3000);
        assertEquals(6, speed(meter)); // first sample after a reset counts at once
        SystemClock.sleep(500);
        // Only 500 ms have passed since the counted sample, under the 1000 ms interval, so the
        // test expects 9000 to be ignored and 6 (3000 over 500 ms) to stay.
        meter.update(9000);
        assertEquals(6, speed(meter)); // then only after a full interval
    }

    private static int speed(SpeedMeter meter) throws Exception {
        Field speed = SpeedMeter.class.getDeclaredField("speed");
        speed.setAccessible(true);
        return speed.getInt(meter);
    }

    @Test
    public void fileHelperOnAMissingFile() {
        FileHelper helper = new FileHelper();
        File file = helper.toFile("/no/such/file");
        assertFalse(helper.exists(file));
        assertEquals(0, helper.length(file));
    }

    @Test
    public void bareShapes() {
        new NoOpAction().run();
    }
}
