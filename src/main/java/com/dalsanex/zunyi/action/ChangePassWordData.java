/*
 * Converts change-password data to and from JSON with Gson: a request is serialized for posting
 * and a reply body is parsed into a response. A new Gson is made per call, so the class holds no
 * state.
 */
package com.dalsanex.zunyi.action;

import com.google.gson.Gson;
import com.dalsanex.zunyi.baen.ChangePassWordRequest;
import com.dalsanex.zunyi.baen.ChangePassWordResponse;

public class ChangePassWordData {
    public String ChangePassWordDataMake(ChangePassWordRequest changePassWordRequest) {
        Gson gson = new Gson();
        return gson.toJson(changePassWordRequest);
    }

    public ChangePassWordResponse ChangePassWordDataParse(String str) {
        Gson gson = new Gson();
        return gson.fromJson(str, ChangePassWordResponse.class);
    }
}
