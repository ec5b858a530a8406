/*
 * Asks the server to send an SMS verification code. The phone number, usage, timestamp and sign
 * are packed into an SMSRequest and posted as JSON to the SMS endpoint. The reply is reduced to a
 * string: "01" passed through from the post, "00" on success, and otherwise the server's
 * description.
 */
package com.dalsanex.zunyi.action;

import android.content.Context;

import com.dalsanex.zunyi.baen.SMSRequest;
import com.dalsanex.zunyi.baen.SMSResponse;
import com.dalsanex.zunyi.cpf.httputils.HttpsPostHandler;

public class SMSSend {
    private Context context;

    public SMSSend(Context context) {
        this.context = context;

    }

    public String smsStasrt(String phoneNum,String usage,String timestamp,String sign) {
        //1、封装短信验证码参数到对象中
        SMSRequest smsRequest = new SMSRequest();
        smsRequest.setCellPhone(phoneNum);
        smsRequest.setUsage(usage);
        smsRequest.setTimestamp(timestamp);
        // The timestamp and sign are passed through from the caller unchanged; nothing here
        // computes them.
        smsRequest.setSign(sign);

        //2、将数据发送到服务器
        SMSData data = new SMSData();
        String dataStr = data.SMSDataMake(smsRequest);
        String result = new HttpsPostHandler(context).HttpsPost(dataStr, "https://payserver.example:65067/appserver/user/sms");
        if (result.equals("01")) {
            return "01";
        } else {
            SMSResponse sendSMSResponse = data.SMSDataParse(result);
            if (sendSMSResponse.getResponseCode().equals("00")) {
                return "00";
            } else {
                return sendSMSResponse.getResponseDesc();
            }

        }
    }
}
