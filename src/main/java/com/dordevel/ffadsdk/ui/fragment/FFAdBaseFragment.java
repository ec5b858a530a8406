/*
 * Base fragment for the ad screens. It builds its view through the subclass's setupDataView and
 * hands the host activity's launch intent to initData. Messages sent to a main-looper Handler are
 * routed to the abstract onHandleMessage. Pending messages are cleared when the fragment is
 * destroyed.
 */
package com.dordevel.ffadsdk.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dordevel.ffadsdk.Common.Util.FFAdLogger;

public abstract class FFAdBaseFragment extends Fragment {

    private final String TAG = "BaseFragment";
    protected View mRoot;
    protected Activity mActivity;

    /**
     * Bound to the main looper, so onHandleMessage always runs on the UI thread, whatever thread
     * posts the message.
     */
    protected Handler mDefaultHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            onHandleMessage(msg);
        }

    };

    public Handler getDefaultHandler() {
        return mDefaultHandler;
    }

    /**
     * Returns an empty string while no activity is attached, so callers never ask for resources
     * from a detached fragment.
     */
    public String getResString(int id) {
        if (getActivity() == null) {
            return "";
        }
        return super.getString(id);
    }

    public String getResString(int id, Object... objects) {
        if (getActivity() == null) {
            return "";
        }
        return super.getString(id, objects);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // If setupDataView throws, the error is only logged and mRoot keeps its earlier value,
        // which is null on the first creation.
        try {
            mRoot = setupDataView();
        } catch (Exception e) {
            FFAdLogger.e(TAG,e);
        }
        return mRoot;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs an attached activity, since getIntent is called on it straight away.
        mActivity = getActivity();
        initData(mActivity.getIntent());

        setHasOptionsMenu(true);
    }

    /**
     * 设置布局界面
     */
    protected abstract View setupDataView();

    /**
     * 获取通过startActivity()方法传递过来的数据
     */
    protected void initData(Intent intent) {

    }

    @Override
    public void onDestroy() {
        // 移除 Handler 中所有待处理的消息
        super.onDestroy();
        // A null token removes every pending callback and message, so no onHandleMessage runs
        // after destruction.
        getDefaultHandler().removeCallbacksAndMessages(null);
    }

    /**
     * Default Handler 处理的结果
     */
    protected abstract void onHandleMessage(Message msg);
}
