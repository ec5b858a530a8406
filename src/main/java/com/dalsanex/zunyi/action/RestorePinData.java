/*
 * Gson-based JSON conversion for the restore-PIN exchange: a RestorePinRequest is serialized for
 * posting and a reply body is parsed into RestorePinResponse.
 */
package com.dalsanex.zunyi.action;

import com.google.gson.Gson;
import com.dalsanex.zunyi.baen.RestorePinRequest;
import com.dalsanex.zunyi.baen.RestorePinResponse;

public class RestorePinData {
    public String RestoreDataMake(RestorePinRequest restorePinRequest) {
        Gson gson = new Gson();
        return gson.toJson(restorePinRequest);
    }

    public RestorePinResponse RestoreDataParse(String str) {
        Gson gson = new Gson();
        return gson.fromJson(str, RestorePinResponse.class);
    }
}
