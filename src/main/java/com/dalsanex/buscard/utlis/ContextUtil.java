/*
 * Application class that sets up app-wide services when the process starts and exposes them
 * through static fields. onCreate records itself as the instance, initialises xUtils, and loads
 * the selected API key and server address. It then opens the config preferences and the local
 * database, stores the application context, and starts crash handling and the SDKs. Static getters
 * and the login callbacks rely on onCreate having run. It also tracks open activities so the whole
 * app can be finished and the process ended.
 */
package com.dalsanex.buscard.utlis;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;

import com.draledor.util.CloudCardUtils;
import com.draledor.util.CrashHandler;
import com.taldelor.api.TaldelorUser;
import com.dalsanex.tsm.util.LogUtils;
import com.uuzuche.lib_zxing.activity.ZXingLibrary;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.x;

public class ContextUtil extends MultiDexApplication {
    private List<Activity> mList = new LinkedList<Activity>();

    private String TAG = "GZT_DRALEDOR";
    private String LocalTag = "ContextUtil";

    public static String webViewAppCacheDir;
    private static ContextUtil instance;
    private static Context context;
    public DbManager dbManager;
    //key设置
    public static String APPKEY = "YOUR_TALDELOR_APPKEY";
    public static final String DEFAULT_APPKEY = "YOUR_TALDELOR_APPKEY";
    /**
     * PORT stays -1 and IP stays null until loadSelectedKey finds a stored host:port whose port
     * parses as an int.
     */
    public static int PORT = -1;
    public static String IP;
    public static String userId = "";
    private String pin;
    private String LoginSessionToken;

    public static String getUserId_2() {
        // The cached id is reloaded from the "UserInfo" preferences only while it is empty, so an
        // empty stored value means a lookup on every call.
        if ( TextUtils.isEmpty(userId)){
            userId =  SpUtils.getInstance().getString("UserInfo", "userId", "");
           LogUtils.logi("Context","userId: " + userId);
        }
return userId;
    }

    public static void setUserId(String userId) {
        ContextUtil.userId = userId;
        // Writes both the static cache and the stored copy, so getUserId_2 returns the same id
        // after a process restart.
        SpUtils.getInstance().save("UserInfo", "userId", userId);
    }

    public static String info;

    public static String getInfo() {
        return info;
    }

    public static void setInfo(String tag) {

        info = tag;

    }

    public static boolean isLocationPageChange;
    public static android.content.Intent NfcIntent;

    public static Context getContextObject() {

        return context;
    }

    /**
     * 单例模式
     * @return ContextUtil
     */

    public static ContextUtil getInstance() {
        if (instance == null) {
            instance = new ContextUtil();
        }
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that anything later in onCreate that calls getInstance or getContext gets
        // this running application.
        instance = this;

        webViewAppCacheDir = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        x.Ext.init(this);
        loadSelectedKey(this);
        // Must be assigned here before any login callback runs, since onLoginCallBack reads from
        // it.
        spf = getSharedPreferences("taldelor_config", Context.MODE_PRIVATE);
        ZXingLibrary.initDisplayOpinion(this);

        {
            // Until this block runs, getContextObject returns null; the context is stored only
            // after the database is opened.
            dbManager = nativeDB();
            //设置上下文
            context = getApplicationContext();
        }

        CrashHandler.getInstance().init(getApplicationContext());
        CloudCardUtils.getInstance().init();
        InitHelper.initSDK(this);
    }

    // 返回数据库操作类
    private DbManager nativeDB() {
        DbManager.DaoConfig dbConfig = new DbManager.DaoConfig();
        // Database named "zunyi" at schema version 2; the upgrade listener does nothing when the
        // version changes.
        DbManager.DaoConfig daoConfig = dbConfig.setDbName("zunyi").setDbVersion(2).setDbUpgradeListener(new DbManager.DbUpgradeListener() {
            @Override
            public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
            }
        });
        try {
            return x.getDb(daoConfig);
        } catch (org.xutils.ex.DbException e) {
            e.printStackTrace();
            // An open failure is printed and dbManager becomes null, so code using dbManager must
            // handle null.
            return null;
        }
    }

    //退出app
    public void exitApp() {
        System.exit(0);
    }

    List<Activity> linkedList = new LinkedList<Activity>();
    //添加活动
    public void addActivity(Activity activity) {
        if (activity != null) {
            linkedList.add(activity);
        }
    }

    // 移除活动
    public void removeActivity(Activity activity) {
        if (activity != null) {
            linkedList.remove(activity);
        }
    }

    // 遍历所有Activity并finish
    public void finishApp() {
        // System.exit(0) follows the loop, so the process ends right after the finish requests are
        // issued.
        for (Activity activity : linkedList) {
            activity.finish();
        }
        System.exit(0);
    }

    public int status = 0;

    /**
     * Called when the overall system is running low on memory, and
     * actively running processes should trim their memory usage.
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();

        System.gc();

    }



    /************************login**************************/

    private static SharedPreferences spf;

    private static final String SHARE_PREFERENCE_NAME = "taldelor_config";

    public static long startime;

    public static boolean newMsgNotify = true;
    public static boolean notReceiveGroupMsg = false;

    public static ArrayList<Long> disturbGroupIds = new ArrayList<Long>();
    public static boolean getLocationPopWindow;

    public static Handler handler ;

    /**用户登录状态改变时的回调。*/
    void onLoginCallBack(int arg0, TaldelorUser user) {
        // Notification flags are stored per user, with the user name appended to the key.
        // New-message alerts default to on, and ignoring group messages defaults to off.
        newMsgNotify = spf.getBoolean("new_msg_notify_" + user.getName(), true);
        notReceiveGroupMsg = spf.getBoolean("not_receive_group_msg_" + user.getName(), false);
    }

    public static void onLogoutCallBack(int code) {
        // Logout only clears the in-memory list of do-not-disturb group ids; the stored per-user
        // flags remain.
        disturbGroupIds.clear();
    }


    public static boolean isNewMsgNotify() {
        return newMsgNotify;
    }

    public static Context getContext() {
        return getInstance();
    }

    /**
     * 载入密钥。
     * @param context
     */
    public static void loadSelectedKey(Context context) {

        // Load the app-key and ip-port information.
        SharedPreferences prf = context.getSharedPreferences("taldelor_api", MODE_PRIVATE);
        APPKEY = prf.getString("selected_key", DEFAULT_APPKEY);
        String ipport = prf.getString("selected_ip_port", null);
        if (!TextUtils.isEmpty(ipport)) {
            // The stored value is split on colons, so "host:8080" gives IP "host" and PORT 8080,
            // and extra parts are ignored. A non-numeric port leaves both unchanged, because IP is
            // assigned only after parsing succeeds.
            String[] str = ipport.split(":");
            if (str != null && str.length >= 2) {
                try {
                    int port = Integer.parseInt(str[1]);
                    IP = str[0];
                    PORT = port;
                } catch (Exception e) {
                }
            }
        }
    }

    public void exit() {
        try {
            for (Activity activity : mList) {
                if (activity != null)
                    activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block ends the process even if finishing an activity throws.
            System.exit(0);
        }
    }
}
