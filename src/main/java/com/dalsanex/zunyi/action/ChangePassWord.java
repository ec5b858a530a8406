/*
 * Sends a change-password request and reduces the reply to a status string. The user name and the
 * MD5 hashes of the old and new passwords are sent as JSON through HttpsPostHandler to the
 * change-PIN endpoint. It returns "01" when the post yields "01", "00" on success, and otherwise
 * the server's response code.
 */
package com.dalsanex.zunyi.action;

import android.content.Context;

import com.dalsanex.zunyi.baen.ChangePassWordRequest;
import com.dalsanex.zunyi.baen.ChangePassWordResponse;
import com.dalsanex.zunyi.cpf.httputils.HttpsPostHandler;
import com.quarotor.pay.pulgin.dataUtil.AlgoManager;

public class ChangePassWord {

    private Context context;

    public ChangePassWord(Context context) {
        this.context = context;
    }


    public String ChangePassWordStart(String userName, String oldPassword, String newPassword) {
        ChangePassWordRequest request = new ChangePassWordRequest();
        request.setUserName(userName);
        // Both passwords are hashed with MD5 before being placed in the request.
        request.setPassword(AlgoManager.getMD5(newPassword));
        request.setOldPassword(AlgoManager.getMD5(oldPassword));

        ChangePassWordData data = new ChangePassWordData();
        String dataStr = data.ChangePassWordDataMake(request);
        String result = new HttpsPostHandler(context).HttpsPost(dataStr, "https://payserver.example:65067/appserver/user/change_pin");
        // A raw "01" from HttpsPost is returned as is, without JSON parsing.
        if (result.equals("01")) {
            return "01";
        } else {
            ChangePassWordResponse ChangePassWordResponse = data.ChangePassWordDataParse(result);
            // A failure returns the code itself, not its description, unlike RestorePin and
            // SMSSend.
            if (ChangePassWordResponse.getResponseCode().equals("00")) {
                return "00";
            } else {
                return ChangePassWordResponse.getResponseCode();
            }
        }
    }
}
