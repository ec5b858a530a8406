// Stand-in for the Bestpay (wallet) payment SDK's PaymentTask: a billing service, so it pays
// nothing. pay() asks for the wallet's pay screen with startActivityForResult(REQUEST_CODE); no
// such screen is installed, so no result comes back and the order stays unpaid. Only a test
// that answers that request itself (as the wallet would) can report it paid.
package com.bestpay.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

public class PaymentTask {
    public static final String ACTION_PAY = "com.bestpay.app.PAY";
    public static final int REQUEST_CODE = 1000;

    private final Activity activity;

    public PaymentTask(Activity activity) {
        this.activity = activity;
    }

    public void pay(String params) {
        Intent intent = new Intent(ACTION_PAY);
        intent.putExtra("params", params);
        try {
            activity.startActivityForResult(intent, REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            // no wallet: unpaid
        }
    }
}
