/*
 * Wraps the JPush SDK in static helpers that use the application context from ContextUtil. Callers
 * initialise once with initJPush, then stop or resume delivery, and register an alias through
 * setAlias. Alias registration reports back to mAliasCallback. On success it records a flag in
 * SpUtils so that later setAlias calls do nothing, and on a timeout it schedules a retry through
 * mHandler.
 */
package com.dalsanex.zunyi.jpushmsg;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.dalsanex.buscard.utlis.ContextUtil;
import com.dalsanex.zunyi.config.MsgIntent;
import com.dalsanex.zunyi.utils.LogUtils;
import com.dalsanex.zunyi.utils.SpUtils;

import java.util.Set;

import static android.content.ContentValues.TAG;

public class JPushManager {

    public static void stopJPush() {
        LogUtils.logi("JPushManager::stopJPush ", "stopJPush");
        // Checks isPushStopped first, so stopPush is only called while push is still running.
        if (!JPushInterface.isPushStopped(ContextUtil.getContext())) {
            LogUtils.logi("JPushManager::stopJPush ", "JPush is stop");
            JPushInterface.stopPush(ContextUtil.getContext());
        }

    }

    public static void startJPush() {
        // Resumes only when there is no connection and the stored msgStates equals 1011. An absent
        // key defaults to 1011, so with no saved value push is resumed.
        if (!JPushInterface.getConnectionState(ContextUtil.getContext())) {
            if (1011 == SpUtils.getInstance().getInt(ContextUtil.getContext(), "msgStates", 1011)) {
                LogUtils.logi("JPushManager::startJPush ", "startJPush");
                JPushInterface.resumePush(ContextUtil.getContext());
            }
        }
    }

    public static void initJPush(){
        JPushInterface.setDebugMode(true);
        JPushInterface.init(ContextUtil.getContext());
    }

    private static final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                case 0:
                    Log.i(TAG, "Set tag and alias success");
                    SpUtils.getInstance().save(ContextUtil.getContext(), "jpush_alias", true);
                    break;
                // Code 6002 posts MSG_SET_ALIAS, carrying the alias, to mHandler after 1000 * 60 =
                // 60000 ms. The retry passes null tags, so the original tags are not sent again.
                case 6002:
                    Log.i(TAG, "Failed to set alias and tags due to timeout. Try again after 60s.");
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MsgIntent.MSG_SET_ALIAS, alias), 1000 * 60);
                    break;
                default:
                    Log.e(TAG, "Failed with errorCode = " + code);
                    break;
            }
        }
    };

    /**
     * Created with the no-argument constructor, so it is bound to the Looper of the thread that
     * initialises this class. The callback above can refer to it because the callback only runs
     * after class initialisation has finished.
     */
    private static final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MsgIntent.MSG_SET_ALIAS:
                    Log.d(TAG, "Set alias in handler.");
                    setAlias((String) msg.obj, null);
                    break;
                default:
                    Log.i(TAG, "Unhandled msg - " + msg.what);
            }
        }
    };


    public static void setAlias(String alias, Set<String> tags) {
        // Once the saved jpush_alias flag is true, this method does nothing, even if a different
        // alias is passed.
        if (!SpUtils.getInstance().getBoolean(ContextUtil.getContext(), "jpush_alias", false)){
            JPushInterface.setAliasAndTags(ContextUtil.getContext(), alias, tags, mAliasCallback);
        }
    }

}
