/*
 * Runs one NFC bus-card recharge write. readBusCard builds an NfcBusCard from a tech-discovered
 * tag. For the stored cities "isXingYi" and "isTongRen" it first posts card-validation JSON
 * through checkOutCard; every other city goes straight to normalCheckCardAndRequestWriteKey. That
 * method matches the tag's card id against the saved "cardId". requestWriteKey then fetches a key
 * from mModel and passes it to nfcCard.writeCard with this presenter as callback. The result comes
 * back through WriteCardSuccess, WriteCardError or WriteCardPending, which report to the server or
 * the view and end mView's loading state. nfcCard is set only in readBusCard, so every later step
 * depends on that call having run first.
 */
package com.lannenex.buscard.presenter;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.text.TextUtils;

import com.draledor.util.PhoneUtil;
import com.lannenex.buscard.base.BusCardBaseRequestCallback;
import com.lannenex.buscard.bean.CardResult;
import com.lannenex.buscard.bean.CheckCardInfo;
import com.lannenex.buscard.bean.RechargeFailBean;
import com.lannenex.buscard.bean.RechargeSuccessBean;
import com.lannenex.buscard.bean.RequestRechargeBean;
import com.lannenex.buscard.contract.WriteCardContract;
import com.lannenex.buscard.nfc.NfcBusCard;
import com.lannenex.buscard.nfc.WriteCardCallback;
import com.dalsanex.buscard.entity.Card;
import com.dalsanex.buscard.entity.Cmd;
import com.dalsanex.buscard.utlis.BusCardHelpUtils;
import com.dalsanex.buscard.utlis.ContextUtil;
import com.dalsanex.buscard.utlis.DataConvert;
import com.dalsanex.buscard.utlis.SpUtils;
import com.dalsanex.tsm.util.GsonTransUtils;

public class WriteCardPresenter extends WriteCardContract.Presenter implements WriteCardCallback {
    /**
     * Card built from the most recently discovered tag; stays null until readBusCard handles a
     * tech-discovered intent, and the key check and card write both use it.
     */
    private NfcBusCard nfcCard;

    public void readBusCard(Intent intent,String busCardType) {
        // Intents with any other action are ignored without any message to the view.
        if (NfcAdapter.ACTION_TECH_DISCOVERED.equals(intent.getAction())) {
            Tag tagFromIntent = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            nfcCard = BusCardHelpUtils.getNfcBusCard(tagFromIntent);
            // Continues only when BusCardHelpUtils accepts the built card; otherwise nothing is
            // shown to the user.
            if (BusCardHelpUtils.checkNfcBusCardOfQuestKey(nfcCard)){
                SpUtils spUtils = SpUtils.getInstance();

               String selectedCity = spUtils.getString("busCardCity","");

               // TextUtils.equals compares the saved city; the empty default matches neither name
               // and takes the plain path.
               if ((TextUtils.equals(selectedCity,"isXingYi"))||(TextUtils.equals(selectedCity,"isTongRen"))) {//信仪，铜仁先验卡
                   // Validation info is read from the tag now, before the asynchronous check; the
                   // same tag is read again for the card id once the server replies.
                   String checkCardInfo = getCheckCardInfo(nfcCard.getValidateCardInfo(tagFromIntent));
                   mView.showLoading("正在验卡");
                   checkOutCard(checkCardInfo, tagFromIntent, spUtils);
               }else {
                   normalCheckCardAndRequestWriteKey(tagFromIntent, spUtils);
               }
            }
        }
    }

    /**
     * 仅校验卡号，获取钥匙
     * @param tagFromIntent
     * @param spUtils
     */
    private void normalCheckCardAndRequestWriteKey(Tag tagFromIntent, SpUtils spUtils) {
        // A null result means the card could not be read, so the user is asked to tap it again
        // instead of requesting a key.
        Card requestKeyCardInfo = nfcCard.getRequestKeyCardInfo(tagFromIntent);
        if (requestKeyCardInfo!=null) {
            if (requestKeyCardInfo.getCardId().equals(spUtils.getString("cardId", ""))) {  //根据传来的对象中的卡号进行相关判断
                RequestRechargeBean requestRechargeBean = new RequestRechargeBean();
                requestWriteKey(requestRechargeBean);
            } else {
                mView.toast("卡号不一致");
            }
        }else {
            mView.toast("请重新拍卡");
        }
    }

    @Override
    public void requestWriteKey(RequestRechargeBean requestRechargeBean) {
        mView.showLoading("正在写卡");
        // On success the loading indicator is left up because the card write continues; it is
        // stopped only on a failed reply or network error.
        mModel.requestWriteKey(requestRechargeBean, new BusCardBaseRequestCallback<String>() {
            @Override
            public void success(String response) {

                CardResult cardResult = GsonTransUtils.transToBean(response,CardResult.class);
                if (cardResult.isSuccess()){
                    Cmd cmd = new Cmd();
                    SpUtils spUtils = SpUtils.getInstance();
                    String selectedCity = spUtils.getString("busCardCity","");
                    // For these two cities msg holds three comma-separated parts, e.g. "k1,d1,t1"
                    // gives key "k1" and saves "d1" as "txndate" and "t1" as "txndtime"; other
                    // cities use the whole msg as the key.
                    if (selectedCity.equals("isZunYi") || selectedCity.equals("isGuiYang")){//遵义和贵阳返回“钥匙,日期,时间”
                        String msg = cardResult.getMsg();
                        String[] split = msg.split(",");
                        cmd.setKey(split[0]);
                        spUtils.save("txndate",split[1]);
                        spUtils.save("txndtime",split[2]);
                    }else {
                        cmd.setKey(cardResult.getMsg());
                    }
                    // Passing this presenter as the callback routes the write outcome to
                    // WriteCardSuccess, WriteCardError or WriteCardPending.
                    nfcCard.writeCard(cmd,null,WriteCardPresenter.this);
                }else {
                    mView.stopLoading();
                    mView.toast(cardResult.getMsg());
                }

            }

            @Override
            public void error(String response) {
                mView.stopLoading();
                mView.toast("网络异常,请稍后重试");
            }
        });
    }

    @Override
    public void WriteCardSuccess(String msg) {

        RechargeSuccessBean writeCardSuccessBean = new RechargeSuccessBean();
        // Both branches show writeCardSuccess with whatever came back, so the view reports success
        // once the card write itself succeeded, whether or not the confirmation reached the
        // server.
        mModel.writeCardConfirm(writeCardSuccessBean, new BusCardBaseRequestCallback<String>() {
            @Override
            public void success(String response) {
                mView.stopLoading();
                mView.writeCardSuccess(response);
            }

            @Override
            public void error(String response) {
                mView.stopLoading();
                mView.writeCardSuccess(response);

            }
        });
    }

    @Override
    public void WriteCardError(String errorMsg) {
        // The "$" is escaped because split takes a regex. Fields are expected in the order key,
        // instruction, result, status, city, e.g. "k$i$r$s$isTongRen" picks the confirm branch.
        String[] split = errorMsg.split("\\$");
        // XingYi and TongRen report the failed write through writeCardConfirm with a
        // RechargeSuccessBean; other cities use writeCardFailed with a RechargeFailBean. A server
        // reply shows writeCardFailed either way.
        if ("isTongRen".equals(split[4]) || "isXingYi".equals(split[4])){
            RechargeSuccessBean writeCardError = new RechargeSuccessBean();
            writeCardError.setQuestKey(split[0]);
            writeCardError.setTrapInstruction(split[1]);
            writeCardError.setTrapInstructionResult(split[2]);
            writeCardError.setTrapInstructionStatus(split[3]);
            mModel.writeCardConfirm(writeCardError, new BusCardBaseRequestCallback<String>() {
                @Override
                public void success(String response) {
                    mView.stopLoading();
                    mView.writeCardFailed(response);
                }

                @Override
                public void error(String response) {
                    mView.stopLoading();
                    mView.toast("网络异常,请稍后重试");
                }
            });
        }else {
            RechargeFailBean rechargeFailBean =  new RechargeFailBean();
            rechargeFailBean.setQuestKey(split[0]);
            rechargeFailBean.setTrapInstruction(split[1]);
            rechargeFailBean.setTrapInstructionResult(split[2]);
            rechargeFailBean.setTrapInstructionStatus(split[3]);

            mModel.writeCardFailed(rechargeFailBean, new BusCardBaseRequestCallback<String>() {
                @Override
                public void success(String response) {
                    mView.stopLoading();
                    mView.writeCardFailed(response);
                }

                @Override
                public void error(String response) {
                    mView.stopLoading();
                    mView.toast("网络异常,请稍后重试");
                }
            });
        }
    }

    @Override
    public void WriteCardPending(String cardId) {
        // Pending makes no server call; it only ends loading and passes the card id on to the
        // view.
        mView.stopLoading();
        mView.writeCardPending(cardId);
    }

    public void checkOutCard(String cardInfo, Tag tagFromIntent, SpUtils spUtils){
        mModel.checkOutCard(cardInfo, new BusCardBaseRequestCallback<String>() {
            @Override
            public void success(String response) {
                mView.stopLoading();
                // The plain-text markers "error_connection" and "out_time" are checked before JSON
                // parsing, so such replies never reach GsonTransUtils.
                if (response.contains("error_connection")){
                    mView.toast("连接错误");
                    return;
                }
                if (response.contains("out_time")){
                    mView.toast("连接超时");
                    return;
                }
                CardResult cardResult = GsonTransUtils.transToBean(response,CardResult.class);
                if (cardResult.isSuccess()){
                    // The returned msg is saved as "posId" before the key request starts;
                    // requestWriteKey shows its own loading message again.
                    spUtils.save("posId",cardResult.getMsg());
                    normalCheckCardAndRequestWriteKey(tagFromIntent, spUtils);
                }else {
                    mView.toast(cardResult.getMsg());
                    return;
                }
            }

            @Override
            public void error(String response) {
                mView.stopLoading();
                mView.toast("网络异常,请稍后重试");
            }
        });

    }

    /**
     * Builds the JSON sent to checkOutCard from three sources: card fields read from the tag, the
     * saved balance, publicInfo, cardKind and recognitionInfo from SpUtils, and the device
     * identifier and app version. A city code is set only for "isGuiYang" and "isZunYi".
     */
    private String getCheckCardInfo(Card card){

        CheckCardInfo cardInfo = new CheckCardInfo();
        cardInfo.setCardId(card.getCardId());
        cardInfo.setCardType(card.getCardType());
        SpUtils spUtils = SpUtils.getInstance();
        cardInfo.setSrcBal(spUtils.getString("cardBalance", ""));

        cardInfo.setUserId(ContextUtil.getUserId_2());
        cardInfo.setExpDate(DataConvert.dataCont(card.getExpCard()));
        cardInfo.setCardTypeNum(card.getCardTypeNum());
        cardInfo.setImeiId(PhoneUtil.getIdentifier());
        cardInfo.setAppId("gypt0001");
        cardInfo.setUid("00000000");
        cardInfo.setVersionName(BusCardHelpUtils.getVersionName(ContextUtil.getContext()));
        cardInfo.setPublicInfo(spUtils.getString("publicInfo", ""));
        cardInfo.setCardRand("00000000");
        cardInfo.setCardKind(spUtils.getString("cardKind", ""));
        String busCardCity1 = spUtils.getString("busCardCity", "");
        if (busCardCity1.equals("isGuiYang")){
            cardInfo.setCityCode("520100");
        }else if (busCardCity1.equals("isZunYi")){
            cardInfo.setCityCode("520300");
        }
        cardInfo.setRecognitionInfo(spUtils.getString("recognitionInfo", ""));
        return GsonTransUtils.transToJsonStr(cardInfo);

    }

}
