/*
 * Loads a bitmap by URL through three levels: an optional in-memory LRU cache, a 10 MB disk LRU
 * cache keyed by the URL's MD5, and the network. A process-wide instance is created lazily by
 * with() and torn down by close(). Network downloads are written into the disk cache first and
 * then decoded back from it, which also fills the memory cache. If no disk cache could be opened,
 * loading falls back to decoding straight from the connection.
 */
package com.dordevel.ffadsdk.Common.Downloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.util.LruCache;

import com.dordevel.ffadsdk.Common.Util.FFAdLogger;
import com.dordevel.ffadsdk.Common.Util.FileDownloadUtils;
import com.dordevel.ffadsdk.Common.network.FFHttpConnection;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;

class FFImgLoader {

    /**
     * Volatile so the double-checked locking in with() publishes a fully built instance.
     */
    private static volatile FFImgLoader mInstance;

    /**
     * Stays null when the disk has no more than 10 MB free or when opening fails.
     */
    private FFDiskLruCache mDiskLruCache;

    private LruCache<String, Bitmap> mMemoryCache;

    /*是否使用内存缓存功能*/
    private boolean enableMem;

    /*10M的硬盘缓存大小*/
    private static final long DISK_CACHE_SIZE = 1024 * 1024 * 10;

    private static final int IO_BUFFER_SIZE = 1024 * 8;

    //每个key只对应一个文件，读写都使用第0个值
    private static final int DISK_CACHE_INDEX = 0;


    private FFImgLoader(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context must not be null!");
        }

        //获取最大堆内存（KB）
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);

        // Capacity and sizeOf are both in kilobytes. For example, a 256 MB max heap gives 262144
        // KB, so the cache holds up to 32768 KB of bitmaps.
        mMemoryCache = new LruCache<String, Bitmap>(maxMemory / 8) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount() / 1024;
            }
        };

        //获取缓存目录
        File diskDir = FileDownloadUtils.getDiskCacheDir(context, "ifeng_img_cache");
        //判断目录是否存在 不存在直接创建目录
        if (!diskDir.exists()) {
            diskDir.mkdirs();
        }
        //判断硬盘可用大小
        if (FileDownloadUtils.getUsableSpace(diskDir) > DISK_CACHE_SIZE) {
            try {
                // Version 1 with one value per entry, capped at DISK_CACHE_SIZE.
                mDiskLruCache = FFDiskLruCache.open(diskDir, 1, 1, DISK_CACHE_SIZE);
            } catch (IOException e) {
                FFAdLogger.i(e.getMessage());
            }
        }
    }


    /**
     * The context is used only on the first call. Later calls return the existing instance
     * whatever the argument.
     */
    static FFImgLoader with(Context context) {
        if (mInstance == null) {
            synchronized (FFImgLoader.class) {
                if (mInstance == null) {
                    mInstance = new FFImgLoader(context);
                }
            }
        }
        return mInstance;
    }

    static void close() throws IOException {
        if (null == mInstance) return;
        // After closing, clearing the instance makes the next with() build a new loader and reopen
        // the cache.
        if (mInstance.mDiskLruCache != null) {
            mInstance.mDiskLruCache.close();
            mInstance = null;
        }
    }


    /**
     * Memory caching is off until this is called with true. Both lookup and insert check the flag.
     */
    void enableMemCache(boolean enableMem) {
        this.enableMem = enableMem;
    }

    Bitmap loadBitmapInternal(String url) {
        // Order matters: memory first, then disk, then network through the disk cache.
        // IOExceptions from disk or network are logged and fall through.
        Bitmap bitmap =loadBitmapFromMemCache(url);

        if (bitmap != null) {
            FFAdLogger.d("loadBitmapFromMemCache ok");
            return bitmap;
        }
        try {
            bitmap = loadBitmapFromDiskCache(url);
            if (bitmap != null) {
                FFAdLogger.d("loadBitmapFromDiskCache ok");
                return bitmap;
            }
            bitmap = loadBitmapFromHttp(url);
            if (bitmap != null) {
                FFAdLogger.d("loadBitmapFromHttp ok");
                return bitmap;
            }
        } catch (IOException e) {
            FFAdLogger.i(e.getMessage());
        }
        // Direct decoding is used only when no disk cache was opened. A closed cache leads to null
        // here.
        if (mDiskLruCache == null) {
            bitmap = loadBitMap(url);
        }
        return bitmap;
    }

    /**
     * 从内存缓存中获取图片
     */
    private Bitmap loadBitmapFromMemCache(String url) {
        if (!enableMem)
            return null;
        String key = FileDownloadUtils.md5(url);
        return mMemoryCache.get(key);
    }

    private void addBitmapToMemoryCache(String key, Bitmap bitmap) {
        // Existing entries are not replaced.
        if (mMemoryCache.get(key) == null) {
            if (enableMem) {
                mMemoryCache.put(key, bitmap);
            }

        }
    }

    private Bitmap loadBitmapFromDiskCache(String url) throws IOException {
        // Thrown as an unchecked exception, so it is not caught by the IOException handler in
        // loadBitmapInternal.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new RuntimeException("can not visit network from UI Thread");
        }
        if (mDiskLruCache == null || mDiskLruCache.isClosed()) {
            return null;
        }
        Bitmap bitmap = null;
        String key = FileDownloadUtils.md5(url);
        FFDiskLruCache.Snapshot snapShot = mDiskLruCache.get(key);
        if (snapShot != null) {
            FileInputStream fileInputStream = (FileInputStream) snapShot.getInputStream(DISK_CACHE_INDEX);
            bitmap = BitmapFactory.decodeStream(fileInputStream);
            if (null != bitmap) {
                addBitmapToMemoryCache(key, bitmap);
            }
        }
        return bitmap;
    }


        private Bitmap loadBitmapFromHttp(String url) throws IOException {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new RuntimeException("can not visit network from UI Thread");
        }

        if (mDiskLruCache == null || mDiskLruCache.isClosed()) {
            return null;
        }

        String key = FileDownloadUtils.md5(url);
        // A null editor skips the download, and the method still tries to read whatever entry is
        // on disk.
        FFDiskLruCache.Editor editor = mDiskLruCache.edit(key);
        if (null != editor) {
            OutputStream out = editor.newOutputStream(DISK_CACHE_INDEX);
            // Only a complete copy is committed. A failed copy is aborted.
            if (downLoadUrlToStream(url, out)) {
                editor.commit();
            } else {
                editor.abort();
            }
            mDiskLruCache.flush();
        }
        // Re-reading from disk yields the decoded bitmap and adds it to the memory cache when that
        // cache is enabled.
        return loadBitmapFromDiskCache(url);
    }


    /**
     * Returns true only after the whole response has been copied. Closing out also closes the
     * editor's stream that was passed in.
     */
    private boolean downLoadUrlToStream(String urlString, OutputStream outputStream) {
        FFHttpConnection urlConnection = null;
        BufferedOutputStream out = null;
        BufferedInputStream in = null;
        try {
            urlConnection = FFHttpConnection.openConnection(urlString);
            in = new BufferedInputStream(urlConnection.getInputStream(), IO_BUFFER_SIZE);
            out = new BufferedOutputStream(outputStream, IO_BUFFER_SIZE);
            int b;
            while ((b = in.read()) != -1) {
                out.write(b);
            }
            return true;
        } catch (final MalformedURLException e) {
            e.printStackTrace();
        } catch (final IOException e) {
            FFAdLogger.i(e.getMessage());
        } finally {
            if (null != urlConnection) {
                urlConnection.disconnect();
            }
            try {
                if (null != out) {
                    out.close();
                }
                if (null != in) {
                    in.close();
                }
            } catch (final IOException e) {
                FFAdLogger.i(e.getMessage());
            }
        }
        return false;
    }

    /**
     * Fallback with no cache: decodes straight from the connection and returns null on I/O failure
     * or undecodable data.
     */
    private Bitmap loadBitMap(String url){
        Bitmap bitmap = null;
        InputStream inputStream = null;
        BufferedInputStream in = null;
        try {
            inputStream = FFHttpConnection.openConnection(url).getInputStream();
            in = new BufferedInputStream(inputStream);
            bitmap = BitmapFactory.decodeStream(in);
        } catch (final IOException e) {
            FFAdLogger.i(e.getMessage());
        } finally {
            if (null != inputStream) {
                try {
                    inputStream.close();
                } catch (final IOException e) {
                    FFAdLogger.i(e.getMessage());
                }
            }
            if (null != in) {
                try {
                    in.close();
                } catch (final IOException e) {
                    FFAdLogger.i(e.getMessage());
                }
            }
        }

        return bitmap;
    }
}
