package unnamed;

import android.view.View;

import com.github.amlcurran.showcaseview.targets.ViewTarget;

/** A guide target on a view. */
public class ShowcaseTarget extends ViewTarget {
    public ShowcaseTarget(View view) {
        super(view);
    }
}
