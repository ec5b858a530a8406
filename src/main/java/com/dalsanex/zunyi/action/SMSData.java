package com.dalsanex.zunyi.action;

import com.google.gson.Gson;
import com.dalsanex.zunyi.baen.SMSRequest;
import com.dalsanex.zunyi.baen.SMSResponse;

public class SMSData {
    public String SMSDataMake(SMSRequest smsRequest){
        Gson gson = new Gson();
        String json = gson.toJson(smsRequest);
        return json;
    }

    public SMSResponse SMSDataParse(String str){
        Gson gson = new Gson();
        SMSResponse smsResponse = gson.fromJson(str,SMSResponse.class);
        return smsResponse;
    }
}
