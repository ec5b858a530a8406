/*
 * Thin wrappers around Glide's with(context).load(url)…into(view) chain, each adding request
 * options: a forced size, placeholder and error drawables, or an animation resource. Nothing is
 * cached or shared between calls; Glide binds each request to the given Context.
 */
package com.dalsanex.tsm.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class GlideUtils {
    //  加载图片
    public static void loadImageView(Context mContext, String url, ImageView mImageView) {
        Glide.with(mContext).load(url).into(mImageView);
    }

    /**
     * 按指定的宽高加载图片，.override(width, height) 强制按照这个大小
     */
    public static void loadImageViewSize(Context context, String url, int width, int height, ImageView imageView) {
        Glide.with(context)
                .load(url)
                .override(width,height)
                .into(imageView);
    }

    /**
     * loging is a drawable resource shown while the load is running; error replaces it if the load
     * fails.
     */
    public static void loadImageViewLoding(Context context, String url, ImageView imageView,int loging,int error) {
        Glide.with(context)
                .load(url)
                .placeholder(loging)
                .error(error)
                .into(imageView);
    }




    /**
     * youAnime is an animation resource id passed to animate(), applied when the loaded image is
     * shown.
     */
    public static void loadImageViewAnim(Context context, String url,int youAnime, ImageView imageView) {
        Glide.with(context)
                .load(url)
                .animate(youAnime)
                .into(imageView);
    }

    /**
     * Combines a fixed override size with the placeholder and error drawables of
     * loadImageViewLoding.
     */
    public static void loadImageViewSizeLoding(Context context, String url, int width, int height, ImageView imageView,int loging,int error) {
        Glide.with(context)
                .load(url)
                .override(width,height)
                .placeholder(loging)
                .error(error)
                .into(imageView);
    }




}
