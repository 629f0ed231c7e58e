package unnamed;

import android.graphics.Bitmap;

/** Shows bitmaps at the screen width divided by divisor (see BitmapTarget). */
public class BitmapScaler {
    final int divisor;

    public BitmapScaler(int divisor) {
        this.divisor = divisor;
    }

    static Bitmap scale(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
