/*
 * Builds a title bar in code as a RelativeLayout with a fixed background color, a back image
 * loaded from assets on the left, a centered title text and an empty image slot on the right. Both
 * constructors store the context before initView, which needs it for assets and sizes. An
 * exception from initView is only printed, so the bar can be left partly built. Taps on the two
 * images are forwarded to listeners registered later through the setters. setRightImage and
 * setTitle fill in content after construction.
 */
package com.melnevo.android.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnevo.android.utils.Comms;

import java.io.IOException;
import java.io.InputStream;

public class TitleLayout extends RelativeLayout {

    private ImageView closeBut, rightBut;
    private TextView title;
    private OnClickBackButtonListener back;
    private OnClickRightButtonListener right;
    /**
     * Kept for asset access and size conversion in initView and setRightImage.
     */
    private Context context;

    public TitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        //Title的布局
        this.context = context;
        // initView reads the context field, so it must be assigned first.
        try {
            initView(attrs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public TitleLayout(Context context) {
        super(context);
        //Title的布局
        this.context = context;
        try {
            // initView never reads attrs, so passing null makes no difference.
            initView(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void initView(AttributeSet attrs) throws Exception {

        setBackgroundColor(Color.parseColor("#10aae6"));
        // The back image is vertically centered, wraps its width and is Comms.px2dip(context, 20)
        // tall.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, Comms.px2dip(context, 20));

        params.addRule(CENTER_VERTICAL);

        //定义关闭按钮
        closeBut = new ImageView(context);
        // A missing asset throws IOException out of initView, so the title and right image after
        // this line are then never created.
        Bitmap b = BitmapFactory.decodeStream(context.getAssets().open("image/back_img.png"));// 里面要填上你想要显示的图片，直接填上就行，不用填绝对的路径。

        closeBut.setImageBitmap(b);
        closeBut.setPadding(Comms.px2dip(context, 5), 0, Comms.px2dip(context, 15), 0);

        closeBut.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap before setOnClickBackButtonListener is ignored.
                if (back != null) {
                    back.onClickBackButton(v);
                }
            }
        });

        addView(closeBut, params);

        LayoutParams params1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params1.addRule(CENTER_IN_PARENT);
        title = new TextView(context);
        title.setText("");
        title.setTextSize(20);
        title.setTextColor(Color.parseColor("#ffffff"));

        addView(title, params1);


        // The right slot is Comms.px2dip(context, 25) wide and full height, and aligns to the
        // parent's right; setMargins takes raw pixels, so the 30 is not converted.
        LayoutParams params2 = new LayoutParams(Comms.px2dip(context, 25), LayoutParams.MATCH_PARENT);
        params2.addRule(ALIGN_PARENT_RIGHT);
        params2.setMargins(0, 0, 30, 0);
        rightBut = new ImageView(context);
        // The slot shows nothing until setRightImage gives it a bitmap.
        addView(rightBut, params2);
        rightBut.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // A tap before setOnClickRightButtonListener is ignored.
                if (right != null) {
                    right.onClickRight(v);
                }

            }
        });
    }


    public void setOnClickBackButtonListener(OnClickBackButtonListener listener) {

        // Replaces any earlier listener; passing null makes back taps do nothing.
        back = listener;
    }

    public interface OnClickBackButtonListener {
        void onClickBackButton(View view);
    }


    public void setOnClickRightButtonListener(OnClickRightButtonListener listener) {

        right = listener;
    }

    public interface OnClickRightButtonListener {
        void onClickRight(View view);
    }

    /********************
     * 右上角可定制成图片
     ********************/

    public void setRightImage(String fileName) {
        // If the asset cannot be opened the exception is only printed, and src is still null when
        // it reaches decodeStream.
        InputStream src = null;
        try {
            src = context.getAssets().open(fileName);
        } catch (IOException e) {
            e.printStackTrace();
        }

        Bitmap bitmap = BitmapFactory.decodeStream(src);

        rightBut.setImageBitmap(bitmap);
        // Makes the right slot visible again in case it was hidden.
        rightBut.setVisibility(VISIBLE);
    }

    public void setTitle(String str) {
        title.setText(str);
    }
}
