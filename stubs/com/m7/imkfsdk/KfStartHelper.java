// Stand-in for the 7moor customer-service chat SDK (com.m7.imkfsdk), a remote service. Starting a
// chat asks for the SDK's chat screen with the access id and the user; none is installed here, so
// no chat opens.
package com.m7.imkfsdk;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

public class KfStartHelper {
    public static final String ACTION_CHAT = "com.m7.imkfsdk.CHAT";

    private final Activity activity;

    public KfStartHelper(Activity activity) {
        this.activity = activity;
    }

    public void initSdkChat(String accessId, String userName, String userId) {
        Intent intent = new Intent(ACTION_CHAT);
        intent.putExtra("accessId", accessId);
        intent.putExtra("userName", userName);
        intent.putExtra("userId", userId);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no chat service
        }
    }
}
