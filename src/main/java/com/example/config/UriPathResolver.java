/*
 * Turns a content, file or document Uri into a file-system path where it can. getPath picks a
 * branch by Uri kind: external-storage documents are rebuilt from their id, downloads and media
 * documents and plain content Uris are looked up through getDataColumn, and file Uris give their
 * path directly. A result of null means no path was found.
 */
package com.example.config;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import com.tencent.bugly.crashreport.CrashReport;

public abstract class UriPathResolver {
    public static final String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        // Only the _data column is requested; the first row's value is the answer.
        String[] projection = {"_data"};
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            // A null or empty cursor gives null.
            if (cursor != null && cursor.moveToFirst()) {
                String string = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                return string;
            }
            return null;
        } catch (Exception e2) {
            // Any failure in the query or column lookup is reported through CrashReport and turned
            // into null instead of propagating.
            CrashReport.postCatchedException(e2);
            return null;
        } finally {
            // The finally block closes the cursor on every path, including the early return of the
            // value.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public static final String getPath(Context context, Uri uri) {
        String[] selectionArgs;
        if (DocumentsContract.isDocumentUri(context, uri)) {
            if (isExternalStorageDocument(uri)) {
                // Ids look like "primary:DCIM/a.jpg": the part before the colon picks the volume
                // and the rest is appended to the external storage directory, giving
                // ".../DCIM/a.jpg"; other volumes fall through to null.
                String[] parts = DocumentsContract.getDocumentId(uri).split(":");
                if ("primary".equalsIgnoreCase(parts[0])) {
                    return Environment.getExternalStorageDirectory() + "/" + parts[1];
                }
            } else if (isDownloadsDocument(uri)) {
                // The document id is parsed as a long before the query, so a non-numeric id yields
                // null here rather than reaching getDataColumn.
                String documentId = DocumentsContract.getDocumentId(uri);
                try {
                    return getDataColumn(context, ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(documentId)), null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            } else if (isMediaDocument(uri)) {
                String[] parts = DocumentsContract.getDocumentId(uri).split(":");
                // Media ids are "type:rowId", e.g. "image:42" selects the Images table and queries
                // _id=42.
                String type = parts[0];
                if ("image".equals(type)) {
                    uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                } else {
                    uri = null;
                }
                selectionArgs = new String[]{parts[1]};
                return getDataColumn(context, uri, "_id=?", selectionArgs);
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            // File Uris already carry the path, so no query is needed.
            return uri.getPath();
        }
        return null;
    }

    public static final boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    public static final boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    public static final boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }
}
