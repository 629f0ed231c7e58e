package unnamed;

import android.os.Looper;

import org.junit.rules.ExternalResource;

import java.util.function.BooleanSupplier;

import server.WallpaperServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Starts the local wallpaper server and points the app at it; waits on background work. */
public class ServerRule extends ExternalResource {
    public WallpaperServer server;

    @Override
    protected void before() throws Throwable {
        server = WallpaperServer.start(0);
        System.setProperty("wallpaper.server", server.url());
    }

    @Override
    protected void after() {
        System.clearProperty("wallpaper.server");
        server.stop();
    }

    /** Runs main-looper work until the condition holds (at most 10 s). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        fail("timed out");
    }
}
