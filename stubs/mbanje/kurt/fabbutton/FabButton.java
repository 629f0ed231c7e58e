// Stand-in for mbanje.kurt.fabbutton.FabButton (the FabButton progress-button library), which no
// served registry has. Written from its callers: a round button showing an icon, with a progress
// ring around it; at 100 % it shows its end icon.
package mbanje.kurt.fabbutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class FabButton extends ImageView {
    private final Paint circle = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int icon;
    private int endIcon;
    private float progress;

    public FabButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        circle.setColor(Color.rgb(0, 150, 136));
        ring.setColor(Color.WHITE);
        ring.setStyle(Paint.Style.STROKE);
        ring.setStrokeWidth(6);
        setScaleType(ScaleType.CENTER_INSIDE);
        setClickable(true);
    }

    /** Sets the icon shown while in progress and the one shown once progress reaches 100. */
    public void setIcon(int icon, int endIcon) {
        this.icon = icon;
        this.endIcon = endIcon;
        showIcon();
    }

    public void setProgress(float progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        showIcon();
        invalidate();
    }

    private void showIcon() {
        int res = progress >= 100 ? endIcon : icon;
        if (res != 0) {
            setImageResource(res);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r - 6, circle);
        oval.set(getWidth() / 2f - r + 3, getHeight() / 2f - r + 3, getWidth() / 2f + r - 3, getHeight() / 2f + r - 3);
        canvas.drawArc(oval, -90, progress * 3.6f, false, ring);
        super.onDraw(canvas);
    }
}
