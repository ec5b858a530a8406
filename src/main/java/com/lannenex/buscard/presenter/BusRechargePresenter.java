/*
 * Runs the recharge step. getDiscounts checks the balance limit and fetches an offer, recharge
 * starts payment with that offer, and addPayInfo reports the paid order to the server. The steps
 * share state only through SpUtils: recharge reads the resultsBeanStr saved by getDiscounts, and
 * addPayInfo reads values saved by recharge, the card read and the card check. The calls must
 * therefore run in that order.
 */
package com.lannenex.buscard.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.draledor.util.MoneyUtil;
import com.melnevo.android.Gpay;
import com.lannenex.buscard.base.BusCardBaseRequestCallback;
import com.lannenex.buscard.bean.CardResult;
import com.lannenex.buscard.bean.DiscountBean;
import com.lannenex.buscard.bean.PayInfoBean;
import com.lannenex.buscard.contract.BusRechargeContract;
import com.orhanobut.logger.Logger;
import com.dalsanex.buscard.utlis.BusCardHelpUtils;
import com.dalsanex.buscard.utlis.ContextUtil;
import com.dalsanex.buscard.utlis.MakeOrderNum;
import com.dalsanex.buscard.utlis.SpUtils;
import com.dalsanex.tsm.util.GsonTransUtils;

public class BusRechargePresenter extends BusRechargeContract.Presenter {

    @Override
    public void getDiscounts(String transAmount) {
        // isCheckCardRecharge has already shown the reason when it returns false.
        if (!isCheckCardRecharge(transAmount)) return;
        SpUtils spUtils = SpUtils.getInstance();
        String busCardCity = spUtils.getString("busCardCity", "");
        String busposid = BusCardHelpUtils.getBusPosId(busCardCity);
        mView.toast("正在获取优惠信息");
        // Only the first offer in the results is kept, saved as JSON so that recharge can rebuild
        // it.
        mModel.getDiscounts(busposid, transAmount, new BusCardBaseRequestCallback<String>() {
            @Override
            public void success(String results) {
                mView.stopLoading();
                DiscountBean results1 = GsonTransUtils.transToBean(results, DiscountBean.class);
                DiscountBean.ResultsBean results1Bean = results1.getResults().get(0);
                String json = GsonTransUtils.transToJsonStr(results1Bean);
                SpUtils.getInstance().save("resultsBeanStr", json);
                mView.getDiscountsSuccess(results1Bean);
            }

            @Override
            public void error(String error) {
                mView.stopLoading();
                mView.getDiscountsFail();
            }
        });
    }

    @Override
    public void recharge(String realPayAmount) {
        // Returns early when no amount was chosen.
        if (TextUtils.isEmpty(realPayAmount)) {
            mView.toast("请选择要充值的金额");
            return;
        }
        SpUtils spUtils = SpUtils.getInstance();
        String resultsBeanStr = spUtils.getString("resultsBeanStr", "");
        // transAmount and the other amounts come from this saved offer; the realPayAmount argument
        // is only checked for emptiness.
        DiscountBean.ResultsBean resultsBean = GsonTransUtils.transToBean(resultsBeanStr, DiscountBean.ResultsBean.class);
        String busCardCity = spUtils.getString("busCardCity", "");
        String posid = BusCardHelpUtils.getBusPosId(busCardCity);
        String ternum = BusCardHelpUtils.getTerminalNumber(busCardCity);
        String sellerPhone = BusCardHelpUtils.getsellerPhone(busCardCity);
        // A new order number is made on each call and saved as payId, which addPayInfo sends
        // later.
        String orderId = MakeOrderNum.makeOrderNum("Buscard");
        spUtils.save("payId", orderId);
        spUtils.save("transAmount", resultsBean.getTransAmount());
        spUtils.save("payAmount", resultsBean.getPayAmount());
        spUtils.save("discountAmount", resultsBean.getDiscountAmount());
        spUtils.save("handlindAmount", resultsBean.getHandlindAmount());
        // The payment plugin gets one '&'-joined string: the pay amount through fenToYuan, order
        // number, posid, fixed codes, user id, terminal number, seller phone, handling, discount
        // and pay amounts, discount name and offer id.
        String info = MoneyUtil.fenToYuan(resultsBean.getPayAmount()) + "&" + orderId + "&" + posid + "&009000" + "&" + ContextUtil.getUserId_2() + "&0200" + "&" + ternum + "&" + sellerPhone + "&" + resultsBean.getHandlindAmount() + "&" + resultsBean.getDiscountAmount() + "&" + resultsBean.getPayAmount() + "&" + resultsBean.getDiscountName() + "&" + resultsBean.getId();
        Logger.i("传给支付插件的值" + info);
        // The cast requires mContext to be an Activity.
        new Gpay((Activity) mContext).setValue(info);
    }

    @Override
    public void addPayInfo() {
        PayInfoBean payInfoBean = new PayInfoBean();
        SpUtils spUtils = SpUtils.getInstance();
        String discountAmount = spUtils.getString("discountAmount", "");
        String handlingAmount = spUtils.getString("handlindAmount", "");
        String cardType = spUtils.getString("cardKind", "");
        String reloadBal = spUtils.getString("transAmount", "");
        String recognitionInfo = spUtils.getString("recognitionInfo", "");
        String publicInfo = spUtils.getString("publicInfo", "");
        String cardTypeNum = spUtils.getString("cardTypeNum", "");
        String payId = spUtils.getString("payId", "");
        String cardId = spUtils.getString("cardId", "");
        String busCardCity = spUtils.getString("busCardCity", "");
        String posId = BusCardHelpUtils.getBusPosId(busCardCity);
        payInfoBean.setPosId(posId);
        // orderId comes from the card check reply or from a resumed record, not from the payId
        // made in recharge.
        String orderId = spUtils.getString("orderId", "");
        payInfoBean.setOrderId(orderId);
        payInfoBean.setCardId(cardId);
        payInfoBean.setDiscountAmount(discountAmount);
        payInfoBean.setHandlindAmount(handlingAmount);
        payInfoBean.setCardKind(cardType);
        payInfoBean.setCardTypeNum(cardTypeNum);
        payInfoBean.setPublicInfo(publicInfo);
        payInfoBean.setRecognitionInfo(recognitionInfo);
        payInfoBean.setPayId(payId);
        payInfoBean.setReloadBal(reloadBal);
        mView.showLoading("");
        mModel.addPayInfo(payInfoBean, new BusCardBaseRequestCallback<String>() {
            @Override
            public void success(String results) {
                mView.stopLoading();
                CardResult cardResult = GsonTransUtils.transToBean(results, CardResult.class);
                // A reply that parses but reports failure shows the server's message.
                if (cardResult.isSuccess()) {
                    mView.paySuccess();
                } else {
                    mView.toast(cardResult.getMsg());
                }

            }

            @Override
            public void error(String error) {
                mView.stopLoading();
                mView.toast("网络异常,请您稍后重试");
            }
        });
    }

    /**
     * Example: a stored balance of 95000 plus a converted amount of 5000 reaches the 100000 limit
     * and is refused, while 4999 would pass. An empty stored balance stops the check before any
     * parsing.
     */
    private boolean isCheckCardRecharge(String transAmount) {
        String cardBalance = SpUtils.getInstance().getString("cardBalance", "");
        if (TextUtils.isEmpty(cardBalance)) {
            mView.toast("获取卡片余额失败，请退出读卡重试");
            return false;
        }
        int balance = Integer.parseInt(cardBalance);
        int amount = Integer.parseInt(MoneyUtil.yuanToFen(transAmount));
        if (balance + amount >= 100000) {
            mView.toast("充值后,卡片金额将超过规定上限,请您消费一定金额后,再充值");
            return false;
        }
        return true;
    }
}
