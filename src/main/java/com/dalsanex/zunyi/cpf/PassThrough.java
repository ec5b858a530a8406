/*
 * Drives a TSMApis instance for one requested action and relays each payload that TSMApis hands
 * back to the pass-through server. PassThroughStart first records the user, action, PAN, merchant
 * id and amount in fields. It then registers this object as the TSMApis listener and runs the call
 * chosen by the two-digit action code. onReceiveData reads those recorded fields to build a
 * PassThroughRequest, posts it as JSON through OkGo, and returns the server's PassThrough payload
 * when the reply code is "00". The constructor used matters, because only some of them set Index,
 * AppInfoID and nActionType, which certain actions read.
 */
package com.dalsanex.zunyi.cpf;

import android.content.Context;
import android.nfc.tech.IsoDep;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.request.PostRequest;
import com.orhanobut.logger.Logger;
import com.dalsanex.buscard.utlis.ContextUtil;
import com.dalsanex.tsm.func.TSMApis;
import com.dalsanex.tsm.object.KeyUpdate;
import com.dalsanex.tsm.object.RootFundInquiry;
import com.dalsanex.tsm.util.LogUtils;
import com.dalsanex.zunyi.cpf.httputils.HttpsPostHandler;
import com.dalsanex.zunyi.cpf.service.CardService;
import com.dalsanex.zunyi.utils.SpUtils;

public class PassThrough implements TSMApis.onDelegateSend,HttpsPostHandler.TestReturnResult{

    PassThroughData data;
    /**
     * Last raw reply body, written by onReceiveData; the local res variables inside
     * PassThroughStart shadow it.
     */
    String res;

    /**
     * PassThroughStart fills this only on the "06" path when fundInquiry returns null, so after a
     * null result a caller can read the reason through getErrString.
     */
    private String ErrString;

    public String getErrString() {
        return ErrString;
    }

    public void setErrString(String errString) {
        ErrString = errString;
    }

    /**
     * Application index passed to download ("02") and delete ("03"); only the (Context, String)
     * constructor sets it, so with the other constructors null reaches TSMApis.
     */
    private String Index;



    private Context context;
    /**
     * Refers to this same object and is handed to TSMApis.setListener, which registers it as the
     * onDelegateSend listener.
     */
    private PassThrough thisObj;


    public PassThrough(Context applicationContext) {
        this.context = applicationContext;
        thisObj = this;

    }


    private String AppInfoID;

    /**
     * Form used for action "11": appInfoID and nActionType are forwarded to
     * noCardAppDownloadNotice.
     */
    public PassThrough(Context context,String appInfoID,String nActionType) {
        this.context = context;
        AppInfoID = appInfoID;
        this.nActionType = nActionType;
        thisObj = this;

    }
    private String nActionType;
    public PassThrough(Context applicationContext,String index) {
        this.context = applicationContext;
        thisObj = this;
        this.Index = index;
    }

    private String merchantID;
    private String PAN;
    /**
     * Card-transaction form: CardNumber goes into both Pan1 and PAN, and PassThroughStart later
     * overwrites Pan1 with its own pan argument.
     */
    public PassThrough(Context applicationContext, String CardNumber , String TransAmount, String UserPin , String TripIndex, String PICType , IsoDep nfcTag , String obuAid, String EF04 , String matchObuCard , String OBUNo) {
        this.context = applicationContext;
        this.Pan1    = CardNumber;
        this.transmount= TransAmount;
        this.Pin     = UserPin;
        this.SEType  = TripIndex;
        this.TransType=PICType;
        this.isodep  = nfcTag;
        this.aid     = obuAid;
        this.ICNumber= EF04;
        this.PBOCData= OBUNo;
        this.PAN     = CardNumber;
        thisObj = this;



    }

    private String userName;
    private String actionType;
    private String Pan1;
    private String merchant;
    private String transmount;
    private String Pin;
    private String SEType;
    private String TransType;
    private IsoDep isodep;
    private String aid;
    private String ICNumber;
    private String PBOCData;
    /**
     * The return type depends on actionType, so callers must test it: a "0" string or error text
     * for "02"/"03", a RootFundInquiry or null for "06", a KeyUpdate or error text for "09", an SE
     * id string for "10", and Integer 0 for "11". actionType must not be null, because the first
     * test calls equals on it. pin is passed straight to getApplist and fundInquiry without being
     * stored.
     */
    public Object PassThroughStart(String userName, String actionType, String pan, String merchantID, String merchant, String transAmount, String pin) {
        this.userName = userName;
        this.actionType = actionType;
        this.Pan1 = pan;
        this.merchantID = merchantID;
        this.transmount = transAmount;

        // A new TSMApis is made per call; the fields above are assigned first because
        // onReceiveData builds its request from them.
        TSMApis thisTSM =new TSMApis(context);
        thisTSM.setListener(thisObj);

        if (actionType.equals("00")) {//终端开立
            Object res = thisTSM.appInfoGet();

            return  res;

        } else if ("01".equals(actionType)) {//AppList
            return  thisTSM.getApplist("1","10",pin,TerminalDataMgr.getCellphone(context));

        } else if ("02".equals(actionType)) {//AppLoad
            // Example: downloadAppSE returns 0, giving the String "0"; any other code returns
            // getErrorDesc() text instead.
            int res = thisTSM.downloadAppSE(Index);
            System.out.println("PassThroughStart-----res"+res);

            if(res==0){
                return  res+"";
            }else{
                System.out.println("ai.getErrorDesc()====" +thisTSM.getErrorDesc());
                return thisTSM.getErrorDesc();
            }
        } else if ("03".equals(actionType)) {//AppDelete
            int res =thisTSM.deleteAppSE(Index);
            if(res==0){
                return  res+"";
            }else{
                return thisTSM.getErrorDesc();

            }

        } else if ("04".equals(actionType)) {//Decrement
            return  null;
        } else if ("05".equals(actionType)) {//Increment
            return  null;
        } else if ("06".equals(actionType)) {//Query
            //查询余额
            RootFundInquiry res = thisTSM.fundInquiry(pin,pan);
            if (res != null) {
                ;
            } else {
                // Returning null together with ErrString lets the caller fetch the failure reason
                // separately.
                setErrString(thisTSM.getErrorDesc());
                return null;
            }
            return res;
        } else if("08".equals(actionType)){//闪电充
            return  null;
        } else if ("09".equals(actionType)) {
            KeyUpdate ku = thisTSM.keyUpdate(context);
            if (ku != null) {

            } else {
                return thisTSM.getErrorDesc();
            }

            return ku;
        }else if("10".equals(actionType)){//获取SEID

            // Without OpenMobile support the SE is not queried, and a fixed string of sixteen F
            // characters is returned instead.
            if (!CardService.bSupportOpenMobile){
                return "FFFFFFFFFFFFFFFF";
            }else {
                return   thisTSM.getSEID();
            }

        }
        else if("11".endsWith(actionType)){//无托管应用下载通知
            // The notice's own outcome isn't checked; Integer 0 comes back regardless.
            thisTSM.noCardAppDownloadNotice(AppInfoID,nActionType);
            return 0;
        }
        else {
            // Unmatched codes return the error description of a fresh TSMApis on which no call has
            // run.
            return thisTSM.getErrorDesc();
        }
    }

    /**
     * Progress reports are ignored.
     */
    @Override
    public void onReceiveDataProgress(int contentSize, int progress) {

    }

    /**
     * Possible results are the payload on reply code "00", null on any other code or on a body of
     * exactly "01", the String "01" if the request throws, and "" for null input without
     * contacting the server.
     */
    @Override
    public String onReceiveData(String xmlResult) {
        if(xmlResult!=null) {
            LogUtils.logi("passThrough::onReciv","xmlResult:"+xmlResult);
            PassThroughRequest PTreq = new PassThroughRequest();
            PTreq.setUserName(userName);
            PTreq.setActionType(actionType);
            PTreq.setPAN1(Pan1);
            PTreq.setMerchantID(merchantID);
            PTreq.setMerchant(merchant);
            PTreq.setTransAmount(transmount);
            PTreq.setPassThrough(xmlResult);
            // The token is read from preferences under "token", defaulting to ""; the log line
            // below records only whether it is set.
            String token= SpUtils.getInstance().getString( ContextUtil.getContext(),"token","");
            LogUtils.logi("GztInteractJs::getToken","token: "+(token == null || token.isEmpty() ? "empty" : "set"));
            PTreq.setToken(token);

            LogUtils.logi("passThrough::onReciv","request actionType:"+actionType);
            data = new PassThroughData();
            String jsonResult = data.PassThroughDataMake(PTreq);
            LogUtils.logi("passThrough::onReciv","jsonResult length:"+(jsonResult == null ? 0 : jsonResult.length()));

            //OkGo
            PostRequest<String> request = OkGo.<String>post(SumaConstants.PASS_THROUGH_URL)
                    .tag(context)
                    .upJson(jsonResult)
                    .converter(new StringConvert());
            try {
                // execute() is synchronous, so this callback blocks its thread until a reply or an
                // exception arrives.
                com.lzy.okgo.model.Response response = request.adapt().execute();
                String stringdata= (String)response.body();
                LogUtils.logi("PassThrough::onReceiveData","body1: "+stringdata.toString());
                res  = stringdata.toString();
            }catch (Exception e) {
                e.printStackTrace();
                Logger.t("GAO").i("error : " + e.toString());
                // Any network or conversion failure is reported to TSMApis as "01".
                return "01";
            }
            LogUtils.logi("PassThrough::onReceiveData","res: "+res);
            Logger.i("onReceiveData："+res);
            // A body of exactly "01" counts as failure before JSON parsing is attempted.
            if(res.equals("01"))
                return null;
            // Example: a body whose ResponseCode is "00" and whose PassThrough is "X" makes this
            // method return "X".
            PassThroughResponse passThroughResponse = data.PassThroughParse(res);
            if (passThroughResponse.getResponseCode().equals("00")){
                return passThroughResponse.getPassThrough();
            }
            else {
                return null;
            }
        }
        else {
            return "";
        }
    }

    /**
     * Always returns null; this class sends no result through this callback.
     */
    @Override
    public String getresult(String xmlResult) {
        return null;
    }


}
