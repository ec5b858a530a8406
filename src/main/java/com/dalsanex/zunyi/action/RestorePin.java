/*
 * Resets a user's password and reduces the reply to a status string. It builds a RestorePinRequest
 * from the account, phone number, SMS confirmation code, device details and the MD5 hash of the
 * new password. The request is posted as JSON to the restore-PIN endpoint. It returns "01" when
 * the post yields "01", "00" on success, and otherwise the server's description text rather than
 * its code.
 */
package com.dalsanex.zunyi.action;

import android.content.Context;

import com.dalsanex.zunyi.baen.RestorePinRequest;
import com.dalsanex.zunyi.baen.RestorePinResponse;
import com.dalsanex.zunyi.cpf.httputils.HttpsPostHandler;
import com.quarotor.pay.pulgin.dataUtil.AlgoManager;

public class RestorePin {
    private Context context;

    public RestorePin(Context context) {
        this.context = context;
    }

    public String RestorePinStart(String userName, String phoneNum, String identifyCode, String password,
                                  String ip, String IMEI, String systemVersion) {

        RestorePinRequest request = new RestorePinRequest();
        //1、封装重置密码数据
        request.setUserName(userName);
        // The user name is sent as userPhone as well as userName; phoneNum goes separately as
        // cellPhone.
        request.setUserPhone(userName);
        request.setCellPhone(phoneNum);
        request.setIp(ip);
        request.setImei(IMEI);
        request.setSystemVersion(systemVersion);
        request.setConfirmNumber(identifyCode);
        request.setPassword(AlgoManager.getMD5(password));

        //2、将数据发送到服务器
        RestorePinData data = new RestorePinData();
        String dataStr = data.RestoreDataMake(request);
        String result = new HttpsPostHandler(context).HttpsPost(dataStr, "https://payserver.example:65067/appserver/user/restore_pin");
        if (result.equals("01")) {
            return "01";
        } else {
            RestorePinResponse restorePinResponse = data.RestoreDataParse(result);
            if (restorePinResponse.getResponseCode().equals("00")) {
                return "00";
            } else {
                return restorePinResponse.getResponseDesc();
            }
        }

    }
}
