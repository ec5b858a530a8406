/*
 * Reacts to NFC tag intents delivered to onNewIntent: the tag is turned into a card object,
 * rejected with a toast when the check code is 0 (read failure) or 1 (unsupported card), and
 * stopped silently when validated card info is null. Otherwise the city key last saved in SpUtils
 * decides the outcome: the Guiyang key ends quietly and any other value shows a toast.
 */
package com.lannenex.buscard.ui;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.view.View;

import com.lannenex.buscard.base.BusCardBaseActivity;
import com.lannenex.buscard.nfc.NfcBusCard;
import com.dalsanex.buscard.R;
import com.dalsanex.buscard.utlis.BusCardHelpUtils;
import com.dalsanex.buscard.utlis.SpUtils;

/**
 * 拍卡查询：读取公交卡信息，仅支持贵阳公交卡
 */
public class QueryCardActivity extends BusCardBaseActivity implements View.OnClickListener {

    @Override
    public int getLayoutId() {
        return R.layout.activity_query_card;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initData() {
        mTopText.setText("拍卡查询");
    }

    @Override
    public boolean isToolbar() {
        return true;
    }

    @Override
    public void setClick() {
        mTopLeftImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.base_toolbar_left_icon) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String action = intent.getAction();
        // 没有nfc读取卡片
        if (!NfcAdapter.ACTION_TECH_DISCOVERED.equals(action)) {
            return;
        }
        Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        NfcBusCard nfcBusCard = BusCardHelpUtils.getNfcBusCard(tag);
        int isCardNum = BusCardHelpUtils.checkNfcBusCard(nfcBusCard);
        if (isCardNum == 0) {
            baseToast("拍卡失败，请重新拍卡");
            return;
        } else if (isCardNum == 1) {
            baseToast("暂不支持此类型卡片，请到公交网点进行充值！");
            return;
        }
        if (nfcBusCard.getValidateCardInfo(tag) == null) {
            return;
        }
        SpUtils instance = SpUtils.getInstance();
        // The city comes from SpUtils, not from the tag just read; it is the value stored by
        // whichever screen saved busCardCity last.
        String busCardCity = instance.getString("busCardCity", "");
        if (busCardCity != null && busCardCity.equals("isGuiYang")) {
            return;
        }
        baseToast("发票打印只支持贵阳");
    }
}
