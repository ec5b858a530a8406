/*
 * Settles a recharge whose outcome on the card is unknown. Each NFC intent goes to handCardIntent:
 * the one held in ContextUtil.NfcIntent at start, and later ones through onNewIntent.
 * handCardIntent reads the card id through NfcReader, checks it against the stored cardId, then
 * asks the card through nfcObj.isPending with the stored sequence plus one. A reply ending in
 * "9000" saves the TAC, reports success and opens the receipt. Any other reply is reported as a
 * failure to the server, with the city choosing the request type, and a confirmed failure opens
 * WriteCardFailActivity. The state is shared with other screens through SpUtils keys such as
 * cardId, cardSeq and busCardCity.
 */
package com.lannenex.buscard.ui;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.text.TextUtils;
import android.view.View;

import com.lannenex.buscard.BusCardHttpRequest;
import com.lannenex.buscard.base.BusCardBaseActivity;
import com.lannenex.buscard.base.BusCardBaseRequestCallback;
import com.lannenex.buscard.bean.CardResult;
import com.lannenex.buscard.bean.RechargeFailBean;
import com.lannenex.buscard.bean.RechargeSuccessBean;
import com.lannenex.buscard.nfc.ICCardManage;
import com.lannenex.buscard.nfc.NfcBusCard;
import com.dalsanex.buscard.R;
import com.dalsanex.buscard.nfc.NfcReader;
import com.dalsanex.buscard.utlis.BusCardHelpUtils;
import com.dalsanex.buscard.utlis.CheckCard;
import com.dalsanex.buscard.utlis.ContextUtil;
import com.dalsanex.buscard.utlis.SpUtils;
import com.dalsanex.tsm.util.CustomProgress;
import com.dalsanex.tsm.util.GsonTransUtils;

public class WriteCardPendingActivity extends BusCardBaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_write_card_pending;
    }

    @Override
    public void initView() {
        // The back icon is hidden and setClick registers nothing, so the screen offers no toolbar
        // exit.
        mTopLeftImage.setVisibility(View.INVISIBLE);
    }

    @Override
    public void initData() {
        mTopText.setText("交易异常");
        Intent nfcIntent = ContextUtil.NfcIntent;
        if (nfcIntent != null) {
            handCardIntent(nfcIntent);
        }
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void setClick() {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handCardIntent(intent);
    }

    @Override
    public boolean isToolbar() {
        return true;
    }

    //判断交易结果
    private void handCardIntent(Intent intent) {
        // Only ACTION_TECH_DISCOVERED intents are handled; others are ignored without feedback.
        if (NfcAdapter.ACTION_TECH_DISCOVERED.equals(intent.getAction())) {
            Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            NfcBusCard nfcObj = BusCardHelpUtils.getNfcBusCard(tag);
            // A card that fails this check is ignored without a message.
            if (BusCardHelpUtils.checkNfcBusCardOfQuestKey(nfcObj)) {
                SpUtils sp = SpUtils.getInstance();
                NfcReader reader = NfcReader.getInstance();
                // The card type code picks how the id is cut from the reply; only 0 and 2 are
                // handled.
                int tagIc = new CheckCard().checkIc(tag);
                String idStr = reader.send("00B095001E");
                // Both id slices below end at index 40, so a shorter reply means an incomplete
                // read.
                if (idStr.length() < 40) {
                    baseToast("请重新贴卡");
                    return;
                }
                String cardId = "";
                switch (tagIc) {
                    case 0:
                        if (sp.getString("busCardCity", "").equals("isZunYi")) {
                            // Zunyi cards use the 16 characters at positions 24–39; other cities
                            // delegate to ICCardManage.
                            cardId = idStr.substring(24, 40);
                        } else {
                            cardId = ICCardManage.getCardId(idStr);
                        }

                        break;
                    case 2:
                        // Type 2 takes the 20 characters at positions 20–39; a slice starting
                        // "03104" loses its first character, e.g. "03104…" becomes "3104…" with 19
                        // characters.
                        cardId = idStr.substring(20, 40);
                        if (cardId.substring(0, 5).equals("03104")) {
                            //卡号以03104开头时去掉首位
                            cardId = cardId.substring(1, cardId.length());
                        }

                        break;
                    default:
                        baseToast("请重新贴卡");
                        return;
                }
                // Stops a different card from being used to settle the recharge stored for cardId.
                if (!TextUtils.equals(cardId, sp.getString("cardId", ""))) {
                    baseToast("卡号不一致");
                    return;
                }
                String cardSeq = sp.getString("cardSeq", "");
                // Without a stored sequence the check cannot be built, so the method returns
                // silently.
                if (TextUtils.isEmpty(cardSeq)) return;
                // The stored sequence is parsed as decimal, incremented and written as four
                // lowercase hex digits; e.g. "15" becomes 16 and then "0010". Non-numeric text
                // makes parseInt throw NumberFormatException.
                int tacSeq = Integer.parseInt(cardSeq);
                cardSeq = String.format("%04x", tacSeq + 1);
                String tacResult = nfcObj.isPending(cardSeq);
                if (TextUtils.isEmpty(tacResult)) {
                    baseToast("请重新贴卡");
                    return;
                }

                // A reply ending in "9000" counts as written; characters 8–15 of it are kept under
                // "TAC" for later screens.
                if (tacResult.endsWith("9000")) {
                    sp.save("TAC", tacResult.substring(8, 16));
                    chargeSuccess(cardId);
                } else {
                    chargeFailure(cardId, sp, cardSeq, tacResult);
                }
            }
        }

    }

    //重试后交易成功
    private void chargeSuccess(String cardId) {
        // The report is sent with a new, unfilled bean; no fields are set here.
        RechargeSuccessBean recharge = new RechargeSuccessBean();
        CustomProgress.showNoTitle(WriteCardPendingActivity.this, "请稍等...", false, null);
        // Both callbacks open the receipt, so the user sees the success page even if the report
        // itself fails.
        BusCardHttpRequest.rechargeSuccessBusCard(recharge, new BusCardBaseRequestCallback<String>() {
            @Override
            public void error(String response) {
                CustomProgress.hideProgress();
                Intent intent = new Intent(WriteCardPendingActivity.this, RechargeInfoActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void success(String response) {
                CustomProgress.hideProgress();
                Intent intent = new Intent(WriteCardPendingActivity.this, RechargeInfoActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    //重试后交易失败
    private void chargeFailure(String cardId, SpUtils sp, String cardSeq, String tacResult) {

        String busCardCity = sp.getString("busCardCity", "");
        // Tongren and Xingyi report the failure through the success endpoint with status "fail";
        // other cities use rechargeFailedBusCard with the same fields.
        if ("isTongRen".equals(busCardCity) || "isXingYi".equals(busCardCity)) {
            RechargeSuccessBean rechargeSuccessBean = new RechargeSuccessBean();
            rechargeSuccessBean.setQuestKey("00");
            // The instruction is the fixed prefix, the incremented sequence, then "08"; e.g.
            // sequence "0010" gives "805A000202001008".
            rechargeSuccessBean.setTrapInstruction("805A000202" + cardSeq + "08");
            rechargeSuccessBean.setTrapInstructionResult(tacResult);
            rechargeSuccessBean.setTrapInstructionStatus("fail");
            CustomProgress.showNoTitle(WriteCardPendingActivity.this, "请稍等...", false, null);
            BusCardHttpRequest.rechargeSuccessBusCard(rechargeSuccessBean, new BusCardBaseRequestCallback<String>() {
                @Override
                public void error(String response) {
                    CustomProgress.hideProgress();
                    baseToast("网络异常,请稍后重试");
                }

                @Override
                public void success(String response) {
                    CustomProgress.hideProgress();
                    CardResult resultData = GsonTransUtils.transToBean(response, CardResult.class);
                    // A confirmed report opens the failure screen. Otherwise, only the message
                    // "该笔交易已成功" reopens this pending screen without finishing; any other message
                    // leaves the screen as it is.
                    if (resultData.isSuccess()) {
                        Intent intent = new Intent(WriteCardPendingActivity.this, WriteCardFailActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        if (TextUtils.equals(resultData.getMsg(), "该笔交易已成功")) {
                            Intent intent = new Intent(WriteCardPendingActivity.this, WriteCardPendingActivity.class);
                            startActivity(intent);
                        }
                    }
                }
            });
        } else {
            RechargeFailBean rechargeFailBean = new RechargeFailBean();
            rechargeFailBean.setQuestKey("00");
            // Same instruction layout as in the branch above.
            rechargeFailBean.setTrapInstruction("805A000202" + cardSeq + "08");
            rechargeFailBean.setTrapInstructionResult(tacResult);
            rechargeFailBean.setTrapInstructionStatus("fail");
            CustomProgress.showNoTitle(WriteCardPendingActivity.this, "请稍等...", false, null);
            BusCardHttpRequest.rechargeFailedBusCard(rechargeFailBean, new BusCardBaseRequestCallback<String>() {
                @Override
                public void error(String response) {
                    CustomProgress.hideProgress();
                    baseToast("网络异常,请稍后重试");
                }

                @Override
                public void success(String response) {
                    CustomProgress.hideProgress();
                    CardResult resultData = GsonTransUtils.transToBean(response, CardResult.class);
                    // Same outcome rules as in the branch above: a confirmed report opens the
                    // failure screen, and only "该笔交易已成功" reopens this screen.
                    if (resultData.isSuccess()) {
                        Intent intent = new Intent(WriteCardPendingActivity.this, WriteCardFailActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        if (TextUtils.equals(resultData.getMsg(), "该笔交易已成功")) {
                            Intent intent = new Intent(WriteCardPendingActivity.this, WriteCardPendingActivity.class);
                            startActivity(intent);
                        }
                    }
                }
            });
        }
    }
}
