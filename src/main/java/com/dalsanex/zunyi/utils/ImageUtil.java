/*
 * Finds the file path behind a photo uri, reads its EXIF rotation and turns the bitmap upright,
 * encodes a bitmap as Base64 JPEG, and saves what a view shows as a JPEG. getPhotoPath and
 * getImageAbsolutePath give the path for readPictureDegree, whose result rotateBitmap applies.
 */
package com.dalsanex.zunyi.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Picture helpers: where a taken or picked photo lies, its rotation, Base64 of a picture, and
 * saving a view as a picture.
 */
public class ImageUtil {

    /**
     * The file path of the photo: the one picked (data's uri) when there is one, else the one the
     * camera wrote to photoUri.
     */
    public static String getPhotoPath(Context context, Uri photoUri, Intent data) {
        // A gallery pick returns its uri in data. A camera shot written to photoUri returns no
        // data, so photoUri is used instead.
        Uri uri = data != null && data.getData() != null ? data.getData() : photoUri;
        return getImageAbsolutePath(context, uri);
    }

    public static String getImageAbsolutePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // File uris and uris without a scheme already carry the path.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getScheme() == null) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            // Content uris are resolved through the media DATA column, and the cursor is closed in
            // finally on every path.
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                if (path != null) {
                    return path;
                }
            }
        } catch (RuntimeException e) {
            LogUtils.loge("ImageUtil", "no path for " + uri);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // With no row, a null column or a failed query, the uri's own path is returned, which for
        // a content uri need not be a file path.
        return uri.getPath();
    }

    /** The rotation in degrees (0, 90, 180, 270) that the photo's EXIF data asks for. */
    public static int readPictureDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            // A missing tag reads as normal; any other orientation, mirrored ones included, gives
            // 0.
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException | RuntimeException e) {
            // A file that cannot be read counts as not rotated.
            return 0;
        }
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, int degree) {
        // No rotation returns the same bitmap; otherwise a new bitmap is made and the input is
        // left unchanged.
        if (bitmap == null || degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // Filtering smooths the rotated pixels, and width and height swap for 90 and 270.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** The picture as JPEG, Base64 encoded without line breaks; null for no picture. */
    public static String bitmapToBase64(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG quality 90 of 100; NO_WRAP keeps the Base64 text on one line.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /** Saves what the view shows as a JPEG in the pictures folder and tells the gallery. */
    public static boolean savePicture(Context context, View view) {
        // A view not yet laid out has no size and cannot be drawn, so nothing is saved.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return false;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // Uses the app's own pictures folder on external storage, or internal files when that
        // storage is unavailable.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        // The time in milliseconds gives a distinct name to saves made at different moments.
        File file = new File(dir, "picture_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            return false;
        }
        // The scan broadcast lets the gallery list the new file.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return true;
    }
}
