/*
 * Static helpers that launch intents, convert units, format times and dates, encode and hash data,
 * and unpack zip files. Every intent helper except sendFeedback goes through start, which adds the
 * new-task flag for non-Activity contexts and swallows a missing handler. MD5 hex strings serve
 * both the device code and certificate fingerprints. matchesFingerprint compares a fingerprint
 * with expected bytes read as UTF-8.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;

import net.veldalio.geek.wallpapers.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/** The app's small helpers: links and the store, sharing, sizes and dates, files, device and signing codes. */
public class DisplayUtils {
    static final String FEEDBACK_MAIL = "feedback@mail.example";
    /** The drawer's Facebook entry; the publisher's own page is not named in the app. */
    static final String FACEBOOK_PAGE = "https://www.facebook.com/";

    public static void openUrl(Context context, String url) {
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void openFacebook(Activity activity) {
        openUrl(activity, FACEBOOK_PAGE);
    }

    /** A market:// link in the Play Store app, or on the store's web site when there is none. */
    public static void openMarket(Context context, String url) {
        // First tries the store app, chosen by its package.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage("com.android.vending");
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            intent.setPackage(null);
            intent.setData(Uri.parse(url.replace("market://", "https://play.google.com/store/apps/")));
        }
        start(context, intent);
    }

    public static void openAppRating(Context context) {
        openMarket(context, "market://details?id=" + context.getPackageName());
    }

    public static void openNetworkSettings(Context context) {
        start(context, new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }

    public static void returnToHome(Activity activity) {
        start(activity, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME));
    }

    public static void afterFinish(Activity activity) {
        // Fades in and out; this takes effect when called right after finish or startActivity.
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public static void shareText(Activity activity, String title, String text, String url) {
        // The text and the link go on separate lines in one extra.
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, title)
                .putExtra(Intent.EXTRA_TEXT, text + "\n" + url);
        start(activity, Intent.createChooser(intent, title));
    }

    public static void sendFeedback(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", FEEDBACK_MAIL, null))
                .putExtra(Intent.EXTRA_SUBJECT, "Feedback :" + activity.getString(R.string.app_name));
        // Checks for a mail handler first, because this path doesn't go through start; when there
        // is none, a toast shows the address instead.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(Intent.createChooser(intent, "Send Feedback"));
        } else {
            ToastUtil.makeText(activity, "Send an e-mail to " + FEEDBACK_MAIL, Toast.LENGTH_SHORT).show();
        }
    }

    private static void start(Context context, Intent intent) {
        // Starting from a non-Activity context, such as the application context, requires a new
        // task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // A missing handler is only logged, so callers get no sign that the start failed.
            e.printStackTrace();
        }
    }

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dipToPx(Context context, float dip) {
        // Adds 0.5 before truncating, which rounds: 10 dip at density 2.75 gives 28 pixels.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The clock time in the user's 12/24-hour setting. */
    public static String formatTime(Context context, long millis) {
        return android.text.format.DateFormat.getTimeFormat(context).format(new Date(millis));
    }

    /** The calendar day, so that two times compare equal on the same date. */
    public static String formatDate(long millis) {
        // The US locale keeps ASCII digits whatever the user's locale is.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(millis));
    }

    public static String join(String separator, Iterable<?> items) {
        // A null list gives "".
        return items == null ? "" : TextUtils.join(separator, items);
    }

    /** The part after the last dot of the file name, "" when there is none. */
    public static String getFileExtension(String path) {
        if (path == null) {
            return "";
        }
        int dot = path.lastIndexOf('.');
        // The dot must come after the last slash: "a.b/c" gives "", "x.png" gives "png" and "x."
        // gives "".
        return dot > path.lastIndexOf('/') ? path.substring(dot + 1) : "";
    }

    /** Base64 in the URL- and file-name-safe alphabet, on one line. */
    public static String encode(byte[] data) {
        // '-' and '_' replace '+' and '/', and no '=' padding is added.
        return Base64.encodeToString(data, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    /** Unpacks a zip file into a folder, which is made when missing. */
    public static void unzip(String zipPath, String destDir) {
        try (ZipFile zip = new ZipFile(zipPath)) {
            for (ZipEntry entry : java.util.Collections.list(zip.entries())) {
                File out = new File(destDir, entry.getName());
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // An entry may come before its folder's own entry, so parent folders are made for
                // each file.
                out.getParentFile().mkdirs();
                try (InputStream in = zip.getInputStream(entry); OutputStream os = new FileOutputStream(out)) {
                    byte[] buffer = new byte[8192];
                    // read returns -1 at the end, which ends the loop.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        os.write(buffer, 0, n);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure is printed and dropped, and files written before it stay in place.
            e.printStackTrace();
        }
    }

    /** This device's code: the MD5 of its Android id and the app's package, in hex. */
    public static String getDeviceCode(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // The package name is appended, so the same device gives different codes in different
        // apps.
        return md5(androidId + context.getPackageName(), "");
    }

    /** The MD5 fingerprint of a signing certificate, as "AB:CD:...". */
    public static String getFingerprint(byte[] certificate) {
        return md5(certificate, ":");
    }

    public static boolean matchesFingerprint(String fingerprint, byte[] expected) {
        // Missing or empty expected bytes never match; case is ignored, so "ab:cd" equals "AB:CD".
        return expected != null && expected.length > 0
                && fingerprint.equalsIgnoreCase(new String(expected, StandardCharsets.UTF_8));
    }

    private static String md5(String text, String separator) {
        return md5(text.getBytes(StandardCharsets.UTF_8), separator);
    }

    private static String md5(byte[] data, String separator) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                // The separator goes only between bytes: 16 digest bytes give 32 hex digits and,
                // with ":", 15 colons.
                if (hex.length() > 0) {
                    hex.append(separator);
                }
                // Gives two upper-case hex digits per byte; a Byte argument formats unsigned, so
                // -1 gives FF.
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (Exception e) {
            // A failure to get or run the digest becomes an unchecked exception.
            throw new IllegalStateException(e);
        }
    }
}
