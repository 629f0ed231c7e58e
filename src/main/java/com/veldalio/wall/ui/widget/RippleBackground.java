/*
 * Draws an endlessly repeating ripple: several circle child views stacked in the centre, each
 * scaled up and faded by its own animators, with start times offset so the rings follow one
 * another. All setup happens in init from styled XML attributes, and the animation starts at once;
 * onDetachedFromWindow cancels it. The inner circle views draw with the outer view's paint and
 * strokeWidth, so those fields are state shared between the two classes.
 */
package com.veldalio.wall.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import net.veldalio.geek.wallpapers.R;

public class RippleBackground extends RelativeLayout {

    /**
     * Shared by every ripple circle; it fills or strokes according to style.
     */
    private Paint paint;
    private int rippleCount;
    private int duration;
    /**
     * Factor each circle grows to from its base size.
     */
    private float scale;
    private float radius;
    private float strokeWidth;
    private int delay;
    private int color;
    /**
     * 0 means filled circles with no stroke; any other value draws outlines.
     */
    private int style;

    private boolean running = false;
    private ArrayList<RippleCircleView> rippleViews = new ArrayList<>();

    private AnimatorSet animatorSet;
    private ArrayList<Animator> animators;
    private RelativeLayout.LayoutParams layoutParams;

    /**
     * This constructor skips init, so a view built from code alone has no ripples and its animator
     * set stays null.
     */
    public RippleBackground(Context context) {
        super(context);
    }

    public RippleBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RippleBackground(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
    private void init(Context context, AttributeSet attrs) {
        // The layout editor preview gets an empty layout with no animation.
        if (isInEditMode()) return;
        // A null attribute set is rejected because every ripple setting below is read from it.
        if (attrs == null) {
            throw new IllegalArgumentException("Attributes should be provided to this view,");
        }

        // Each attribute falls back to a default: white, the dimension resources for stroke and
        // radius, 3000 ms duration, 6 ripples, scale 6 and style 0.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RippleBackground);
        color = typedArray.getColor(R.styleable.RippleBackground_rb_color, getResources().getColor(R.color.white));
        strokeWidth = typedArray.getDimension(R.styleable.RippleBackground_rb_strokeWidth, getResources().getDimension(R.dimen.rippleStrokeWidth));
        radius = typedArray.getDimension(R.styleable.RippleBackground_rb_radius, getResources().getDimension(R.dimen.rippleRadius));
        duration = typedArray.getInt(R.styleable.RippleBackground_rb_duration, 3000);
        rippleCount = typedArray.getInt(R.styleable.RippleBackground_rb_rippleAmount, 6);
        scale = typedArray.getFloat(R.styleable.RippleBackground_rb_scale, 6.0f);
        style = typedArray.getInt(R.styleable.RippleBackground_rb_type, 0);
        typedArray.recycle();

        //duration between two animations
        delay = duration / rippleCount;

        paint = new Paint();
        paint.setAntiAlias(true);
        // Filled style zeroes strokeWidth, so the layout size and the drawn radius below use the
        // plain radius.
        if (style == 0) {
            strokeWidth = 0;
            paint.setStyle(Paint.Style.FILL);
        } else {
            paint.setStyle(Paint.Style.STROKE);
        }
        paint.setColor(color);
        // Each circle view is square with side 2 × (radius + strokeWidth), so the stroke fits
        // inside; for example, radius 60 px and stroke 4 px give 128 px.
        layoutParams = new RelativeLayout.LayoutParams((int) (2 * (radius + strokeWidth)), (int) (2 * (radius + strokeWidth)));
        layoutParams.addRule(CENTER_IN_PARENT, TRUE);

        animatorSet = new AnimatorSet();
        //Set the interpolator for all animations
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animators = new ArrayList<>();

        // One circle per ripple, each with three animators that share the same duration and start
        // offset.
        for (int i = 0; i < rippleCount; i++) {
            RippleCircleView rippleCircleView = new RippleCircleView(getContext());
            addView(rippleCircleView, layoutParams);
            rippleViews.add(rippleCircleView);

            // Scale runs from 1 to scale, so with the default 6 a ring grows to six times its base
            // size before restarting.
            final ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(rippleCircleView, "ScaleX", 1.0f, scale);
            scaleXAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            scaleXAnimator.setRepeatMode(ObjectAnimator.RESTART);
            // With the defaults, delay is 3000 / 6 = 500 ms, so circle i starts at i × 500 ms and
            // the six starts are spread evenly over one cycle.
            scaleXAnimator.setStartDelay(i * delay);
            scaleXAnimator.setDuration(duration);
            animators.add(scaleXAnimator);

            ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(rippleCircleView, "ScaleY", 1.0f, scale);
            scaleYAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            scaleYAnimator.setRepeatMode(ObjectAnimator.RESTART);
            scaleYAnimator.setStartDelay(i * delay);
            scaleYAnimator.setDuration(duration);
            animators.add(scaleYAnimator);

            // Alpha rises from 0.1 to full and then fades back to 0.1 across the cycle, so a ring
            // is faint at both its smallest and largest size.
            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(rippleCircleView, "Alpha", 0.1f, 1.0f, 0.4f, 0.1f);
            alphaAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            alphaAnimator.setRepeatMode(ObjectAnimator.RESTART);
            alphaAnimator.setStartDelay(i * delay);
            alphaAnimator.setDuration(duration);
            animators.add(alphaAnimator);
        }
        // Playing all animators together lets the per-animator start delays alone set the stagger.
        animatorSet.playTogether(animators);
        // Circles start invisible from their constructor and are shown only once their animators
        // are set up.
        for (RippleCircleView rippleView : rippleViews) {
            rippleView.setVisibility(VISIBLE);
        }
        animatorSet.start();
        // Lets onDetachedFromWindow cancel just once; it stays false when init did not run.
        running = true;
    }

    /**
     * The ripples repeat forever, so they are stopped when the view leaves its window.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (running) {
            animatorSet.cancel();
            running = false;
        }
    }

    private class RippleCircleView extends View {
        public RippleCircleView(Context context) {
            super(context);
            this.setVisibility(View.INVISIBLE);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Draws the largest circle that fits the view, pulled in by strokeWidth so a stroked
            // outline isn't clipped at the edge; for example, a 128 px view with a 4 px stroke
            // draws radius 60.
            int radius = Math.min(getWidth(), getHeight()) / 2;
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius - strokeWidth, paint);
        }
    }
}
