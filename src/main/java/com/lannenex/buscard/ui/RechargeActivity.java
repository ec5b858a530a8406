/*
 * Recharge screen for a card whose details were saved to SpUtils earlier: initData shows balance,
 * card id and city from there. Picking one of six fixed amounts in the grid asks
 * BusRechargePresenter for discounts, and getDiscountsSuccess fills discount, service fee and
 * payable amount. The recharge button passes the displayed payable text to the presenter; payment
 * results returning with request code 1 may trigger addPayInfo, and paySuccess moves on to the
 * write-card screen.
 */
package com.lannenex.buscard.ui;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.draledor.util.MoneyUtil;
import com.draledor.util.PhoneUtil;
import com.lannenex.buscard.adapter.RechargeRecyclerAdapter;
import com.lannenex.buscard.base.BusCardBaseActivity;
import com.lannenex.buscard.bean.DiscountBean;
import com.lannenex.buscard.contract.BusRechargeContract;
import com.lannenex.buscard.model.BusRechargeModel;
import com.lannenex.buscard.presenter.BusRechargePresenter;
import com.lannenex.buscard.widget.SpacesItemDecoration;
import com.dalsanex.buscard.R;
import com.dalsanex.buscard.utlis.BusCardHelpUtils;
import com.dalsanex.buscard.utlis.SpUtils;
import com.dalsanex.tsm.util.CustomProgress;

import java.util.Arrays;
import java.util.List;

public class RechargeActivity extends BusCardBaseActivity<BusRechargePresenter, BusRechargeModel>
        implements BusRechargeContract.View, View.OnClickListener, RechargeRecyclerAdapter.OnRechargeListener {


    private RecyclerView rvRecharge;
    private RechargeRecyclerAdapter rechargeRecyclerAdapter;
    /**
     * Fixed-size list of the amounts offered; each tapped entry is passed as is to getDiscounts.
     */
    private List<String> list = Arrays.asList("10", "20", "30", "50", "100", "200");
    private TextView tvCityCard;
    private TextView tvCardId;
    private TextView tvCardBalance;
    private TextView tvDisAmount;
    private TextView tvPayment;
    private TextView tvServiceMoney;

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_recharge;
    }


    @Override
    public void initView() {
        rvRecharge = (RecyclerView) findViewById(R.id.rv_recharge);
        tvCityCard = (TextView) findViewById(R.id.tv_city_card);
        tvCardId = (TextView) findViewById(R.id.tv_card_id);
        tvCardBalance = (TextView) findViewById(R.id.tv_card_balance);
        tvDisAmount = (TextView) findViewById(R.id.tv_disamount);
        tvPayment = (TextView) findViewById(R.id.tv_payment);
        tvServiceMoney = (TextView) findViewById(R.id.tv_service_money);
        initRecyclerView();
    }

    /**
     * Three columns lay the six amounts out in two rows, with 10 as the spacing given to the
     * decoration.
     */
    private void initRecyclerView() {
        rechargeRecyclerAdapter = new RechargeRecyclerAdapter(this, list);
        rvRecharge.addItemDecoration(new SpacesItemDecoration(10));
        rvRecharge.setAdapter(rechargeRecyclerAdapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        rvRecharge.setLayoutManager(gridLayoutManager);
    }

    @Override
    public boolean isToolbar() {
        return true;
    }

    @Override
    public void initData() {
        mTopText.setText("公交卡充值");
        SpUtils instance = SpUtils.getInstance();
        // An absent balance yields the empty-string default, which goes to fenToYuan unchanged;
        // the stored values are the record fields saved by the record detail screen.
        String cardBalance = instance.getString("cardBalance", "");
        tvCardBalance.setText(MoneyUtil.fenToYuan(cardBalance));
        String cardId = instance.getString("cardId", "");
        tvCardId.setText(cardId);
        String busCardCity = instance.getString("busCardCity", "");
        // The stored city key is handed to BusCardHelpUtils.getcityName and its result is shown
        // with a card suffix.
        String cityName = BusCardHelpUtils.getcityName(busCardCity);
        tvCityCard.setText(cityName + "公交卡");

        mTopRightImage.setImageResource(R.drawable.top_icon_phone);
        mTopRightImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void setClick() {
        mTopLeftImage.setOnClickListener(this);
        findViewById(R.id.btn_recharge).setOnClickListener(this);
        mTopRightImage.setOnClickListener(this);
        // The adapter is created in initView, so this must run after it.
        rechargeRecyclerAdapter.setOnRechargeListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_recharge) {
            // The amount charged is whatever getDiscountsSuccess last wrote to tvPayment, already
            // converted by fenToYuan; before any pick it is the layout's own text.
            String text = tvPayment.getText().toString().trim();
            mPresenter.recharge(text);
        } else if (id == R.id.base_toolbar_left_icon) {
            finish();
        } else if (id == R.id.base_toolbar_right_icon) {
            PhoneUtil.diallPhone(RechargeActivity.this, "4000000000");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data is ignored, so no pay info is recorded.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case 1:
                String result = data.getStringExtra("return");
                // Return codes 2 and 0 both call addPayInfo; 1 and 3 fall through with no action,
                // and other request codes are ignored.
                if (result.equals("1")) {

                } else if (result.equals("2")) {
                    mPresenter.addPayInfo();
                } else if (result.equals("3")) {

                } else if (result.equals("0")) {
                    mPresenter.addPayInfo();
                }
                break;
        }
    }

    @Override
    public void showLoading(String msg) {
        CustomProgress.showNoTitle(this, "请稍等..", false, null);
    }

    @Override
    public void stopLoading() {
        CustomProgress.hideProgress();
    }

    @Override
    public void toast(String msg) {
        baseToast(msg);
    }

    @Override
    public void getDiscountsSuccess(DiscountBean.ResultsBean resultsBean) {
        tvDisAmount.setText(MoneyUtil.fenToYuan(resultsBean.getDiscountAmount()));
        tvServiceMoney.setText(MoneyUtil.fenToYuan(resultsBean.getHandlindAmount()));
        tvPayment.setText(MoneyUtil.fenToYuan(resultsBean.getPayAmount()));
    }

    @Override
    public void getDiscountsFail() {
        baseToast("活动信息获取失败,请重试");
    }

    /**
     * After payment the write-card screen is opened and this one finishes, so back does not return
     * to the recharge form.
     */
    @Override
    public void paySuccess() {
        startActivity(new Intent(RechargeActivity.this,WriteCardActivity.class));
        finish();
    }

    /**
     * Each pick triggers a fresh discount lookup and redraws the grid; the payment fields update
     * only when the presenter calls back.
     */
    @Override
    public void onItemClick(String data) {
        mPresenter.getDiscounts(data);
        rechargeRecyclerAdapter.notifyDataSetChanged();
    }
}
