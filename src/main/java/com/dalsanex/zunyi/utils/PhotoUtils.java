/*
 * Converts between Bitmap objects and Base64 text, and loads bitmaps from a file path or a content
 * Uri. The static methods are independent of each other. The path and Uri loaders report failure
 * by returning null instead of throwing, while getbitMap with a null path and base64ToBitmap with
 * invalid Base64 let the exception escape.
 */
package com.dalsanex.zunyi.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;

import com.orhanobut.logger.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

public class PhotoUtils {
    private static String Tag = "PhotoUtils";

    /**
     * 图片转成string
     *
     * @param bitmap
     * @return
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        // A null bitmap skips the encoding and returns null.
        String result = null;
        ByteArrayOutputStream baos = null;
        if (bitmap != null) {
            try {
                baos = new ByteArrayOutputStream();
                // Quality 100 is the highest JPEG setting, but JPEG keeps no alpha channel, so
                // transparent pixels do not survive a round trip through base64ToBitmap.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

                baos.flush();
                // Closing a ByteArrayOutputStream leaves its buffer intact, so toByteArray still
                // returns the whole image afterwards.
                baos.close();

                byte[] bitmapBytes = baos.toByteArray();
                // Base64.DEFAULT breaks the output into lines, so the string spans several lines;
                // base64ToBitmap decodes with the same flag and accepts it.
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            } catch (IOException e) {
                e.printStackTrace();
                LogUtils.logi("PhotoUtils::bitmapToBase64", "trans  bitmap to base64fail");
            }
        }
        return result;
    }

    /**
     * String转成bitmap
     *
     * @param st
     */
    public static Bitmap base64ToBitmap(String st) {
        // Invalid Base64 throws IllegalArgumentException, and valid Base64 that is not an image
        // makes decodeByteArray return null.
        byte[] bytes = Base64.decode(st, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * 通过路径获得图片
     */
    public static Bitmap getPhotoBitmap(String mCurrentPhotoPath) {
        Bitmap bitmap = null;
        try {
            // A null or empty path returns null without touching the file system; an unreadable or
            // non-image file also gives null from decodeFile.
            if (null != mCurrentPhotoPath && mCurrentPhotoPath.length() > 0) {
                bitmap = BitmapFactory.decodeFile(mCurrentPhotoPath);
            }
        } catch (Exception e) {
            LogUtils.logi("PhotoUtils::getPhotoBitmap", "bitmap not found!!");
        }
        return bitmap;
    }

    public static Bitmap getbitMap(String address) {
        // A null address throws NullPointerException here, because File rejects null; a missing
        // file returns null.
        File file = new File(address);
        if (file.exists()) {
            return BitmapFactory.decodeFile(address);
        }
        return null;
    }

    public static Bitmap getBitmapFromUri(Context mContext, Uri uri) {
        try {
            // Any failure to open or decode the Uri is logged together with the Uri and turned
            // into a null result.
            return MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), uri);
        } catch (Exception e) {
            Logger.t(Tag).e("[Android]" + e.getMessage());
            Logger.t(Tag).e("[Android]目录为：" + uri);
            return null;
        }
    }

}
