/*
 * Streams a 200 response body into a temporary file under downloadPath, then renames it to
 * fileName plus the apk extension and exposes it as data. Any earlier temporary or final file is
 * deleted first, so every call downloads afresh. Results are reported through the inherited
 * resCode and throwable fields instead of being thrown; only a failure while closing a stream
 * leaves the method as an exception.
 */
package com.dordevel.ffadsdk.Common.network.tool;

import android.accounts.NetworkErrorException;

import com.dordevel.ffadsdk.Common.Util.FileDownloadUtils;
import com.dordevel.ffadsdk.Common.network.FFHttpConnection;
import com.dordevel.ffadsdk.Common.network.HttpResponse;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;

public class ApkFileResponse extends HttpResponse<File> {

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
                String realFileName = fileName + ".apk";

                File tmpFile = new File(downloadPath, tmpFileName);//临时文件名
                File realFile = new File(downloadPath, realFileName);

                if (tmpFile.exists()) {
                    tmpFile.delete();
                }
                if (realFile.exists()) {
                    realFile.delete();
                }

                // A length of 1 or less skips the space check; otherwise, for example 5,000,000
                // bytes against 3,000,000 free, the thrown exception is caught below and yields
                // resCode -21691.
                long filesize = connection.getContentLength();
                long freespace = FileDownloadUtils.getFreeSpaceBytes(downloadPath);
                if (filesize > 1 && filesize > freespace) {
                    throw (new Exception("存储空间不足！"));
                }
                inputStream = connection.getInputStream();
                // Mode rwd writes each 4096-byte chunk's content synchronously to storage; the
                // loop ends when read returns -1.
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
                // On a non-200 status no file is touched, and the status code is kept in the error
                // message.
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
