/*
 * Holds the ad and game-box configuration for the whole process in one lazily created instance,
 * and drives how that configuration is loaded. init must run first. It keeps the Context and
 * package name, fires the remote config, game, login, display-flag and script requests, and
 * installs the game-box launcher. initConfigData then parses a config JSON string. It starts the
 * device-info request, fills the placement-to-adapters map, initializes each ad network that has
 * an init class and builds the style-to-placement map, then saves the string so setSpConfig can
 * replay it. Most other members are plain accessors that callbacks and callers read and write on
 * the shared instance.
 */
package com.brarovik.adsdk.configsdk.controller.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.brarovik.adsdk.admobhttp.HttpCall;
import com.brarovik.adsdk.admobhttp.HttpRequest;
import com.brarovik.adsdk.commonsdk.BrarovikInterface;
import com.brarovik.adsdk.commonsdk.GameBoxIntent;
import com.brarovik.adsdk.commonsdk.GameBoxRefresh;
import com.brarovik.adsdk.commonsdk.GameInterface;
import com.brarovik.adsdk.commonsdk.GameStartInterface;
import com.brarovik.adsdk.configsdk.change.BrarovikLogTool;
import com.brarovik.adsdk.configsdk.change.ControllerImpTool;
import com.brarovik.adsdk.configsdk.common.BrarovikMobSDK;
import com.brarovik.adsdk.configsdk.common.ISdkInit;
import com.brarovik.adsdk.configsdk.entity.ADIntent;
import com.brarovik.adsdk.configsdk.entity.IADMobGenConfiguration;
import com.brarovik.adsdk.configsdk.entity.IADMobGenShowAdController;
import com.brarovik.adsdk.configsdk.entity.LoginVo;
import com.brarovik.adsdk.configsdk.widget.UpdateThread;
import com.brarovik.adsdk.games.common.BrarovikCameActivity;
import com.brarovik.adsdk.mine.utils.CarOnlyIdUtils;
import com.brarovik.adsdk.model.GameBoxBottomDialogVo;
import com.brarovik.adsdk.model.GameCenterVo;
import com.brarovik.adsdk.model.GameDialogVo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shared state reached only through getInstance; the private constructor keeps it to one object.
 */
public class SDKUtil {
    private List<GameBoxBottomDialogVo> gameBoxBottomDialogVos;
    private GameBoxIntent gameBoxIntent;
    private List<GameDialogVo> dialogGameLists;
    private String game_id;
    private GameInterface gameInterface;
    /**
     * Replaced wholesale by setGameList, and getGameList hands out this live map rather than a
     * copy.
     */
    private Map<String, GameCenterVo> gameCenterVosHashMap = new HashMap<>();
    /**
     * Maps a style_id, or style_id joined with an orientation, to a plc_id; initConfigData fills
     * it.
     */
    private Map<String, String> adPlaceGame = new HashMap<>();
    private String player_id;
    private JSONArray hotGameLists;

    private String gameBoxUrl;
    public String boxImgUrl;
    /**
     * Stays "0" until setShowAddDesk is called.
     */
    private String showAddDesk = "0";
    public String deskTopUrl;
    /**
     * These per-ad-type counts are written only through their setters and are zero until then.
     */
    private int splashCount;
    private int bannerCount;
    private int interstialCount;
    private int videoCount;
    private int fullVideoCount;
    private int infoCount;
    private int nativeExpress;
    private int nativeModel;
    /**
     * Set by the httpShowBetter callbacks in init for codes "3", "4" and "5", and null until each
     * callback runs.
     */
    private String ysIsShow;
    private String cpIsShow;
    private String hfIsShow;
    private String downLoadJs;
    /**
     * Both are requested again by their getters while empty; see getYlhJs.
     */
    private String ylhJs;
    private String csjJs;
    private String jsVersion;
    private String shareMsg;

    /**
     * Replaced by the map carried in a what==1 message, then passed on with app_id added.
     */
    private HashMap<String, String> deviceInfoMine = new HashMap<>();
    private GameBoxRefresh gameBoxRefresh;
    public BrarovikInterface.onActivityResultListener onActivityResultListener;
    private Context context;

    private static SDKUtil sdkUtil;
    /**
     * Keyed by markName and holding only networks whose init instance was created; cleared on each
     * successful "2000" parse.
     */
    private Map<String, ADIntent> configurationMap = new HashMap<>();
    /**
     * Maps plc_id to its adapters array. It is never cleared, so a later config overwrites
     * matching plc_ids and keeps the others.
     */
    private Map<String, JSONArray> adPlace = new HashMap<>();
    private IADMobGenShowAdController controller;
    public String gameBoxVersion;// 游戏盒子版本号
    public String oldUserId;
    public BrarovikInterface.onActivityClose onActivityClose;
    public BrarovikInterface.onActivityGameClose closeGameActivity;
    public BrarovikInterface.onExitBox onExitBox;
    private LoginVo loginVo;
    private GameStartInterface gameStartInterface;
    private String nickname;
    private String packageName;
    private List<GameCenterVo> gameCenterVosHot;
    private List<GameCenterVo> gameCenterVosAll;
    private List<GameCenterVo> gameCenterVosRe;
    private UpdateThread updateThread;
    public String tagToken;
    public String city;
    /**
     * This class never assigns it; it is public, and isGetConfig reports it.
     */
    public boolean isGet = false;
    public boolean isGameSp = false;
    /**
     * These flags default to "0"; init overwrites appSpIgnore with the value stored in
     * SharedPreferences.
     */
    public String adTag = "0";
    public String gameSpIgnore = "0";
    public String gameSpShowPercent = "0";
    public String appSpIgnore = "0";
    public String recommend = "0";

    public String getCpIsShow() {
        return cpIsShow;
    }

    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what==1 is handled, and its obj must be a HashMap<String, String> or the cast
            // fails. app_id is added before the map is sent; other codes are ignored.
            if (msg.what == 1) {
                deviceInfoMine = (HashMap<String, String>) msg.obj;
                deviceInfoMine.put("app_id", BrarovikMobSDK.instance().getAppId());
                UpdataUtil.instance().httpRequestAppInfoNew(deviceInfoMine);
            }
        }
    };

    private int jsCount;// js获取次数

    private SDKUtil() {
    }

    /**
     * Checks, locks, then checks again, so only the first caller creates the instance and later
     * calls skip the lock.
     */
    public static SDKUtil getInstance() {
        if (null == sdkUtil) {
            synchronized (SDKUtil.class) {
                if (null == sdkUtil) {
                    sdkUtil = new SDKUtil();
                }
            }
        }
        return sdkUtil;
    }

    /**
     * 获取闪屏
     */
    public int getSplashCount() {

        return splashCount;
    }

    public void setSplashCount(int splashCount) {
        this.splashCount = splashCount;
    }

    /**
     * 获取banner
     */
    public int getBannerCount() {

        return bannerCount;
    }

    public void setBannerCount(int bannerCount) {
        this.bannerCount = bannerCount;
    }

    /**
     * 获取插屏
     */
    public int getInterstialCount() {

        return interstialCount;
    }

    public void setInterstialCount(int interstialCount) {
        this.interstialCount = interstialCount;
    }

    /**
     * 获取视频
     */
    public int getVideoCount() {
        return videoCount;
    }

    public void setVideoCount(int videoCount) {
        this.videoCount = videoCount;
    }

    /**
     * 全屏视频
     */
    public int getFullVideoCount() {
        return fullVideoCount;
    }

    public void setFullVideoCount(int fullVideoCount) {
        this.fullVideoCount = fullVideoCount;
    }

    /**
     * 信息流
     */
    public int getInfoCount() {
        return infoCount;
    }

    public void setInfoCount(int infoCount) {
        this.infoCount = infoCount;
    }

    /**
     * 模版信息流
     */
    public int getNativeExpress() {
        return nativeExpress;
    }

    public void setNativeExpress(int nativeExpress) {
        this.nativeExpress = nativeExpress;
    }

    /**
     * 自渲染
     */
    public int getNativeModel() {
        return nativeModel;
    }

    public void setNativeModel(int nativeModel) {
        this.nativeModel = nativeModel;
    }

    public String getGameBoxVersion( ) {
        return gameBoxVersion;
    }

    public void setGameBoxVersion(String gameBoxVersion) {
        this.gameBoxVersion = gameBoxVersion;
    }

    /**
     * 获得yunsheng是否显示标识
     */

    public String getYsIsShow() {
        return ysIsShow;
    }

    public void setYsIsShow(String ysIsShow) {
        this.ysIsShow = ysIsShow;
    }


    /**
     * 获得jsVersion
     */

    public String getJsVersion() {
        return jsVersion;
    }

    public void setJsVersion(String jsVersion) {
        this.jsVersion = jsVersion;
    }

    /**
     * 获得下载js
     */

    public String getDownLoadJs() {
        return downLoadJs;
    }

    public void setDownLoadJs(String downLoadJs) {
        this.downLoadJs = downLoadJs;
    }

    /**
     * 获得推广分享文字
     */

    public String getShareMsg() {
        return shareMsg;
    }

    public void setShareMsg(String shareMsg) {
        this.shareMsg = shareMsg;
    }

    public void setCpIsShow(String cpIsShow) {
        this.cpIsShow = cpIsShow;
    }

    public String getHfIsShow() {
        return hfIsShow;
    }

    public void setHfIsShow(String hfIsShow) {
        this.hfIsShow = hfIsShow;
    }


    public void setHotGameLists(JSONArray hotGameLists) {
        this.hotGameLists = hotGameLists;
    }

    public void setDialogGameLists(List<GameDialogVo> dialogGameLists) {
        this.dialogGameLists = dialogGameLists;
    }

    public Map<String, GameCenterVo> getGameList() {
        return gameCenterVosHashMap;
    }

    public void setGameList(Map<String, GameCenterVo> gameCenterVoHashMap) {
        this.gameCenterVosHashMap = gameCenterVoHashMap;
    }

    public Map<String, String> getAdPlaceGame() {
        return adPlaceGame;
    }

    public void setAdPlaceGame(Map<String, String> adPlaceGame) {
        this.adPlaceGame = adPlaceGame;
    }

    public String getPlayer_id() {
        return player_id;
    }

    public void setPlayer_id(String player_id) {
        this.player_id = player_id;
    }

    public String getGameBoxUrl() {
        return gameBoxUrl;
    }

    public void setGameBoxUrl(String gameBoxUrl) {
        this.gameBoxUrl = gameBoxUrl;
    }

    public List<GameBoxBottomDialogVo> getGameBoxBottomDialogVos() {
        return gameBoxBottomDialogVos;
    }

    public void setGameBoxBottomDialogVos(List<GameBoxBottomDialogVo> gameBoxBottomDialogVos) {
        this.gameBoxBottomDialogVos = gameBoxBottomDialogVos;
    }

    public GameBoxIntent getGameBoxIntent() {
        return gameBoxIntent;
    }

    public void setGameBoxIntent(GameBoxIntent gameBoxIntent) {
        this.gameBoxIntent = gameBoxIntent;
    }



    public List<GameDialogVo> getDialogGameLists() {
        return dialogGameLists;
    }

    public String getDeskTopUrl() {
        return deskTopUrl;
    }

    public void setDeskTopUrl(String deskTopUrl) {
        this.deskTopUrl = deskTopUrl;
    }



    public String getShowAddDesk() {
        return showAddDesk;
    }

    public void setShowAddDesk(String showAddDesk) {
        this.showAddDesk = showAddDesk;
    }

    public GameBoxRefresh getGameBoxRefresh() {
        return gameBoxRefresh;
    }

    public void setGameBoxRefresh(GameBoxRefresh gameBoxRefresh) {
        this.gameBoxRefresh = gameBoxRefresh;
    }




    public GameInterface getGameInterface() {
        return gameInterface;
    }

    public void setGameInterface(GameInterface gameInterface) {
        this.gameInterface = gameInterface;
    }

    public JSONArray getHotGameLists() {

        return hotGameLists;
    }

    public String getGame_id() {
        return game_id;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public IADMobGenShowAdController getController() {
        return controller;
    }

    /**
     * Returns the stored script, and while it is empty also asks UpdataUtil to fetch all scripts
     * again.
     */
    public String getYlhJs() {
        if (TextUtils.isEmpty(ylhJs)) {
            // jsCount is one budget shared with getCsjJs and is never reset. Five refetches in
            // total are possible, for example three empty reads here plus two in getCsjJs, and
            // after that no more requests are made.
            if (jsCount < 5) {
                UpdataUtil.instance().httpRequestAllJs();
                jsCount += 1;
            }
        }
        // The value is returned at once, so a call that starts a refetch still gets the empty
        // value.
        return ylhJs;
    }

    public void setYlhJs(String ylhJs) {
        this.ylhJs = ylhJs;
    }

    /**
     * Works like getYlhJs and draws on the same five-request budget.
     */
    public String getCsjJs() {
        if (TextUtils.isEmpty(csjJs)) {
            if (jsCount < 5) {
                UpdataUtil.instance().httpRequestAllJs();
                jsCount += 1;
            }
        }
        return csjJs;
    }

    public void setCsjJs(String csjJs) {
        this.csjJs = csjJs;
    }

    public String getAdTag() {
        return adTag;
    }

    public void setAdTag(String adTag) {
        this.adTag = adTag;
    }

    public String getAppSpIgnore() {
        return appSpIgnore;
    }

    public void setAppSpIgnore(String appSpIgnore) {
        this.appSpIgnore = appSpIgnore;
    }

    public String getGameSpIgnore() {
        return gameSpIgnore;
    }

    public void setGameSpIgnore(String gameSpIgnore) {
        this.gameSpIgnore = gameSpIgnore;
    }

    public String getGameSpShowPercent() {
        return gameSpShowPercent;
    }

    public void setGameSpShowPercent(String gameSpShowPercent) {
        this.gameSpShowPercent = gameSpShowPercent;
    }

    public String getTagToken() {
        return tagToken;
    }

    public void setTagToken(String tagToken) {
        this.tagToken = tagToken;
    }

    /**
     * Reports the public isGet flag, which stays false unless a caller assigns it.
     */
    public boolean isGetConfig() {
        return isGet;
    }


    /**
     * 自己定义的的初始化
     */

    public void init(boolean onLine, Context mContext) {
        //获取配置
        BrarovikLogTool.show("into init2");
        // httpRequestIP, getDeviceId and setScenesSwitch use this context without a null check, so
        // init has to come before them.
        context = mContext;
        packageName = context.getPackageName();
        // All the callbacks in init are empty, so the outcome of these requests is not observed
        // here.
        UpdataUtil.instance().httpRequestConfig(true, new BrarovikInterface.onBrarovikConfig() {
            @Override
            public void success() {

            }

            @Override
            public void failed() {

            }
        });
        //获取游戏盒子的配置
        UpdataUtil.instance().httpRequestGameConfig(new BrarovikInterface.onGameInfoListener() {
            @Override
            public void success() {

            }

            @Override
            public void failed() {

            }
        });
        //进行登录
        UpdataUtil.instance().httpRequestAppLogin(new BrarovikInterface.onGameInfoListener() {
            @Override
            public void success() {

            }

            @Override
            public void failed() {

            }
        });
        //appSpIgnore配置
        UpdataUtil.instance().httpShowBetter("1", new BrarovikInterface.showBetter() {


            @Override
            public void startShow(String isShow) {
                Log.e("appSpIgnore", isShow);
                // Code "1" is written only to SharedPreferences, not to the field; the field is
                // loaded from storage at the end of init.
                SharedPreferencesUtil.getInstance().commitValue("appSpIgnore", isShow);
            }
        });
        //ys配置
        UpdataUtil.instance().httpShowBetter("3", new BrarovikInterface.showBetter() {


            @Override
            public void startShow(String isShow) {
                Log.e("ysIsShow", isShow);
                // Read back by getYsIsShow; cpIsShow and hfIsShow below are handled the same way.
                ysIsShow = isShow;
            }
        });
        //cp配置
        UpdataUtil.instance().httpShowBetter("4", new BrarovikInterface.showBetter() {


            @Override
            public void startShow(String isShow) {
                Log.e("cpIsShow", isShow);
                cpIsShow = isShow;
            }
        });
        //hf配置
        UpdataUtil.instance().httpShowBetter("5", new BrarovikInterface.showBetter() {


            @Override
            public void startShow(String isShow) {
                Log.e("hfIsShow", isShow);
                hfIsShow = isShow;
            }
        });
        //设置游戏盒子的启动入口
        BrarovikMobSDK.instance().gameBox = new BrarovikInterface.startGameBox() {
            @Override
            public void startIntent(Activity activity, String userId) {
                // A null activity only logs and starts nothing.
                if (activity != null) {
                    // The caller's userId travels to the game-box activity under the "user_id"
                    // extra.
                    Intent intent = new Intent(activity, BrarovikCameActivity.class);
                    intent.putExtra("user_id", userId);
                    activity.startActivity(intent);
                } else {
                    BrarovikLogTool.show("游戏盒子启动错误，检查传入的activity引用");
                }

            }
        };
        //更新js配置
        UpdataUtil.instance().httpRequestJs();
        //更新jscsj配置
        UpdataUtil.instance().httpRequestAllJs();
        // Reads whatever is stored at this moment. If the code "1" callback has not yet run, the
        // field keeps the value stored by an earlier run until init is called again.
        appSpIgnore = SharedPreferencesUtil.getInstance().getValue("appSpIgnore");


    }





    public void initConfigData(String configData) {
        // Null or empty input returns at once and leaves all state unchanged.
        if (TextUtils.isEmpty(configData)) {
            return;
        }
        try {
            JSONObject configObject = new JSONObject(configData);
            // getString throws when the key is missing; the catch below reports it and nothing is
            // saved.
            String apiStatus = configObject.getString("APISTATUS");
            // Only status "2000" is applied to the maps and SDKs.
            if ("2000".equals(apiStatus)) {
                JSONObject apiData = configObject.getJSONObject("APIDATA");
                // org.json's getJSONArray throws rather than returning null for a missing key, so
                // a missing array aborts the whole parse before anything is stored.
                JSONArray initializeApps = apiData.getJSONArray("initializeApps");
                JSONArray scenesAdLists = apiData.getJSONArray("scenesAdLists");
                // Runs on every successful parse, including replays through setSpConfig, and each
                // run starts another request and device-info thread.
                httpRequestIP(apiData.getString("developer_id"));
                initAdPlace(apiData);
                if (initializeApps != null) {
                    // Clearing first means networks left out of the new config stop being returned
                    // by getConfigIntent.
                    configurationMap.clear();
                    for (int i = 0; i < initializeApps.length(); i++) {
                        JSONObject initializeApp = (JSONObject) initializeApps.get(i);
                        String marketName = initializeApp.getString("markName");
                        ADIntent intentConfig = new ADIntent();
                        intentConfig.setAppId(initializeApp.getString("appId"));
                        intentConfig.setSdkName(initializeApp.getString("markName"));
                        // When a marketName has no init class, that entry is skipped. It is
                        // neither put in configurationMap nor initialized, and the loop goes on
                        // with the next entry in initializeApps.
                        if (ControllerImpTool.getClassInstanceInit(marketName) == null) {
                            BrarovikLogTool.show(marketName + "'s sdk is not compile");
                            continue;
                        } else {
                            // The init class is looked up again by its name from getSdkInitImp;
                            // the entry is stored and initialized only if that lookup yields an
                            // instance.
                            ISdkInit isdInit = (ISdkInit) ControllerImpTool.getClassInstance(ControllerImpTool.getSdkInitImp(marketName));
                            if (isdInit != null) {
                                configurationMap.put(marketName, intentConfig);
                                isdInit.init(intentConfig);
                            } else {
                                BrarovikLogTool.show(marketName + "'s sdk is not compile");
                            }
                        }
                    }
                }
                // This local adPlace is the adPlaceGame map, not the field with the same name. It
                // is edited in place, so setAdPlaceGame below stores the same object.
                Map<String, String> adPlace = getInstance().getAdPlaceGame();
                for (int i = 0; i < scenesAdLists.length(); i++) {
                    JSONObject scenesAdList = (JSONObject) scenesAdLists.get(i);
                    // For example, style_id "3" with orientation "1" gives key "3", while
                    // orientation "2" gives key "32". A repeated key keeps the last plc_id.
                    if ("0".equals(scenesAdList.getString("orientation")) || "1".equals(scenesAdList.getString("orientation"))) {
                        adPlace.put(scenesAdList.getString("style_id"), scenesAdList.getString("plc_id"));
                    } else {
                        adPlace.put(scenesAdList.getString("style_id") + scenesAdList.getString("orientation"), scenesAdList.getString("plc_id"));
                    }
                }
                getInstance().setAdPlaceGame(adPlace);
                // A missing scenesSwitchOffVersion throws here, after the SDKs are initialized but
                // before the config is saved.
                JSONArray scenesSwitchOffVersion = apiData.getJSONArray("scenesSwitchOffVersion");
                setScenesSwitch(scenesSwitchOffVersion);

                // Saved only after every step above has succeeded, so setSpConfig replays only a
                // config that parsed fully.
                SharedPreferencesUtil.getInstance().commitValue("configdata",configData);//将配置数据存储在本地

            } else if ("4000".equals(apiStatus)) {
                // A "4000" response is stored as is without being applied, and replaying it only
                // stores it again.
                SharedPreferencesUtil.getInstance().commitValue("configdata",configData);//将配置数据存储在本地
            } else {
                // Any other status is neither applied nor stored.
                Log.e("message", "服务器异常");
            }

        } catch (Exception e) {
            e.printStackTrace();
            // The stack trace text is sent through UpdataUtil, so a bad config is reported rather
            // than crashing the caller.
            UpdataUtil.instance().httpRequestException(UpdataUtil.getStackTraceInfo(e));
        }
    }

    /**
     * Replays the last stored config. If getValue yields null or an empty string, the early return
     * in initConfigData makes this a no-op.
     */
    public void setSpConfig(){
        String configData = SharedPreferencesUtil.getInstance().getValue("configdata");
        initConfigData(configData);
    }

    /**
     * 获取IP信息后启动设备信息上报线程
     */
    @SuppressLint("StaticFieldLeak")
    public void httpRequestIP(String developer_id) {
        // Builds and sends a request to a fixed host; the response text goes straight to a new
        // UpdateThread.
        HttpCall httpCall = new HttpCall();
        httpCall.setMethodtype(2);
        httpCall.setUrl("http://ip.sdkhost.example:8002/");
        new HttpRequest() {
            @Override
            public void onResponse(String wxUser) {
                super.onResponse(wxUser);
                // Each response starts a new thread and replaces the earlier reference without
                // stopping that thread. context comes from init, and developer_id from the parsed
                // config.
                updateThread = new UpdateThread(mHandler, context, wxUser, developer_id);
                updateThread.start();

            }


        }.execute(httpCall);
    }

    /**
     * A JSONException is caught here, so a missing or malformed adLists does not stop
     * initConfigData; entries read before a bad one stay in the map.
     */
    private void initAdPlace(JSONObject configObject) {

        try {
            JSONArray adLists = configObject.getJSONArray("adLists");
            if (adLists != null && adLists.length() > 0) {
                for (int i = 0; i < adLists.length(); i++) {
                    JSONObject tagAppIdList = (JSONObject) adLists.get(i);
                    adPlace.put(tagAppIdList.getString("plc_id"), tagAppIdList.getJSONArray("adapters"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns null for a plc_id that no parsed config contained.
     */
    public JSONArray getAdPlace(String locId) {
        return adPlace.get(locId);
    }

    public void refreshConfig(JSONArray params, int type) {
    }

    /**
     * Returns null for a network that was skipped, or before any "2000" config has been parsed.
     */
    public ADIntent getConfigIntent(String sdkMarketName) {
        return configurationMap.get(sdkMarketName);
    }

    /**
     * Returns the same entry as getConfigIntent, cast to the configuration interface.
     */
    public IADMobGenConfiguration getConfig(String sdkMarketName) {
        return (IADMobGenConfiguration) configurationMap.get(sdkMarketName);
    }

    /**
     * Relies on the context stored by init.
     */
    public String getDeviceId() {
        return CarOnlyIdUtils.getOnlyID(context);
    }

    public LoginVo getLoginVo() {
        return loginVo;
    }

    public void setLoginVo(LoginVo loginVo) {
        this.loginVo = loginVo;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPackageName() {
        return packageName;
    }

    public List<GameCenterVo> getGameCenterVosAll() {
        return gameCenterVosAll;
    }

    public void setGameCenterVosAll(List<GameCenterVo> gameCenterVosAll) {
        this.gameCenterVosAll = gameCenterVosAll;
    }

    public List<GameCenterVo> getGameCenterVosHot() {
        return gameCenterVosHot;
    }

    public void setGameCenterVosHot(List<GameCenterVo> gameCenterVosHot) {
        this.gameCenterVosHot = gameCenterVosHot;
    }

    public List<GameCenterVo> getGameCenterVosRe() {
        return gameCenterVosRe;
    }

    public void setGameCenterVosRe(List<GameCenterVo> gameCenterVosRe) {
        this.gameCenterVosRe = gameCenterVosRe;
    }

    /**
     * Tells BrarovikMobSDK to switch scenes off (1) unless the app's current versionName is
     * listed, in which case it passes 0.
     */
    private void setScenesSwitch(JSONArray scenesSwitchOffVersion) {
        boolean off = true;
        try {
            // A null or empty list leaves off true, so 1 is passed.
            if (scenesSwitchOffVersion != null && scenesSwitchOffVersion.length() > 0) {
                for (int m = 0; m < scenesSwitchOffVersion.length(); m++) {
                    String  version = (String) scenesSwitchOffVersion.get(m);
                    PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                    String versionName = pi.versionName;
                    // Entries are trimmed but the versionName is not. For example, with entries
                    // "1.0.2 " and " 2.0" and versionName "2.0", the second entry matches and 0 is
                    // passed.
                    if (versionName.equals(version.trim())) {//当前版本号
                        off = false;
                        break;
                    }
                }
            }

        } catch (Exception e) {

        }
        // Any exception is swallowed and leaves off as it was. A failed package lookup, for
        // example, yields 1.
        BrarovikMobSDK.instance().setScenesSwitch(off ? 1 : 0);
    }

}
