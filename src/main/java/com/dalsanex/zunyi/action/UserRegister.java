/*
 * Registers a new account. It copies the form fields and device identifiers into a
 * UserRegisterRequest, hashes the password with MD5, posts the JSON to the register endpoint and
 * returns the parsed UserRegisterResponse. Unlike the other actions, it returns the response
 * object rather than a status string. Null stands for a failed post.
 */
package com.dalsanex.zunyi.action;

import android.content.Context;

import com.dalsanex.zunyi.baen.UserRegisterRequest;
import com.dalsanex.zunyi.baen.UserRegisterResponse;
import com.dalsanex.zunyi.cpf.httputils.HttpsPostHandler;
import com.dalsanex.zunyi.cpf.httputils.Utils;
import com.quarotor.pay.pulgin.dataUtil.AlgoManager;

public class UserRegister {


    private Context context;

    public UserRegister(Context context) {
        this.context = context;

    }

    public UserRegisterResponse UserRegisterStart(String userName,
                                                  String cellPhone,
                                                  String confirmNumber,
                                                  String password,
                                                  String nick ,
                                                  String SEX,
                                                  String inviteCode,
                                                  String city,
                                                  String SEID,
                                                  String Imei,
                                                  String uuid,
                                                  String ip
    ) {
        //1、封装注册数据
        UserRegisterRequest userRegisterRequest = new UserRegisterRequest();
        userRegisterRequest.setUserName(userName);
        // The user name fills userPhone as well, while cellPhone carries the separate cellPhone
        // argument.
        userRegisterRequest.setUserPhone(userName);
        userRegisterRequest.setCellPhone(cellPhone);
        userRegisterRequest.setConfirmNumber(confirmNumber);
        userRegisterRequest.setPassword(AlgoManager.getMD5(password));
        userRegisterRequest.setNick(nick);
        userRegisterRequest.setSEX(SEX);
        userRegisterRequest.setInviteCode(inviteCode);
        userRegisterRequest.setCity(city);
        userRegisterRequest.setSEID(SEID);
        userRegisterRequest.setImei(Imei);
        userRegisterRequest.setUuid(uuid);
        // The same shared Utils.IN_CODE value that UserLogin sends.
        userRegisterRequest.setIncode(Utils.IN_CODE);
        userRegisterRequest.setIp(Utils.ip);

        //2、将数据发送到服务器
        UserRegisterData userRegisterData = new UserRegisterData();
        String dataStr = userRegisterData.UserRegisterDataMake(userRegisterRequest);
        String result = new HttpsPostHandler(context).HttpsPost(dataStr, "https://payserver.example:65067/appserver/user/register");
        // A result flagged by Utils.IsNull gives null, as does the "01" result below, so callers
        // must null-check before reading the response.
        if (Utils.IsNull(result)) {
            return null;
        } else {
            if (result.equals("01")) {
                return null;
            } else {
                UserRegisterResponse userRegisterResponse = userRegisterData.UserRegisterParse(result);
                // Both branches return the parsed response, so the caller reads getResponseCode to
                // tell success ("00") from a rejection by the server.
                if (userRegisterResponse.getResponseCode().equals("00")) {
                    return userRegisterResponse;
                } else {
                    return userRegisterResponse;
                }
            }
        }

    }
}
