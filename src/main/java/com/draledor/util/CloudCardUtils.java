/*
 * Keeps a per-user local database of cloud card configurations, fills it from a server card list,
 * and checks each card's open state against the card's own server. init() must run first because
 * every query goes through dbManager. getCloudCardInfo posts the username, and the shared handler
 * passes the reply to saveCloudCardInfo. That method parses it with analysisDate, stores the rows,
 * queues the type-0, state-0 rows in cloudCardConfigNormalList, and starts getCloudCardFile, which
 * checks queued cards one at a time under the cloudCardFileRunning flag. The remaining methods
 * query or update single columns of those rows, and setRequestUrl and initRequestDatas rewrite the
 * global Config for the card being handled.
 */
package com.draledor.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.prineno.tsm.fw.common.module.StringModule;
import com.draledor.config.Config;
import com.draledor.entity.CertificateData;
import com.draledor.entity.CloudCardConfig;
import com.draledor.entity.CloudCardMsg;
import com.draledor.entity.CloudCardPart;
import com.draledor.entity.MyCloudCardMsg;
import com.draledor.hce.OnLineService;
import com.draledor.hce.ResourceMgr;
import com.draledor.proto.Content;
import com.draledor.proto.Header;
import com.draledor.proto.Req;
import com.draledor.proto.Resp;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.BitmapCallback;
import com.lzy.okgo.model.Response;
import com.dalsanex.buscard.utlis.ContextUtil;
import com.dalsanex.tsm.util.LogUtils;
import com.dalsanex.tsm.util.NetUtils;
import com.dalsanex.tsm.util.MsgIntent;
import com.dalsanex.zunyi.utils.PhotoUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.DbManager;
import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.x;

public class CloudCardUtils {
    public static final String CLASSTAG = "CloudCardUtils";
    /**
     * Eager singleton built when the class loads; the constructor is private, so getInstance() is
     * the only way in. dbManager stays null until init() runs.
     */
    private static CloudCardUtils cloudCardUtils = new CloudCardUtils();
    /**
     * Receives the reply to the post in getCloudCardInfo, with msg.obj holding the response text.
     * The no-argument Handler binds to the Looper of the thread that builds the singleton, so
     * saveCloudCardInfo and its database writes run on that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MsgIntent.POSTSUCCESS:
                    String result = (String) msg.obj;
                    LogUtils.logi(CloudCardUtils.class.getSimpleName() + "::POSTSUCCESS", "result:AAAAAAAAAAAAA " + result);
                    saveCloudCardInfo(result);
                    break;
                case MsgIntent.POSTFAIL:
                    // A failed post is only logged. Nothing is retried, and the CloudCardMsg rows
                    // already deleted in getCloudCardInfo stay deleted.
                    String msg_FAIL = (String) msg.obj;
                    LogUtils.logi(CloudCardUtils.class.getSimpleName() + "::POSTSUCCESS", "fail msg: " + msg_FAIL);
                    break;
            }
        }
    };
    private DbManager dbManager;
    private DbManager.DaoConfig daoConfig;
    /**
     * Queue of cards waiting for a remote check. checkCloudCardState(CloudCardConfig) appends to
     * it, and getCloudCardFile removes the head after each reply. Duplicates are not filtered, so
     * a card queued twice is requested twice.
     */
    List<CloudCardConfig> cloudCardConfigNormalList = new ArrayList<>();
    /**
     * True while one queued card's request is in flight. It is set and cleared under this object's
     * lock so that getCloudCardFile never starts a second request at the same time.
     */
    private boolean cloudCardFileRunning = false;


    private CloudCardUtils() {

    }

    /**
     * Opens the database for the current user id. Call it once the user id is known, and again
     * after the user changes, because the database file name includes that id.
     */
    public void init() {

        creatCloudDb();
    }

    public static CloudCardUtils getInstance() {
        return cloudCardUtils;
    }


    /**
     * 从后台请求数据
     */
    public void getCloudCardInfo() {
        // All CloudCardMsg rows are deleted before the user id check, so they are cleared even
        // when no request is sent. A failed delete is only printed.
        try {
            dbManager.delete(CloudCardMsg.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        JSONObject jsonObject = new JSONObject();
        // With no user id the method returns without posting, so the handler and the save path
        // never run.
        if (TextUtils.isEmpty(ContextUtil.getUserId_2())) {
            LogUtils.logi(CloudCardUtils.class.getSimpleName() + "::getCloudCardInfo", "requestStr:用户名不能为空 ");
            return;
        }
        String requestStr = "";
        try {
            // The body is {"username": id}. If building it throws, requestStr stays empty and is
            // still posted.
            jsonObject.put("username", ContextUtil.getUserId_2());
            requestStr = jsonObject.toString();
            LogUtils.logi(CloudCardUtils.class.getSimpleName() + "::getCloudCardInfo", "requestStr: " + requestStr);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Asynchronous. The result comes back through handler as POSTSUCCESS or POSTFAIL.
        NetUtils.postStr("https://api.cloudcard.example:65067/appserver/userCloudCard/get", requestStr, handler);

    }

    /**
     * 解析保存数据库
     *
     * @param cloudCardInfo
     */
    public void saveCloudCardInfo(String cloudCardInfo) {
        // The returned list is not used here. This call only logs the rows stored before the new
        // data is written.
        certificateList();
        // analysisDate returns an empty list when parsing fails, the response code is not "00", or
        // no entry matches the area filter. In those cases nothing is saved and the queue is not
        // started.
        List<CloudCardConfig> cloudCardConfig_net = analysisDate(cloudCardInfo);
        if (cloudCardConfig_net.size() > 0) {
            saveOneData(cloudCardConfig_net);
        }

    }


    /**
     * 保存数据
     *
     * @param cloudCardConfig_net
     */
    private void saveOneData(List<CloudCardConfig> cloudCardConfig_net) {
        try {
            // Adds the orderPrefix column to the table. Any failure is logged and the saves below
            // still run.
            dbManager.addColumn(CloudCardConfig.class, "orderPrefix");
        } catch (DbException e) {
            e.printStackTrace();
            LogUtils.logi(CloudCardUtils.class.getSimpleName() + "::saveCloudCardInfo", "saveCloudCardInfo fail " + e.getMessage());
        }
        for (CloudCardConfig cloudCardConfig : cloudCardConfig_net) {
            try {
                // Each row is saved on its own, so one failing row is printed and skipped while
                // the rest are still written.
                dbManager.saveOrUpdate(cloudCardConfig);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        // Reads back every stored row, not just the ones just received, so older rows also get
        // queued. For example, with rows A(type 0, state 0), B(type 0, state 1) and C(type 1,
        // state 0), only A enters the queue.
        List<CloudCardConfig> cloudCardConfigs = certificateList();
        for (CloudCardConfig cloudCardConfig : cloudCardConfigs) {
            if (cloudCardConfig.getCloudcardType() == 0) {
                checkCloudCardState(cloudCardConfig);
            }
        }
        LogUtils.logi(CloudCardUtils.class.getSimpleName() + "::saveCloudCardInfo", "saveCloudCardInfo succcess ");
        // Starts draining the queue. It returns at once if a drain is already running.
        getCloudCardFile();
    }

    /**
     * Checks the queue head against its card's server and, from either callback, removes the head,
     * clears the flag and calls itself again. This way queued cards are checked strictly one after
     * another until the list is empty. The early return under the lock stops a second caller from
     * starting a parallel chain.
     */
    public void getCloudCardFile() {
        synchronized (this) {
            if (cloudCardFileRunning || cloudCardConfigNormalList.size() == 0) {
                return;
            }
            cloudCardFileRunning = true;
        }
        if (cloudCardConfigNormalList.size() > 0) {
            final CloudCardConfig cloudCardConfig = cloudCardConfigNormalList.get(0);
            // The file name is the card type followed by its code. For example, type 0 with code
            // "abc" gives "0abc", while the combination "0gygj" maps to an empty name.
            // getFileName, checkCloudCardState and getDefaultFileName apply the same rule.
            final String code = cloudCardConfig.getCloudcardType() + cloudCardConfig.getCloudcardCode();
            String fileName = "";
            if (code.equals("0gygj")) {
                fileName = "";
            } else {
                fileName = code;
            }
            final String finalFileName = fileName;
            // Must run before doHceRequest, because the request reads its target server and
            // merchant data from the global Config this call rewrites.
            setRequestUrl(cloudCardConfig);
            Content content = new Content();
            ContextUtil.getInstance();
            content.setUserid(ContextUtil.getUserId_2());
            content.setModel(Build.MODEL);
            String requestStr = TransUtil.transToJsonStr(content);
            LogUtils.logi(CloudCardUtils.class.getSimpleName() + "::checkUser", "requestStr: " + requestStr);
            // Uses the same transaction code as the Header built in checkUser.
            OnLineService.doHceRequest(requestStr, "00030020", new OnLineService.RequestCallBack() {
                @Override
                public void success(Object result) {
                    Content content = (Content) result;
                    LogUtils.logi("FictitiousActivity::checkUser", "requestResult: " + content.toString());
                    // Status "30" stores the returned data and marks the card state 0 through
                    // saveCardInfo and setCardState. Any other status writes state 1.
                    if (content.getStatus().equals("30")) {
                        saveCardInfo(content, finalFileName, cloudCardConfig);
                    } else {
                        freshData("cloudcardId", cloudCardConfig.getCloudcardId(), "cloudcardState", 1);
                    }
                    // The head must be removed and the flag cleared before the recursive call.
                    // Otherwise the same card would be requested again, or the call would return
                    // at once because the flag is still set.
                    synchronized (CloudCardUtils.this) {
                        cloudCardConfigNormalList.remove(0);
                        cloudCardFileRunning = false;
                    }
                    getCloudCardFile();
                }

                @Override
                public void fail(String msg) {
                    LogUtils.loge("FictitiousActivity::checkUser", "fail msg" + msg);
                    // A transport failure is treated like a non-"30" status: the card is written
                    // as state 1 and the queue moves on.
                    freshData("cloudcardId", cloudCardConfig.getCloudcardId(), "cloudcardState", 1);
                    synchronized (CloudCardUtils.this) {
                        cloudCardConfigNormalList.remove(0);
                        cloudCardFileRunning = false;
                    }
                    getCloudCardFile();
                }
            });
        }
    }

    /**
     * Queues the card only when its state is 0. It returns the shared queue itself, so callers
     * that change the result change the queue.
     */
    public List<CloudCardConfig> checkCloudCardState(CloudCardConfig cloudCardConfig) {

        int cloudcardState = cloudCardConfig.getCloudcardState();
        if (cloudcardState == 0) {
            cloudCardConfigNormalList.add(cloudCardConfig);

        }
        return cloudCardConfigNormalList;
    }

    /**
     * 网络和本地数据对比
     *
     * @param cloudCardConfig_net
     * @param cloudcardLocalMsgs
     */
    private void compareNetAndLocal(List<CloudCardConfig> cloudCardConfig_net, List<CloudCardConfig> cloudcardLocalMsgs) {
        if (cloudcardLocalMsgs.size() > 0 && cloudCardConfig_net.size() > 0) {
            for (CloudCardConfig cloudCardConfig_Net : cloudCardConfig_net) {
                if (cloudCardConfig_Net.getCloudcardType() == 0 && cloudCardConfig_Net.getCloudcardState() == 0) {
                    try {
                        // Looks the stored row up by its id, using the server entry's cloudcardId.
                        CloudCardConfig cloudCardConfig_exsit = dbManager.findById(CloudCardConfig.class, cloudCardConfig_Net.getCloudcardId());
                        if (cloudCardConfig_exsit != null) {
                            checkCloudCardState(cloudCardConfig_exsit, false);
                        } else {
                            //如果本地表里没有从后台请求下来的数据，就去判断是否已经开过卡
                            checkUser(getFileName(cloudCardConfig_Net), cloudCardConfig_Net, cloudCardConfig_Net.getCloudcardState());
                        }
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                }
                int net_unionCard = cloudCardConfig_Net.getUnionCard();
                int net_localCard = cloudCardConfig_Net.getLocalCard();
                int net_creditCard = cloudCardConfig_Net.getCreditCard();
                // searCards only matches type-0 rows, so server entries of other types never reach
                // the flag comparison below.
                List<CloudCardConfig> cloudcardLocalMsgs_exsit = searCards("cloudcardId", cloudCardConfig_Net.getCloudcardId());
                CloudCardConfig cloudCardConfig_local = null;
                if (cloudcardLocalMsgs_exsit != null && cloudcardLocalMsgs_exsit.size() > 0) {
                    cloudCardConfig_local = cloudcardLocalMsgs_exsit.get(0);
                    int local_creditCard = cloudCardConfig_local.getCreditCard();
                    int local_unionCard = cloudCardConfig_local.getUnionCard();
                    int local_localCard = cloudCardConfig_local.getLocalCard();
                    if (net_unionCard != local_unionCard) {
                        freshData("cloudcardId", cloudCardConfig_Net.getCloudcardId(), "unionCard", net_unionCard);
                    }
                    if (net_localCard != local_localCard) {
                        freshData("cloudcardId", cloudCardConfig_Net.getCloudcardId(), "localCard", net_localCard);

                    }
                    if (net_creditCard != local_creditCard) {
                        freshData("cloudcardId", cloudCardConfig_Net.getCloudcardId(), "creditCard", net_creditCard);
                    }
                }


            }

        }
    }

    /**
     * Same naming rule as in getCloudCardFile: type followed by code, with "0gygj" becoming an
     * empty name.
     */
    private String getFileName(CloudCardConfig cloudCardConfig) {
        String fileName = "";
        final String code = cloudCardConfig.getCloudcardType() + cloudCardConfig.getCloudcardCode();
        if (code.equals("0gygj")) {
            fileName = "";
        } else {
            fileName = code;
        }
        return fileName;
    }


    /**
     * Runs the check on a new thread but joins it, so the caller blocks until the request and any
     * database writes finish. Encoding failure, a null response, undecodable data and a non-"30"
     * status all go to isChangeCardState. Only status "30" stores the data through saveCardInfo.
     */
    private void checkUser(final String finalFileName, final CloudCardConfig cloudCardConfig, final int cloudcardState) {
        setRequestUrl(cloudCardConfig);
        Content content = new Content();
        ContextUtil.getInstance();
        content.setUserid(ContextUtil.getUserId_2());
        content.setModel(Build.MODEL);
        final String requestStr = TransUtil.transToJsonStr(content);
        LogUtils.logi("FictitiousActivity::checkUser", "requestStr: " + requestStr);
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Header header = new Header("00030020");
                final Req req = new Req();
                req.setHead(header);
                // enData returns false when the request body cannot be prepared. The card is then
                // handled as a failed check without any network call.
                if (!req.enData(requestStr)) {
                    isChangeCardState(cloudcardState, cloudCardConfig);
                    return;
                }
                LogUtils.logi(OnLineService.class.getSimpleName() + "::doHceRequest", "req: " + req);
                Resp resp = req.sendPost();
                if (resp == null) {
                    isChangeCardState(cloudcardState, cloudCardConfig);
                    return;
                }
                final Content data = resp.deData();
                if (data == null) {
                    isChangeCardState(cloudcardState, cloudCardConfig);
                    return;
                } else {
                    LogUtils.logi(OnLineService.class.getSimpleName() + "::doHceRequest", " result  Content data: " + data);
                    LogUtils.logi("FictitiousActivity::checkUser", "requestResult: " + data.toString());
                    System.out.println("requestResult: " + data.toString());
                    if (data.getStatus().equals("30")) {
                        saveCardInfo(data, finalFileName, cloudCardConfig);
                    } else {
                        isChangeCardState(cloudcardState, cloudCardConfig);

                    }
                }

            }
        });
        thread.start();
        try {
            // If the waiting thread is interrupted, the method returns while the worker thread may
            // still be running and writing to the database.
            thread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

    }

    /**
     * A failed check changes the card only when the state passed in is 0, and then it writes state
     * 2. For example, a stored state-0 card whose check fails becomes 2, while a state-1 card that
     * fails stays 1.
     */
    private void isChangeCardState(final int cloudcardState, final CloudCardConfig cloudCardConfig) {
        if (cloudcardState == 0) {
            freshData("cloudcardId", cloudCardConfig.getCloudcardId(), "cloudcardState", 2);
        }
    }

    /**
     * 存储卡信息
     *
     * @param content
     */
    private synchronized void saveCardInfo(Content content, String finalFileName, CloudCardConfig cloudCardConfig) {
        String transToJsonStr = TransUtil.transToJsonStr(content);
        boolean b = ResourceMgr.getInstance().saveCardInfo(transToJsonStr, finalFileName);
        if (!b) {
            LogUtils.loge("saveCardInfo", "save card info is error");
            isChangeCardState(cloudCardConfig.getCloudcardState(), cloudCardConfig);
            return;
        } else {
            Log.i("test :saveCardInfo", "save sucess");
        }
        setCardState(cloudCardConfig);
    }

    /**
     * 切换Config配置
     */
    public void setRequestUrl(CloudCardConfig cloudCardCnfig) {
        Config.baseUrl = cloudCardCnfig.getCloudcardServerurl();
        Config.getInstance().setBaseUrl(cloudCardCnfig.getCloudcardServerurl());
        Config.getInstance().setMerchantNumber(cloudCardCnfig.getMerchantNumber());
        Config.getInstance().setMerchatPos(cloudCardCnfig.getMerchatPos());
        Config.getInstance().setMerchantPhone(cloudCardCnfig.getMerchantPhone());
        Config.getInstance().setCloudcardAreacode(cloudCardCnfig.getCloudcardAreacode());
        Config.getInstance().setCloudcardState(cloudCardCnfig.getCloudcardState());
    }

    /**
     * 查询出改变cloudcardState
     */
    private void setCardState(CloudCardConfig cloudCardConfig) {
        Log.i("test :setCardState", cloudCardConfig.toString());

        List<CloudCardConfig> defaults = getInstance().searCards("isDefault", "1");
        Log.i("test :setCardState", defaults.size() + "");
        if (defaults != null && defaults.size() == 0) {
            getInstance().freshData("cloudcardId", cloudCardConfig.getCloudcardId(), "isDefault", "1");
        }
        getInstance().freshData("cloudcardId", cloudCardConfig.getCloudcardId(), "cloudcardState", 0);

    }

    /**
     * For a state-0 card, reads the file named user id + file name + ".hce". For example, user
     * "u1" with type 0 and code "abc" reads "u10abc.hce", and "0gygj" reads "u1.hce". A missing
     * file triggers the blocking checkUser only when isFirstEntry is true. A present file can make
     * the card the default. A card in any other state is checked only on first entry.
     */
    public void checkCloudCardState(final CloudCardConfig cloudCardConfig, boolean isFirstEntry) {
        String fileName = cloudCardConfig.getCloudcardType() + cloudCardConfig.getCloudcardCode();

        if (fileName.equals("0gygj")) {
            fileName = "";
        }
        LogUtils.logi("CloudcardUtils::checkCloudCardState", "fileName: " + fileName);
        final int cloudcardState = cloudCardConfig.getCloudcardState();
        if (cloudcardState == 0) {
            final String cloudcardAreacode = cloudCardConfig.getCloudcardAreacode();
            Context contextObject = ContextUtil.getContextObject();
            ContextUtil.getInstance();
            String userInfo = FilesUtil.readFiles(contextObject, ContextUtil.getUserId_2() + fileName + ".hce");
            // If the file is missing and isFirstEntry is false, the method does nothing and the
            // card keeps its stored state.
            if (TextUtils.isEmpty(userInfo)) {
                if (isFirstEntry) {
                    checkUser(fileName, cloudCardConfig, cloudcardState);
                    return;
                }

            } else {
                if (cloudCardConfig.getCloudcardState() != 0) {
                    freshData("cloudcardId", cloudCardConfig.getCloudcardId(), "cloudcardState", 0);
                }

                List<CloudCardConfig> defaults = getInstance().searCards("isDefault", "1");
                if (defaults != null && defaults.size() == 0) {
                    // This compares the area code for exact equality, while analysisDate accepts
                    // any area code that contains the same text.
                    if (!TextUtils.isEmpty(cloudcardAreacode) && cloudcardAreacode.equals("遵义")) {
                        getInstance().freshData("cloudcardId", cloudCardConfig.getCloudcardId(), "isDefault", "1");
                    }
                }
                return;
            }
        } else {
           if (isFirstEntry){
            checkUser(fileName, cloudCardConfig, cloudcardState);}
        }


    }

    /**
     * 解析json数据
     * 卡列表
     */
    private List<CloudCardConfig> analysisDate(String cloudCardInfo) {
        List<CloudCardConfig> cloudCardList = new ArrayList<>();
        CloudCardMsg cloudCardMsg = TransUtil.transToBean(cloudCardInfo, CloudCardMsg.class);
        if (cloudCardMsg == null) {
            return cloudCardList;
        }
        final String responseCode = cloudCardMsg.getResponseCode();
        if ("00".equals(responseCode)) {
            List<CloudCardMsg.InfoListEntity> infoList = cloudCardMsg.getInfoList();
            if (infoList != null) {
                if (infoList.size() > 0) {
                    for (CloudCardMsg.InfoListEntity infoListEntity : infoList) {
                        if (infoListEntity.getCloudcardAreacode() != null && infoListEntity.getCloudcardAreacode().contains("遵义")) {
                            CloudCardConfig cloudCardConfig = new CloudCardConfig();
                            cloudCardConfig.setCloudcardServerurl(infoListEntity.getCloudcardServerurl());
                            cloudCardConfig.setCloudcardAreacode(infoListEntity.getCloudcardAreacode());
                            cloudCardConfig.setCloudcardAreatype(infoListEntity.getCloudcardAreatype());
                            cloudCardConfig.setCloudcardCode(infoListEntity.getCloudcardCode());
                            cloudCardConfig.setCloudcardJumpurl(infoListEntity.getCloudcardJumpurl());
                            cloudCardConfig.setCloudcardId(infoListEntity.getCloudcardId());
                            cloudCardConfig.setCloudcardImgurl(infoListEntity.getCloudcardImgurl());
                            int cloudcardState = infoListEntity.getCloudcardState();
                            Log.i("analysisDate", "cloudcardState: " + cloudcardState);
                            cloudCardConfig.setCloudcardState(cloudcardState);
                            cloudCardConfig.setCloudcardType(infoListEntity.getCloudcardType());
                            cloudCardConfig.setCloudcardCode(infoListEntity.getCloudcardCode());
                            String cloudcardConfig_ = infoListEntity.getCloudcardConfig();
                            CloudCardPart cloudCardPart_Net = TransUtil.transToBean(cloudcardConfig_, CloudCardPart.class);
                            if (cloudCardPart_Net != null) {
                                int bluetoothPrint = cloudCardPart_Net.getBluetoothPrint();
                                int localCard = cloudCardPart_Net.getLocalCard();
                                int unionCard = cloudCardPart_Net.getUnionCard();
                                int creditCard = cloudCardPart_Net.getCreditCard();
                                int qrCode = cloudCardPart_Net.getQrCode();
                                String merchantNumber = cloudCardPart_Net.getMerchantNumber();
                                String merchatPos = cloudCardPart_Net.getMerchatPos();
                                String merchantPhone = cloudCardPart_Net.getMerchantPhone();
                                cloudCardConfig.setBluetoothPrint(bluetoothPrint);
                                cloudCardConfig.setLocalCard(localCard);
                                cloudCardConfig.setUnionCard(unionCard);
                                cloudCardConfig.setCreditCard(creditCard);
                                cloudCardConfig.setMerchantNumber(merchantNumber);
                                cloudCardConfig.setMerchatPos(merchatPos);
                                cloudCardConfig.setMerchantPhone(merchantPhone);
                                cloudCardConfig.setQrCode(qrCode);
                            }

                            cloudCardList.add(cloudCardConfig);
                            LogUtils.logi(CloudCardUtils.class.getSimpleName() + "analysisDate", "cloudCardConfig result" + cloudCardConfig.toString());
                        }
                    }
                }
                LogUtils.logi(CloudCardUtils.class.getSimpleName() + "analysisDate", "cloudCardList result" + cloudCardList.toString());
            }
        }
        return cloudCardList;

    }


    /**
     * 获取cardConfig 的数据
     */
    public List<CloudCardConfig> getCityList() {
        List<CloudCardConfig> citys = new ArrayList<>();
        try {
            List<CloudCardConfig> cloudCardConfigs = dbManager.selector(CloudCardConfig.class)
                    .where("cloudcardType", "=", 0)
                    .and("cloudcardState", "=", 1).findAll();
            if (cloudCardConfigs != null && cloudCardConfigs.size() > 0) {
                citys.addAll(cloudCardConfigs);
                LogUtils.logi(CloudCardUtils.class.getSimpleName() + "::getCityList", "citys Lenght" + citys.size());
                LogUtils.logi(CloudCardUtils.class.getSimpleName() + "::getCityList", "citys :" + citys.toString());
            }
        } catch (DbException e) {
            e.printStackTrace();
            LogUtils.logi(CloudCardUtils.class.getSimpleName() + "::getCityList", "getCityList fail :" + e.getMessage());
        }
        return citys;

    }


    /**
     * 初始化基础数据
     *
     * @param cloudcardId
     */
    public String initRequestDatas(String cloudcardId) {
        String app = "";
        try {
            List<CloudCardConfig> cloudCardConfigs = dbManager.selector(CloudCardConfig.class)
                    .where("cloudcardType", "=", 0)
                    .and("cloudcardId", "=", cloudcardId).findAll();

            int size = cloudCardConfigs.size();
            if (size > 0) {
                LogUtils.logi(CloudCardUtils.class.getSimpleName() + "::initRequestDatas", "size: " + size);
                CloudCardConfig cloudCardConfig = cloudCardConfigs.get(0);
                String cloudcardServerurl = cloudCardConfig.getCloudcardServerurl();
                LogUtils.logi(CloudCardUtils.class.getSimpleName() + "::initRequestDatas", "cloudcardServerurl: " + cloudcardServerurl);
                Config.getInstance().setBaseUrl(cloudcardServerurl);
                Config.getInstance().setMerchantNumber(cloudCardConfig.getMerchantNumber());
                Config.getInstance().setMerchatPos(cloudCardConfig.getMerchatPos());
                Config.getInstance().setMerchantPhone(cloudCardConfig.getMerchantPhone());
                app = cloudCardConfigs.get(0).getCloudcardType() + cloudCardConfigs.get(0).getCloudcardCode();
            }
        } catch (DbException e) {
            e.printStackTrace();
            LogUtils.logi(CloudCardUtils.class.getSimpleName() + "::initRequestDatas", "initRequestDatas fail: " + e.getMessage());

        }
        return app;
    }

    /**
     * 更新（卡状态）
     *
     * @param key      查询字段
     * @param value    查询值
     * @param freshKey 更新字段
     * @param freshVal 更新值
     */
    public void freshData(String key, Object value, String freshKey, Object freshVal) {
        try {
            List<CloudCardConfig> cloudCardConfigs = dbManager.selector(CloudCardConfig.class)
                    .where("cloudcardType", "=", 0)
                    .and(key, "=", value).findAll();

            int size = cloudCardConfigs.size();
            if (size == 0) {
                return;
            }
            LogUtils.logi(CloudCardUtils.class.getSimpleName() + "::initRequestDatas", "size: " + size);
            CloudCardConfig cloudCardConfig = cloudCardConfigs.get(0);

            WhereBuilder whereBuilder = WhereBuilder.b();
            whereBuilder.and("cloudcardId", "=", cloudCardConfig.getCloudcardId());
            KeyValue keyValue = new KeyValue(freshKey, freshVal);
            dbManager.update(CloudCardConfig.class, whereBuilder, keyValue);
            LogUtils.logi(CloudCardUtils.class.getSimpleName() + "::freshData", "freshData success: ");
        } catch (DbException e) {
            e.printStackTrace();
            LogUtils.logi(CloudCardUtils.class.getSimpleName() + "::freshData", "freshData fail: " + e.getMessage());

        }
    }

    /**
     * 查询出来所有的卡信息
     */
    public List<MyCloudCardMsg> getCardsInfo() {
        List<MyCloudCardMsg> myCloudCardMsgs = new ArrayList<>();
        try {
            List<CloudCardConfig> cloudCardConfigs = dbManager.selector(CloudCardConfig.class)
                    .where("cloudcardType", "=", 0)
                    .and("cloudcardState", "=", 0).findAll();
            if (cloudCardConfigs != null && cloudCardConfigs.size() != 0) {
                for (CloudCardConfig ca : cloudCardConfigs) {
                    MyCloudCardMsg myCloudCardMsg = new MyCloudCardMsg();
                    // The stored flag is inverted here: 0 means Bluetooth printing is shown as
                    // enabled, and any other value as disabled.
                    if (ca.getBluetoothPrint() == 0) {
                        myCloudCardMsg.setBluetoothPrint(true);
                    } else {
                        myCloudCardMsg.setBluetoothPrint(false);
                    }
                    myCloudCardMsg.setCloudcardAreatype(ca.getCloudcardAreatype());
                    myCloudCardMsg.setCloudcardId(ca.getCloudcardId());
                    myCloudCardMsg.setCloudcardImgurl(ca.getCloudcardImgurl());
                    myCloudCardMsg.setCloudcardServerurl(ca.getCloudcardServerurl());
                    myCloudCardMsg.setImgbase64(ca.getImgbase64());
                    myCloudCardMsg.setIsDefault(ca.getIsDefault());
                    myCloudCardMsg.setCloudcardCode(ca.getCloudcardCode());
                    myCloudCardMsg.setCloudcardType(ca.getCloudcardType());
                    myCloudCardMsg.setCloudcardAreacode(ca.getCloudcardAreacode());
                    myCloudCardMsgs.add(myCloudCardMsg);
                    LogUtils.logi(CloudCardUtils.class.getSimpleName() + "::getCardsInfo", "myCloudCardMsg: " + myCloudCardMsg.toString());
                }
                LogUtils.logi(CloudCardUtils.class.getSimpleName() + "::getCardsInfo", "myCloudCardMsgs: " + myCloudCardMsgs.toString());
            }
        } catch (DbException e) {
            e.printStackTrace();
            LogUtils.logi(CloudCardUtils.class.getSimpleName() + "::getCardsInfo", "myCloudCardMsgs: " + e.getMessage());
        }
        return myCloudCardMsgs;

    }

    /**
     * 查询所有的卡
     *
     * @return 所有的卡
     */
    public List<CloudCardConfig> certificateList() {
        List<CloudCardConfig> cloudCardConfigs = new ArrayList<>();
        try {
            List<CloudCardConfig> all = dbManager.findAll(CloudCardConfig.class);
            if (all != null && all.size() > 0) {
                cloudCardConfigs.addAll(all);
                CertificateData certificateData = new CertificateData();
                certificateData.setCloudCardMsg(cloudCardConfigs);
                LogUtils.logi(CloudCardUtils.class.getSimpleName() + "::certificateList", "result: " + TransUtil.transToJsonStr(certificateData));
            }
        } catch (DbException e) {
            e.printStackTrace();
            LogUtils.logi(CloudCardUtils.class.getSimpleName() + "::certificateList", "certificateList fail: " + e.getMessage());
        }

        return cloudCardConfigs;
    }

    /**
     * 根据条件查询卡，传入不同的键值对
     *
     * @param key key
     * @param val val
     * @return 返回满足查询条件的卡
     */
    public List<CloudCardConfig> searCards(String key, Object val) {

        List<CloudCardConfig> cloudCardConfigs = new ArrayList<>();
        try {

            List<CloudCardConfig> list = dbManager.selector(CloudCardConfig.class).where("cloudcardType", "=", 0).and(key, "=", val).findAll();
            if (list != null && list.size() > 0) {
                cloudCardConfigs.addAll(list);

            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return cloudCardConfigs;
    }

    /**
     * Returns null until init() has run.
     */
    public DbManager getDbManager() {
        return dbManager;
    }

    /**
     * 根据卡id获取配置文件名字
     */
    public String getfileName(String cloudcardId) {
        String defaultName = "";
        try {
            List<CloudCardConfig> cloudCardConfigs = dbManager.selector(CloudCardConfig.class).where("cloudcardId", "=", cloudcardId).findAll();
            if (cloudCardConfigs.size() > 0) {
                defaultName = cloudCardConfigs.get(0).getCloudcardType() + cloudCardConfigs.get(0).getCloudcardCode();
                LogUtils.logi(CloudCardUtils.class.getSimpleName() + "::getfileName", "defaultName: " + defaultName);
            }
        } catch (DbException e) {
            e.printStackTrace();
            LogUtils.logi(CloudCardUtils.class.getSimpleName() + "::getfileName", "defaultName fail: " + e.getMessage());
        }
        return defaultName;
    }

    /**
     * 获取默认卡配置文件名字
     */
    public String getDefaultFileName() {
        String defaultName = "";
        try {
            List<CloudCardConfig> cloudCardConfigs = dbManager.selector(CloudCardConfig.class).where("isDefault", "=", "1").findAll();
            if (cloudCardConfigs.size() > 0) {
                defaultName = cloudCardConfigs.get(0).getCloudcardType() + cloudCardConfigs.get(0).getCloudcardCode();
                LogUtils.logi(CloudCardUtils.class.getSimpleName() + "::getDefaultFileName", "defaultName: " + defaultName);
                if (defaultName.equals("0gygj")) {
                    defaultName = "";
                }
                LogUtils.logi(CloudCardUtils.class.getSimpleName() + "::getDefaultFileName", "fileName: " + defaultName);
            }
        } catch (DbException e) {
            e.printStackTrace();
            LogUtils.logi(CloudCardUtils.class.getSimpleName() + "::getDefaultFileName", "defaultName fail: " + e.getMessage());
        }
        return defaultName;
    }

    /**
     * 初始化base64数据
     */
    public void insertImgBase64() {
        NetUtils.getBitmap("", handler);
        try {
            List<CloudCardConfig> cloudCardConfigs = dbManager.findAll(CloudCardConfig.class);
            if (cloudCardConfigs.size() > 0) {
                for (final CloudCardConfig cloudCardConfig : cloudCardConfigs) {
                    if (TextUtils.isEmpty(cloudCardConfig.getImgbase64())) {
                        OkGo.<Bitmap>get(cloudCardConfig.getCloudcardImgurl()).execute(new BitmapCallback() {


                            @Override
                            public void onSuccess(Response<Bitmap> response) {
                                String bitmapToBase64 = PhotoUtils.bitmapToBase64(response.body());
                                freshData("cloudcardId", cloudCardConfig.getCloudcardId(), "imgbase64", bitmapToBase64);

                            }
                        });
                    }
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }


    }

    /**
     * 判断是否实名认证
     */
    public boolean toCertified() {
        List<MyCloudCardMsg> cardsInfo = getCardsInfo();
        if (cardsInfo.size() == 0&&getIsOpenedCard()) {
            LogUtils.logi(CloudCardUtils.class.getSimpleName() + "::toCertified", "toCertified true");
            return true;
        } else {
            LogUtils.logi(CloudCardUtils.class.getSimpleName() + "::toCertified", "toCertified false");
            return false;
        }
    }
    /**
     * 判断是否开过卡
     */
    public boolean getIsOpenedCard() {
        List<CloudCardConfig> categoryList = new ArrayList<>();
        try {
            List<CloudCardConfig> cloudCardConfigs = dbManager.selector(CloudCardConfig.class)
                    .where("cloudcardType", "=", 0)
                    .findAll();
            if (cloudCardConfigs != null && cloudCardConfigs.size() > 0) {

                for (CloudCardConfig cloudCardConfig : cloudCardConfigs) {
                    int cloudcardState = cloudCardConfig.getCloudcardState();
                    if (cloudcardState != 1) {
                        return true;
                    }
                }

            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns the first type-0 row whose openCardTry column is "yes", or null if there is none.
     */
    public CloudCardConfig isOpenCardTry() {
        List<CloudCardConfig> cloudCardConfig_openCardTry = getInstance().searCards("openCardTry", "yes");
        if (cloudCardConfig_openCardTry != null && cloudCardConfig_openCardTry.size() > 0) {
            return cloudCardConfig_openCardTry.get(0);
        } else {
            return null;
        }
    }

    /**
     * Returns the first type-0 row whose rechargeTry column is "yes", or null if there is none.
     */
    public CloudCardConfig isRechargeTry() {
        List<CloudCardConfig> cloudCardConfig_rechargeTry = getInstance().searCards("rechargeTry", "yes");
        if (cloudCardConfig_rechargeTry != null && cloudCardConfig_rechargeTry.size() > 0) {
            return cloudCardConfig_rechargeTry.get(0);
        } else {
            return null;
        }
    }

    /**
     * Returns the server URL of the first row of any type with isDefault "1". It returns "" when
     * there is no default or the query fails.
     */
    public String getDefaultUrl() {

        try {
            List<CloudCardConfig> defaultCard = dbManager.selector(CloudCardConfig.class).where("isDefault", "=", "1").findAll();
            if (defaultCard != null && defaultCard.size() > 0) {
                CloudCardConfig cloudCardConfig = defaultCard.get(0);
                return cloudCardConfig.getCloudcardServerurl();
            } else {
                return "";
            }

        } catch (DbException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * An empty type returns the first fixed number and any other value returns the second. A null
     * argument throws at equals.
     */
    public String getSellerNum(String cloudcardType) {
        String sellerNum = "";
        if (cloudcardType.equals("")) {
            sellerNum = "123456120015";
        } else {
            sellerNum = "123456120017";
        }
        return sellerNum;
    }

    /**
     * Deletes every row of any type whose key column equals val. A failure is only printed.
     */
    public void deletMsg(String key, String val) {
        WhereBuilder whereBuilder = WhereBuilder.b();
        whereBuilder.and(key, "=", val);
        try {
            dbManager.delete(CloudCardConfig.class, whereBuilder);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Inserts or updates any entity through the same database.
     */
    public void updateMsg(Object obj) {
        try {
            dbManager.saveOrUpdate(obj);

        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the database as user id + "cloudCardMsg.db" in a folder under the app's files
     * directory, at version 1 with an empty upgrade listener. If opening fails, dbManager keeps
     * its previous value, which is null on the first call.
     */
    private void creatCloudDb() {
        String path = ContextUtil.getContext().getFilesDir().getAbsolutePath() + "/cloudCardMsg";
        daoConfig = new DbManager.DaoConfig()
                .setDbName(ContextUtil.getUserId_2() + "cloudCardMsg.db")
                .setDbDir(new File(StringModule.getFilePath(path)))
                .setDbVersion(1)
                .setDbUpgradeListener(new DbManager.DbUpgradeListener() {
                    @Override
                    public void onUpgrade(final DbManager db, int oldVersion, int newVersion) {

                    }
                });
        try {
            dbManager = x.getDb(daoConfig);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }


    private void checkCardState(List<CloudCardConfig> cloudCardConfig) {
    }


}
