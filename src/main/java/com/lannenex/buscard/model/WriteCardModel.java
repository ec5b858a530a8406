/*
 * Maps each write-card model call onto one static BusCardHttpRequest method and holds no state
 * between calls. A key request goes to requestKey, a confirmed write to rechargeSuccessBusCard and
 * a failed write to rechargeFailedBusCard.
 */
package com.lannenex.buscard.model;

import com.lannenex.buscard.BusCardHttpRequest;
import com.lannenex.buscard.base.BusCardBaseRequestCallback;
import com.lannenex.buscard.bean.RechargeFailBean;
import com.lannenex.buscard.bean.RechargeSuccessBean;
import com.lannenex.buscard.bean.RequestRechargeBean;
import com.lannenex.buscard.contract.WriteCardContract;

public class WriteCardModel implements WriteCardContract.Model {
    @Override
    public void requestWriteKey(RequestRechargeBean requestRecharge, BusCardBaseRequestCallback callback) {
        BusCardHttpRequest.requestKey(requestRecharge, callback);
    }

    @Override
    public void writeCardConfirm(RechargeSuccessBean rechargeSuccessBean, BusCardBaseRequestCallback callback) {
        BusCardHttpRequest.rechargeSuccessBusCard(rechargeSuccessBean, callback);
    }

    @Override
    public void writeCardFailed(RechargeFailBean rechargeFailBean, BusCardBaseRequestCallback callback) {
        BusCardHttpRequest.rechargeFailedBusCard(rechargeFailBean, callback);
    }

    /**
     * Unlike ReadCardModel, this checkOutCard sends the key to validateCardAgain rather than to
     * BusCardHttpRequest.checkOutCard.
     */
    @Override
    public void checkOutCard(String key, BusCardBaseRequestCallback callback) {

        BusCardHttpRequest.validateCardAgain(key, callback);
    }
}
