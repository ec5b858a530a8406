/*
 * Detects when the ad view is really on screen and reports a single impression through
 * IFFAdViewShow. Attach, focus and temporary-detach callbacks start or stop a main-thread Handler
 * poll. Messages 1 and 2 alternate one second apart, so the view must pass isShow twice in a row
 * before adShow fires, after which checking stops for good. closeBtnAction reports adClose, and
 * subclasses can override getCheckView to measure a different view.
 */
package com.dordevel.ffadsdk.FFCore.layout;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.dordevel.ffadsdk.Common.Util.FFAdLogger;

public class FFAdView extends FFRelativeLayout implements Handler.Callback {
    /**
     * Decremented for each handled message and never reset, so at one check per second the poll
     * gives up after about 1800 seconds over the view's whole life.
     */
    private int maxNum = 1800;// 最多检测次数，每次间隔1秒
    public int index;
    /**
     * Bound to the main looper so view geometry is read on the UI thread; stopCheckShow nulls it
     * and startCheckShow recreates it.
     */
    private Handler mHanded;
    private boolean isCheckIng = false;
    private IFFAdViewShow adShowListener;
    /**
     * Set once adShow fires, after which canCheckAdShow and handleMessage refuse further checks,
     * so the impression is reported at most once.
     */
    private boolean hasSendAdShow = false;
    private boolean needCheckAdShow = true;

    public FFAdView(Context context) {
        super(context);
        mHanded = new Handler(Looper.getMainLooper(), this);
    }

    @Override
    public boolean handleMessage(Message msg) {

        // A message arriving after stopCheckShow or after the budget is spent is dropped without
        // rescheduling.
        if (!isCheckIng || maxNum <= 0 || mHanded == null) {
            return false;
        }

        // Losing the parent, having no listener, an impression already sent, or checking turned
        // off ends the poll and discards the handler.
        if (maxNum == 0 || getParent() == null || getRootView() == null || adShowListener == null || hasSendAdShow || !needCheckAdShow) {
            //结束
            stopCheckShow();
            return false;
        }
        switch (msg.what) {
            case 1:
                // Stage 1 is the first sighting: if visible, confirm with message 2 a second
                // later; otherwise look again in a second.
                if (isShow()) {
                    mHanded.sendEmptyMessageDelayed(2, 1000);
                } else {
                    mHanded.sendEmptyMessageDelayed(1, 1000);
                }
                break;
            case 2:
                // Confirmation stage: if the view was visible at t=0 but scrolled off by t=1, it
                // drops back to stage 1 instead of reporting.
                if (isShow()) {
                    hasSendAdShow = true;
                    adShowListener.adShow();
                    stopCheckShow();
                } else {
                    mHanded.sendEmptyMessageDelayed(1, 1000);
                }
                break;
        }
        maxNum--;
        return false;
    }


    /**
     * Passing checkShow false disables the poll entirely; this call does not start checking by
     * itself, which happens on attach, focus or checkViewShow.
     */
    public void setAdShowListener(IFFAdViewShow onShow, final boolean checkShow) {
        adShowListener = onShow;
        needCheckAdShow = checkShow;
    }

    @Override
    public void onStartTemporaryDetach() {
        super.onStartTemporaryDetach();
        stopCheckShow();
    }

    @Override
    public void onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach();
        startCheckShow();
    }


    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Polling runs only while the window has focus, matching the hasWindowFocus requirement
        // inside isShow.
        if (hasWindowFocus) {
            startCheckShow();
        } else {
            stopCheckShow();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        FFAdLogger.d("onAttachedToWindow" + index);
        startCheckShow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        FFAdLogger.d("onDetachedFromWindow" + index);
        stopCheckShow();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);

    }


    protected void closeBtnAction() {
        if (adShowListener != null) {
            adShowListener.adClose();
            stopCheckShow();
            mHanded = null;
        }
    }


    private boolean canCheckAdShow() {
        // The isCheckIng guard stops a second poll chain when attach and focus events both arrive.
        return adShowListener != null && needCheckAdShow && !hasSendAdShow && !isCheckIng && getParent() != null;
    }

    private void startCheckShow() {
        if (canCheckAdShow()) {
            if (mHanded == null) {
                mHanded = new Handler(Looper.getMainLooper(), this);
            }
            isCheckIng = true;
            // Clears leftover messages so that only one chain of stage 1 and 2 messages is ever
            // queued.
            mHanded.removeCallbacksAndMessages(null);
            mHanded.sendEmptyMessage(1);
        }
    }

    private void stopCheckShow() {
        isCheckIng = false;
        if (mHanded != null) {
            mHanded.removeCallbacksAndMessages(null);
            mHanded = null;
        }
    }

    protected void checkViewShow() {
        startCheckShow();
    }

    /**
     * Visible means more than 50 px in each measured dimension and a visible rect above 20% of the
     * measured area. For example, 100x100 with a 50x30 visible rect gives 1500, which is not above
     * 2000, so it fails, while 50x50 gives 2500 and passes.
     */
    private boolean isShow() {
        View view = getCheckView();
        Rect rect = new Rect();
        boolean show = view.getGlobalVisibleRect(rect);
        FFAdLogger.d("监测是否在屏幕内:" + index + " hasWindowFocus():" + view.hasWindowFocus() + " getParent():" + getParent() + "rect width:" + rect.width() + " height:" + rect.height() + " left:" + rect.left + "top:" + rect.top + " show:" + show + "getMeasuredWidth:" + view.getMeasuredWidth() + "getMeasuredHeight:" + view.getMeasuredHeight());
        return (          //在界面内
                show && (view.getMeasuredWidth() * view.getMeasuredHeight() > 0)//区域已显示
                        && (view.getParent() != null) // 存在父布局
                        && view.hasWindowFocus() // 存在界面焦点
                        && view.getMeasuredWidth() > 50 // 正常显示的基础条件
                        && view.getMeasuredHeight() > 50 // 正常显示的基础条件
                        && rect.width() * rect.height() > view.getMeasuredWidth() * view.getMeasuredHeight() * 0.2); //可见面积超过20%
    }

    /**
     * Hook for subclasses whose own bounds do not represent the ad area.
     */
    protected View getCheckView() {
        return this;
    }

    public interface IFFAdViewShow {

        /*广告显示成功*/
        void adShow();

        /*广告关闭*/
        void adClose();
    }
}
