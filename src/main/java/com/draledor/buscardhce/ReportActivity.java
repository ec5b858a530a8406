/*
 * Runs the form for reporting a lost card. All five fields must be non-empty after trimming;
 * reportLose then sends them with the user id through OnLineService under code "00030006". The
 * callback maps the server status to handler codes. On success the handler opens
 * RetransactActivity, forwarding the CloudCardConfig received in the "reportMsg" extra, and closes
 * this screen.
 */
package com.draledor.buscardhce;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.draledor.entity.CloudCardConfig;
import com.draledor.hce.OnLineService;
import com.draledor.proto.Content;
import com.draledor.util.ProgressBarHelper;
import com.draledor.util.TransUtil;
import com.dalsanex.buscard.R;
import com.dalsanex.buscard.utlis.ContextUtil;
import com.dalsanex.tsm.util.IsNull;
import com.dalsanex.tsm.util.LogUtils;
import com.dalsanex.tsm.util.TmsUtil;

public class ReportActivity extends AppCompatActivity {

    private EditText ed_idNo;
    private EditText ed_userName;
    private EditText ed_lineone;
    private EditText ed_linetwo;
    private EditText ed_linethree;
    private TextView tv_enter;
    /**
     * Not read here; it is only forwarded to RetransactActivity on success and may be null if the
     * extra was absent.
     */
    private CloudCardConfig openCardInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_report);
        TmsUtil.baiduMd(this,"ReportActivity");
        init();
    }

    private void init() {
        ed_idNo = (EditText) findViewById(R.id.ed_idNo);
        ed_userName = (EditText) findViewById(R.id.ed_userName);
        ed_lineone = (EditText) findViewById(R.id.ed_lineone);
        ed_linetwo = (EditText) findViewById(R.id.ed_linetwo);
        ed_linethree = (EditText) findViewById(R.id.ed_linethree);
        tv_enter = (TextView) findViewById(R.id.tv_enter);
        tv_enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every field is trimmed before the check, so input made only of spaces counts as
                // empty and blocks the request.
                if (!IsNull.isNull(ed_idNo.getText().toString().trim()) && !IsNull.isNull(ed_lineone.getText().toString().trim())
                        && !IsNull.isNull(ed_userName.getText().toString().trim()) &&
                        !IsNull.isNull(ed_linetwo.getText().toString().trim()) && !IsNull.isNull(ed_linethree.getText().toString
                        ().trim())
                        ) {
                    reportLose();
                }else {
                    Toast.makeText(getApplicationContext(), "信息不允许为空", Toast.LENGTH_SHORT).show();
                }

            }
        });
        openCardInfo = (CloudCardConfig) getIntent().getSerializableExtra("reportMsg");
    }

    /**
     * 挂失请求
     */
    private void reportLose() {

        // The progress dialog is hidden only when the handler gets a message, which every callback
        // branch sends.
        ProgressBarHelper.showProgress("正在为您提交，请稍后......", ReportActivity.this);
        Content con = new Content();
        //设置请求参数
        con.setUserid(ContextUtil.getInstance().getUserId_2());// 用户userid（必填）
        con.setLine1(ed_lineone.getText().toString().trim());// 地址（必填）
        con.setLine2(ed_linetwo.getText().toString().trim());
        con.setLine3(ed_linethree.getText().toString().trim());
        con.setIdno(ed_idNo.getText().toString().trim());//身份证（必填）
        con.setUserName(ed_userName.getText().toString().trim());//姓名（必填）

        String reqStr = TransUtil.transToJsonStr(con);
        LogUtils.logi("ReportActivity::reportLose", "requestStr: " + reqStr);

        OnLineService.doHceRequest(reqStr, "00030006", new OnLineService.RequestCallBack() {
            @Override
            public void success(Object respObj) {

                Content respCon = (Content) respObj;
                // Statuses "7" and "0" both count as success, and "11" means too many refused
                // reports. Every other status, and any failure, falls back to code 1, the network
                // toast.
                if (respCon.getStatus().equals("7")) {
                    handler.sendEmptyMessage(0);
                } else if (respCon.getStatus().equals("0")) {
                    handler.sendEmptyMessage(0);
                } else if (respCon.getStatus().equals("11")) {
                    handler.sendEmptyMessage(2);
                }else  {
                    handler.sendEmptyMessage(1);
                }
            }

            @Override
            public void fail(String msg) {
                LogUtils.loge("ReportActivity::reportLose", "fail msg: " + msg);
                handler.sendEmptyMessage(1);
            }

        });
    }


    /**
     * Bound to the main looper, since it is created during construction on the main thread, so
     * callback results are shown on the UI thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ProgressBarHelper.hideProgress();
            switch (msg.what) {
                case 0:
                    Log.i("success", "成功");
                    Intent intent = new Intent(getApplicationContext(), RetransactActivity.class);
                    // Passes the card details on so the next screen can find the card id and file
                    // name; it is null when this screen got none.
                    intent.putExtra("reportMsg",openCardInfo);
                    startActivity(intent);
                    finish();
                    break;
                case 1:
                    Log.i("defalut", "失败");
                    Toast.makeText(getApplicationContext(), "请确认网络是否正常!", Toast
                            .LENGTH_SHORT).show();
                    break;
                case 2:
                    Toast.makeText(getApplicationContext(), "您挂失被拒绝次数过多，请到柜台处理！", Toast
                            .LENGTH_SHORT).show();
                    break;

            }

        }
    };


}
