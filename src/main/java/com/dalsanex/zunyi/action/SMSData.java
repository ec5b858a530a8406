/*
 * Gson-based JSON conversion for the SMS request: an SMSRequest becomes the posted body and the
 * reply is parsed into SMSResponse.
 */
package com.dalsanex.zunyi.action;

import com.google.gson.Gson;
import com.dalsanex.zunyi.baen.SMSRequest;
import com.dalsanex.zunyi.baen.SMSResponse;

public class SMSData {
    public String SMSDataMake(SMSRequest smsRequest){
        Gson gson = new Gson();
        return gson.toJson(smsRequest);
    }

    public SMSResponse SMSDataParse(String str){
        Gson gson = new Gson();
        return gson.fromJson(str,SMSResponse.class);
    }
}
