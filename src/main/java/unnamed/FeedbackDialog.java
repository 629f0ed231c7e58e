/*
 * Shows a rating prompt dialog. Every way it closes records the lead-rating flag in
 * WallpaperPrefs, and the positive button also opens the app rating page.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.app.AlertDialog;

import com.veldalio.wall.WallpaperApplication;

import net.veldalio.geek.wallpapers.R;

public class FeedbackDialog {

    public static void show(final Activity activity) {
        try {
            Dialog dialog = new AlertDialog.Builder(activity)
                    .setMessage(R.string.feedback_msg_tips)
                    .setOnDismissListener(dialogInterface -> {
                        // Runs whenever the dialog is dismissed, so the flag is stored whether the
                        // user accepts, declines or cancels.
                        WallpaperPrefs.getInstance(WallpaperApplication.instance).setLeadRating();
                    })
                    .setPositiveButton(R.string.feedback_ok, (dialogInterface, which) -> {
                        if (!activity.isFinishing()) {
                            dialogInterface.dismiss();
                        }
                        DisplayUtils.openAppRating(WallpaperApplication.instance);
                    })
                    .setNegativeButton(R.string.feedback_cancle, (dialogInterface, which) -> {
                        if (!activity.isFinishing()) {
                            dialogInterface.dismiss();
                        }
                    }).create();
            // Showing is skipped while the activity is finishing. Exceptions from building or
            // showing the dialog are printed and swallowed.
            if (!activity.isFinishing()) {
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
