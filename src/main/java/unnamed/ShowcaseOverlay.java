package unnamed;

import android.app.Activity;

/** See u2d1u2cf. */
public class ShowcaseOverlay extends ShowcaseView {

    ShowcaseOverlay(com.github.amlcurran.showcaseview.ShowcaseView view) {
        super(view);
    }

    public static class Builder extends ShowcaseBuilder {
        public Builder(Activity activity) {
            super(activity);
        }
    }
}
