/*
 * Sizes an ImageView to a fraction of the screen width once Glide delivers a bitmap, keeping the
 * bitmap's aspect ratio, then shows a copy that BitmapScaler scales to exactly that size.
 */
package unnamed;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.veldalio.wall.WallpaperApplication;

class BitmapTarget extends SimpleTarget<Bitmap> {

    final BitmapScaler scaler;
    final ImageView imageView;

    BitmapTarget(BitmapScaler scaler, int width, int height, ImageView imageView) {
        super(width, height);
        this.scaler = scaler;
        this.imageView = imageView;
    }

    @Override public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> glideAnimation) {
        // The cast requires the view's parent to be a RelativeLayout; any other parent's params
        // throw ClassCastException.
        RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) imageView
                .getLayoutParams();

        // Height keeps the source ratio: a 1000x2000 bitmap on a 1080-pixel-wide screen with
        // divisor 2 gives 2.0 * 1080 / 2 = 1080.
        relativeParams.height =
                (int) (bitmap.getHeight() / (float) bitmap.getWidth() *
                        DisplayUtils.getScreenWidth(WallpaperApplication.instance) / scaler.divisor);
        relativeParams.width = DisplayUtils.getScreenWidth(WallpaperApplication.instance) / scaler.divisor;
        imageView.setLayoutParams(relativeParams);

        imageView.setImageBitmap(BitmapScaler.scale(bitmap, relativeParams.width, relativeParams.height));
    }
}
