/*
 * Builds a view intent for a file path, with the MIME type taken from the file extension, so the
 * system picks the app that handles that kind of file.
 */
package com.dalsanex.zunyi.utils;

import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Locale;

/**
 * Intents that open a downloaded file with the app that handles its kind (an APK installs).
 */
public class FileOpenHelper {

    /** The intent for the file at path. */
    public static Intent openFile(String path) {
        File file = new File(path);
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // The extension is the text after the last dot, lowercased, so "App.APK" yields "apk"; a
        // name with no dot has no extension.
        String extension = dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
        String type = "apk".equals(extension) ? "application/vnd.android.package-archive"
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(file), type == null ? "*/*" : type);
        return intent;
    }
}
