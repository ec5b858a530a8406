// Stand-in for OkGo's BitmapCallback (com.lzy.okgo): a callback that decodes the body as a bitmap.
package com.lzy.okgo.callback;

import android.graphics.Bitmap;

import com.lzy.okgo.convert.BitmapConvert;

public abstract class BitmapCallback extends AbsCallback<Bitmap> {
    private final BitmapConvert convert = new BitmapConvert();

    @Override
    public Bitmap convertResponse(okhttp3.Response response) throws Throwable {
        return convert.convertResponse(response);
    }
}
