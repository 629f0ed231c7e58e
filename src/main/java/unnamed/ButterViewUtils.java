package unnamed;

import android.view.View;

import butterknife.internal.Utils;

/** The view look-ups of the *_ViewBinding classes, handed on to ButterKnife's own. */
public class ButterViewUtils {

    public static View findRequiredView(View source, int id, String who) {
        return Utils.findRequiredView(source, id, who);
    }

    public static <T> T findRequiredViewAsType(View source, int id, String who, Class<T> cls) {
        return Utils.findRequiredViewAsType(source, id, who, cls);
    }
}
