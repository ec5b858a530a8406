/*
 * Collects static helpers for app-private file I/O, for timestamped append-only text logs, and for
 * choosing storage directories that fall back from external to internal storage. The directory
 * helpers build on each other: getAvailableFilesDir and getAvailableCacheDir first ask the
 * external getters and use internal storage only when those return null. picsavedUriCompat chooses
 * by API level between a MediaStore row, a FileProvider content Uri over a path from
 * createPicSavedFile, and a plain file Uri. No state is shared; every method works only on its
 * arguments and the Context.
 */
package com.dalsanex.tsm.util;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;

public class FilesUtil {
    /**
     * 5、Android中提供了两种在设备上存储数据的方式：内部存储和外部存储。
     * <p>
     * 默认情况下，保存到内部存储的文件只有自己的应用程序才能访问到。当用户卸载应用程序时，
     * 系统会把该应用程序相关的内部文件都清空。内部存储总是可用的，因此这里的文件访问会比较可靠。
     * 因为外部存储并不总是可用的，对文件的访问没有内部存储可靠。而且，外部存储空间我们无法获取到，
     * 在清理的时候不会去清理应用程序外部空间的文件的。所以最好是在清理代码中去添加这部分的清理功能。
     * <p>
     * 创建文件可以选择两个地方的目录：内部存储和外部存储上的目录。通过 getFilesDir()
     * 获取到的文件目录存在于内部存储中。通过 getExternalFilesDir() 获取到的文件目录存在于外部存储中。
     * <p>
     * 内部方法，因为很多时候只有应用程序自己可读的文件资源，有些时候还不能给用户看到的，或者不想用户直接操作它们，
     * 还有另外的情况就是希望共享文件的时候也是不想被用户看到的，那么有限选择这两个存储路径即可了。
     */
    /**
     * 保存文件到手机内部
     */
    public static void writeFiles(Context context, String path, String content) throws Exception {
        // MODE_PRIVATE replaces any earlier content instead of appending. The name must be a bare
        // file name under the internal files directory, because openFileOutput rejects names that
        // contain path separators. Exceptions propagate to the caller.
        FileOutputStream fileOutputStream;
        //传递进去的就是文件名称
        //获取fileOutputStream 这里就是保存数据，默认就是private
//        1、在这里，将内容 写入名为 FILENAME 的输出流中。mode这里就是 私有模式的话 只能是 应用程序自己访问和使用，
//        当这个存储的应用卸载的时候，也会被删除。
//        private：私有模式，这种模式创建的文件只能被本应用程序访问使用，重复写入时会覆盖原文件内容；
//        append：追加模式，这种模式会先检查文件是否存在，存在的话就往文件追加内容，否则就创建新文件；
//        world_readable：这种模式表示当前文件可以被其他应用程序读取；
//        world_writeable：这种模式表示当前文件可以被其他应用程序写入。
        fileOutputStream = context.openFileOutput(path, Context.MODE_PRIVATE);
        // Encodes with the platform default charset, which is UTF-8 on Android, so the
        // default-charset toString in readFiles decodes it the same way.
        fileOutputStream.write(content.getBytes());
        fileOutputStream.close();
    }

    /**
     * 读取应用内部私有文件的内容，失败时返回空字符串
     */
    public static String readFiles(Context context, String filesName) {
        FileInputStream fis = null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        String files_string = "";
        // Any failure, including a missing file, is logged and swallowed, so callers get "" and
        // cannot tell an empty file from an absent one.
        try {
            //这个方法可以打开应用程序内部的私有文件。
            fis = context.openFileInput(filesName);
            byte[] buffer = new byte[1024];
            int len = 0;
            // len is the count actually read, so only that slice is copied. A short final read of,
            // say, 300 bytes therefore never carries over stale bytes from the 1024-byte buffer.
            while ((len = fis.read(buffer)) != -1) {
                baos.write(buffer, 0, len);
            }
            files_string = baos.toString();
        } catch (Exception e) {
            Log.i("files error", "not found files" + filesName);
            e.printStackTrace();
        } finally {
            // Closing happens in finally so the input stream is released even if a read throws;
            // closing the ByteArrayOutputStream has no effect.
            try {
                if (fis != null) {
                    fis.close();
                }
                if (baos != null) {
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return files_string;

    }

    /**
     * 文件是否存在
     */
    public static boolean fileIsExists(String strFile) {
        // Returns false both when the path does not exist and when construction throws; for
        // example, a null path makes the File constructor throw NullPointerException, which is
        // caught here.
        try {
            File f = new File(strFile);
            if (!f.exists()) {
                return false;
            }

        } catch (Exception e) {
            return false;
        }

        return true;
    }

    /**
     * 写入，路径为空时不写
     */
    public static void writeFileSdcardFile(String fileName, String message) {
        // A null or empty name is a no-op. writeFileSdcardFileSHIMING has no such guard.
        if (TextUtils.isEmpty(fileName)) {
            return;
        }
        try {
            // Each entry is written as "[" + time + "]  " + message + "\n", with two spaces after
            // the bracket and the time taken from TimeUtil.
            message = "[" + TimeUtil.getCurrentDateString() + "]  " + message;
            File file = new File(fileName);
            Log.i("fileName", fileName);
            // FileWriter in append mode (true) adds to the end of an existing file and creates a
            // missing one. A missing parent directory makes it throw an IOException, which is
            // caught and printed.
            if (!file.exists()) {
                file.createNewFile();
            }
            FileWriter fileWriter = new FileWriter(fileName, true);
            fileWriter.write(message + "\n");//换行
            fileWriter.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 写入
     */
    public static void writeFileSdcardFileSHIMING(String fileName, String message) {
        // Same format and append behaviour as writeFileSdcardFile, but without the empty-name
        // check. A null name therefore ends in an exception inside the try that is printed rather
        // than propagated.
        try {
            message = "[" + TimeUtil.getCurrentDateString() + "]  " + message;
            File file = new File(fileName);
            Log.i("fileName", fileName);
            if (!file.exists()) {
                file.createNewFile();
            }
            FileWriter fileWriter = new FileWriter(fileName, true);
            fileWriter.write(message + "\n");//换行
            fileWriter.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取外部存储上应用的私有文件目录，不可用时返回null
     */
    public static File getExternalFilesDir(Context context) {
        File appCacheDir = null;
        // External storage is used when it is mounted or when it is built in (non-removable).
        // getExternalFilesDir can still return null, and getAvailableFilesDir treats that the same
        // as unavailable.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
            appCacheDir = context.getExternalFilesDir(null);
        }
        return appCacheDir;
    }

    /**
     * 外部存储的缓存目录，不可用时返回null
     */
    public static File getExternalCacheDir(Context context) {
        File appCacheDir = null;
        // Same availability test as getExternalFilesDir, so both getters agree on when external
        // storage counts as usable.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
            appCacheDir = context.getExternalCacheDir();
        }
        return appCacheDir;
    }

    /**
     * 可用的文件目录，优先外部存储，否则使用内部存储的文件目录
     */
    public static File getAvailableFilesDir(Context context) {
        // Null from the external getter, whether from the state check or from the Context call,
        // selects the always-present internal files directory.
        File appCacheDir = getExternalFilesDir(context);
        if (appCacheDir == null) { // 若外部存储为不可用状态
            appCacheDir = context.getFilesDir();//内部存储的文件目录
        }
        return appCacheDir;
    }

    /**
     * 可用的缓存目录，优先外部存储，否则使用内部存储的缓存目录
     */
    public static File getAvailableCacheDir(Context context) {
        File appCacheDir = getExternalCacheDir(context);
        if (appCacheDir == null) {
            appCacheDir = context.getCacheDir();//内部存储的缓存目录
        }
        return appCacheDir;
    }

    /**
     * 这个url是来创建拍照的图片存放位置
     * <p>
     * 有些时候我们需要打开系统的相机进行拍照，这时候就需要向系统传递一个用来存放相片的位置，
     * 要注意，这个位置不能简单的指定一个SD卡上的路径，因为涉及到安全问题，需要用到FileProvider来让我们的应用去访问SD卡。
     * <p>
     * picsavedUriCompat  可以创建一个可以供外部媒体接受的Uri
     * <p>
     * 步骤1：将要共享的文件的uri使用FileProvider的getUriForFile()方法获取到一个content的uri；获取到content的uri之后，设置这个uri的采取模式为FLAG_GRANT_READ_URI_PERMISSION。
     * 步骤2：例行将要共享的文件的内容保存到上文uri指向的文件中去。
     * 步骤3：将步骤1中的uri共享给其他应用。
     * 步骤4：接受到这个uri的其他应用通过ContentProvider去获取这个共享文件。
     */
    public static Uri picsavedUriCompat(Context context) {

        Uri uri;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {//29及以上用这个
            uri = createPicSavedUri(context);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            File imageFile = createPicSavedFile(context);
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", imageFile);
        } else {
            File imageFile = createPicSavedFile(context);
            uri = Uri.fromFile(imageFile);
        }

        return uri;
    }

    private static Uri createPicSavedUri(Context context) {
        Uri uri;
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {//判端是否有外部存储设备sdcard
            // Inserting empty ContentValues creates the row. insert may return null, and
            // picsavedUriCompat passes that straight to the caller.
            uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        } else {
            uri = context.getContentResolver().insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, new ContentValues());
        }
        return uri;
    }

    private static File createPicSavedFile(Context context) {
        String status = Environment.getExternalStorageState();
        File imageStorageDir;
        // mkdir creates only the last directory level. The method returns only a path; the image
        // file itself is not created here.
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            imageStorageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        } else {
            imageStorageDir = context.getFilesDir();
        }
        if (!imageStorageDir.exists()) {
            imageStorageDir.mkdir();
        }
        // The name is the fixed prefix plus the current time from TimeUtil, with no file
        // extension.
        File imageFile = new File(imageStorageDir, "TongRen_" + TimeUtil.getCurrentWholeDate());//根据当前时间命名
        return imageFile;
    }
}
