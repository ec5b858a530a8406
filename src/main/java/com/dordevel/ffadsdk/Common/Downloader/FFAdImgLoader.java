/*
 * Runs one image load on a background thread through the shared FFImgLoader, retrying up to three
 * times, and hands the result to a listener on the UI thread. A static counter tracks tasks that
 * have been created but not finished. When the last one completes, the shared loader and its disk
 * cache are closed.
 */
package com.dordevel.ffadsdk.Common.Downloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.dordevel.ffadsdk.Common.Util.FFAdLogger;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

public class FFAdImgLoader extends AsyncTask<String,Integer,Bitmap> {

    private static final String TAG = FFAdImgLoader.class.getSimpleName();

    /**
     * Incremented in the constructor rather than on execute, and decremented in onPostExecute or
     * onCancelled.
     */
    private static final AtomicInteger activeLoads = new AtomicInteger();

    private FFImgLoader imgLoader;
    private String path;
    private int maxNum;
    private FFAdImgLoaderListener listener;

    public FFAdImgLoader(Context context,String path, FFAdImgLoaderListener listener){
        activeLoads.incrementAndGet();
        imgLoader = FFImgLoader.with(context);
        this.path = path;
        this.listener = listener;
        maxNum = 3;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        Bitmap bitmap = null;
        // Each attempt goes through memory, disk and network in turn. The task's varargs are
        // ignored, and the constructor path is used instead.
        while(maxNum>0){
            bitmap = loadBitMap();
            if(bitmap != null){
                break;
            }else{
                maxNum = maxNum-1;
            }
        }
        return bitmap;
    }


    private Bitmap loadBitMap(){
        return imgLoader.loadBitmapInternal(path);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if(listener!=null){
            // Called with null when all three attempts failed, so listeners must handle that.
            listener.bitmapCmp(bitmap);
        }
        if (activeLoads.decrementAndGet() == 0) {
            try {
                // Closing the shared loader after the last active load means the next FFAdImgLoader
                // builds and reopens the disk cache from scratch.
                FFImgLoader.close();
            } catch (IOException e) {
                FFAdLogger.i(e.getMessage());
            }
        }
    }

    @Override
    protected void onCancelled() {
        activeLoads.decrementAndGet();
    }

    public interface FFAdImgLoaderListener {
        void bitmapCmp(Bitmap bitmap);
    }
}
