package com.dalsanex.zunyi.action;

import com.google.gson.Gson;
import com.dalsanex.zunyi.baen.ChangePassWordRequest;
import com.dalsanex.zunyi.baen.ChangePassWordResponse;

public class ChangePassWordData {
    public String ChangePassWordDataMake(ChangePassWordRequest changePassWordRequest) {
        Gson gson = new Gson();
        String json = gson.toJson(changePassWordRequest);
        return json;
    }

    public ChangePassWordResponse ChangePassWordDataParse(String str) {
        Gson gson = new Gson();
        ChangePassWordResponse ChangePassWordResponse = gson.fromJson(str, ChangePassWordResponse.class);
        return ChangePassWordResponse;
    }
}
