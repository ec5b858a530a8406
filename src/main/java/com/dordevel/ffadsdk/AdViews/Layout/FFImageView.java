/*
 * A FrameLayout that wraps one FFRoundImageView filling it and can size itself from a
 * width-to-height ratio. setWH stores the ratio and setRadius forwards to the inner view.
 * getImageView exposes the inner view for scale type, background and image loading. onMeasure then
 * derives the height from an exact width.
 */
package com.dordevel.ffadsdk.AdViews.Layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * 按宽高比测量的圆角图片容器
 */

public class FFImageView extends FrameLayout {

    /**
     * Ratio terms, not sizes. While either is 0, the frame measures like a plain FrameLayout.
     */
    private int w = 0;
    private int h = 0;

    private FFRoundImageView mImageView;
    private Context mContext;
    private AttributeSet mAttr;

    public FFImageView(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    public FFImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        this.mAttr = attrs;
        initView();
    }

    public void setWH(int width, int height) {
        w = width;
        h = height;
    }

    public void setRadius(int dpRadius) {
        mImageView.setRadius(dpRadius);
    }

    public ImageView getImageView(){
        return mImageView;
    }

    private void initView(){
        mImageView = new FFRoundImageView(mContext, mAttr);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mImageView.setLayoutParams(lp);
        addView(mImageView);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (w == 0 || h == 0){
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        // The ratio is used only for an exact width with a non-exact height: height = width*h/w,
        // truncated, so 330 wide at 11:6 gives 180. Under AT_MOST the result is capped at the
        // offered height, and under UNSPECIFIED it is not. Children are then measured at exactly
        // that height so the inner image fills it.
        if (widthSpecMode == MeasureSpec.EXACTLY
                && heightSpecMode != MeasureSpec.EXACTLY)  //宽度为精确值而高度不是
        {
            int width = MeasureSpec.getSize(widthMeasureSpec) ;//返回宽度的值
            int heightSize = width * h / w;
            if (heightSpecMode == MeasureSpec.AT_MOST)//判断高度是否是wrap_content
            {
                heightSize = Math.min(heightSize, MeasureSpec.getSize(heightMeasureSpec));  //获取宽高比计算出来的值与父控件的值中最小的值
            }
            setMeasuredDimension(width, heightSize);
            measureChildren(widthMeasureSpec, MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
