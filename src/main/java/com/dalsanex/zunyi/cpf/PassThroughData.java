package com.dalsanex.zunyi.cpf;

import com.google.gson.Gson;

public class PassThroughData {

    public String PassThroughDataMake(PassThroughRequest data) {
        Gson gson = new Gson();
        String jsonData = gson.toJson(data);
        return jsonData;
    }

    public PassThroughResponse PassThroughParse(String jsonData){
        Gson gson = new Gson();
        PassThroughResponse response = gson.fromJson(jsonData, PassThroughResponse.class);
        return response;
    }

}
