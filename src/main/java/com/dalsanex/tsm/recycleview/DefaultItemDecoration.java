/*
 * Separates the rows of a vertical RecyclerView list with solid bars of one color. getItemOffsets
 * reserves dividerHeight pixels below every item, and onDraw paints a bar of that height into the
 * gap under each visible child, spanning the list's width inside its horizontal padding.
 */
package com.dalsanex.tsm.recycleview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melnevo.android.utils.Comms;

public class DefaultItemDecoration extends RecyclerView.ItemDecoration{
    private Paint mPaint;
    private int dividerHeight;

    public DefaultItemDecoration(Context context) {
        dividerHeight = Comms.px2dip(context,2);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(Color.parseColor("#F2F2F2"));
    }
    public DefaultItemDecoration(Context context,float dividerHeightdp,String color) {
        dividerHeight = Comms.px2dip(context,dividerHeightdp);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Color.parseColor throws IllegalArgumentException on a string it cannot read, so callers
        // must pass a valid color.
        mPaint.setColor(Color.parseColor(color));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int childCount = parent.getChildCount();
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        // Stops one short of childCount, so the last visible child gets no bar even though its gap
        // is still reserved; with five children on screen, four bars are drawn.
        for (int i = 0; i < childCount-1; i++) {
            View childAt = parent.getChildAt(i);
            c.drawRect(left,childAt.getBottom(),right,childAt.getBottom()+dividerHeight,mPaint);
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.bottom = dividerHeight;

    }
}
