/*
 * A focusable popup with a white background offering a single favourites entry, which reports "收藏"
 * through OnItemClick to the caller and then closes. A touch listener on the content closes the
 * popup when a finger is lifted above the top edge of the pop_layout view.
 */
package com.android.xsjshopping;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

public class RitghPopupWindow extends PopupWindow implements View.OnClickListener {

    private View mMenuView;
    private String items[];
    private OnItemClick click;

    public RitghPopupWindow(final Activity context, final OnItemClick onClickListener) {
        super(context);
        this.click = onClickListener;

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mMenuView = inflater.inflate(R.layout.select_rigth_pop, null);
        TextView three = mMenuView.findViewById(R.id.text3);

        // The only wired entry; it passes the label "收藏" to the listener and then closes the
        // popup.
        three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.onClick("收藏");
                dismiss();
            }
        });

        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 实例化一个ColorDrawable颜色为白色
        ColorDrawable dw = new ColorDrawable(Color.WHITE);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                // Top of the inner layout relative to the content view, which is the same
                // coordinate space as event.getY().
                int height = mMenuView.findViewById(R.id.pop_layout).getTop();

                int y = (int) event.getY();

                if (event.getAction() == MotionEvent.ACTION_UP) {

                    if (y < height) {

                        dismiss();

                    }

                }
                // Every touch is consumed, so touches on the content view do not reach views
                // behind it.
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    public void dismiss() {


        super.dismiss();
    }

    /**
     * Callback for a chosen entry; MapFragment implements it.
     */
    public interface OnItemClick {
        void onClick(String index);
    }
}
