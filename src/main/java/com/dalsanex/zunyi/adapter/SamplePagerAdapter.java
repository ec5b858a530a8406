/*
 * Pages through a fixed set of four guide images as full-size ImageViews in a ViewPager, loading
 * each with Glide. Tapping the fourth page posts message 1 to the supplied Handler. addItem and
 * removeItem raise or lower the page count at runtime.
 */
package com.dalsanex.zunyi.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dalsanex.zunyi.R;

import java.util.Random;

public class SamplePagerAdapter extends PagerAdapter {

    private int mSize;
    private Handler handler;
    private Context mContext;
    private final Random random = new Random();
    ImageView imageView;

    /**
     * Indexed directly by page position, so only positions 0-3 have an image.
     */
    private int [] drawaleArray={R.drawable.guide_first,R.drawable.guide_second,R.drawable.guide_third,R.drawable.guide_forth};

    /**
     * Sets only the count; the context and the handler stay null.
     */
    public SamplePagerAdapter(int count) {
        mSize = count;
    }
    public SamplePagerAdapter(Context context, Handler handler) {
        mSize = 4;
        mContext = context;
        this.handler=handler;
    }
    @Override
    public int getCount() {
        return mSize;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // A new view is made for each page; the field keeps only the one created most recently.
        imageView = new ImageView(container.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(mContext).load(drawaleArray[position]).into(imageView);
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        // Only the last guide page reacts to taps, and it sends what=1 through the handler.
        if (position==3){
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    handler.obtainMessage(1).sendToTarget();
                }
            });
        }
        return imageView;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page view itself, so an identity comparison matches each
        // page to its view.
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

    public void addItem() {
        mSize++;
        notifyDataSetChanged();
    }

    public void removeItem() {
        mSize--;
        // Clamps at zero so that repeated removals never give a negative count.
        mSize = mSize < 0 ? 0 : mSize;

        notifyDataSetChanged();
    }

}
