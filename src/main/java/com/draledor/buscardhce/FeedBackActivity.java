/*
 * Shows the user id and a button that requests a phone top-up for that user from the online
 * service. Clicking the button shows a progress dialog and sends the request. The callback only
 * posts message codes to the handler, which hides the progress and, on success, shows a toast and
 * locks the button. On success the activity also finishes itself.
 */
package com.draledor.buscardhce;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.draledor.hce.OnLineService;
import com.draledor.proto.Content;
import com.draledor.util.ProgressBarHelper;
import com.draledor.util.TransUtil;
import com.dalsanex.buscard.R;
import com.dalsanex.buscard.utlis.ContextUtil;
import com.dalsanex.tsm.util.LogUtils;
import com.dalsanex.tsm.util.TmsUtil;

/**
 * 反馈界面类,其中包括了一些反馈事宜
 */

public class FeedBackActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView getPhoneCharge;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        TmsUtil.baiduMd(this,"FeedBackActivity");//百度统计
        initView();
    }

    private void initView() {
        getPhoneCharge = (ImageView) findViewById(R.id.getPhoneCharge);
        getPhoneCharge.setOnClickListener(this);
        findViewById(R.id.close).setOnClickListener(this);
        TextView textView = (TextView) findViewById(R.id.title_text);
        textView.setText("说明");
        TextView userId = (TextView) findViewById(R.id.tv_userId);
        userId.setText(ContextUtil.getUserId_2());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.close) {
            this.finish();
        } else if (id == R.id.getPhoneCharge) {
            // The progress shown here stays up until handleMessage runs, which happens for both
            // the success and the failure code.
            ProgressBarHelper.showProgress("正在给您的账号:"+ContextUtil.getUserId_2()+"充值，请稍后......",this);
            rechagePhone();
        }
    }

    /**
     * 充值手机卡
     */
    private void rechagePhone() {
        Content content = new Content();
        content.setUserid(ContextUtil.getInstance().getUserId_2());
        String json = TransUtil.transToJsonStr(content);
        // The JSON carrying only the user id goes out under the request code "00030019"; success
        // casts its result to Content.
        OnLineService.doHceRequest(json, "00030019", new OnLineService.RequestCallBack() {
            @Override
            public void success(Object obj) {
                Content cont = (Content)obj;
                // Only status "0" is success. The 2010 message is queued before finish() and is
                // still handled, and its toast uses the application context.
                if(cont.getStatus().equals("0")) {
                    handler.sendEmptyMessage(2010);
                    finish();
                }else {
                    handler.sendEmptyMessage(2011);
                }
            }

            @Override
            public void fail(String msg) {
                LogUtils.loge("FeedBackActivity::applyOpen","fail msg " + msg);
                handler.sendEmptyMessage(2011);
            }
        });
    }

    // 2010: 充值成功, 2011: 充值失败
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ProgressBarHelper.hideProgress();
            switch (msg.what){
                case 2010:
                    Toast.makeText(getApplicationContext(), "充值成功！", Toast.LENGTH_SHORT).show();
                    getPhoneCharge.setClickable(false);
                    getPhoneCharge.setImageResource(R.mipmap.lqhft_x);
                    break;
            }
        }
    };
}
