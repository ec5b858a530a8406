/*
 * Forwards record queries to getConsumeListData and card check-out to checkOutCard on
 * BusCardHttpRequest, keeping no state. Every result reaches the caller only through its callback.
 */
package com.lannenex.buscard.model;

import com.lannenex.buscard.BusCardHttpRequest;
import com.lannenex.buscard.base.BusCardBaseRequestCallback;
import com.lannenex.buscard.bean.BusCardRecordBean;
import com.lannenex.buscard.contract.ReadCardContract;

public class ReadCardModel implements ReadCardContract.Model {


    @Override
    public void getTransactionRecord(BusCardRecordBean busCardRecordBean,BusCardBaseRequestCallback callback) {
        BusCardHttpRequest.getConsumeListData(busCardRecordBean,callback);
    }

    @Override
    public void checkOutCard(String key, BusCardBaseRequestCallback callback) {
        BusCardHttpRequest.checkOutCard(key,callback);
    }
}
