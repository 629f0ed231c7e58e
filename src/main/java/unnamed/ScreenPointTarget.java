package unnamed;

import com.github.amlcurran.showcaseview.targets.PointTarget;

/** A guide target at a point of the screen. */
public class ScreenPointTarget extends PointTarget {
    public ScreenPointTarget(int x, int y) {
        super(x, y);
    }
}
