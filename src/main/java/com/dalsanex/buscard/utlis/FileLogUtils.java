/*
 * Builds, once when the class is loaded, the path of busCardLog.txt inside the app's available
 * files directory.
 */
package com.dalsanex.buscard.utlis;

import com.dalsanex.tsm.util.FilesUtil;

public class FileLogUtils {

    //获取手机内部可用存储空间的路径
    public static String path = FilesUtil.getAvailableFilesDir(ContextUtil.getContext())+"/busCardLog.txt";
    public static void logToFile(String str) {
    }

}
