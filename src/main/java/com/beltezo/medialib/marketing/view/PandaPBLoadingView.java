/*
 * Wraps a ProgressDialog that shows a custom layout with a message and a spinning
 * PandaProgressWheel. Each showLoading call inflates and shows a new dialog and repoints the
 * message view and the wheel to it. refreshMessage edits the text of a dialog that is showing, or
 * else opens one. hideLoading dismisses the dialog, and release then clears the dialog, the
 * message view and the inflater. Because the inflater is gone after that, showing again needs a
 * new PandaPBLoadingView.
 */
package com.beltezo.medialib.marketing.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.beltezo.medialib.R;

/**
 * 加载view
 */

public class PandaPBLoadingView {
    private ProgressDialog mProgressDialog;
    private LayoutInflater inflater;
    private PandaProgressWheel pandaProgressWheel;
    private Context mContext;
    private TextView tv_message;

    public PandaPBLoadingView(Context context) {
        inflater = LayoutInflater.from(context);
        this.mContext = context;
    }

    /**
     * 显示加载框
     *
     * @param message 加载框的内容
     */
    public void showLoading(String message) {
        mProgressDialog = createProgressDialog(mContext, message);
    }

    /**
     * cancelFlag is applied after the dialog is already showing.
     */
    public void showLoading(String message, boolean cancelFlag) {
        mProgressDialog = createProgressDialog(mContext, message);
        mProgressDialog.setCancelable(cancelFlag);
    }

    public void refreshMessage(String message) {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            tv_message.setText(message);
        } else {
            showLoading(message);
        }
    }

    public void updateProgress(float progress) {
        if(pandaProgressWheel!=null) {
            // Values of 0 or below are ignored, and nothing happens before the first dialog is
            // built.
            if(progress>0) {
                pandaProgressWheel.setProgress(progress);
            }
        }
    }

    /**
     * If dismiss throws, the exception is swallowed and release is skipped.
     */
    public void hideLoading() {
        try {
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
            release();
        } catch (Exception e) {
        }
    }
    /**
     * Keeps all references, so this instance can still be reused through refreshMessage or
     * showLoading.
     */
    public void hideLoadingNoRelease() {
        try {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }
    private ProgressDialog createProgressDialog(final Context context, String message) {
        View view = inflater.inflate(R.layout.media_loading_view_layout, null);
        tv_message = (TextView) view.findViewById(R.id.loading_message);
        pandaProgressWheel = (PandaProgressWheel) view.findViewById(R.id.media_loading_progressbar);
        pandaProgressWheel.spin();
        mProgressDialog = new ProgressDialog(context, R.style.loading_dialog);
        mProgressDialog.show();
        mProgressDialog.setContentView(view);
        // A null or empty message leaves the layout's own text in place.
        if (message != null && !message.equals("")) {
            tv_message.setText(message);
        }
        return mProgressDialog;
    }

    /**
     * The wheel reference is not cleared here, so updateProgress still reaches the last wheel
     * after release.
     */
    public void release() {
        mProgressDialog = null;
        tv_message = null;
        inflater = null;
    }

    public boolean isShowing() {
        if (mProgressDialog == null) {
            return false;
        }
        return mProgressDialog.isShowing();
    }
}
