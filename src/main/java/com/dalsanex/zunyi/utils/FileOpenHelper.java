package com.dalsanex.zunyi.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import com.dalsanex.buscard.utlis.ContextUtil;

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
        String extension = dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
        String type = "apk".equals(extension) ? "application/vnd.android.package-archive"
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Uri.fromFile(file);
        if (Build.VERSION.SDK_INT >= 24) {
            // From Android 7 a file: address may not leave the app; the app's file provider lends the file
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Context context = ContextUtil.getContextObject();
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".FFFileProvider", file);
        }
        intent.setDataAndType(uri, type == null ? "*/*" : type);
        return intent;
    }
}
