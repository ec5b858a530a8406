/*
 * Failure screen shown when a recharge did not reach the card. It offers two choices: read the
 * card again in WriteCardActivity, or apply for a refund in RefundActivity; each replaces this
 * screen. The toolbar back icon closes it and the phone icon dials the service line, and every
 * click is routed through one onClick by view id.
 */
package com.lannenex.buscard.ui;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.draledor.util.PhoneUtil;
import com.lannenex.buscard.base.BusCardBaseActivity;
import com.dalsanex.buscard.R;

public class WriteCardFailActivity extends BusCardBaseActivity implements View.OnClickListener {
    private RelativeLayout readCard, refund;

    @Override
    public int getLayoutId() {
        return R.layout.activity_write_card_fail;
    }

    @Override
    public void initView() {
        readCard = (RelativeLayout) findViewById(R.id.rl_read_card);
        refund = (RelativeLayout) findViewById(R.id.rl_refund);

    }

    @Override
    public void initData() {
        mTopText.setText("充值失败");
        mTopRightImage.setImageResource(R.drawable.top_icon_phone);
        mTopRightImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void setClick() {
        mTopLeftImage.setOnClickListener(this);
        mTopRightImage.setOnClickListener(this);
        // The two option rows use the same listener as the toolbar icons.
        readCard.setOnClickListener(this);
        refund.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_read_card) {
            // Finishing keeps this failure page out of the back stack once the user picks an
            // option.
            startActivity(new Intent(this, WriteCardActivity.class));
            finish();
        } else if (id == R.id.rl_refund) {
            // The refund screen reads the amounts from SpUtils, so no extras are needed here.
            startActivity(new Intent(this, RefundActivity.class));
            finish();
        } else if (id == R.id.base_toolbar_left_icon) {
            finish();
        } else if (id == R.id.base_toolbar_right_icon) {
            PhoneUtil.diallPhone(this, "4001234567");
        }
    }

    @Override
    public boolean isToolbar() {
        return true;
    }
}
