/*
 * Converts PassThroughRequest objects to JSON and JSON replies to PassThroughResponse objects,
 * using a new Gson per call and no shared state.
 */
package com.dalsanex.zunyi.cpf;

import com.google.gson.Gson;

public class PassThroughData {

    public String PassThroughDataMake(PassThroughRequest data) {
        Gson gson = new Gson();
        return gson.toJson(data);
    }

    public PassThroughResponse PassThroughParse(String jsonData){
        Gson gson = new Gson();
        return gson.fromJson(jsonData, PassThroughResponse.class);
    }

}
