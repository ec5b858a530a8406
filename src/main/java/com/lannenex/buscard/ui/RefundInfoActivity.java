/*
 * Refund-in-progress status page. initData reads the card id, city key, order id, handling fee and
 * paid amount from SpUtils and fills the views bound in initView. The city key is turned into a
 * display name by BusCardHelpUtils.getcityName, and fen amounts are converted to yuan with a unit
 * suffix. The refund time shown is the device's current time when the page opens, not a stored
 * value. The toolbar back icon closes the page and the phone icon dials the service line.
 */
package com.lannenex.buscard.ui;

import android.view.View;
import android.widget.TextView;

import com.draledor.util.MoneyUtil;
import com.draledor.util.PhoneUtil;
import com.lannenex.buscard.base.BusCardBaseActivity;
import com.dalsanex.buscard.R;
import com.dalsanex.buscard.utlis.BusCardHelpUtils;
import com.dalsanex.buscard.utlis.SpUtils;
import com.dalsanex.buscard.utlis.TimeUtil;

public class RefundInfoActivity extends BusCardBaseActivity implements View.OnClickListener {

    private TextView mCardId, cardCity, refundMoney, refundTime, mOrderId, mTvHandAmount;


    @Override
    public int getLayoutId() {
        return R.layout.activity_refund2;
    }

    @Override
    public void initView() {
        mCardId = (TextView) findViewById(R.id.tv_card_id);
        cardCity = (TextView) findViewById(R.id.tv_card_city);
        refundMoney = (TextView) findViewById(R.id.tv_refund_money);
        refundTime = (TextView) findViewById(R.id.tv_refund_time);
        mOrderId = (TextView) findViewById(R.id.tv_order_id);
        mTvHandAmount = (TextView) findViewById(R.id.tv_refund_hand_amount);
    }

    @Override
    public void initData() {
        mTopText.setText("退款申请中");
        mTopRightImage.setImageResource(R.drawable.top_icon_phone);
        mTopRightImage.setVisibility(View.VISIBLE);
        SpUtils sp = SpUtils.getInstance();
        String cardId = sp.getString("cardId", "");
        mCardId.setText(cardId);
        String busCardCity = sp.getString("busCardCity", "");
        String cityName = BusCardHelpUtils.getcityName(busCardCity);
        cardCity.setText(cityName);
        String orderId = sp.getString("orderId", "");
        String handlindAmount = sp.getString("handlindAmount", "");
        // Fee is shown in yuan with "元" appended.
        mTvHandAmount.setText(MoneyUtil.fenToYuan(handlindAmount) + "元");
        mOrderId.setText(orderId);

        // If TimeUtil throws, the exception is swallowed and the time view keeps its layout text.
        try {
            String currentWholeDate = TimeUtil.getCurrentWholeDate();
            refundTime.setText(currentWholeDate);
        } catch (Exception e) {
        }

        String payAmount = sp.getString("payAmount", "");
        payAmount = MoneyUtil.fenToYuan(payAmount);
        // The amount is wrapped as "￥" + yuan value + "元"; e.g. a stored "500" fen shows its
        // converted value between those two marks.
        refundMoney.setText("￥" + payAmount + "元");
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void setClick() {
        // Both icons share onClick, which dispatches on the view id.
        mTopLeftImage.setOnClickListener(this);
        mTopRightImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.base_toolbar_left_icon) {
            finish();
        } else if (id == R.id.base_toolbar_right_icon) {
            PhoneUtil.diallPhone(RefundInfoActivity.this, "4001234567");
        }
    }

    @Override
    public boolean isToolbar() {
        return true;
    }
}
