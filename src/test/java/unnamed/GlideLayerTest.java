/*
 * Loads images through the app's Glide request manager against ServerRule's local server. It
 * checks that requests carry the module's default decode format and that later default options
 * replace it. It also checks that BitmapTarget sizes its view and bitmap from the screen width
 * divided by the scaler's divisor.
 */
package unnamed;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.request.RequestOptions;
import com.veldalio.wall.AppRequestBuilder;
import com.veldalio.wall.AppRequestManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/** Covers load through AppRequestManager with WallAppGlideModule's options; BitmapTarget. */
@RunWith(RobolectricTestRunner.class)
public class GlideLayerTest {
    @Rule
    public ServerRule server = new ServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    // the request carries the module's RGB_565 default
    @Test
    public void coverLoadsThroughTheAppRequestManager() throws Exception {
        // Glide.with here hands back the app's AppRequestManager, so load builds an
        // AppRequestBuilder carrying that manager's default options.
        AppRequestManager manager = Glide.with(app);
        ImageView cover = new ImageView(app);
        // The 210 px height set here is the height the loaded bitmap is expected to have once it
        // reaches the view.
        cover.setLayoutParams(new RelativeLayout.LayoutParams(120, 210));
        AppRequestBuilder<Drawable> request = manager.load(server.server.url() + "/media/cover-1.png");
        assertEquals(DecodeFormat.PREFER_RGB_565, request.getOptions().get(Downsampler.DECODE_FORMAT));
        request.into(cover);
        // Loading finishes asynchronously; await polls until the view holds a BitmapDrawable.
        ServerRule.await(() -> cover.getDrawable() instanceof BitmapDrawable);
        assertEquals(210, ((BitmapDrawable) cover.getDrawable()).getBitmap().getHeight());

        // Options set later replace the defaults.
        manager.setDefaultRequestOptions(new RequestOptions().format(DecodeFormat.PREFER_ARGB_8888));
        // asBitmap builds a new request after the change, so it picks up PREFER_ARGB_8888 instead
        // of RGB_565.
        assertEquals(DecodeFormat.PREFER_ARGB_8888, manager.asBitmap().getOptions().get(Downsampler.DECODE_FORMAT));
    }

    @Test
    @Config(qualifiers = "w1080dp-h1920dp-mdpi")
    public void bitmapTargetSizesTheViewToTheScreenWidthOverTheDivisor() {
        RelativeLayout parent = new RelativeLayout(app);
        ImageView view = new ImageView(app);
        parent.addView(view, new RelativeLayout.LayoutParams(10, 10));
        // Divisor 2 gives a width of 1080 / 2 = 540. The 1000x2000 source keeps its 1:2 ratio,
        // giving a height of 1080, and both the 10x10 layout params and the shown bitmap are
        // replaced by those sizes.
        new BitmapTarget(new BitmapScaler(2), 1000, 2000, view)
                .onResourceReady(Bitmap.createBitmap(1000, 2000, Bitmap.Config.ARGB_8888), null);
        assertEquals(540, view.getLayoutParams().width);
        assertEquals(1080, view.getLayoutParams().height);
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        assertEquals(540, shown.getWidth());
        assertEquals(1080, shown.getHeight());
    }
}
