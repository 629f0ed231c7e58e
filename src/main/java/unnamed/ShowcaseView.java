package unnamed;

import android.app.Activity;

import com.github.amlcurran.showcaseview.targets.Target;

/** See u2d1u2cf. ʻ(String) sets the guide's text. */
public class ShowcaseView extends u2d1u2cf {

    ShowcaseView(com.github.amlcurran.showcaseview.ShowcaseView view) {
        super(view);
    }

    public void setOnShowcaseEventListener(ShowcaseEventAdapter listener) {
        listener.showcase = this;
        view.setOnShowcaseEventListener(listener);
    }

    public static class ShowcaseBuilder {
        final com.github.amlcurran.showcaseview.ShowcaseView.Builder builder;

        public ShowcaseBuilder(Activity activity) {
            builder = new com.github.amlcurran.showcaseview.ShowcaseView.Builder(activity);
        }

        public ShowcaseBuilder setTarget(Target target) {
            builder.setTarget(target);
            return this;
        }

        public ShowcaseBuilder ʻ(String text) {
            builder.setContentTitle(text);
            return this;
        }

        public ShowcaseOverlay build() {
            return new ShowcaseOverlay(builder.build());
        }
    }
}
