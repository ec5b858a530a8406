/*
 * Passes each model call straight to a static BusCardHttpRequest method and keeps no state.
 * Results come back only through the supplied callback, and addPayInfo maps to addBusCardPayInfo.
 */
package com.lannenex.buscard.model;

import com.lannenex.buscard.BusCardHttpRequest;
import com.lannenex.buscard.base.BusCardBaseRequestCallback;
import com.lannenex.buscard.bean.PayInfoBean;
import com.lannenex.buscard.contract.BusRechargeContract;

public class BusRechargeModel implements BusRechargeContract.Model {
    @Override
    public void getDiscounts(String city, String cardNo, BusCardBaseRequestCallback callback) {
        BusCardHttpRequest.getDiscounts(city, cardNo, callback);
    }

    @Override
    public void addPayInfo(PayInfoBean payInfoBean, BusCardBaseRequestCallback callback) {
        BusCardHttpRequest.addBusCardPayInfo(payInfoBean, callback);
    }

}
