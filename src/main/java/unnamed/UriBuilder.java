package unnamed;

import android.net.Uri;

/** Names the flag source of a package. */
final class UriBuilder {
    private UriBuilder() {
    }

    static Uri forPackage(String packageName) {
        return Uri.parse("content://com.google.android.gms.phenotype/" + Uri.encode(packageName));
    }
}
