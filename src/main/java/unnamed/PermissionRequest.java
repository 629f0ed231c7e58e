/*
 * Checks and requests runtime permissions from an activity or a support fragment. request answers
 * true at once when all are held. Otherwise it finds or adds the headless ResultFragment under TAG
 * and hands it the permissions together with an AsyncSubject, which it returns. The fragment fires
 * the system request once it is attached and completes the subject with the combined result.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import io.reactivex.Observable;
import io.reactivex.subjects.AsyncSubject;

/**
 * Runtime permissions for a screen or fragment. {@link #request} asks the user through a small
 * fragment without a view, which receives the answer and emits true when every permission was
 * granted, else false.
 */
public class PermissionRequest {
    static final String TAG = "PermissionRequest";

    /**
     * Exactly one of these is non-null, depending on the constructor used.
     */
    private final Activity activity;
    private final Fragment fragment;

    public PermissionRequest(Activity activity) {
        this.activity = activity;
        this.fragment = null;
    }

    public PermissionRequest(Fragment fragment) {
        this.activity = null;
        this.fragment = fragment;
    }

    FragmentActivity host() {
        // The activity must be a FragmentActivity, or this cast throws. A fragment must be
        // attached, since getActivity is otherwise null.
        return (FragmentActivity) (activity != null ? activity : fragment.getActivity());
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(host(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    public Observable<Boolean> request(String[] permissions) {
        boolean granted = true;
        for (String permission : permissions) {
            // Every permission is checked, and the result is true only if all are granted; an
            // empty array gives true.
            granted &= isGranted(permission);
        }
        if (granted) {
            return Observable.just(true);
        }
        FragmentManager manager = host().getSupportFragmentManager();
        // An asker already added under TAG is reused, so repeated requests do not pile up
        // fragments.
        ResultFragment asker = (ResultFragment) manager.findFragmentByTag(TAG);
        if (asker == null) {
            asker = new ResultFragment();
            // The commit runs later, so the fragment may not be attached when ask is called; ask
            // then keeps the request pending and onAttach sends it.
            manager.beginTransaction().add(asker, TAG).commitAllowingStateLoss();
        }
        // An AsyncSubject emits its last value only on completion and replays it to later
        // subscribers, so a late subscriber still gets the answer.
        AsyncSubject<Boolean> answer = AsyncSubject.create();
        asker.ask(permissions, answer);
        return answer;
    }

    /** Asks once it is attached to the screen, and passes the answer on. */
    public static class ResultFragment extends Fragment {
        private String[] pending;
        private AsyncSubject<Boolean> answer;

        void ask(String[] permissions, AsyncSubject<Boolean> answer) {
            this.pending = permissions;
            this.answer = answer;
            if (isAdded()) {
                send();
            }
        }

        @Override
        public void onAttach(Context context) {
            super.onAttach(context);
            if (pending != null) {
                send();
            }
        }

        private void send() {
            String[] permissions = pending;
            // Pending is cleared before asking so that a later onAttach, for example after
            // reattaching, does not ask again.
            pending = null;
            requestPermissions(permissions, 42);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] results) {
            // An empty result array, as when the request is cancelled, counts as denied.
            boolean granted = results.length > 0;
            for (int result : results) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            if (answer != null) {
                AsyncSubject<Boolean> current = answer;
                // The field is cleared before emitting, so a second result delivery emits nothing.
                answer = null;
                current.onNext(granted);
                current.onComplete();
            }
        }
    }
}
