/*
 * Builds and shows a two-button confirmation dialog entirely in code, with no layout resources.
 * showDialog first discards any earlier dialog through setDialog. It then stacks a title, a thin
 * divider and a bottom row of cancel and confirm texts in a vertical layout, and shows the dialog
 * only when the context is non-null and its Activity is neither destroyed nor finishing. Each
 * button click dismisses the dialog and then calls the matching DialogCallback method. hideDialog
 * only dismisses and keeps the instance, while setDialog also clears the static field.
 */
package com.melnevo.android.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One dialog is shared process-wide through this static field; showDialog drops any earlier one
 * and builds a fresh dialog with the current title, button texts and callback.
 */
public class UnifiedDialog {
    public static Dialog unifiedDialog;

    /**
     * NewApi is suppressed for Activity.isDestroyed, which exists only from API level 17.
     */
    @SuppressLint("NewApi")
    public static void showDialog(Context context, String dialogTitle, String sure, String cancel, final DialogCallback caleback) {
        // Any earlier dialog, showing or not, is dismissed and dropped so the block below builds a
        // new one with the current texts, callback and context.
        if (unifiedDialog != null) {
            setDialog();
        }

        // After the setDialog call above the field is always null here, so this block runs on
        // every call.
        if (unifiedDialog == null) {
            LinearLayout list = new LinearLayout(context);
            list.setOrientation(LinearLayout.VERTICAL);
            list.setGravity(Gravity.CENTER);
            list.setBackgroundColor(Color.parseColor(Comms.white));
            LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Comms.px2dip(context, 80));


            unifiedDialog = new Dialog(context);
            unifiedDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Neither outside taps nor the back key close the dialog, so it goes away only through
            // a button, hideDialog or setDialog.
            unifiedDialog.setCanceledOnTouchOutside(false);
            unifiedDialog.setCancelable(false);

            {
                TextView title = new TextView(context);
                title.setText(dialogTitle);
                title.setTextSize(18);
                title.setGravity(Gravity.CENTER);
                list.addView(title, titleParams);
                title.setTextColor(Color.parseColor(Comms.titleTextcolor));
                View line = new View(context);
                line.setBackgroundColor(Color.parseColor(Comms.lineColor));
                title.setBackgroundColor(Color.parseColor(Comms.white));
                LinearLayout.LayoutParams lineParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Comms.px2dip(context, (float) 0.6));
                list.addView(line, lineParam);
                LinearLayout bottomLayout = new LinearLayout(context);
                TextView tv_cancel = new TextView(context);
                tv_cancel.setText(cancel);
                tv_cancel.setTextColor(Color.parseColor(Comms.titleTextcolor));
                tv_cancel.setGravity(Gravity.CENTER);
                tv_cancel.setTextSize(15);
                tv_cancel.setBackgroundColor(Color.parseColor(Comms.white));
                // A width of 0 with weight 1 shares the row's free width among weighted children,
                // so both texts get equal halves beside the divider.
                LinearLayout.LayoutParams a = new LinearLayout.LayoutParams(0, Comms.px2dip(context, 50));
                a.weight = 1;
                // A null or empty cancel text leaves that view out, and the confirm text then
                // fills the row next to the vertical divider, which is still added.
                if (!TextUtils.isEmpty(cancel)) {
                    bottomLayout.addView(tv_cancel, a);
                }
                View vertical_line = new View(context);
                vertical_line.setBackgroundColor(Color.parseColor(Comms.lineColor));
                LinearLayout.LayoutParams v_p = new LinearLayout.LayoutParams(Comms.px2dip(context, (float) 0.6), LinearLayout.LayoutParams.MATCH_PARENT);
                bottomLayout.addView(vertical_line, v_p);
                TextView tv_sure = new TextView(context);
                tv_sure.setText(sure);
                tv_sure.setTextSize(15);
                tv_sure.setGravity(Gravity.CENTER);
                tv_sure.setTextColor(Color.parseColor("#10aae6"));
                tv_sure.setBackgroundColor(Color.parseColor(Comms.white));
                LinearLayout.LayoutParams b = new LinearLayout.LayoutParams(0, Comms.px2dip(context, 50));
                b.weight = 1;
                bottomLayout.addView(tv_sure, b);
                LinearLayout.LayoutParams bottomLayoutParmes = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Comms.px2dip(context, 50));
                list.addView(bottomLayout, bottomLayoutParmes);
                tv_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is dismissed before cancelBut runs.
                        unifiedDialog.dismiss();
                        caleback.cancelBut();
                    }
                });
                tv_sure.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        unifiedDialog.dismiss();
                        caleback.sureBut();
                    }
                });

                unifiedDialog.setContentView(list);
            }

        }
        // When the activity is destroyed or finishing, the freshly built dialog stays in the field
        // without being shown.
        if (context != null) {
            Activity activity = (Activity) context;
            if (!activity.isDestroyed() && !activity.isFinishing()) {
                unifiedDialog.setOwnerActivity(activity);
                unifiedDialog.show();
            }
        }
    }

    /**
     * 隐藏Dialog
     */
    public static void hideDialog() {
        // The instance is kept; a later showDialog still drops it and builds a new one.
        if (unifiedDialog != null && unifiedDialog.isShowing()) {
            unifiedDialog.dismiss();
        }
    }
    /**
     * Does nothing when no dialog exists; otherwise it dismisses a showing dialog and clears the
     * field so the next showDialog rebuilds.
     */
    public static void setDialog() {
        if (unifiedDialog != null) {
            if (unifiedDialog.isShowing()) {
                unifiedDialog.dismiss();
            }
         unifiedDialog = null;
        }
    }
}
