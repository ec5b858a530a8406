/*
 * Decorates RecyclerView items with outlines and left-side spacing, all drawn with one shared
 * Paint. getItemOffsets insets every item except the adapter's last by dividerHeight on the left.
 * onDraw outlines each visible child except the first, and onDrawOver briefly puts a gradient
 * shader on the same Paint before drawing. Because the Paint is shared, the shader has to be
 * removed again before the next onDraw.
 */
package com.dalsanex.tsm.recycleview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melnevo.android.utils.Comms;

public class GridViewItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable mDivider;
    /**
     * Runs vertically from y 0 to y 100, black to transparent, with CLAMP keeping the end colors
     * beyond that range.
     */
    private LinearGradient mLinearGradient = new LinearGradient(0, 0, 0, 100,
            new int[]{Color.BLACK, Color.TRANSPARENT}, null, Shader.TileMode.CLAMP);
    private int dividerHeight;
    private Paint mPaint;

    public GridViewItemDecoration(Context context) {
        dividerHeight = Comms.px2dip(context, 2);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(Color.parseColor("#F2F2F2"));
    }
    public GridViewItemDecoration(Context context,float dividerHeightdp, String color) {
        dividerHeight = Comms.px2dip(context, dividerHeightdp);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(Color.parseColor(color));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            // Index 0 is the first child currently attached, which is not necessarily adapter
            // position 0.
            if (i == 0) continue;
            final View childAt = parent.getChildAt(i);
            // getX and getY include any translation, so the outline follows a child while it
            // animates.
            final float left = childAt.getX();
            final float top = childAt.getY();
            final int width = childAt.getWidth();
            final int height = childAt.getHeight();
            c.drawLine(left,top,left+width,top,mPaint);
            c.drawLine(left,top,left,top+height,mPaint);
            c.drawLine(left+width,top,left+width,top+height,mPaint);
            c.drawLine(left,top+height,left+width,top+height,mPaint);
        }
        super.onDraw(c, parent, state);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        mPaint.setShader(mLinearGradient);
        c.drawRect(dividerHeight,0,parent.getRight(),0,mPaint);
        mPaint.setShader(null);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewAdapterPosition();
        // With 6 items, for example, position 5 gets no inset and positions 0 to 4 get a left
        // inset of dividerHeight.
        if (position == parent.getAdapter().getItemCount()-1){
            outRect.set(0,0,0,0);
        } else {
            outRect.set(dividerHeight, 0, 0, 0);
        }
    }
}
