/*
 * Fetches ad configuration for an app id and ad slot id and delivers it to an FFIDataListener as
 * an FFAdModel or an FFAdError. Without caching, each load posts one request. With caching, a
 * stored JSON reply is delivered at once when present, and a separate request refreshes the stored
 * copy for the next load. Network replies are accepted only when their err object carries code
 * 200. Anything else becomes an error with a local code and, for server refusals, the server's own
 * code. destroy drops the listener, after which results are discarded.
 */
package com.dordevel.ffadsdk.FFCore;

import android.content.Context;
import android.text.TextUtils;

import com.dordevel.ffadsdk.Common.Constants.FFAdErrCode;
import com.dordevel.ffadsdk.Common.Constants.FFBuildConfig;
import com.dordevel.ffadsdk.Common.Util.FFAdiTools;
import com.dordevel.ffadsdk.Common.network.HttpUtils;
import com.dordevel.ffadsdk.Common.network.callback.HttpCallbackModelListener;
import com.dordevel.ffadsdk.FFCore.Interface.FFIDataListener;
import com.dordevel.ffadsdk.FFCore.Model.FFAdModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FFDataCtrl {

    private Context context;
    /**
     * The cache is consulted only when the three-argument constructor is given useCache true.
     */
    private boolean useCache = false;
    private String cacheKey = "";
    private String appId;
    private String adId;

    private FFIDataListener dataListener;

    public FFDataCtrl(Context context) {
        this.context = context;
    }

    public FFDataCtrl(Context context,boolean useCache,String cacheKey) {
        this.context = context;
        this.useCache = useCache;
        this.cacheKey = cacheKey;
    }

    protected void loadAdData(String appId,String adId,FFIDataListener dataListener){
        this.dataListener = dataListener;
        if (this.useCache) {
            JSONObject object = getCache();
            // With no usable cache, two requests go out: one delivers data to the listener, and
            // the other only stores its reply.
            if (object == null) {
                getDataByNet(appId, adId);
                cacheData(appId, adId);
            } else {
                // Cached data is delivered immediately, then refreshed from the network for next
                // time without notifying the listener.
                parseAdData(object);
                cacheData(appId, adId);
            }
        } else {
            getDataByNet(appId, adId);
        }
    }

    private void parseAdData(JSONObject jsonObject){
        try {
            // With no listener, the JSON is not parsed at all.
            if (dataListener!=null) {
                FFAdModel model = new FFAdModel(jsonObject);
                dataListener.dataSuccess(model);
            }
        } catch (JSONException e) {
            // A JSONException from FFAdModel's constructor is reported as a JSON error.
            errHandler(FFAdErrCode.ktErrorCodeJsonError, e.getMessage());
        }
    }

    private JSONObject getCache(){
        String cache = FFAdiTools.getAdCache(context, cacheKey);
        // Missing cache text and unparseable cache text both yield null, which sends loadAdData to
        // the network.
        if (TextUtils.isEmpty(cache)) {
            return null;
        }else{
            try {
                return new JSONObject(cache);
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    private void getDataByNet(String appId,String adId){
        try {
            requestAd(appId, adId, new HttpCallbackModelListener<JSONObject>() {
                @Override
                public void onFinish(JSONObject response) {
                    try {
                        JSONObject errObj = response.optJSONObject("err");
                        if (errObj != null) {
                            int code = errObj.optInt("code");
                            String msg  = errObj.optString("msg");

                            // Code 200 means success. Any other code, for example 404, is passed
                            // through as serverCode together with ktErrorCodeNoAD.
                            if (code == 200) {
                                parseAdData(response);
                            }else{
                                errHandler(FFAdErrCode.ktErrorCodeNoAD,msg,code);
                            }
                        }else{
                            errHandler(FFAdErrCode.ktErrorCodeJsonError,"err为空了");
                        }
                    } catch (Exception e) {
                        // Any exception during parsing, including one from the listener, becomes a
                        // JSON error.
                        errHandler(FFAdErrCode.ktErrorCodeJsonError, e.getMessage());
                    }
                }

                @Override
                public void onError(Exception e) {
                    errHandler(FFAdErrCode.ktErrorCodeRequestFaild,"网络请求失败");
                }
            });
        } catch (JSONException e) {
            // Reached when requestAd fails to build or post the request.
            errHandler(FFAdErrCode.ktErrorCodeRequestError,"网络请求JSON异常");

        }
    }

    private void cacheData(String appId,String adId){
        try {
            requestAd(appId, adId, new HttpCallbackModelListener<JSONObject>() {
                @Override
                public void onFinish(JSONObject response) {
                    try {
                        JSONObject errObj = response.optJSONObject("err");
                        // A missing err object throws here and the exception is swallowed, so
                        // nothing is cached.
                        int code = errObj.optInt("code");
                        if (code == 200) {
                            // The whole reply is stored as text under cacheKey, where getCache
                            // reads it back later.
                            FFAdiTools.saveAdCache(context, cacheKey, response.toString());
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onError(Exception e)  {
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Builds the body {"appid":appid,"imps":[{"impnum":n,"adid":adid}]} and posts it to the base
     * URL. n is read from preferences under the key appid_adid, for example "app1_slot2".
     */
    private void requestAd(String appid,String adid,HttpCallbackModelListener<JSONObject> listener) throws JSONException {
        JSONArray impArray = new JSONArray();
        JSONObject impObject = new JSONObject();
        JSONObject reqObject = new JSONObject();
        try {
            impObject.put("impnum",FFAdiTools.getPreferencesImp(context,appid+"_"+adid));
            impObject.put("adid",adid);
            impArray.put(impObject);
            reqObject.put("appid",appid);
            reqObject.put("imps",impArray);
            HttpUtils.doPost(context,FFBuildConfig.BaseUrl(),listener, reqObject);
        } catch (Exception e) {
            // Every failure, JSON or not, is rethrown as a JSONException so callers handle one
            // type.
            throw new JSONException(e.getMessage());
        }
    }

    /**
     * Nothing is reported once destroy has cleared the listener.
     */
    private void errHandler(int code,String msg,int serverCode){
        if (dataListener!=null) {
            FFAdError errorModel = new FFAdError(code, msg, serverCode);
            dataListener.dataError(errorModel);
        }
    }

    private void errHandler(int code,String msg){
        // Local errors carry server code 0.
        errHandler(code, msg, 0);
    }

    public void destroy(){
        dataListener=null;
    }
}
