/*
 * Declares the roles for reading a card. The model fetches transaction records and checks out a
 * card by key, with each result delivered through a BusCardBaseRequestCallback. The view exposes
 * trading, checkOutCard and writeCardNotFinish hooks for the presenter to call.
 */
package com.lannenex.buscard.contract;

import com.lannenex.buscard.base.BusCardBaseModel;
import com.lannenex.buscard.base.BusCardBasePresenter;
import com.lannenex.buscard.base.BusCardBaseRequestCallback;
import com.lannenex.buscard.base.BusCardBaseView;
import com.lannenex.buscard.bean.BusCardRecordBean;

public interface ReadCardContract {

    interface View extends BusCardBaseView {
        void trading();
        void  checkOutCard(String result);
        void  writeCardNotFinish();
    }

    interface Model extends BusCardBaseModel {
        void getTransactionRecord(BusCardRecordBean busCardRecordBean, BusCardBaseRequestCallback callback);
        void checkOutCard(String key, BusCardBaseRequestCallback callback);
    }

    abstract class Presenter extends BusCardBasePresenter<ReadCardContract.View, ReadCardContract.Model> {
        public abstract void  checkOutCard(String result);
    }
}
