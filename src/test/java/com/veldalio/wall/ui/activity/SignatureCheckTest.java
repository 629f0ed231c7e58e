/*
 * Checks that the app's screens end the process when the package is signed with one fixed
 * certificate, using Robolectric. Before each test the package's signatures are replaced with a
 * single Signature built from a hex string. exitStatusOf installs a SecurityManager whose
 * checkExit throws ExitTrapped, runs the given code, and reads the exit status back from that
 * exception or any exception in its cause chain. The previous SecurityManager is put back whether
 * the code returns, exits or fails. VideoPreviewTest calls the signing step and exitStatusOf in
 * the same way to create its screen.
 */
package com.veldalio.wall.ui.activity;

import android.content.pm.Signature;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.security.Permission;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SignatureCheckTest {

    /** Thrown where the app would end the process. */
    static class ExitTrapped extends SecurityException {
        /**
         * The status passed to System.exit, carried out of the trapped call so exitStatusOf can
         * return it.
         */
        final int status;

        ExitTrapped(int status) {
            this.status = status;
        }
    }

    @Before
    public void signWithThisMachinesCertificate() {
        // Writes into the shadow's mutable PackageInfo for the app's own package, so later package
        // lookups through the PackageManager see the replaced signatures array.
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(pkg).signatures = new Signature[]{new Signature("30820122300d06092a")};
    }

    /** The exit status the code reaches, or -1 when it does not exit (Java 17: a SecurityManager traps it). */
    @SuppressWarnings("removal")
    public static int exitStatusOf(Runnable code) {
        // Saved so the finally block can restore it; if the trapping manager stayed installed,
        // every later exit in this JVM would throw ExitTrapped instead.
        SecurityManager previous = System.getSecurityManager();
        // Both checkPermission overloads are empty so that only exit is intercepted; without them
        // the manager would refuse permissions that no policy grants.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkPermission(Permission perm, Object context) {
            }

            @Override
            public void checkExit(int status) {
                // Throwing unwinds out of System.exit before the JVM halts, and the exception
                // carries the status with it.
                throw new ExitTrapped(status);
            }
        });
        try {
            code.run();
            // Reached only when the code ran to its end without calling exit.
            return -1;
        } catch (RuntimeException e) {
            // The trap may arrive wrapped in another RuntimeException, so the cause chain is
            // walked until an ExitTrapped turns up.
            for (Throwable t = e; t != null; t = t.getCause()) {
                if (t instanceof ExitTrapped) {
                    return ((ExitTrapped) t).status;
                }
            }
            // Any other runtime failure is not an exit and is rethrown unchanged.
            throw e;
        } finally {
            System.setSecurityManager(previous);
        }
    }

    // neither stored fingerprint can match (Decoder decodes nothing), so both screens exit
    @Test
    public void wronglySignedAppExits() {
        // Each screen is built and created inside the trap, and status 0 shows that its create
        // path called exit(0).
        assertEquals(0, exitStatusOf(() -> Robolectric.buildActivity(SettingsActivity.class).create()));
        assertEquals(0, exitStatusOf(() -> Robolectric.buildActivity(VideoWallPreviewActivity.class).create()));
    }
}
