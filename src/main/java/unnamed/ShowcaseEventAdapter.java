package unnamed;

import com.github.amlcurran.showcaseview.SimpleShowcaseEventListener;

/** Told when its guide has been dismissed, however that happened. */
public class ShowcaseEventAdapter extends SimpleShowcaseEventListener {
    ShowcaseView showcase;

    @Override
    public void onShowcaseViewHide(com.github.amlcurran.showcaseview.ShowcaseView showcaseView) {
        onDismissed(showcase);
    }

    public void onDismissed(ShowcaseView showcaseView) {
    }
}
