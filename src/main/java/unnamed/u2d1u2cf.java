package unnamed;

import android.text.Layout;

/**
 * A first-run guide over the screen, handing on to ShowcaseView (com.github.amlcurran.showcaseview).
 * The screens know it also as ShowcaseView and ShowcaseOverlay, and call some members by short
 * names: ˋ() = configure(), ˏ() = show(), ˎ() = isShowing(), ˊ() = dismiss().
 */
public class u2d1u2cf {
    final com.github.amlcurran.showcaseview.ShowcaseView view;

    u2d1u2cf(com.github.amlcurran.showcaseview.ShowcaseView view) {
        this.view = view;
    }

    public void setHideOnTouchOutside(boolean hide) {
        view.setHideOnTouchOutside(hide);
    }

    /** The guide has no button: a touch anywhere dismisses it. */
    public void configure() {
        view.hideButton();
    }

    public void setDetailTextAlignment(Layout.Alignment alignment) {
        view.setDetailTextAlignment(alignment);
    }

    public void setTitleTextAlignment(Layout.Alignment alignment) {
        view.setTitleTextAlignment(alignment);
    }

    public void show() {
        view.show();
    }

    public boolean isShowing() {
        return view.isShowing();
    }

    public void dismiss() {
        view.hide();
    }

    public void ˋ() {
        configure();
    }

    public void ˏ() {
        show();
    }

    public boolean ˎ() {
        return isShowing();
    }

    public void ˊ() {
        dismiss();
    }
}
