/*
 * Read-card screen that first requires a logged-in user: with an empty user id it opens a web
 * login page by class name and closes, and otherwise sets up its toolbar. NFC intents arriving in
 * onNewIntent go straight to ReadCardPresenter.readBusCard, and the presenter reports back through
 * the ReadCardContract.View callbacks, which show progress, toasts, a pending-write dialog, or
 * move on to the recharge or pending-write screens.
 */
package com.lannenex.buscard.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.draledor.util.PhoneUtil;
import com.lannenex.buscard.base.BusCardBaseActivity;
import com.lannenex.buscard.contract.ReadCardContract;
import com.lannenex.buscard.model.ReadCardModel;
import com.lannenex.buscard.presenter.ReadCardPresenter;
import com.dalsanex.buscard.R;
import com.dalsanex.buscard.utlis.ContextUtil;
import com.dalsanex.tsm.util.CustomProgress;

public class ReadCardActivity extends BusCardBaseActivity<ReadCardPresenter, ReadCardModel> implements View.OnClickListener, ReadCardContract.View {

    /**
     * These fields hide the base class fields of the same name; because isToolbar returns false,
     * this class binds its own toolbar in initView and all toolbar code here uses these copies.
     */
    private ImageView mTopLeftImage;
    private ImageView mTopRightImage;
    private TextView mTopRightText;
    private TextView mTopText;


    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_read_card;
    }

    @Override
    public void initView() {
        setSupportActionBar((Toolbar) findViewById(R.id.card_base_toolbar));
        mTopLeftImage = (ImageView) findViewById(R.id.base_toolbar_left_icon);
        mTopRightImage = (ImageView) findViewById(R.id.base_toolbar_right_icon);
        mTopRightText = (TextView) findViewById(R.id.base_toolbar_right_tv);
        mTopText = (TextView) findViewById(R.id.base_toolbar_tv);
    }

    @Override
    public void initData() {
        if (TextUtils.isEmpty(ContextUtil.getUserId_2())) {
            try {
                // The login activity is looked up by name at run time; if the class is absent,
                // ClassNotFoundException leads to a toast and the screen stays open with no title
                // set.
                Class<?> clazz = Class.forName("com.dalsanex.zunyi.activity.WebViewHtmlActivity");
                Intent intent = new Intent(this, clazz);
                intent.putExtra("url", "https://front.example/account/login/theLogin.html");
                startActivity(intent);
                finish();
            } catch (ClassNotFoundException e) {
                baseToast("跳转失败");
            }
        } else {
            mTopText.setText("读卡");
            mTopRightImage.setImageResource(R.drawable.top_icon_phone);
            mTopRightImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean isToolbar() {
        return false;
    }

    @Override
    public void setClick() {
        mTopLeftImage.setOnClickListener(this);
        mTopRightImage.setOnClickListener(this);
        mTopRightText.setOnClickListener(this);
    }

    /**
     * Hands every new intent to the presenter as is; this activity does no action filtering of its
     * own.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mPresenter.readBusCard(intent);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.base_toolbar_left_icon) {
            finish();
        } else if (id == R.id.base_toolbar_right_icon) {
            PhoneUtil.diallPhone(ReadCardActivity.this, "4000000000");
        } else if (id == R.id.base_toolbar_right_tv) {
            startActivity(new Intent(ReadCardActivity.this,BusCardRecordActivity.class));
        }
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

    /**
     * Opens recharge once the presenter accepts the card; the recharge screen takes its card data
     * from SpUtils, not from this call.
     */
    @Override
    public void checkOutCard(String msg) {
        startActivity(new Intent(ReadCardActivity.this, RechargeActivity.class));
    }

    /**
     * Shown when the presenter reports an unfinished transaction; it is not cancelable by back or
     * outside taps, so the user must choose. Choosing write opens WriteCardActivity while this
     * screen stays on the back stack, unlike the record detail screen, which finishes itself.
     */
    @Override
    public void writeCardNotFinish() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setMessage("检测到您当前有一笔交易未完成,是否进行写卡");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("写卡", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent(ReadCardActivity.this, WriteCardActivity.class);
                startActivity(intent);
            }
        });
        builder.show();

    }

    /**
     * Opens the pending-write screen without finishing, so back returns here.
     */
    @Override
    public void trading() {
        Intent intent = new Intent(ReadCardActivity.this, WriteCardPendingActivity.class);
        startActivity(intent);
    }
}
