package unnamed;

import android.Manifest;

import io.reactivex.functions.Consumer;

/**
 * The main screens' presenter: asks for the storage permission they need to pick a video, and
 * hands the bus's search (5) and sound (1) events to the screen.
 */
public class PermissionDelegate extends ActivityDelegate<MainActions> {

    public void request(PermissionRequest permissions, Consumer<Boolean> callback) {
        permissions.request(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}).subscribe(callback);
    }

    @Override
    protected void onEvent(int type, Object data) {
        if (type == 5) {
            view.openSearch();
        } else if (type == 1) {
            view.updateVoiceButton();
        }
    }
}
