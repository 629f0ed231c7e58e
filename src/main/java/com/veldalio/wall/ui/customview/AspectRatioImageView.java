/*
 * Image view whose measured height is always 7/5 of the width it is given. The height the parent
 * proposes plays no part, so every instance keeps the same portrait shape.
 */
package com.veldalio.wall.ui.customview;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class AspectRatioImageView extends AppCompatImageView {

    public AspectRatioImageView(Context context) {
        super(context);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer arithmetic truncates: a width of 500 gives 700, and a width of 3 gives 21/5 = 4.
        // The spec modes are ignored, so an UNSPECIFIED width of 0 measures as 0 by 0.
        int size = MeasureSpec.getSize(widthMeasureSpec);
        size = size * 7 / 5;
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), size);
    }
}
