/*
 * Reads a contactless bank card over NFC and hands the chip data back to the payment screen held
 * in GZTPayActivity.activity. onCreate refuses to start without that shared activity, then builds
 * its screen in code. A card tap arrives through onNewIntent, which passes the tag to connect and
 * posts message 1 to mHandler. Message 1 reads the card using that activity's price and copies the
 * serial, chip data, track data, account and a last-four-digits label into it, then closes this
 * screen and calls selectPay. Failures post message 3, which calls CloseProDialog, re-arms NFC
 * foreground dispatch and shows g_message.
 */
package com.melnevo.android;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melnevo.android.NFC.BaseActivity;
import com.melnevo.android.utils.Comms;
import com.quarotor.pay.pulgin.card.SmartCardInterface;
import com.quarotor.pay.pulgin.card.SmartCardTransMgr;
import com.quarotor.pay.pulgin.card.SmartCardUtil;
import com.quarotor.pay.pulgin.cardApplet.PBOCMgr;
import com.quarotor.pay.pulgin.dataUtil.SumaConstants;
import com.quarotor.pay.pulgin.dataUtil.TerminalDataMgr;
import com.quarotor.pay.pulgin.dataUtil.TerminalDataMgrTools;

import java.io.IOException;
import java.util.Map;

public class NFCPayActivity extends BaseActivity implements SumaConstants, SmartCardInterface,
        View.OnClickListener {

    /**
     * Text shown by handler case 3. Case 1 overwrites it with the chip-read failure text before
     * posting message 3.
     */
    String g_message = "请重新刷卡";
    String DCData = "";
    String ICNumber = "";
    String account = "";
    String Ci = "";
    private Dialog alertDialog;
    private EditText et_num;
    private ImageView thisImage;
    private WebView webView;
    /**
     * Needed inside the anonymous Handler, where this refers to the Handler rather than the
     * activity.
     */
    NFCPayActivity thisActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        thisActivity = this;

        // Case 1 and upload read and write fields on this shared instance. Finishing here keeps a
        // tap from reaching them while it is null.
        if (GZTPayActivity.activity == null) {
            Toast.makeText(this, "系统异常，请重新获取支付！", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // An IOException from reading an asset is only printed, so the screen may be left without
        // its content view.
        try {
            initView();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Only a warning: the activity stays open and the card can still be read.
        if (!Comms.isNetworkAvailable(this)) {
            Toast.makeText(getApplicationContext(), "网络异常,请检查你的网络", Toast.LENGTH_SHORT).show();
        }
    }

    private void initView() throws IOException {

        LinearLayout ll = new LinearLayout(this);
        ll.setOrientation(LinearLayout.VERTICAL);
        // The screen background and the back icon are decoded from the app's assets, so a missing
        // file raises the IOException that onCreate catches.
        Bitmap bt = BitmapFactory.decodeStream(getAssets().open("image/paika_img.png"));
        BitmapDrawable bd = new BitmapDrawable(bt);
        ll.setBackgroundDrawable(bd);
        LinearLayout.LayoutParams LLparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                Comms.px2dip(this, 50.0F));
        //返回按钮
        RelativeLayout rl = new RelativeLayout(this);
        rl.setBackgroundColor(Color.parseColor("#10aae6"));
        RelativeLayout.LayoutParams re = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, Comms.px2dip(getApplicationContext(), 20.0F));
        re.addRule(RelativeLayout.CENTER_VERTICAL);
        re.setMargins(Comms.px2dip(getApplicationContext(), 2.0F), 0, 0, 0);

        ImageView tb = new ImageView(this);
        Bitmap bt_b = BitmapFactory.decodeStream(getAssets().open("image/back_img.png"));
        tb.setImageBitmap(bt_b);
        // The id 110 is what onClick matches to close the screen.
        tb.setId(110);
        tb.setPadding(Comms.px2dip(getApplicationContext(), 5.0F), 0, Comms.px2dip(getApplicationContext(), 15.0F), 0);
        tb.setOnClickListener(this);

        rl.addView(tb, re);

        RelativeLayout.LayoutParams rt = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rt.addRule(RelativeLayout.CENTER_IN_PARENT);
        TextView rt_t = new TextView(this);
        rt_t.setText("拍卡支付");
        rt_t.setTextSize(20);
        rt_t.setTextColor(Color.parseColor("#ffffff"));
        rl.addView(rt_t, rt);

        ll.addView(rl, LLparams);

        TextView qdb = new TextView(this);
        qdb.setText("请将银行卡放在手机背后");
        qdb.setTextSize(19);
        qdb.setGravity(Gravity.CENTER);
        qdb.setPadding(0, Comms.px2dip(getApplicationContext(), 15.0F), 0, 0);
        ll.addView(qdb, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        setContentView(ll);
    }

    @Override
    protected void onNewIntent(Intent intent) {

        // parcelableExtra is stored in the inherited field, presumably for later use by connect
        // and isodep.
        parcelableExtra = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);

        // When connect returns false, the intent is dropped: no message is posted and
        // super.onNewIntent is skipped.
        if (!connect(parcelableExtra)) {
            return;
        }
        mHandler.sendEmptyMessage(1);
        super.onNewIntent(intent);
    }

    Handler mHandler = new Handler() {
        @SuppressLint("NewApi")
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    // The card transaction manager is rebuilt on the current isodep for each tap,
                    // before PBOCMgr is called.
                    SmartCardUtil.setICHandler(new SmartCardTransMgr(isodep));
                    TerminalDataMgr.setPbocLibTransRecallCardType(2);

                    try {
                        // Price is read as a decimal string in whole units and scaled to an
                        // integer number of cents, which Comms.setPrice formats with 12 as the
                        // width argument, e.g. "12.34" becomes 1234. The product is rounded to the
                        // nearest cent, so a value whose float form lies just under a cent
                        // boundary keeps its intended cent.
                        float price = Float.parseFloat(GZTPayActivity.activity.Price);
                        // amount in cents
                        Map<String, Object> mapICInfo = PBOCMgr.getAll(Comms.setPrice(Math.round(price * 100.0F), 12));
                        // A null map means the card read failed, so case 3 shows the failure text
                        // and re-arms dispatch.
                        if (mapICInfo == null) {
                            g_message = "获取芯片卡信息失败";
                            mHandler.sendEmptyMessage(3);
                            return;
                        }

                        ICNumber = (String) mapICInfo.get("ICNumber");
                        DCData = (String) mapICInfo.get("DCData");
                        Ci = (String) mapICInfo.get("Ci");
                        // If any of the three entries is missing, the handler only logs and
                        // returns, with no toast and no change to the payment activity.
                        if (ICNumber == null || DCData == null || Ci == null) {
                            System.out.println("连接智能卡失败");
                            return;
                        }
                        GZTPayActivity.activity.CardSerialNumber = ICNumber;
                        GZTPayActivity.activity.AdditionalData55 = DCData;
                        GZTPayActivity.activity.Track2Data = Ci;

                        String account = PBOCMgr.getAccount();

                        // This check runs after the three card fields have already been copied
                        // into the payment activity, so a failure here leaves them set but
                        // bankCode unchanged.
                        if (Comms.IsNull(account) || Comms.IsNull(ICNumber) || Comms.IsNull(Ci)) {
                            Toast.makeText(getApplicationContext(), "拍卡失败！", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        GZTPayActivity.activity.bankCode = account;
                        // The last four characters become the label. For example, account
                        // 6222000012345678 gives br = "5678". An account shorter than four
                        // characters makes substring throw, and the catch turns that into message
                        // 3.
                        String br = GZTPayActivity.activity.bankCode.substring(GZTPayActivity.activity.bankCode.length() - 4,
                                GZTPayActivity.activity.bankCode.length());
                        GZTPayActivity.activity.bankName = "(拍卡付) 尾号："+br;
                        // finish only schedules this screen to close, so selectPay still runs in
                        // the same call.
                        finish();
                        GZTPayActivity.activity.selectPay();
                    } catch (Exception e) {
                        e.printStackTrace();
                        g_message = "获取芯片卡信息失败";
                        mHandler.sendEmptyMessage(3);
                    }

                    break;

                case 2:
                    if (mAdapter != null) {
                        if (mAdapter.isEnabled()) {
                            // Re-enabling foreground dispatch routes the next card tap to this
                            // activity through onNewIntent, so the user can retry.
                            mAdapter.enableForegroundDispatch(thisActivity,
                                    mPendingIntent, mFilters, mTechLists);
                        }
                    }
                    Toast.makeText(thisActivity, "刷卡失败，请重新刷卡", Toast.LENGTH_LONG).show();
                    break;

                case 3:
                    CloseProDialog(thisActivity);
                    if (mAdapter != null) {
                        if (mAdapter.isEnabled()) {
                            mAdapter.enableForegroundDispatch(thisActivity,
                                    mPendingIntent, mFilters, mTechLists);
                        }
                    }
                    Toast.makeText(thisActivity, g_message, Toast.LENGTH_SHORT).show();
                    break;

                case 4:
                    CloseProDialog(thisActivity);
                    break;
                default:
                    break;
            }
        }

        ;
    };

    void upload(final String account) {
        // Rejects null, the literal text "null" and an empty string before asking the user to
        // confirm.
        if (account != null && !account.equals("null") && account.length() > 0) {
            // Dismisses any earlier dialog so only one confirmation is on screen at a time.
            if (alertDialog != null && alertDialog.isShowing()) {
                alertDialog.dismiss();
            }

            alertDialog = new AlertDialog.Builder(this)
                    .setTitle("核对卡号")
                    .setMessage("卡号为：" + account)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int whichButton) {

                            // Confirming does what the end of case 1 does. It stores the account,
                            // labels it with the last four characters and returns to the payment
                            // screen. The account needs at least four characters for this
                            // substring.
                            GZTPayActivity.activity.bankCode = account;
                            String br = GZTPayActivity.activity.bankCode.substring(GZTPayActivity.activity.bankCode.length() - 4,
                                    GZTPayActivity.activity.bankCode.length());
                            GZTPayActivity.activity.bankName = "(拍卡付) 尾号："+br;
                            finish();
                            GZTPayActivity.activity.selectPay();
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancel only closes the dialog, leaving this activity open for
                            // another tap.
                            dialog.dismiss();
                        }
                    }).create();

            alertDialog.show();

        } else {
            Toast.makeText(getApplicationContext(), "拍卡失败！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // The back arrow built in initView; tapping it closes the screen without changing the
            // payment activity.
            case 110:

                finish();
                break;

            default:
                break;
        }
    }


}
