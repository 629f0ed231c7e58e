/*
 * Slide-to-unlock control: pressing inside the unlock area and dragging past a threshold reports
 * an unlock to the listener, while a shorter drag reports a cancel. onTouchEvent tracks a small
 * state machine (0 idle, 1 dragging) and the drag distance. onDraw draws a white ring around the
 * unlock area whose radius grows with that distance. The tips text switches between slide and
 * release hints, and the listener also receives press events and progress between 0 and 1.
 */
package com.veldalio.wall.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import net.veldalio.geek.wallpapers.R;

import unnamed.DisplayUtils;

public class TouchToUnLockView extends FrameLayout {
    private View unlockContainer;
    private RippleBackground rippleBackground;
    private TextView tipsView;

    /**
     * 0 until the finger has moved more than touchSlop from the press point, and 1 while dragging.
     */
    private int state = 0;
    private boolean moving;
    private float downX;
    private float downY;
    private int touchSlop = 10;
    private Paint paint = new Paint();
    /**
     * Ring radius at rest; currentDistance is added to it while a drag is under way.
     */
    private int baseRadius = 0;
    private int currentDistance = 0;

    /**
     * Two thirds of the screen width; this drag distance maps to full progress.
     */
    private float maxDistance = 0;
    private UnlockListener listener;

    private int getCircleRadius() {
        return baseRadius + currentDistance;
    }

    /**
     * Straight-line distance truncated to whole pixels; for example, a move of 30 by 40 px gives
     * 50.
     */
    private int distance(float x1, float y1, float x2, float y2) {
        return (int) Math.sqrt((x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1));
    }

    private void init() {
        // FrameLayout skips onDraw by default; this makes the ring get drawn.
        setWillNotDraw(false);

        View root = LayoutInflater.from(getContext()).inflate(R.layout.touch_to_unlock_view, this);
        unlockContainer = root.findViewById(R.id.fram_UnLockContainer);
        maxDistance = DisplayUtils.getScreenWidth(getContext()) * 2.0f / 3;

        rippleBackground = root.findViewById(R.id.rb_LockRipple);
        tipsView = root.findViewById(R.id.txtv_UnlockTips);

        // Resting ring radius: 22 dp converted to pixels, plus one.
        baseRadius = DisplayUtils.dipToPx(getContext(), 22) + 1;
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
        paint.setColor(Color.WHITE);
    }

    public TouchToUnLockView(@NonNull Context context) {
        super(context);
        init();
    }

    public TouchToUnLockView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TouchToUnLockView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Hit test against the unlock container's bounds in this view's coordinates.
     */
    private boolean isTouchInside(float x, float y) {
        return x >= unlockContainer.getX() && x <= unlockContainer.getX() + unlockContainer.getWidth()
                && y >= unlockContainer.getY() && y <= unlockContainer.getY() + unlockContainer.getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int radius = getCircleRadius();
        // The ring is centred on the unlock container, so it grows outward from it as the drag
        // lengthens.
        canvas.drawCircle(unlockContainer.getX() + unlockContainer.getWidth() / 2, unlockContainer.getY() + unlockContainer.getHeight() / 2, radius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float touchX = event.getX();
        float touchY = event.getY();

        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                moving = false;
                downX = touchX;
                downY = touchY;
                // Every press resets the state; only a press inside the unlock area claims the
                // gesture by returning true, and a press elsewhere falls through to the
                // superclass.
                state = 0;
                if (isTouchInside(downX, downY)) {
                    if (null != listener) {
                        listener.onPress();
                    }
                    tipsView.setVisibility(View.VISIBLE);
                    tipsView.setText(R.string.slide_up_to_unlock);
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Moves are ignored unless the press started in the unlock area or a drag is
                // already under way.
                if (!moving && !isTouchInside(downX, downY)) break;
                int deltaX = (int) (touchX - downX);
                int deltaY = (int) (touchY - downY);
                // Dragging begins once either axis passes touchSlop (10 px); after that, state
                // stays 1 until release.
                boolean horizontalOrVerticalMove = Math.abs(deltaX) > touchSlop || Math.abs(deltaY) > touchSlop;
                if (state == 0 && horizontalOrVerticalMove) {
                    state = 1;
                    moving = true;
                }
                if (state == 1) {
                    // Distance is measured from the press point in any direction.
                    currentDistance = distance(downX, downY, touchX, touchY);
                    invalidate();
                    if (null != listener) {
                        // Progress is clamped to 1; for example, on a 1080 px wide screen
                        // maxDistance is 720, so a 360 px drag reports 0.5.
                        float progress = (currentDistance / maxDistance > 1.0f) ? 1.0f : (currentDistance / maxDistance);
                        listener.onProgress(progress);
                    }
                    // The unlock threshold is two thirds of maxDistance, so with 720 it is 480 px,
                    // the same check used on release.
                    if (currentDistance > maxDistance * 2 / 3) {
                        tipsView.setText(R.string.release_to_unlock);
                    } else {
                        tipsView.setText(R.string.slide_up_to_unlock);
                    }
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                tipsView.setVisibility(View.GONE);
                // A release after dragging picks unlock or cancel with the same threshold, then
                // resets the drag so the ring shrinks back.
                if (state == 1) {
                    if (null != listener) {
                        if (currentDistance > maxDistance * 2 / 3) {
                            listener.onUnlock();
                        } else {
                            listener.onCancel();
                        }
                    }
                    state = 0;
                    downX = 0;
                    downY = 0;
                    currentDistance = 0;
                    invalidate();
                    return true;
                } else if (state == 0) {
                    if (null != listener) {
                        listener.onCancel();
                    }
                    return true;
                }
                break;
        }
        return super.onTouchEvent(event);

    }

    public interface UnlockListener {
        void onUnlock();

        void onProgress(float progress);

        void onCancel();

        void onPress();
    }

    /**
     * The listener may be null; every callback site checks for it.
     */
    public void setOnTouchToUnlockListener(UnlockListener listener) {
        this.listener = listener;
    }
}
