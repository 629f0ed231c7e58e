package unnamed;

/** ShowcaseEventAdapter under the name VideoWallPreviewActivity's listener uses. */
public class ShowcaseListener extends ShowcaseEventAdapter {

    @Override
    public void onDismissed(ShowcaseView showcaseView) {
        onShowcaseDismissed(showcaseView);
    }

    public void onShowcaseDismissed(u2d1u2cf showcaseView) {
    }
}
