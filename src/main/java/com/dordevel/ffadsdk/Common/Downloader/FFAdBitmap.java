/*
 * Downloads one image URL on a background thread, making up to three attempts, and shows the
 * result in an ImageView when the task finishes. The view is held only weakly, so a pending task
 * does not keep it alive. doInBackground reads just the first argument, and onPostExecute runs on
 * the UI thread.
 */
package com.dordevel.ffadsdk.Common.Downloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URL;

public class FFAdBitmap extends AsyncTask<String, Void, Bitmap> {

    private WeakReference<ImageView> imageView = null;

    public FFAdBitmap(ImageView imageView) {this.imageView = new WeakReference<ImageView>(imageView);}

    @Override
    protected Bitmap doInBackground(String... args) {
        return loadImageFromNetwork(args[0]);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        // If the view has been collected, the freshly decoded bitmap is recycled at once because
        // no view will show it. A null bitmap from failed attempts is ignored.
        if (bitmap != null && imageView.get() != null) {
            imageView.get().setImageBitmap(bitmap);
        }else if(bitmap != null && !bitmap.isRecycled()){
            bitmap.recycle();
        }
    }

    private Bitmap loadImageFromNetwork(String url) {
        Bitmap drawable = null;
        for (int i = 3; i > 0; i--)
        { // 共3次请求。
            drawable = simpleNetworkImage(url);
            if (drawable != null)
            {
                break;
            }
        }
        return drawable;
    }

    /**
     * One attempt: it decodes the URL stream and returns null on I/O failure, undecodable data or
     * running out of memory, closing the stream in every case.
     */
    private Bitmap simpleNetworkImage(String url) {
        Bitmap bitmap= null;
        InputStream inputStream = null;
        try
        {
            URL viewImageUri = new URL(url);
            inputStream = viewImageUri.openStream();
            bitmap = BitmapFactory.decodeStream(inputStream);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        catch (OutOfMemoryError e)
        {
            e.printStackTrace();
            bitmap = null;
        }
        finally
        {
            try
            {
                if (inputStream != null) inputStream.close();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }

        return bitmap;
    }


}
