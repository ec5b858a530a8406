/*
 * Shows a read-only receipt for a completed recharge. initData reads the paid amount, card id,
 * balance, payment id, fees and time from the shared SpUtils store and writes them into the text
 * views bound in initView. Amounts are stored as fen strings and are converted with
 * MoneyUtil.fenToYuan before display. The OK button closes the screen, and the toolbar back icon
 * is hidden.
 */
package com.lannenex.buscard.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.draledor.util.MoneyUtil;
import com.lannenex.buscard.base.BusCardBaseActivity;
import com.dalsanex.buscard.R;
import com.dalsanex.buscard.utlis.SpUtils;

public class RechargeInfoActivity extends BusCardBaseActivity {
    private TextView tvRechargeMoney, tvCardId, tvrRechargeTime, tvCardBalance, tvTransId, tvServiceMoney, tvDiscountMoney;

    @Override
    public int getLayoutId() {
        return R.layout.activity_recharge_info;
    }

    @Override
    public void initView() {
        tvRechargeMoney = (TextView) findViewById(R.id.tv_recharge_money);
        tvCardId = (TextView) findViewById(R.id.tv_card_id);
        tvrRechargeTime = (TextView) findViewById(R.id.tv_recharge_time);
        tvCardBalance = (TextView) findViewById(R.id.tv_card_balance);
        tvTransId = (TextView) findViewById(R.id.tv_trans_id);
        tvServiceMoney = (TextView) findViewById(R.id.tv_service_money);
        tvDiscountMoney = (TextView) findViewById(R.id.tv_reward_money);
        // With the back icon gone, the OK button wired in setClick is the only on-screen way to
        // leave the receipt.
        mTopLeftImage.setVisibility(View.GONE);

    }

    @Override
    public void initData() {
        mTopText.setText("充值成功");
        SpUtils sp = SpUtils.getInstance();
        String dPayAmount = sp.getString("payAmount", "");
        String dAmount = sp.getString("transAmount", "");
        // When no actual paid amount was stored, the order amount is shown instead; e.g. payAmount
        // "" and transAmount "1000" shows the converted value of 1000 fen.
        if (TextUtils.isEmpty(dPayAmount)) {
            dPayAmount = dAmount;
        }
        tvRechargeMoney.setText(MoneyUtil.fenToYuan(dPayAmount));
        String cardId = sp.getString("cardId", "");
        tvCardId.setText(cardId);
        String cardBalance = sp.getString("cardBalance", "");
        tvCardBalance.setText(MoneyUtil.fenToYuan(cardBalance));
        String payId = sp.getString("payId", "");
        // The stored payment id is what the screen presents as the transaction number.
        tvTransId.setText(payId);

        String discountAmount = sp.getString("discountAmount", "");
        String handlindAmount = sp.getString("handlindAmount", "");
        tvServiceMoney.setText(MoneyUtil.fenToYuan(handlindAmount));
        tvDiscountMoney.setText(MoneyUtil.fenToYuan(discountAmount));
        String rechargeCardTime = sp.getString("rechargeCardTime", "");
        // The time string is displayed exactly as stored, with no formatting.
        tvrRechargeTime.setText(rechargeCardTime);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void setClick() {
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public boolean isToolbar() {
        return true;
    }
}
