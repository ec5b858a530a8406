/*
 * Asks the recharge service to confirm a top-up for a POS id, order id and card sequence, and
 * reports whether it succeeded. The GET goes through HttpClientUtil.doGet, and the answer counts
 * as success only when it parses as JSON with a true "success" field.
 */
package com.dalsanex.buscard.net;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpThree {
    public boolean httpGet(String posid,String duid, String CardSeq) {

        String url = null;
        url = "http://www.buscard-pay.example:65090/" + "prinenoBusCard/business/BC/busCardInfo/confirmRecharge.do?posId="
                + posid + "&orderId=" + duid
                + "&CardSeq=" + CardSeq;

        String result = new HttpClientUtil().doGet(url);
        Log.i("TAG", result);
        JSONObject o = null;
        try {
            // Code strings from doGet such as "600" or "OK" are not JSON objects, so they throw
            // here and end as false.
            o = new JSONObject(result);


            if (Boolean.valueOf(o.optBoolean("success"))) {
                o.optString("msg");
                return true;
            } else {
                return false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }
}
