/*
 * Card-writing screen in the contract pattern: WriteCardPresenter and WriteCardModel do the work,
 * and this activity implements WriteCardContract.View to show progress and results. NFC intents
 * are handed to presenter.readBusCard, first the one held in ContextUtil.NfcIntent when the
 * presenter is set up and then each one delivered through onNewIntent, together with the "cardSeq"
 * extra of the launching intent. The presenter reports back through showLoading, stopLoading,
 * toast and one of writeCardSuccess, writeCardFailed or writeCardPending, and each of those three
 * replaces this screen with the matching result activity. The Back key is consumed and the left
 * icon hidden, so the user cannot leave mid-write.
 */
package com.lannenex.buscard.ui;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;

import com.draledor.util.PhoneUtil;
import com.lannenex.buscard.base.BusCardBaseActivity;
import com.lannenex.buscard.contract.WriteCardContract;
import com.lannenex.buscard.model.WriteCardModel;
import com.lannenex.buscard.presenter.WriteCardPresenter;
import com.dalsanex.buscard.R;
import com.dalsanex.buscard.utlis.ContextUtil;
import com.dalsanex.tsm.util.CustomProgress;

public class WriteCardActivity extends BusCardBaseActivity<WriteCardPresenter, WriteCardModel> implements WriteCardContract.View, View.OnClickListener {
    /**
     * The launching intent, cached in initData; onNewIntent never replaces it, so cardSeq keeps
     * coming from the original launch.
     */
    private Intent mIntent;

    @Override
    public void initPresenter() {
        // The view and model must be attached before readBusCard is called.
        mPresenter.setVM(this, mModel);
        Intent nfcIntent = ContextUtil.NfcIntent;
        if (nfcIntent != null) {
            String cardSeq = "";
            // If initPresenter runs before initData, mIntent is still null here and cardSeq stays
            // empty.
            if (mIntent != null) {
                cardSeq = mIntent.getStringExtra("cardSeq");
            }
            mPresenter.readBusCard(nfcIntent, cardSeq);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_read_card;
    }

    @Override
    public void initView() {
        Toolbar baseToolbar = (Toolbar) findViewById(R.id.card_base_toolbar);
        // The shared toolbar is hidden for this screen.
        baseToolbar.setVisibility(View.GONE);
        mTopLeftImage.setVisibility(View.INVISIBLE);
    }

    @Override
    public void initData() {
        mTopText.setText("写卡");
        mTopRightImage.setImageResource(R.drawable.top_icon_phone);
        mTopRightImage.setVisibility(View.VISIBLE);
        mIntent = getIntent();
    }

    @Override
    public void setClick() {
        mTopRightImage.setOnClickListener(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String cardSeq = "";
        if (mIntent != null) {
            cardSeq = mIntent.getStringExtra("cardSeq");
        }
        // The new intent supplies the card data, but the sequence still comes from the cached
        // launch intent.
        mPresenter.readBusCard(intent, cardSeq);
    }

    @Override
    public boolean isToolbar() {
        return true;
    }

    @Override
    public void showLoading(String msg) {
        CustomProgress.showHasTitle(this, msg, "请稍后", false, null);
    }

    @Override
    public void stopLoading() {
        CustomProgress.hideProgress();
    }

    @Override
    public void toast(String msg) {
        baseToast(msg);
    }

    //业务成功，展示成功界面
    @Override
    public void writeCardSuccess(String msg) {
        // No extras are passed; the receipt screen reads everything from SpUtils.
        Intent intent = new Intent(WriteCardActivity.this, RechargeInfoActivity.class);
        startActivity(intent);
        finish();
    }

    //业务失败，展示失败界面
    @Override
    public void writeCardFailed(String msg) {
        Intent intent = new Intent(WriteCardActivity.this, WriteCardFailActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void writeCardPending(String msg) {
        // The pending screen re-reads the card to settle the unknown result.
        Intent intent = new Intent(WriteCardActivity.this, WriteCardPendingActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.base_toolbar_left_icon) {
            finish();
        } else if (id == R.id.base_toolbar_right_icon) {
            PhoneUtil.diallPhone(WriteCardActivity.this, "4001234567");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes Back, so the screen cannot be dismissed with the hardware key
        // while the card is being written.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
