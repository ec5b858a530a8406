/*
 * Declares the roles for writing a recharge to a card. The presenter starts the flow with
 * requestWriteKey. The model requests the key, reports a confirmed or failed write, or rechecks
 * the card, each through a BusCardBaseRequestCallback. The view receives success, failure or
 * pending, each with a result string.
 */
package com.lannenex.buscard.contract;

import com.lannenex.buscard.base.BusCardBaseModel;
import com.lannenex.buscard.base.BusCardBasePresenter;
import com.lannenex.buscard.base.BusCardBaseRequestCallback;
import com.lannenex.buscard.base.BusCardBaseView;
import com.lannenex.buscard.bean.RechargeFailBean;
import com.lannenex.buscard.bean.RechargeSuccessBean;
import com.lannenex.buscard.bean.RequestRechargeBean;

public interface WriteCardContract {


    interface View extends BusCardBaseView {
        void writeCardSuccess(String result);
        void  writeCardFailed(String result);
        void  writeCardPending(String result);
    }

    interface Model extends BusCardBaseModel {
        void requestWriteKey(RequestRechargeBean requestRecharge, BusCardBaseRequestCallback callback);
        void  writeCardConfirm(RechargeSuccessBean rechargeSuccessBean,BusCardBaseRequestCallback callback);
        void  writeCardFailed(RechargeFailBean rechargeFailBean,BusCardBaseRequestCallback callback);

        /**
         * WriteCardModel sends this call to BusCardHttpRequest.validateCardAgain, not to a request
         * named checkOutCard.
         */
        void  checkOutCard(String result, BusCardBaseRequestCallback callback);
    }

    abstract class Presenter extends BusCardBasePresenter<WriteCardContract.View, WriteCardContract.Model> {
        public abstract void requestWriteKey(RequestRechargeBean requestRecharge);

    }
}
