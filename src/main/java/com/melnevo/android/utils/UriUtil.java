/*
 * Static helpers for files and content URIs: mapping a File to a content URI through a
 * FileProvider, copying a URI's bytes into a file and returning the copy's provider URI, checking
 * SDK level and a runtime permission, and resolving an image URI or picker result to a filesystem
 * path through the MediaStore DATA column. The private constructor keeps it from being
 * instantiated.
 */
package com.melnevo.android.utils;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.support.v4.content.PermissionChecker;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

/**
 * 此类,用于获取Uri的真实路径
 */
public class UriUtil {

  private UriUtil() {
  }

  /**
   * 通过FileProvider获取文件的Uri
   */
  public static Uri getUriFromFileProvider(@NonNull File cacheFile, Context context) {
    // The authority is the package name plus ".file_provider", so a provider with exactly that
    // authority must be declared and must cover the file's directory, or getUriForFile throws
    // IllegalArgumentException.
    return FileProvider.getUriForFile(context,
        context.getApplicationContext().getPackageName() + ".file_provider", cacheFile);
  }

  /**
   * try-with-resources needs API level 19 on Android, hence the NewApi suppression.
   */
  @SuppressLint("NewApi")
  public static Uri copy(@NonNull Context context, @NonNull Uri sourceUri,
      @NonNull File targetFile) {
    // Requires the stream the resolver opens to be a FileInputStream, whose channel supplies
    // size() for the copy below.
    try (FileChannel sourceChannel = ((FileInputStream) context
        .getContentResolver()
        .openInputStream(sourceUri))
        .getChannel()) {
      try (FileChannel tarChannel = new FileOutputStream(targetFile).getChannel()) {
        if (sourceChannel != null && tarChannel != null) {
          // Copies size() bytes starting at position 0 of the target, so a 1,000-byte source asks
          // for 1000 bytes.
          tarChannel.transferFrom(sourceChannel, 0, sourceChannel.size());
        } else {
          return null;
        }
        // Returns the provider URI of the copy, not the source; both channels are closed by the
        // enclosing try blocks.
        return getUriFromFileProvider(targetFile, context);
      }
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    }
    // Reached after either I/O exception, so callers get null when the copy fails.
    return null;
  }

  /**
   * api >= 某个版本
   */
  public static boolean requireSDKInt(int sdkInt) {
    // For example, requireSDKInt(24) is true on API 24 and above.
    return Build.VERSION.SDK_INT >= sdkInt;
  }

  /**
   * 检查是否有某项权限
   */
  public static boolean checkPermissionGranted(Context context, String permission) {
    boolean flag = true;
    // Any result other than PERMISSION_GRANTED, including an app-op denial reported by
    // PermissionChecker, gives false.
    if (PermissionChecker.checkSelfPermission(context, permission)
        == PackageManager.PERMISSION_GRANTED) {
      flag = true;
    } else {
      flag = false;
    }
    return flag;
  }


  /**
   * cropUri takes precedence and data is read only when cropUri is null; an empty string comes
   * back when nothing resolves.
   */
  public static String getPhotoPath(Context mContext, Uri cropUri, Intent data) {
    String path = "";
    ContentResolver cr = mContext.getContentResolver();
    if (cropUri != null) {
      Cursor cursor = cr.query(cropUri, null, null, null, null);//根据Uri从数据库中找
      if (cursor != null && cursor.getCount() > 0) {
        cursor.moveToFirst();
        // getColumnIndex gives -1 when the provider has no DATA column; the path then stays
        // empty.
        int dataIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
        if (dataIndex >= 0) {
          path = cursor.getString(dataIndex);
        }
        cursor.close();
      }
    } else if (data != null) {
      Uri selectImage = data.getData();
      if (selectImage != null) {
        String url = selectImage.getPath();
        if (!TextUtils.isEmpty(url)) {
          path = url;
          File file = new File(url);
          // A path that is not an existing file, as with content URIs, is looked up through the
          // DATA column instead; getColumnIndexOrThrow throws IllegalArgumentException when that
          // column is absent.
          if (!file.exists()) {
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor actualimagecursor = cr.query(selectImage, proj, null, null, null);
            if (actualimagecursor != null) {
              int actual_image_column_index = actualimagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
              actualimagecursor.moveToFirst();
              path = actualimagecursor.getString(actual_image_column_index);
              actualimagecursor.close();
            }
          }
        }
      }
    }
    return path;
  }
}
