/*
 * Serializes a UserRegisterRequest to JSON and parses a register reply into UserRegisterResponse
 * with Gson, making a fresh Gson per call.
 */
package com.dalsanex.zunyi.action;

import com.google.gson.Gson;
import com.dalsanex.zunyi.baen.UserRegisterRequest;
import com.dalsanex.zunyi.baen.UserRegisterResponse;

public class  UserRegisterData {
    public String UserRegisterDataMake(UserRegisterRequest userRegisterRequest) {
        Gson gson = new Gson();
        return gson.toJson(userRegisterRequest);
    }

    public UserRegisterResponse UserRegisterParse(String str) {
        Gson gson = new Gson();
        return gson.fromJson(str, UserRegisterResponse.class);
    }
}
