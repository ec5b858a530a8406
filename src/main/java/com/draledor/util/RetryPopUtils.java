/*
 * Builds the popup in code, with no layout file: a title, one line per recorded retry, a retry
 * button and, unless onlyRetry is true, a refund button. The single static field means a new popup
 * first replaces any open one. The buttons only call the listener and leave the popup open, so
 * closing it with finishPop is up to the listener.
 */
package com.draledor.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.draledor.entity.RetryList;

/**
 * 充值失败的提醒弹框：列出已做过的处理（RetryList 的 JSON），可重试充值或申请退款。
 */
public class RetryPopUtils {

    /**
     * At most one popup is tracked; it keeps the Activity's views reachable until finishPop clears
     * it.
     */
    private static PopupWindow popupWindow;

    public interface OnPopClickListenr {
        void onRetry();

        void onRefund();
    }

    /**
     * @param retryList JSON 形式的 RetryList，可为空
     * @param onlyRetry true 时只给出重试按钮
     */
    public static void remindTryPop(Activity activity, View parent, String title, String retryList, boolean onlyRetry,
                                    final OnPopClickListenr listener) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        layout.setPadding(40, 40, 40, 40);

        TextView titleView = new TextView(activity);
        titleView.setText(title);
        titleView.setTextSize(18);
        titleView.setTextColor(Color.BLACK);
        layout.addView(titleView);

        // transToBean returns null for JSON it cannot parse, so bad input shows no retry lines
        // instead of throwing.
        RetryList list = TransUtil.transToBean(retryList, RetryList.class);
        if (list != null && list.getRetries() != null) {
            for (RetryList.Retry retry : list.getRetries()) {
                TextView item = new TextView(activity);
                // Name and time are joined by two spaces, e.g. name "recharge" and time "12:00:00"
                // give "recharge  12:00:00".
                item.setText(retry.getName() + "  " + retry.getTime());
                item.setTextColor(Color.DKGRAY);
                layout.addView(item);
            }
        }

        Button retryButton = new Button(activity);
        retryButton.setText("重试");
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup stays open after the callback.
                listener.onRetry();
            }
        });
        layout.addView(retryButton);

        if (!onlyRetry) {
            Button refundButton = new Button(activity);
            refundButton.setText("申请退款");
            refundButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onRefund();
                }
            });
            layout.addView(refundButton);
        }

        // Clearing the old popup before creating this one keeps only one on screen and keeps the
        // field pointing at the visible one.
        finishPop();
        // The last argument makes the popup focusable so its buttons take input; outside touches
        // are turned off just after.
        popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    /**
     * Does nothing when no popup is tracked, and clears the field even if the popup was already
     * dismissed by other means.
     */
    public static void finishPop() {
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            popupWindow = null;
        }
    }

    public static boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }
}
