/*
 * Declares the view, model and presenter roles for the recharge screen. The presenter asks the
 * model for discounts or to record payment info, and the model answers through a
 * BusCardBaseRequestCallback. The view then gets discount results, a failure or pay success.
 */
package com.lannenex.buscard.contract;

import com.lannenex.buscard.base.BusCardBaseModel;
import com.lannenex.buscard.base.BusCardBasePresenter;
import com.lannenex.buscard.base.BusCardBaseRequestCallback;
import com.lannenex.buscard.base.BusCardBaseView;
import com.lannenex.buscard.bean.DiscountBean;
import com.lannenex.buscard.bean.PayInfoBean;

public interface BusRechargeContract {

    interface View extends BusCardBaseView {


        void getDiscountsSuccess(DiscountBean.ResultsBean jsonResult);

        void getDiscountsFail();

        void paySuccess();

    }

    interface Model extends BusCardBaseModel {
        void getDiscounts(String city, String cardNo, BusCardBaseRequestCallback callback);

        void addPayInfo(PayInfoBean payInfoBean, BusCardBaseRequestCallback callback);
    }

    abstract class Presenter extends BusCardBasePresenter<BusRechargeContract.View, BusRechargeContract.Model> {
        /**
         * Takes only an amount, while Model.getDiscounts needs a city and card number, so an
         * implementation has to supply those itself.
         */
        public abstract void getDiscounts(String amount);
        public abstract void recharge(String paymentNo);
        public abstract void addPayInfo();
    }
}
