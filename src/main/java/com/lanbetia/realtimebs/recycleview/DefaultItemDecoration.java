/*
 * RecyclerView decoration that reserves a strip below each item and paints it as a solid divider.
 * getItemOffsets adds dividerHeight pixels under every item, and onDraw fills that gap with mPaint
 * between the parent's left and right padding. The height is a dp value converted by
 * SettingUtil.dip2px, and the colour is a string parsed by Color.parseColor.
 */
package com.lanbetia.realtimebs.recycleview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanbetia.realtimebs.utils.SettingUtil;

public class DefaultItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Divider thickness in pixels, used for both the reserved gap and the drawn rectangle, so the
     * two always match.
     */
    private int dividerHeight;
    private Paint mPaint;

    /**
     * item 之间的距离为2dp颜色为#e9e9e9的分割线
     *
     * @param context
     */
    public DefaultItemDecoration(Context context) {
        dividerHeight = SettingUtil.dip2px(context, 2);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(Color.parseColor("#e9e9e9"));
    }

    /**
     * 自定义item之间的距离以及分割线的颜色
     *
     * @param context 上下文
     * @param space   item之间的距离
     * @param color   颜色值，类似（"#e9e9e9"）
     */
    public DefaultItemDecoration(Context context, float space, String color) {
        dividerHeight = SettingUtil.dip2px(context, space);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Color.parseColor throws IllegalArgumentException for text it cannot read, such as
        // "e9e9e9" without the leading hash.
        mPaint.setColor(Color.parseColor(color));
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(canvas, parent, state);
        int childCount = parent.getChildCount();
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        View child;
        // Stops one short of childCount, so the last attached child gets no painted line although
        // its gap is still reserved. With five children four rectangles are drawn, and with zero
        // or one child none are.
        for (int i = 0; i < childCount - 1; i++) {
            child = parent.getChildAt(i);
            // The rectangle starts at the child's bottom edge, which is exactly the strip that
            // getItemOffsets reserved below it.
            canvas.drawRect(left, child.getBottom(),
                    right, child.getBottom() + dividerHeight, mPaint);
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Only the bottom offset is set, so items sit flush on their other three sides.
        outRect.bottom = dividerHeight;
    }
}
