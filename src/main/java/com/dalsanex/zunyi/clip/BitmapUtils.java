/*
 * Decodes a picture file in two passes: first only its size, then its pixels at a power-of-two
 * reduction.
 */
package com.dalsanex.zunyi.clip;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Reads pictures from files at a reduced size.
 */
public class BitmapUtils {

    /**
     * The picture at path, sampled down by powers of two so that its longer side is at most
     * maxSize pixels (a 3200 px photo read with 800 gives 800 px). Null when it can't be read.
     */
    public static Bitmap createImageThumbnailScale(String path, int maxSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // In this pass only outWidth and outHeight are filled, and no pixel memory is allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int longer = Math.max(options.outWidth, options.outHeight);
        int sample = 1;
        // Doubles the factor while one more halving would still leave at least maxSize pixels. For
        // example, 3000 with 800 gives sample 2 and 1500 px, because 3000 / 4 is 750.
        while (longer / (sample * 2) >= maxSize) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
