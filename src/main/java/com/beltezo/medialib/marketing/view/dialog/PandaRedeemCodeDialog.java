/*
 * Shows a redeem code in a dialog whose single OK button closes it. The code given to the
 * constructor is held until onCreate inflates the layout and writes it into the text view. Back
 * and outside taps also close the dialog.
 */
package com.beltezo.medialib.marketing.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.beltezo.medialib.R;

/**
 *Cn: 兑换码展示dialog
 */
public class PandaRedeemCodeDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private String mCode;

    private TextView tvCode;
    private TextView ok;

    /**
     * init styles the window at construction time, before onCreate runs.
     */
    public PandaRedeemCodeDialog(Context mContext, String code) {
        super(mContext);
        this.mContext = mContext;
        this.mCode = code;
        init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.media_dialog_redeem_code);
        initView();
    }

    private void initView() {
        tvCode =  findViewById(R.id.tv_code);
        ok =  findViewById(R.id.ok);

        // Concatenating with an empty string turns a null code into the text "null" instead of
        // throwing.
        tvCode.setText(""+mCode);
        ok.setOnClickListener(this);
    }

    private void init() {
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ok) {
            dismiss();
        }
    }

}
