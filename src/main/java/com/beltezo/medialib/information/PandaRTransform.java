/*
 * A Picasso transformation that redraws a loaded bitmap with rounded corners of a fixed radius in
 * pixels.
 */
package com.beltezo.medialib.information;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Rounds the corners of a loaded picture by a radius in px.
 */
public class PandaRTransform implements Transformation {

    private final int radius;

    public PandaRTransform(int radius) {
        this.radius = radius;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The source is painted through a shader into the rounded rectangle; pixels outside the
        // corners are never drawn and stay transparent.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(output).drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
        // Picasso expects the input to be recycled when a new bitmap is returned, and the output
        // here is always new.
        if (output != source) {
            source.recycle();
        }
        return output;
    }

    @Override
    public String key() {
        // The radius is part of the key so that Picasso caches each radius separately.
        return "PandaRTransform(" + radius + ")";
    }
}
