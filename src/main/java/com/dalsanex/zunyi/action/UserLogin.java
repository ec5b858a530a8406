/*
 * Logs a user in and stores the session. It builds a UserLoginRequest with an MD5 password, the
 * current submit time and device details, then posts it as JSON to the login endpoint. On a "00"
 * reply it saves the user token, the user id and the PIN token seed for later calls. It returns
 * "01" when the post yields "01", "00" on success, and otherwise the server's description;
 * UserLoginDataMake and UserLoginDataParse do the Gson conversion.
 */
package com.dalsanex.zunyi.action;

import android.content.Context;

import com.google.gson.Gson;
import com.dalsanex.zunyi.baen.UserLoginRequest;
import com.dalsanex.zunyi.baen.UserLoginResponse;
import com.dalsanex.zunyi.cpf.TerminalDataMgr;
import com.dalsanex.zunyi.cpf.httputils.HttpsPostHandler;
import com.dalsanex.zunyi.cpf.httputils.Utils;
import com.dalsanex.zunyi.utils.SpUtils;

public class UserLogin {

    private Context context;

    public UserLogin(Context context) {
        this.context = context;
    }

    public String UserLoginStart(String userName, String password, String loginType, String phoneNum,
                                 String city, String SEID, String IMEI, String uuid, String IP, String SystemVersion) {

        // Taken once in yyyyMMddHHmmss form, so the request carries a single timestamp.
        String submitTime =  Utils.getSystemTime("yyyyMMddHHmmss");

        UserLoginRequest userLoginRequest = new UserLoginRequest();

        //1、封装登陆数据
        userLoginRequest.setUserName(userName);
        // The user name is also sent as userPhone.
        userLoginRequest.setUserPhone(userName);
        userLoginRequest.setSystemVersion(SystemVersion);
        userLoginRequest.setPassword(Utils.getMD5(password));
        userLoginRequest.setSubmitTime(submitTime);
        userLoginRequest.setLoginType(loginType);
        userLoginRequest.setSEID(SEID);
        userLoginRequest.setImei(IMEI);
        userLoginRequest.setUuid(uuid);
        userLoginRequest.setIp(IP);
        userLoginRequest.setIncode(Utils.IN_CODE);
        // Sent as an empty string on every login.
        userLoginRequest.setOfflinePINToken("");
        userLoginRequest.setCurrentCity(city);

        //2、将数据发送到服务器
        String dataStr = UserLoginDataMake(userLoginRequest);
        String result = new HttpsPostHandler(context).HttpsPost(dataStr, "https://payserver.example:65067/appserver/user/login");
        if (result.equals("01")) {
            return "01";
        } else {
            UserLoginResponse userLoginResponse = UserLoginDataParse(result);
            if (userLoginResponse.getResponseCode().equals("00")) {
                // The token and user id are saved before the PIN seed, so they persist even if
                // storing the seed throws.
                SpUtils.getInstance().save(context,"token",userLoginResponse.getUserToken());
                SpUtils.getInstance().save(context,"userId",userLoginRequest.getUserName());
                // A failure to store the PIN token seed is only printed; the login still returns
                // "00".
                try {
                    TerminalDataMgr.setPINTokenSeed(context, userLoginResponse.getPINTokenSeed());
                } catch (Exception e) {
                    e.printStackTrace();

                }
                return "00";
            } else {
                return userLoginResponse.getResponseDesc();
            }
        }
    }

    public String UserLoginDataMake(UserLoginRequest userLoginRequest) {
        Gson gson = new Gson();
        return gson.toJson(userLoginRequest);
    }

    public UserLoginResponse UserLoginDataParse(String str) {
        Gson gson = new Gson();
        return gson.fromJson(str, UserLoginResponse.class);
    }
}
