/*
 * Starts the app's third-party services in one place. initSDK is the single entry point and calls
 * the private initialisers in a fixed order: speech, HTTP, logging, image loading, push, install
 * tracking (main process only), device identifier, ads, then payment. Several steps read the
 * current user id from ContextUtil, so the user should be known before initSDK runs, and it must
 * run before OkGo or ImageLoader are used.
 */
package com.dalsanex.buscard.utlis;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.draledor.util.PhoneUtil;
import com.fm.openinstall.OpenInstall;
import com.iflytek.cloud.SpeechUtility;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.meishu.sdk.core.AdSdk;
import com.meishu.sdk.core.MSAdConfig;
import com.melnevo.android.Gpay;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.orhanobut.logger.Logger;

import java.util.Set;

import okhttp3.OkHttpClient;

/**
 * 用于初始化 配置
 */
public class InitHelper {

    /**
     * Finds this process among the running app processes by pid and reports whether its name
     * equals the package name, which is the name of the default process. Returns false when the
     * pid is not in the list.
     */
    public static boolean isMainProcess(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo process : manager
                .getRunningAppProcesses()) {
            if (process.pid == pid) {
                return context.getApplicationInfo().packageName.equals(process.processName);
            }
        }
        return false;
    }

    /**
     * 配置应用服务
     */
    public static void initSDK(Context context) {
        // Uses ContextUtil's context rather than the argument, so ContextUtil must already be set
        // up.
        SpeechUtility.createUtility(ContextUtil.getContext(),
                "appid=YOUR_IFLYTEK_APP_ID");
        initHttp();
        initLoger(context);
        initImageLoader(context);
        initJPush(context);

        // OpenInstall is only initialised in the main process; the app's other processes skip it.
        if (isMainProcess(context)) {
            OpenInstall.init(context.getApplicationContext());
        }

        initOaid(context.getApplicationContext());
        initMeiShuAdSdk(context.getApplicationContext());
        initWXPay();

    }

    /**
     * 微信的 AppID 与商户号交给支付插件，分享与支付都用这一个 AppID
     */
    private static void initWXPay() {
        // The Gpay instance is created only to pass the identifiers and is not kept.
        new Gpay(null).setWXpay("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_MCH_ID");
    }


    /**
     * 初始化JPush
     */
    private static void initJPush(Context context) {
        String alias = ContextUtil.getUserId_2();
        //判断别名是否为空，若为空不更行别名
        if (TextUtils.isEmpty(alias)) {
            return;
        }
        JPushInterface.setDebugMode(true); 	// 设置开启日志,发布时请关闭日志
        JPushInterface.init(context.getApplicationContext());     		// 初始化 JPush
        JPushInterface.setAlias(context.getApplicationContext(), alias, new TagAliasCallback() {
            @Override
            public void gotResult(int i, String s, Set<String> set) {
                // The callback only logs the result code and alias; failures are not retried.
                Log.i(ContextUtil.class.getSimpleName(),"i: "+i);
                Log.i(ContextUtil.class.getSimpleName(),"s: "+s);
            }
        });

    }

    private static void initLoger(Context context) {
        Logger.init("GZT_DRALEDOR");
    }

    /**
     * 初始化 OAID
     */

    private static void initOaid(Context context) {
        MdidSdkHelper.InitSdk(context, true, new IIdentifierListener() {
            @Override
            public void OnSupport(boolean b, IdSupplier idSupplier) {
                // A null supplier leaves PhoneUtil.OAID and SUPPORT_OAID at their previous values,
                // and until the callback fires this method sets neither.
                if (idSupplier == null) {
                    return;
                }

                PhoneUtil.OAID = idSupplier.getOAID();
                PhoneUtil.SUPPORT_OAID = b;
            }
        });
    }

    private static void initMeiShuAdSdk(Context context) {
        // The user id is read once here and written into the userExt JSON as text, so a later
        // login does not update it.
        AdSdk.init(context, new MSAdConfig.Builder()
                .appId("YOUR_MEISHU_APP_ID")
                .isTest(false)
                .enableDebug(false)
                .downloadConfirm(1)
                .userExt("{\"features\":[{\"key\":\"user_id\",\"value\":[\""+ContextUtil.getUserId_2()+"\"]}]}")
                .build());
    }

    /**
     * 初始化 网络请求
     */
    private static void initHttp() {

        // A default OkHttpClient with no custom timeouts or interceptors; OkGo adds up to three
        // retries and turns caching off.
        OkHttpClient okHttpClient = new OkHttpClient.Builder().build();
        OkGo.getInstance().init(ContextUtil.getInstance())               //必须调用初始化
                .setCacheMode(CacheMode.NO_CACHE)               //全局统一缓存模式
                .setCacheTime(-1L)   //全局统一缓存时间，永不过期
                .setRetryCount(3)               //全局统一超时重连次数
                .setOkHttpClient(okHttpClient);
    }

    /**
     * 初始化图片加载器
     */
    private static void initImageLoader(Context context) {
        // The disk cache is capped at 50 MB and uses MD5-hashed file names. Loader threads run two
        // steps below normal priority, and only one size of each image is kept in memory.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context.getApplicationContext())
                .threadPriority(Thread.NORM_PRIORITY - 2) // default
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .discCacheSize(50 * 1024 * 1024) // 50 Mb
                .build();
        ImageLoader.getInstance().init(config);
    }
}
