/*
 * Shows one bus-card transaction record passed in through the intent: initData reads the record,
 * setMoney fills the amount fields, and a switch on the trade status picks the labels and which
 * action rows appear. initData then copies the record's identifiers and amounts into SpUtils under
 * fixed keys for other screens to read. onClick uses the kept record to decide between dialing
 * support, opening the refund or write-card screen, or only showing a toast.
 */
package com.lannenex.buscard.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draledor.util.MoneyUtil;
import com.draledor.util.PhoneUtil;
import com.lannenex.buscard.base.BusCardBaseActivity;
import com.lannenex.buscard.bean.ConsumeListBean;
import com.dalsanex.buscard.R;
import com.dalsanex.buscard.utlis.SpUtils;

public class BusCardRecordDetailActivity extends BusCardBaseActivity implements View.OnClickListener {


    private TextView tvMoney;
    private TextView tvRecordInfo;
    private TextView tvTransInfo;
    private TextView tvCardId;
    private TextView tvTransTime;
    private TextView tvTransMoney;
    private TextView tvTransId;
    private RelativeLayout rlReadCard;
    private RelativeLayout rlRefund;
    /**
     * Record read from the intent in initData and kept so onClick can check its trade status,
     * issuer and card sequence after the screen is built.
     */
    private ConsumeListBean.ResultsBean consumeData;
    private View view5;
    private View view6;

    /**
     * Entry point for other screens: the record travels as the serializable extra "consumeData",
     * the same key initData reads back, so the two must stay in step.
     */
    public static void startConsumeListRecordActivity(Context context, ConsumeListBean.ResultsBean consumeListBean) {
        Intent intent = new Intent(context,BusCardRecordDetailActivity.class);
        intent.putExtra("consumeData",consumeListBean);
        context.startActivity(intent);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_bus_card_record_detail;
    }

    /**
     * initData and setMoney write to these fields without null checks, so they depend on this
     * lookup having happened first.
     */
    @Override
    public void initView() {

        tvMoney = (TextView) findViewById(R.id.tv_money);
        tvRecordInfo = (TextView) findViewById(R.id.tv_record_info);
        tvTransInfo = (TextView) findViewById(R.id.tv_trans_info);
        tvCardId = (TextView) findViewById(R.id.tv_card_id);
        tvTransTime = (TextView) findViewById(R.id.tv_trans_time);
        tvTransMoney = (TextView) findViewById(R.id.tv_trans_money);
        tvTransId = (TextView) findViewById(R.id.tv_trans_id);
        rlReadCard = (RelativeLayout) findViewById(R.id.rl_read_card);
        rlRefund = (RelativeLayout) findViewById(R.id.rl_refund);
        view5 = findViewById(R.id.view5);
        view6 = findViewById(R.id.view6);

    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initData() {
        mTopText.setText("交易记录详情");
        mTopRightImage.setImageResource(R.drawable.top_icon_phone);
        mTopRightImage.setVisibility(View.VISIBLE);

        Intent intent = getIntent();
        consumeData = (ConsumeListBean.ResultsBean) intent.getSerializableExtra("consumeData");

        tvTransTime.setText(consumeData.getApplyTime());
        tvTransId.setText(consumeData.getPayId());
        tvCardId.setText(consumeData.getCardId());
        String tradeStatus = consumeData.getTradeStatus();
        // Fills the two amount fields first; the switch below only sets labels and visibility.
        setMoney(consumeData);

        // TRADE_FAIL, PAY_SUCCESS and REFUND_FAIL reveal the read-card and refund rows and
        // register this activity as their listener; TRADE_SUCCESS, REFUND, TRADING and REFUNDING
        // hide view5 and view6 instead. An unlisted status changes neither.
        switch (tradeStatus) {
            //充值成功
            case "TRADE_SUCCESS":
                tvRecordInfo.setText("充值成功");
                tvTransInfo.setText("充值金额");

                view5.setVisibility(View.INVISIBLE);
                view6.setVisibility(View.INVISIBLE);

                break;

            //退款成功
            case "REFUND":
                tvRecordInfo.setText("退款成功");
                tvTransInfo.setText("退款金额");

                view5.setVisibility(View.INVISIBLE);
                view6.setVisibility(View.INVISIBLE);
                break;

            //充值失败
            case "TRADE_FAIL":
                tvRecordInfo.setText("充值失败");
                tvTransInfo.setText("充值金额");

                rlReadCard.setVisibility(View.VISIBLE);
                rlRefund.setVisibility(View.VISIBLE);

                rlReadCard.setOnClickListener(this);
                rlRefund.setOnClickListener(this);
                break;

            //支付成功
            case "PAY_SUCCESS":
                tvRecordInfo.setText("支付成功");
                tvTransInfo.setText("充值金额");

                rlReadCard.setVisibility(View.VISIBLE);
                rlRefund.setVisibility(View.VISIBLE);

                rlReadCard.setOnClickListener(this);
                rlRefund.setOnClickListener(this);
                break;

            //交易中
            case "TRADING":
                tvRecordInfo.setText("交易中");
                tvTransInfo.setText("交易金额");

                view5.setVisibility(View.INVISIBLE);
                view6.setVisibility(View.INVISIBLE);
                break;

            //退款中
            case "REFUNDING":
                tvRecordInfo.setText("退款中");
                tvTransInfo.setText("退款金额");
                view5.setVisibility(View.INVISIBLE);
                view6.setVisibility(View.INVISIBLE);
                break;

            //退款失败
            case "REFUND_FAIL":
                tvRecordInfo.setText("退款失败");
                tvTransInfo.setText("退款金额");
                rlReadCard.setVisibility(View.VISIBLE);
                rlRefund.setVisibility(View.VISIBLE);

                rlReadCard.setOnClickListener(this);
                rlRefund.setOnClickListener(this);
                break;
        }
        // Stores the record in SpUtils so later screens can pick it up; RechargeActivity reads
        // cardBalance, cardId and busCardCity from these keys.
        SpUtils instance = SpUtils.getInstance();
        // Adds the reload balance converted by MoneyUtil.yuanToFen to the handling amount, both
        // parsed as integers; a non-numeric value makes parseInt throw. If yuanToFen gives 5000
        // and the handling amount is 100, payAmount is 5100.
        int payAmount = Integer.parseInt(MoneyUtil.yuanToFen(consumeData.getReloadBal())) + Integer.parseInt(consumeData.getHandlindAmount());
        instance.save("payAmount",payAmount+"");
        instance.save("cardId", consumeData.getCardId());
        instance.save("orderId", consumeData.getOrderId());
        instance.save("posId",consumeData.getPosId());
        instance.save("discountAmount",consumeData.getDiscountAmount());
        instance.save("handlindAmount",consumeData.getHandlindAmount());
        instance.save("rechargeCardTime",consumeData.getApplyTime());
        instance.save("payId",consumeData.getPayId());
        instance.save("cardBalance",consumeData.getSrcBal());
        // Subtracts the handling amount again, so transAmount is just the converted reload
        // balance: 5100 - 100 gives 5000 in the example above.
        instance.save("transAmount",(payAmount - Integer.parseInt(consumeData.getHandlindAmount())) + "");

        // Translates the issuer name into a city key; an unknown issuer leaves the empty string,
        // which still overwrites any key saved by an earlier record.
        String busCardCity = "";
        switch (consumeData.getCardIssuer()){
            case "遵义公交":
                busCardCity = "isZunYi";
                break;
            case "贵阳公交":
                busCardCity = "isGuiYang";
                break;
            case "铜仁公交":
                busCardCity = "isTongRen";
                break;
            case "兴义公交":
                busCardCity = "isXingYi";
                break;
            case "都匀公交":
                busCardCity = "isDuYun";
                break;
            default:
                break;
        }
        instance.save("busCardCity", busCardCity);
    }

    /**
     * Recharge-type statuses show the reload balance as received; refund-type statuses recompute
     * the amount in integer units as converted reload balance minus discount plus handling fee,
     * then convert it back with fenToYuan, e.g. 5000 - 200 + 100 = 4900 before conversion. Other
     * statuses leave both fields untouched.
     */
    private void setMoney(ConsumeListBean.ResultsBean consumeData) {
        switch (consumeData.getTradeStatus()){
            //充值成功
            case "TRADE_SUCCESS":
                //充值失败
            case "TRADE_FAIL":
                //支付成功
            case "PAY_SUCCESS":
                //交易中
            case "TRADING":
                tvTransMoney.setText(consumeData.getReloadBal()+"元");
                tvMoney.setText(consumeData.getReloadBal());
                break;
            //退款成功
            case "REFUND":
                //退款中
            case "REFUNDING":
                //退款失败
            case "REFUND_FAIL":
                int money = Integer.parseInt(MoneyUtil.yuanToFen(consumeData.getReloadBal())) - Integer.parseInt(consumeData.getDiscountAmount())
                        + Integer.parseInt(consumeData.getHandlindAmount());
                tvTransMoney.setText(MoneyUtil.fenToYuan(String.valueOf(money))+"元");

                tvMoney.setText(MoneyUtil.fenToYuan(String.valueOf(money)));
                break;
        }
    }

    @Override
    public void setClick() {
        mTopLeftImage.setOnClickListener(this);
        mTopRightImage.setOnClickListener(this);
    }

    /**
     * Handles the toolbar icons plus the two action rows, which only get this listener in the
     * statuses that reveal them.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.base_toolbar_left_icon) {
            finish();
        } else if (id == R.id.base_toolbar_right_icon) {
            PhoneUtil.diallPhone(BusCardRecordDetailActivity.this,"4000000000");
        } else if (id == R.id.rl_refund) {
            // A failed refund cannot be retried from here, so only a toast is shown; otherwise
            // RefundActivity receives the issuer name with the card suffix appended and this
            // screen closes.
            if("REFUND_FAIL".equals(consumeData.getTradeStatus())){
                baseToast("退款失败，请联系客服进行退款");
            }else{
                Intent intent = new Intent(BusCardRecordDetailActivity.this,RefundActivity.class);
                intent.putExtra("bus_card", consumeData.getCardIssuer()+"卡");
                startActivity(intent);
                finish();
            }
        } else if (id == R.id.rl_read_card) {
            // Opens the write-card screen and closes this one; cardSeq is attached only for a
            // TRADING record.
            Intent intent1 = new Intent(BusCardRecordDetailActivity.this, WriteCardActivity.class);
            if("TRADING".equals(consumeData.getTradeStatus())){
                intent1.putExtra("cardSeq", consumeData.getCardSeq());
            }
            startActivity(intent1);
            finish();
        }
    }

    @Override
    public boolean isToolbar() {
        return true;
    }

}
