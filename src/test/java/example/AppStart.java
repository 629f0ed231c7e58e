/*
 * Starts the app's launcher activity under Robolectric with native graphics, talking to a local
 * wallpaper server, then prints the visible view tree and renders the window to a PNG. openApp
 * starts the server with port argument 0 and publishes its url in a system property before the
 * activity is built. It then runs the main looper for a while, and measures, lays out and draws
 * the decor view at 1080 by 1920. print walks the views depth-first, indenting two spaces per
 * level. The server is stopped in the finally block whether or not a step fails.
 */
package example;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veldalio.wall.ui.activity.WallMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import server.WallpaperServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start on Robolectric: runs the local wallpaper server, lets Robolectric create the
 * real application from the manifest and opens the launcher screen as a user would, then prints
 * what the screen shows and saves it as target/app-start.png.
 * Run: mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void openApp() throws Exception {
        WallpaperServer server = WallpaperServer.start(0);
        // Set before buildActivity, so anything that reads "wallpaper.server" while the activity
        // is set up already finds this server's address.
        System.setProperty("wallpaper.server", server.url());
        try {
            Activity activity = Robolectric.buildActivity(WallMainActivity.class).setup().get();
            // Forty rounds of idling plus 50 ms sleeps give background work about two seconds to
            // post its results to the main thread before the screen is read.
            for (int i = 0; i < 40; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            View root = activity.getWindow().getDecorView();
            System.out.println("Screen of " + activity.getClass().getSimpleName() + ":");
            print(root, "  ");
            // The decor view gets an explicit 1080x1920 size and layout here; drawing it without a
            // measure and layout pass would leave the bitmap blank.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // mkdirs returns false when target already exists, which is fine because only the
            // directory's presence matters.
            new File("target").mkdirs();
            try (FileOutputStream out = new FileOutputStream("target/app-start.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Saved target/app-start.png");
            // Runs anything queued on the main looper by the drawing before the server is stopped.
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            server.stop();
        }
    }

    /**
     * Skips GONE and INVISIBLE views together with their whole subtree. Ids are printed by entry
     * name only above 0x7f000000, the app package's resource range, so framework ids and generated
     * ids are left out.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        String id = view.getId() != View.NO_ID && view.getId() > 0x7f000000
                ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
