/*
 * Refund-application screen: it shows the card and the amounts of the last recharge from SpUtils
 * and offers two ways out, reading the card again in WriteCardActivity or asking the server for a
 * refund. The card label comes from the "bus_card" extra, or else from the stored city key mapped
 * to a fixed name. initData stores the yuan form of payAmount in myPayAmount, and onClick checks
 * that value before refundMoney may run. refundMoney shows a progress dialog, calls
 * BusCardHttpRequest.refund and either closes with the server message or opens RefundInfoActivity.
 */
package com.lannenex.buscard.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.draledor.util.MoneyUtil;
import com.draledor.util.PhoneUtil;
import com.lannenex.buscard.BusCardHttpRequest;
import com.lannenex.buscard.base.BusCardBaseActivity;
import com.lannenex.buscard.base.BusCardBaseRequestCallback;
import com.lannenex.buscard.bean.CardResult;
import com.dalsanex.buscard.R;
import com.dalsanex.buscard.utlis.SpUtils;
import com.dalsanex.tsm.util.CustomProgress;
import com.dalsanex.tsm.util.GsonTransUtils;

public class RefundActivity extends BusCardBaseActivity implements View.OnClickListener {

    private TextView tvRefundMoney, tvCardId, tvServiceMoney, tvCardBalance, tvRechargeMoney, tvRewardMoney;
    private Button btnReadCard, btnRefundMoney;
    /**
     * Set in initData to payAmount already converted to yuan; the refund button refuses to send a
     * request while it equals the empty string.
     */
    private String myPayAmount;
    @Override
    public int getLayoutId() {
        return R.layout.activity_refund_info;
    }

    @Override
    public void initView() {
        btnReadCard = (Button) findViewById(R.id.btn_read_card);
        btnRefundMoney = (Button) findViewById(R.id.btn_refund_money);
        tvCardId = (TextView) findViewById(R.id.tv_card_id);
        tvCardBalance = (TextView) findViewById(R.id.tv_card_balance);
        tvServiceMoney = (TextView) findViewById(R.id.tv_service_money);
        tvRechargeMoney = (TextView) findViewById(R.id.tv_recharge_money);
        tvRewardMoney = (TextView) findViewById(R.id.tv_reward_money);
        tvRefundMoney = (TextView) findViewById(R.id.tv_refund_money);
        TextView tvCityCard = (TextView) findViewById(R.id.tv_city_card);
        String cardName = getIntent().getStringExtra("bus_card");
        // A card name passed by the caller takes priority over the stored city.
        if (!TextUtils.isEmpty(cardName)) {
            tvCityCard.setText(cardName);
        } else {
            String bus_city = SpUtils.getInstance().getString("busCardCity", "");
            // An unknown or empty city key falls to default and leaves the label with whatever the
            // layout defines.
            switch (bus_city) {
                case "isGuiYang":
                    tvCityCard.setText("贵阳公交卡");
                    break;
                case "isXingYi":
                    tvCityCard.setText("兴义公交卡");
                    break;
                case "isZunYi":
                    tvCityCard.setText("遵义公交卡");
                    break;
                case "isTongRen":
                    tvCityCard.setText("铜仁公交卡");
                    break;
                case "isDuYun":
                    tvCityCard.setText("都匀公交卡");
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void initData() {
        mTopText.setText("公交卡");
        SpUtils sp = SpUtils.getInstance();
        String cardId = sp.getString("cardId", "");
        tvCardId.setText(cardId);

        myPayAmount = sp.getString("payAmount", "");
        // Overwrites the raw fen value, so the later empty check is done on the converted string.
        myPayAmount= MoneyUtil.fenToYuan(myPayAmount);
        tvRefundMoney.setText(myPayAmount);

        String discountAmount = sp.getString("discountAmount", "");
        String handlindAmount = sp.getString("handlindAmount", "");
        tvServiceMoney.setText(MoneyUtil.fenToYuan(handlindAmount));
        tvRewardMoney.setText(MoneyUtil.fenToYuan(discountAmount));

        String transAmount = sp.getString("transAmount", "");
        tvRechargeMoney.setText(MoneyUtil.fenToYuan(transAmount));
        String cardBalance = sp.getString("cardBalance", "");
        tvCardBalance.setText(MoneyUtil.fenToYuan(cardBalance));
        // The phone icon is shown here and dialled from onClick.
        mTopRightImage.setImageResource(R.drawable.top_icon_phone);
        mTopRightImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void setClick() {
        // All four views share this activity's onClick, which dispatches on the view id.
        mTopLeftImage.setOnClickListener(this);
        btnReadCard.setOnClickListener(this);
        btnRefundMoney.setOnClickListener(this);
        mTopRightImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.base_toolbar_left_icon) {
            finish();
        } else if (id == R.id.btn_read_card) {
            startActivity(new Intent(this, WriteCardActivity.class));
            // Finishing means Back from the card reader does not return to this refund screen.
            finish();
        } else if (id == R.id.btn_refund_money) {
            //申请退款
            if(TextUtils.equals(myPayAmount,"")){
                // Without a stored payment amount there is nothing to refund, so the user is sent
                // to customer service and no request is made.
                baseToast("暂不能申请退款，请联系客服");
                return;
            }
            refundMoney();
        } else if (id == R.id.base_toolbar_right_icon) {
            // Dials the fixed service number through PhoneUtil.
            PhoneUtil.diallPhone(RefundActivity.this, "4001234567");
        }
    }

    private void refundMoney() {
        // Each of the two callbacks below hides this dialog before doing anything else.
        CustomProgress.showNoTitle(RefundActivity.this, "请稍等...", false, null);
        BusCardHttpRequest.refund(new BusCardBaseRequestCallback<String>() {
            @Override
            public void error(String response) {
                CustomProgress.hideProgress();
                // The screen stays open after a network error, so the user can press the refund
                // button again.
                baseToast("网络异常,请稍后重试");
            }

            @Override
            public void success(String response) {
                CustomProgress.hideProgress();
                CardResult resultData = GsonTransUtils.transToBean(response, CardResult.class);
                // A successful result closes the screen after showing the server's message; any
                // other parsed result goes on to the refund-status page.
                if (resultData.isSuccess()) {
                    baseToast(resultData.getMsg());
                    finish();
                } else {
                    //展示退款信息
                    Intent intent = new Intent(RefundActivity.this, RefundInfoActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    @Override
    public boolean isToolbar() {
        return true;
    }

}
