/*
 * Downloads a 200 response body into fileName under downloadPath by way of a .temp file, and
 * reuses a file already present under that name instead of downloading again. The outcome is
 * reported through data, resCode and throwable: 0 on success, -21689 for non-200 statuses, -21691
 * for any exception such as low storage. Unlike the apk variant, fileName is used as the final
 * name unchanged, with no extension added.
 */
package com.dordevel.ffadsdk.Common.network.tool;

import android.accounts.NetworkErrorException;

import com.dordevel.ffadsdk.Common.Util.FileDownloadUtils;
import com.dordevel.ffadsdk.Common.network.FFHttpConnection;
import com.dordevel.ffadsdk.Common.network.HttpResponse;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;

public class VideoFileResponse extends HttpResponse<File> {

    public String downloadPath;//文件存放目录
    public String fileName;//文件名称

    @Override
    public void parseHttpResponse(FFHttpConnection connection) throws Throwable {


        InputStream inputStream = null;
        RandomAccessFile threadfile = null;
        try {
            url = connection.getURL().toString();
            httpCode = connection.getResponseCode();
            if (httpCode == 200) {

                String tmpFileName = fileName + ".temp";
                String realFileName = fileName;

                File tmpFile = new File(downloadPath, tmpFileName);//临时文件名
                File realFile = new File(downloadPath, realFileName);

                // A leftover temporary file from an earlier download is discarded, since the copy
                // starts from the beginning.
                if (tmpFile.exists()) {
                    tmpFile.delete();
                }
                // Returning here still runs the finally block, so the connection is disconnected
                // without the body being read.
                if (realFile.exists()) {
                    data = realFile;
                    resCode = 0;
                    return;
                }

                long filesize = connection.getContentLength();
                long freespace = FileDownloadUtils.getFreeSpaceBytes(downloadPath);
                // The space check is skipped when the length is 1 or less; for example, 80,000,000
                // bytes against 50,000,000 free throws and ends as -21691.
                if (filesize > 1 && filesize > freespace) {
                    throw (new Exception("存储空间不足！"));
                }
                inputStream = connection.getInputStream();
                threadfile = new RandomAccessFile(tmpFile, "rwd");
                byte[] buf = new byte[1024 * 4];
                int read = -1;
                while ((read = inputStream.read(buf)) != -1) {
                    threadfile.write(buf, 0, read);
                }

                tmpFile.renameTo(realFile);//改名
                tmpFile.delete();//删除原来文件
                data = realFile;
                resCode = 0;
            } else {
                resCode = -21689;
                throwable = new NetworkErrorException("response err code:" + httpCode);
            }
        } catch (Exception e) {
            resCode = -21691;
            throwable = e;
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
            if (threadfile != null) {
                threadfile.close();
            }


            connection.disconnect();


        }
    }
}
