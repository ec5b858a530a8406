/*
 * Handles a tapped card by reading it through the matching NfcBusCard and letting only one station
 * through. It then asks the server for the card's transaction records to decide whether an earlier
 * load must be finished first. When none is pending, the card data is packed as JSON and sent for
 * the server check. That check's reply supplies the orderId and, for two cities, the posId that
 * later recharge and key steps read from SpUtils.
 */
package com.lannenex.buscard.presenter;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.widget.Toast;

import com.draledor.util.MoneyUtil;
import com.draledor.util.PhoneUtil;
import com.lannenex.buscard.base.BusCardBaseRequestCallback;
import com.lannenex.buscard.bean.BusCardRecordBean;
import com.lannenex.buscard.bean.CardResult;
import com.lannenex.buscard.bean.CheckCardInfo;
import com.lannenex.buscard.bean.ConsumeListBean;
import com.lannenex.buscard.contract.ReadCardContract;
import com.lannenex.buscard.nfc.NfcBusCard;
import com.dalsanex.buscard.entity.Card;
import com.dalsanex.buscard.utlis.BusCardHelpUtils;
import com.dalsanex.buscard.utlis.ContextUtil;
import com.dalsanex.buscard.utlis.DataConvert;
import com.dalsanex.buscard.utlis.SpUtils;
import com.dalsanex.tsm.util.CustomProgress;
import com.dalsanex.tsm.util.GsonTransUtils;

import java.util.List;

public class ReadCardPresenter extends ReadCardContract.Presenter {
    /**
     * Only ACTION_TECH_DISCOVERED intents are handled; any other action just asks for another tap.
     */
    public void readBusCard(Intent intent) {
        String action = intent.getAction();
        if (NfcAdapter.ACTION_TECH_DISCOVERED.equals(action)) {
            Card card;
            Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            NfcBusCard nfcBusCard = BusCardHelpUtils.getNfcBusCard(tag);//获取对象
            // checkNfcBusCard returns 0 for a failed read and 1 for an unsupported type; any other
            // value continues.
            int CardType = BusCardHelpUtils.checkNfcBusCard(nfcBusCard);
            if (CardType == 0) {
                mView.toast("拍卡失败，请重新拍卡");
                return;
            } else if (CardType == 1) {
                mView.toast("暂不支持此类型卡片，请到公交网点进行充值！");
                return;
            }
            // With UnionCardManage this read also fills SpUtils with cardBalance, publicInfo,
            // busCardCity and the other values that getCheckCardInfo reads below.
            card = nfcBusCard.getValidateCardInfo(tag);
            if (card == null) {
                mView.toast("拍卡失败，请重新拍卡");
                return;
            }
            // Only a station name containing the single accepted city continues. Every other card
            // is refused, including the empty name of an unrecognised one.
            if (card.getStation().contains("遵义")) {
                mView.showLoading("正在验卡");
            } else {
                CustomProgress.hideProgress();
                Toast.makeText(mContext, "不支持该卡", Toast.LENGTH_SHORT).show();
                return;
            }
            // The intent is kept in ContextUtil.NfcIntent for use outside this method.
            ContextUtil.NfcIntent = intent;
            BusCardRecordBean busCardRecordBean = new BusCardRecordBean();
            // Only the first page is requested, and only its first entry is examined.
            busCardRecordBean.setStartPage("1");
            busCardRecordBean.setCardId(card.getCardId());
            mModel.getTransactionRecord(busCardRecordBean, new BusCardBaseRequestCallback<String>() {
                @Override
                public void success(String results) {
                    // A reply with "results" means there is transaction history. The latest record
                    // decides whether an unfinished load is resumed; if no status matches, the
                    // flow goes on to the normal card check.
                    if (results.contains("results")) {
                        ConsumeListBean consumeListBean = GsonTransUtils.transToBean(results, ConsumeListBean.class);
                        List<ConsumeListBean.ResultsBean> resultsBeans = consumeListBean.getResults();
                        // An empty result list falls through to the card check.
                        if (resultsBeans.size() != 0) {
                            ConsumeListBean.ResultsBean resultsBean = resultsBeans.get(0);
                            String tradeStatus = resultsBean.getTradeStatus();
                            SpUtils spUtils = SpUtils.getInstance();
                            switch (tradeStatus) {
                                case "PAY_SUCCESS":
                                case "REFUND_FAIL":
                                case "TRADE_FAIL":
                                    mView.stopLoading();
                                    spUtils.save("orderId", resultsBean.getOrderId());
                                    // reloadBal is passed through yuanToFen before it becomes
                                    // transAmount, the value writeCard and getCardSeq read.
                                    spUtils.save("transAmount", MoneyUtil.yuanToFen(resultsBean.getReloadBal()));
                                    spUtils.save("payId", resultsBean.getPayId());
                                    spUtils.save("cardSeq", resultsBean.getCardSeq());
                                    spUtils.save("discountAmount", resultsBean.getDiscountAmount());
                                    spUtils.save("handlindAmount", resultsBean.getHandlindAmount());
                                    mView.writeCardNotFinish();
                                    return;
                                case "TRADING":
                                    mView.stopLoading();
                                    // Saves the same values as the branch above plus posId, which
                                    // getRequestKeyCardInfo uses for two cities, and then tells
                                    // the view a trade is still running.
                                    spUtils.save("orderId", resultsBean.getOrderId());
                                    spUtils.save("transAmount", MoneyUtil.yuanToFen(resultsBean.getReloadBal()));
                                    spUtils.save("posId", resultsBean.getPosId());
                                    spUtils.save("payId", resultsBean.getPayId());
                                    spUtils.save("cardSeq", resultsBean.getCardSeq());
                                    spUtils.save("discountAmount", resultsBean.getDiscountAmount());
                                    spUtils.save("handlindAmount", resultsBean.getHandlindAmount());
                                    mView.trading();
                                    return;
                            }
                        }
                    }
                    // Any other reply goes on to the normal card check.
                    String checkCardInfo = getCheckCardInfo(card);
                    checkOutCard(checkCardInfo);
                }

                @Override
                public void error(String error) {
                    // After a network failure no card check is sent and the flow stops.
                    mView.toast("网络异常,请稍后重试");
                    mView.stopLoading();
                }
            });
        } else {
            mView.toast("请再次贴卡");
        }
    }

    /**
     * Gathers the card's fields and values stored during the read into a CheckCardInfo and returns
     * it as JSON; appId, uid and cardRand are fixed.
     */
    private String getCheckCardInfo(Card card) {
        CheckCardInfo checkCardInfo = new CheckCardInfo();
        checkCardInfo.setCardId(card.getCardId());
        checkCardInfo.setCardType(card.getCardType());
        SpUtils spUtils = SpUtils.getInstance();
        String cardBalance = spUtils.getString("cardBalance", "");
        checkCardInfo.setSrcBal(cardBalance);
        checkCardInfo.setUserId(ContextUtil.getUserId_2());
        checkCardInfo.setExpDate(DataConvert.dataCont(card.getExpCard()));
        checkCardInfo.setCardTypeNum(card.getCardTypeNum());
        checkCardInfo.setImeiId(PhoneUtil.getIdentifier());
        checkCardInfo.setAppId("gypt0001");
        checkCardInfo.setUid("00000000");
        String versionName = BusCardHelpUtils.getVersionName(ContextUtil.getContext());
        checkCardInfo.setVersionName(versionName);
        String publicInfo = spUtils.getString("publicInfo", "");
        checkCardInfo.setPublicInfo(publicInfo);
        checkCardInfo.setCardRand("00000000");
        String cardKind = spUtils.getString("cardKind", "");
        checkCardInfo.setCardKind(cardKind);
        String busCardCity = spUtils.getString("busCardCity", "");
        // cityCode is set only for isGuiYang and isZunYi; for any other city it stays unset.
        if (busCardCity.equals("isGuiYang")) {
            checkCardInfo.setCityCode("520100");
        } else if (busCardCity.equals("isZunYi")) {
            checkCardInfo.setCityCode("520300");
        }
        String recognitionInfo = spUtils.getString("recognitionInfo", "");
        checkCardInfo.setRecognitionInfo(recognitionInfo);
        return GsonTransUtils.transToJsonStr(checkCardInfo);
    }

    /**
     * The reply is first scanned for the error_connection and out_time markers and is parsed as
     * CardResult only when neither appears.
     */
    @Override
    public void checkOutCard(String info) {
        mModel.checkOutCard(info, new BusCardBaseRequestCallback<String>() {
            @Override
            public void success(String results) {
                mView.stopLoading();
                if (results.contains("error_connection")) {
                    mView.toast("连接错误");
                } else if (results.contains("out_time")) {
                    mView.toast("连接超时");
                } else {
                    CardResult cardResult = GsonTransUtils.transToBean(results, CardResult.class);
                    if (cardResult.isSuccess()) {
                        SpUtils spUtils = SpUtils.getInstance();
                        String busCardCity = spUtils.getString("busCardCity", "");
                        // For these two cities msg holds orderId and posId separated by a comma,
                        // so "A1,P2" saves "A1" and "P2". Elsewhere the whole msg becomes the
                        // orderId that addPayInfo later sends.
                        if ("isXingYi".equals(busCardCity) || "isTongRen".equals(busCardCity)) {
                            String msg = cardResult.getMsg();
                            String[] split = msg.split(",");
                            spUtils.save("orderId", split[0]);
                            spUtils.save("posId", split[1]);
                        } else {
                            spUtils.save("orderId", cardResult.getMsg());
                        }
                        mView.checkOutCard(results);
                    } else {
                        mView.toast(cardResult.getMsg());
                    }
                }
            }

            @Override
            public void error(String error) {
                mView.stopLoading();
                mView.toast("网络异常,请稍后重试");
            }
        });

    }
}
