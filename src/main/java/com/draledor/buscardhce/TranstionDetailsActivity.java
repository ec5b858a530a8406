/*
 * Shows one transaction passed in by TradeRecordActivity. It reads the "amount", "date" and
 * "termno" extras from the starting intent into three text views, and its back label finishes the
 * activity.
 */
package com.draledor.buscardhce;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dalsanex.buscard.R;
import com.dalsanex.tsm.util.TmsUtil;

public class TranstionDetailsActivity extends AppCompatActivity {
    private TextView iv_datailback;

    private TextView tv_rechargeAmount;
    private TextView tv_payment;
    private TextView tv_date;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_transtion_details);
        TmsUtil.baiduMd(this, "TranstionDetailsActivity");
        init();
    }

    private void init() {
        iv_datailback = (TextView) findViewById(R.id.iv_datailback);
        tv_rechargeAmount = (TextView) findViewById(R.id.tv_rechargeAmount);
        tv_payment = (TextView) findViewById(R.id.tv_payment);
        tv_date = (TextView) findViewById(R.id.tv_date);
        iv_datailback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Intent intent = getIntent();
        // The "amount" extra is required, since replace is called on it. "date" and "termno" may
        // be null and then display as empty text.
        String amount = intent.getStringExtra("amount");
        String time = intent.getStringExtra("date");
        String termno = intent.getStringExtra("termno");
        // Strips the unit character, so "50.00元" displays as "50.00".
        amount = amount.replace("元", "");
        tv_rechargeAmount.setText(amount);
        tv_payment.setText(termno);
        tv_date.setText(time);

    }
}
