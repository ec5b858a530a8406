/*
 * Collects a bank-card holder's name, ID number, card number and phone, then binds the card in two
 * HTTPS rounds. Pressing the send-code button validates the fields, sends an encoded JSON request
 * on a worker thread and posts message 1 to the handler. A successful reply starts a 60-second
 * resend countdown. The submit button sends the entered code and the card number in a second
 * request, and that reply arrives as message 6. The fields returnLine and strEncryption carry each
 * request and reply between the UI thread, the worker and the handler, and the blocking progress
 * dialog is closed through noShow.
 */
package com.dalsanex.zunyi.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.method.NumberKeyListener;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.prineno.tsm.fw.common.util.Base64;
import com.dalsanex.zunyi.R;
import com.dalsanex.zunyi.cpf.httputils.HttpsPostHandler;
import com.dalsanex.zunyi.cpf.httputils.Utils;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加银行卡
 */
public class BindCardActivity extends Activity implements View.OnClickListener {
    /**
     * Raw server reply, written by the worker thread and read by the handler after the worker
     * posts its message; both request paths clear it before starting a new worker.
     */
    String returnLine = "";// 获取接口字符串
    /**
     * Message code for one countdown tick; startTimer posts it once per second.
     */
    private static final int TIMER_WHAT = 4;// 发送短信倒计时
    private EditText input_name, input_phone, input_pass, bank_code, validation_code;
    private ImageView close;
    private TextView title, butCode;
    private Button submit;
    private String nameBank;// 银行名称
    private String nobank = "";// 银行错误信息
    private String strEncryption, type, bank_name;
    private Timer timer = null;// 计时器
    /**
     * Seconds left before the code can be requested again, counted down by TIMER_WHAT ticks and
     * reset to 60 when it reaches 0.
     */
    private int lastTime = 60;
    /**
     * Result text for the bind step, set in case 6 and shown as a toast there; case 5 also shows
     * it.
     */
    private String sendBackcode = "";// 后台反馈
    /**
     * Card number sent in the second request, read from bank_code when submit is pressed, not when
     * the code was requested.
     */
    private String codeStr = "";// 绑定的银行卡号
    /**
     * Stays null until the first request, so noShow checks for null before dismissing.
     */
    ProgressDialog dialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_card);
        close = (ImageView) findViewById(R.id.close);
        title = (TextView) findViewById(R.id.title_text);
        input_name = (EditText) findViewById(R.id.userName);
        input_phone = (EditText) findViewById(R.id.phone);
        input_pass = (EditText) findViewById(R.id.idCard);
        bank_code = (EditText) findViewById(R.id.bankNumber);
        validation_code = (EditText) findViewById(R.id.phoneCode);
        butCode = (TextView) findViewById(R.id.sendCode);
        submit = (Button) findViewById(R.id.submit);
        title.setText("添加银行卡");

        close.setOnClickListener(this);
        butCode.setOnClickListener(this);
        submit.setOnClickListener(this);

        // 身份证只能输入数字和X
        input_pass.setKeyListener(new NumberKeyListener() {
            @Override
            protected char[] getAcceptedChars() {
                // Only these eleven characters pass the listener, so lowercase x and letters other
                // than X are rejected.
                char[] numberChars = {'1', '2', '3', '4', '5', '6', '7', '8',
                        '9', '0', 'X'};
                return numberChars;
            }

            @Override
            public int getInputType() {
                // Tells the keyboard the field is a text password; the masking is set below.
                return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
            }
        });
        // Masks the typed ID characters on screen, matching the password input type reported to
        // the keyboard.
        input_pass.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    /**
     * Each branch reads the fields, checks the network and input on the UI thread, and only then
     * starts a worker thread; the reply is handled in the handler rather than here.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                BindCardActivity.this.finish();
                break;
            case R.id.sendCode:
                String name = input_name.getText().toString();
                String number = bank_code.getText().toString();
                String cardId = input_pass.getText().toString();
                String phone = input_phone.getText().toString();
                if (Utils.isNetworkAvailable(this)) {
                    if (Utils.IsNull(name)) {
                        Toast.makeText(getApplicationContext(), "姓名不能为空！", Toast.LENGTH_SHORT).show();
                    } else if (Utils.IsNull(number)) {
                        Toast.makeText(getApplicationContext(), "银行卡不能为空！",
                                Toast.LENGTH_SHORT).show();
                    } else if (number.length() < 19 && number.length() != 16) {
                        Toast.makeText(getApplicationContext(), "银行卡格式不正确！",
                                Toast.LENGTH_SHORT).show();
                    } else if (Utils.IsNull(cardId)) {
                        Toast.makeText(getApplicationContext(), "身份证不能为空！", Toast.LENGTH_SHORT).show();
                    } else if (cardId.length() < 18 && cardId.length() != 15) {
                        Toast.makeText(getApplicationContext(), "身份证格式不正确！",
                                Toast.LENGTH_SHORT).show();
                    } else if (Utils.IsNull(phone)) {
                        Toast.makeText(getApplicationContext(), "手机号不能为空！",
                                Toast.LENGTH_SHORT).show();
                    } else if (phone.length() != 11) {
                        Toast.makeText(getApplicationContext(), "手机号格式不正确！",
                                Toast.LENGTH_SHORT).show();
                    } else {
                        // Clears the previous reply and payload so the worker and the handler see
                        // only this request's data.
                        returnLine = "";
                        strEncryption = "";
                        JSONObject object = new JSONObject();
                        try {
                            // 获取验证码弹出进度对话框
                            dialog= ProgressDialog.show(this, null, "获取中...",
                                    false, false);
                            object.put("accountName", name);
                            object.put("identificationNumber", cardId);
                            // identificationType is always sent as "0"; validDate and cvn2 are
                            // sent as empty strings.
                            object.put("identificationType", "0");
                            object.put("accountNumber", number);
                            object.put("phoneNumber", phone);
                            object.put("validDate", "");
                            object.put("cvn2", "");
                            object.put("userId", Utils.USERNAME);
                            // The JSON is Base64-encoded, then passed through Utils.encryption.
                            // The catch below requires a call inside this try to declare
                            // JSONException.
                            strEncryption = Utils.encryption(Base64.encode(object.toString().getBytes()));

                            // Network I/O runs off the UI thread; the worker stores the reply in
                            // returnLine and signals message 1 so the UI is updated on the
                            // handler's thread.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    returnLine = HttpsPostHandler
                                            .httpsSend("https://pay.example:65092/sdkservice/WebService/openQuickPayFirst",
                                                    strEncryption, BindCardActivity.this);
                                    handler.sendEmptyMessage(1);
                                }
                            }).start();
                        } catch (JSONException e) {
                            noShow();
                            Toast.makeText(getApplicationContext(),
                                    "数据加密出错！", Toast.LENGTH_SHORT)
                                    .show();
                            e.printStackTrace();
                        }
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "网络异常,请检查你的网络",
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.submit:
                // 提交验证码绑卡
                String accounts = validation_code.getText().toString();

                if (Utils.isNetworkAvailable(this)) {
                    // 判断验证码是否为空
                    if (Utils.IsNull(accounts)) {
                        Toast.makeText(getApplicationContext(), "验证码不能为空！",
                                Toast.LENGTH_SHORT).show();
                    } else if(accounts.length() != 6) {
                        Toast.makeText(getApplicationContext(), "验证码为6位数字！",
                                Toast.LENGTH_SHORT).show();
                    }else {
                        returnLine = "";
                        strEncryption = "";
                        codeStr = bank_code.getText().toString();
                        // 拼接字符串
                        String str="{" + "\"sMSValidationCode\":" + "\""
                                + accounts + "\"" + ",\"accountNumber\":\"" + codeStr
                                + "\"" + "}";
                        byte[] bs = str.getBytes();
                        String strInfo = Base64.encode(bs);
                        try {
                            dialog= ProgressDialog.show(this, null, "绑卡中...",
                                    false, false);
                            // The payload is encrypted inside the try because the JSONException
                            // caught below can only come from this call.
                            strEncryption = Utils.encryption(strInfo);
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    returnLine = HttpsPostHandler.httpsSend(
                                            "https://pay.example:65092/sdkservice/WebService/openQuickPaySecond", strEncryption,
                                            BindCardActivity.this);
                                    // Message 6 routes the reply to the bind-result branch of the
                                    // handler.
                                    handler.sendEmptyMessage(6);
                                }
                            }).start();
                        } catch (JSONException e) {
                            noShow();
                            Toast.makeText(getApplicationContext(),
                                    "数据加密出错！", Toast.LENGTH_SHORT)
                                    .show();
                            e.printStackTrace();
                        }
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "网络异常,请检查你的网络",
                            Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Runs on the thread that created the activity and dispatches on msg.what. This class itself
     * only posts 1 (code request reply), TIMER_WHAT (countdown tick) and 6 (bind reply); the other
     * codes only show a toast.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            JSONObject jsonObject;
            switch (msg.what) {
                case 1:
                    try {
                        // 取得验证码
                        if (Utils.isNumeric(returnLine)) {
                            Toast.makeText(getApplicationContext(), "服务器出错,联系管理员!",
                                    Toast.LENGTH_SHORT).show();
                            noShow();
                            return;
                        } else {
                            String checkResult = Utils.checkData(
                                    returnLine, BindCardActivity.this);
                            Utils.printLogInfo(
                                    "input_card_activity============获取验证码===Utils.checkData:",
                                    checkResult);
                            // Utils.checkData reports failure as the string "false"; in that case
                            // the dialog is closed and nothing else is shown here.
                            if (checkResult.equals("false")) {
                                noShow();
                                return;
                            }
                        }

                        // A null or empty decryption result only closes the dialog, with no
                        // message to the user.
                        String getCodeResult = Utils.decryption(returnLine);
                        if (getCodeResult != null && getCodeResult.length() > 0) {
                            // mac验证失败
                            if (getCodeResult.equals("mac_error")) {
                                noShow();
                                Toast.makeText(getApplicationContext(),
                                        "Mac验证失败！", Toast.LENGTH_SHORT).show();
                                return;
                            }

                            jsonObject = new JSONObject(getCodeResult);
                            // getString throws JSONException if "success" is missing, which lands
                            // in the catch below and shows the decryption error.
                            String getCodeSuccess = jsonObject
                                    .getString("success");
                            if (getCodeSuccess.equals("true")) {
                                // nameBank comes from data.bankName in the reply. Disabling the
                                // button before startTimer keeps a second request from starting
                                // while the countdown runs.
                                nameBank = jsonObject.getJSONObject("data")
                                        .getString("bankName");
                                butCode.setEnabled(false);
                                startTimer();
                                Toast.makeText(getApplicationContext(),
                                        "发送成功！", Toast.LENGTH_SHORT)
                                        .show();
                            } else {
                                Toast.makeText(getApplicationContext(),
                                        jsonObject.getString("msg"), Toast.LENGTH_SHORT)
                                        .show();
                            }
                            // The dialog is closed after both the success and the failure toast.
                            noShow();
                        } else {
                            noShow();
                        }
                    } catch (JSONException e) {
                        noShow();
                        Toast.makeText(getApplicationContext(), "解密出错！",
                                Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 2:
                    Toast.makeText(getApplicationContext(), "获取验证码失败,请联系管理员！",
                            Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(getApplicationContext(), "获取验证码数据出错,请联系管理员！",
                            Toast.LENGTH_SHORT).show();
                    break;
                case TIMER_WHAT:
                    // The first tick fires at once, so the button shows 59 immediately. After 60
                    // ticks lastTime is 0, the timer is cancelled and discarded, and the button is
                    // enabled again.
                    lastTime--;
                    if (lastTime == 0) {
                        // Setting timer to null lets startTimer create a fresh Timer next time,
                        // since a cancelled Timer cannot schedule new tasks.
                        timer.cancel();
                        timer.purge();
                        timer = null;
                        lastTime = 60;
                        butCode.setText("获取验证码");
                        butCode.setEnabled(true);
                    } else {
                        butCode.setText(lastTime + "秒后重新获取");
                    }
                    break;
                case 5:
                    Toast.makeText(getApplicationContext(), sendBackcode,
                            Toast.LENGTH_SHORT).show();
                    break;
                case 6:
                    // 返回数据，校验后解密
                    if (Utils.isNumeric(returnLine)) {
                        Toast.makeText(getApplicationContext(), "服务器出错,联系管理员!",
                                Toast.LENGTH_SHORT).show();
                        noShow();
                        return;
                    } else {
                        String checkResult = Utils.checkData(
                                returnLine, BindCardActivity.this);
                        Utils.printLogInfo(
                                "input_card_activity========验证验证码====Utils.checkData:",
                                checkResult);
                        if (checkResult.equals("false")) {
                            noShow();
                            return;
                        }
                    }
                    // 解密后数据
                    try {
                        String getCodeResult = Utils.decryption(returnLine);
                        if (getCodeResult != null && getCodeResult.length() > 0) {
                            if (getCodeResult.equals("mac_error")) {
                                Toast.makeText(getApplicationContext(),
                                        "Mac验证失败！", Toast.LENGTH_SHORT).show();
                                noShow();
                                return;
                            }

                            jsonObject = new JSONObject(getCodeResult);
                            Utils.printLogInfo("bangCard ===== get json from sdkserver : ", jsonObject.toString());
                            String getCodeSuccess = jsonObject
                                    .getString("success");
                            Utils.printLogInfo("bangCard ===== get success from sdkserver : ", getCodeSuccess);
                            Utils.printLogInfo("sendBackcode=====", sendBackcode);

                            // On success the card list held by HomeActivity's static instance is
                            // emptied and this screen is finished. The toast still shows
                            // afterwards because it uses the application context.
                            if (getCodeSuccess.equals("true")) {
                                sendBackcode = "绑卡成功！";
                                HomeActivity.homeActivity.cardArrayList.clear();
                                BindCardActivity.this.finish();
                            } else {
                                sendBackcode = jsonObject.getString("msg");
                                // An empty "msg" from the server falls back to a generic failure
                                // text, so the toast is never blank.
                                if (sendBackcode.length() <= 0) {
                                    sendBackcode = "绑卡失败！";
                                }
                            }
                            noShow();
                            Toast.makeText(getApplicationContext(),
                                    sendBackcode, Toast.LENGTH_SHORT)
                                    .show();
                        } else {
                            noShow();
                        }
                    } catch (JSONException e) {
                        noShow();
                        Toast.makeText(getApplicationContext(), "解密出错！",
                                Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                    break;
                case 400:
                    // Shows nobank, which is initialised to an empty string in this class.
                    Toast.makeText(getApplicationContext(), nobank,
                            Toast.LENGTH_SHORT).show();
                    break;
                case 9:
                    Toast.makeText(getApplicationContext(), "Mac验证失败！",
                            Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }

    };

    // 开启计时器
    private void startTimer() {
        // Reuses an existing Timer if one is set; it is only set to null after the countdown
        // finishes.
        if (timer == null) {
            timer = new Timer();
        }
        // No initial delay, then one tick every 1000 ms. Each tick only posts a message, because
        // TimerTask runs on the Timer's own thread and the button must be changed on the handler's
        // thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(TIMER_WHAT);
            }
        }, 0, 1000);
    }

    /**
     * Safe to call on every exit path, whether or not a dialog was shown; it dismisses the most
     * recently created dialog.
     */
    private void noShow() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
