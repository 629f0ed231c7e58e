/*
 * Resolves a Uri to a filesystem path in a fixed order: a file Uri first, then, on KITKAT and
 * later, a document Uri by its authority, then any content Uri by querying its DATA column;
 * anything else yields null. queryData performs each lookup and returns the first row's value.
 */
package unnamed;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/** Turns a picked or opened Uri into a file path: file Uris, storage documents and media content. */
public class UriResolver {

    public static String getPath(Context context, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
            // Document ids take the form type:rest, e.g. "primary:DCIM/a.mp4" splits into
            // "primary" and "DCIM/a.mp4".
            String[] parts = DocumentsContract.getDocumentId(uri).split(":");
            switch (uri.getAuthority()) {
                case "com.android.externalstorage.documents":
                    // Only the primary volume is mapped, to the external storage root plus the
                    // relative part; other volumes give null.
                    return "primary".equalsIgnoreCase(parts[0])
                            ? Environment.getExternalStorageDirectory() + "/" + parts[1] : null;
                case "com.android.providers.downloads.documents":
                    // The last part is parsed as a numeric row id, so an id without a colon also
                    // works; a non-numeric id throws NumberFormatException.
                    Uri download = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                            Long.parseLong(parts[parts.length - 1]));
                    return queryData(context, download, null, null);
                case "com.android.providers.media.documents":
                    // Media documents are looked up only in the video table, by the part after the
                    // colon.
                    return queryData(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media._ID + "=?",
                            new String[]{parts[1]});
                default:
                    return null;
            }
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return queryData(context, uri, null, null);
        }
        return null;
    }

    private static String queryData(Context context, Uri uri, String selection, String[] args) {
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, selection, args, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        }
        return null;
    }
}
