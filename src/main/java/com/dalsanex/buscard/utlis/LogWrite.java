/*
 * Appends text to log.txt in the app's available files directory, and skips the write when
 * external storage is not mounted. Each call reopens the file, writes at its end and closes it,
 * and every error is only logged.
 */
package com.dalsanex.buscard.utlis;

import android.os.Environment;
import android.util.Log;

import com.dalsanex.tsm.util.FilesUtil;

import java.io.File;
import java.io.RandomAccessFile;

/**
 * 日志记录工具
 */

public class LogWrite {

    public static void writeFileToSD(String buffer) {
        String sdStatus = Environment.getExternalStorageState();
        if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
            Log.d("TestFile", "SD card is not avaiable/writeable right now.");
            return;
        }
        try {
            String filename = "log.txt";
            String path = FilesUtil.getAvailableFilesDir(ContextUtil.getContext())+"/";
            File dir = new File(path);
            File file = new File(path + filename);
            if (!dir.exists()) {
                Log.d("TestFile", "Create the path:" + path);
                // mkdir creates only the last directory level, and its result is not checked.
                dir.mkdir();
            }
            if (!file.exists()) {
                Log.d("TestFile", "Create the file:" + filename);
                file.createNewFile();
            }
            RandomAccessFile randomFile = new RandomAccessFile(file, "rw");
            // Seeking to the current length makes each write an append rather than an overwrite.
            randomFile.seek(file.length());
            // No separator is added, so callers must include their own line breaks. The bytes use
            // the platform default charset.
            randomFile.write(buffer.getBytes());
            randomFile.close();
        } catch (Exception e) {
            Log.e("TestFile", "Error on writeFilToSD.");
        }
    }
}
