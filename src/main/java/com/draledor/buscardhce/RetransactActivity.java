/*
 * Runs the screen shown after a card is reported lost, where the user checks whether the card has
 * been restored. On entry it saves a pending-report flag and marks the local card with
 * cloudcardState 3. The card id comes from the "reportMsg" extra, or else from the saved
 * "retransactCardId" preference. The button sends a status query under code "00030007". Status "0"
 * saves the returned card data through ResourceMgr; the handler then clears the flag and sets the
 * local card state back to 0. Other statuses only show toasts.
 */
package com.draledor.buscardhce;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.draledor.entity.CloudCardConfig;
import com.draledor.hce.OnLineService;
import com.draledor.hce.ResourceMgr;
import com.draledor.proto.Content;
import com.draledor.util.CloudCardUtils;
import com.draledor.util.ProgressBarHelper;
import com.draledor.util.TransUtil;
import com.dalsanex.buscard.R;
import com.dalsanex.buscard.utlis.ContextUtil;
import com.dalsanex.buscard.utlis.SpUtils;
import com.dalsanex.tsm.util.LogUtils;
import com.dalsanex.tsm.util.TmsUtil;

public class RetransactActivity extends AppCompatActivity {

    private TextView tv_retransact_enter;
    private CloudCardConfig openCardInfo;
    String fileName;
    /**
     * Id of the card being restored; init fills it, and the handler uses it to update the local
     * card list.
     */
    private String restansId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_retransact);
        TmsUtil.baiduMd(this,"RetransactActivity");
        init();
    }

    private void init() {
        // Set every time the screen opens, before any query, so the pending state survives until a
        // successful restore clears it.
        SpUtils.getInstance().save("isReport", true);//如果挂失没成功进入挂失界面需要保存挂失状态
        restansId = SpUtils.getInstance().getString("retransactCardId", "");

        openCardInfo = (CloudCardConfig) getIntent().getSerializableExtra("reportMsg");
        // The extra's card id overrides the saved preference; with neither, the id is "" and that
        // empty id is marked with state 3 next.
        if (openCardInfo != null) {
            restansId = openCardInfo.getCloudcardId();
        }
        //本地卡设为挂失状态
        CloudCardUtils.getInstance().freshData("cloudcardId", restansId, "cloudcardState", 3);
        tv_retransact_enter = (TextView) findViewById(R.id.tv_retransact_enter);
        tv_retransact_enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rsearshStatus();
            }
        });


    }

    /**
     * 进行挂失状态查询请求
     */
    private void rsearshStatus() {

        ProgressBarHelper.showProgress("正在为您查询，请稍后......", RetransactActivity.this);
        Content con = new Content();
        //设置请求参数
        con.setUserid(ContextUtil.getInstance().getUserId_2());// 用户userid（必填）

        String reqStr = TransUtil.transToJsonStr(con);
        LogUtils.logi("RetransactActivity::rsearshStatus", "requestStr: " + reqStr);

        OnLineService.doHceRequest(reqStr, "00030007", new OnLineService.RequestCallBack() {
            @Override
            public void success(Object respObj) {

                Content respCon = (Content) respObj;
                // "8" means refused (code 3), "9" under review (code 2) and "10" report received
                // (code 4). "0" saves the card data, and that step posts its own result. Anything
                // else is shown as a network error.
                if (respCon.getStatus().equals("8")) {
                    handler.sendEmptyMessage(3);
                } else if (respCon.getStatus().equals("0")) {
                    saveCardInfo(respCon);

                } else if (respCon.getStatus().equals("9")) {
                    handler.sendEmptyMessage(2);
                } else if (respCon.getStatus().equals("10")) {
                    handler.sendEmptyMessage(4);
                }else {
                    handler.sendEmptyMessage(1);
                }
            }

            @Override
            public void fail(String msg) {
                handler.sendEmptyMessage(1);
                LogUtils.loge("RetransactActivity::rsearshStatus", "fail msg: " + msg);
            }
        });
    }

    /**
     * The name comes from the "retransactFileName" preference or, failing that, from card type
     * plus card code; type "1" and code "abc" give "1abc". It is "" when neither source exists.
     */
    private String getFileName() {
        fileName = SpUtils.getInstance().getString("retransactFileName", "");
        if (TextUtils.isEmpty(fileName) && openCardInfo != null) {
            fileName = openCardInfo.getCloudcardType() + openCardInfo.getCloudcardCode();
        }
        // Exactly "0gygj" is replaced with an empty name before use.
        if (fileName.equals("0gygj")) {
            fileName = "";
        }
        LogUtils.logi("RetransactActivity::getFileName", "fileName: " + fileName);
        return fileName;
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every message hides the progress dialog first, including results posted from
            // saveCardInfo.
            ProgressBarHelper.hideProgress();
            switch (msg.what) {
                case 0:
                    Log.i("success", "成功");
                    // ApplicationActivity is started before the local state is updated; finish at
                    // the end then removes this screen.
                    startActivity(new Intent(getApplicationContext(), ApplicationActivity.class));
                    SpUtils.getInstance().save("isReport", false);//解挂成功，取消挂失保存的状态
                    // The default flag is set before the state is reset to 0, and only when
                    // getCardsInfo returns an empty list.
                    if (CloudCardUtils.getInstance().getCardsInfo().size() == 0) {
                        CloudCardUtils.getInstance().freshData("cloudcardId", restansId, "isDefault", "1");//如果此时本地卡列表为空，将解挂的卡设为默认卡
                    }
                    //本地卡设为正常状态
                    CloudCardUtils.getInstance().freshData("cloudcardId", restansId, "cloudcardState", 0);
                    finish();
                    break;
                case 1:
                    Log.i("defalut", "失败");
                    Toast.makeText(getApplicationContext(), "请确认网络是否正常!", Toast
                            .LENGTH_SHORT).show();
                    break;
                case 2:
                    Toast.makeText(getApplicationContext(), "审核中", Toast
                            .LENGTH_SHORT).show();
                    break;
                case 3:
                    // Only a fixed label is shown; no reason text from the response is added.
                    Toast.makeText(getApplicationContext(), "拒绝原因 : ", Toast
                            .LENGTH_SHORT).show();

                    break;
                case 4:
                    Toast.makeText(getApplicationContext(), "已接收挂失申请", Toast.LENGTH_SHORT)
                            .show();

                    break;
            }

        }
    };

    /**
     * 保存卡信息
     *
     * @param queryResultStruct
     */
    private void saveCardInfo(Content queryResultStruct) {
        // This repeats the caller's status check, so only a "0" response is ever saved.
        if (!queryResultStruct.getStatus().equals("0")) {
            handler.sendEmptyMessage(1);
            return;
        }
        // The whole response object is serialized back to JSON and saved as the card data.
        String str = TransUtil.transToJsonStr(queryResultStruct);
        LogUtils.logi("RetransactActivity::saveCardInfo", "str: " + str);
        // A failed save posts code 1, so the user sees the network toast and the pending flag
        // stays set.
        if (!ResourceMgr.getInstance().saveCardInfo(str, getFileName())) {
            Log.e("saveCardInfo", "save card info is error");
            handler.sendEmptyMessage(1);
            return;
        } else {
            Log.e("saveCardInfo", "save card info is ok");
        }
        handler.sendEmptyMessage(0);
    }
}
