/*
 * Lets the user set a new password by typing it twice, with a live weak/medium/strong indicator,
 * and when the "target" extra is "1" or "2" resets the login password over the network. onCreate
 * binds the views, reads "target" and attaches textWatcher, which runs passCheck on every
 * keystroke to show one of three labels. The confirm listener validates both fields, shows a
 * progress dialog and starts a worker thread that calls RestorePin. The worker stores its outcome
 * text in mMessage before posting what 0 or 1 to handler. handler hides the dialog, shows mMessage
 * as a toast, and on 0 returns RESULT_OK and closes.
 */
package com.dalsanex.zunyi.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.draledor.util.PhoneUtil;
import com.dalsanex.tsm.util.CustomProgress;
import com.dalsanex.zunyi.R;
import com.dalsanex.zunyi.action.RestorePin;
import com.dalsanex.zunyi.cpf.httputils.Utils;
import com.dalsanex.zunyi.utils.AppUtils;
import com.dalsanex.zunyi.utils.HttpUtils;
import com.dalsanex.zunyi.view.ClearEditText;
import com.quarotor.pay.pulgin.dataUtil.TerminalDataMgr;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 第二步，设置密码（target为1或2时为忘记登录密码）。
 */
public class RegisterStepTwoActivity extends Activity {
    ClearEditText vcode_et, et_nick, et_invite, et_city, ula_psw_et;
    RadioGroup rg_sex;
    RadioButton rb_man, rb_wemon, rb_other;
    Button comfirm_btn;
    RegisterStepTwoActivity thisActivity;
    /**
     * Holds the launching Intent's "target" extra; "1" and "2" both select the forgot-password
     * path, both here and in the worker thread.
     */
    String tartget = "";
    LinearLayout ll_register;
    /**
     * Written by the worker thread just before it posts to handler, so handler always reads the
     * text that matches the message it receives.
     */
    String mMessage = "";
    /**
     * Set to "0", "1" or "2" by the radio group; stays "" until a button is checked.
     */
    String sex = "";
    private ImageView close, setp_two_bg;
    private TextView title, passWeak, passInthe, passStrong;

    private String imei;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_step_two);

        thisActivity = this;
        ll_register = (LinearLayout) findViewById(R.id.ll_register);

        vcode_et = (ClearEditText) findViewById(R.id.vcode_et);//密码
        et_nick = (ClearEditText) findViewById(R.id.vla_nick);
        et_invite = (ClearEditText) findViewById(R.id.vla_inviteCode);
        et_city = (ClearEditText) findViewById(R.id.vla_city);
        comfirm_btn = (Button) findViewById(R.id.comfirm_btn);
        rg_sex = (RadioGroup) findViewById(R.id.rg_sex);
        passWeak = (TextView) findViewById(R.id.passWeak);//密码强度 弱
        passInthe = (TextView) findViewById(R.id.passIsthe);//密码强度 中
        passStrong = (TextView) findViewById(R.id.passStrong);//密码强度 强
        close = (ImageView) findViewById(R.id.close);
        title = (TextView) findViewById(R.id.title_text);
        close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The public IP is fetched only when the shared Utils.ip is still empty, and on its own
        // thread because Android forbids network calls on the main thread; the value is later sent
        // with the reset request.
        if (TextUtils.isEmpty(Utils.ip)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Utils.ip = HttpUtils.getNetIp();
                }
            }).start();
        }
        // Device identifier sent with the reset request together with the IP and app version.
        imei = PhoneUtil.getIdentifier();
        title.setText("设置密码");
        rg_sex.setOnCheckedChangeListener(
                new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // Maps the checked radio id to a code: man 0, woman 1, other 2; any other
                        // id leaves sex unchanged.
                        switch (checkedId) {
                            case R.id.rb_man:
                                sex = "0";
                                break;
                            case R.id.rb_wemon:
                                sex = "1";
                                break;
                            case R.id.rb_other:
                                sex = "2";
                                break;
                        }
                    }
                });
        rb_man = (RadioButton) findViewById(R.id.rb_man);
        rb_wemon = (RadioButton) findViewById(R.id.rb_wemon);
        rb_other = (RadioButton) findViewById(R.id.rb_other);
        ula_psw_et = (ClearEditText) findViewById(R.id.vla_psw_et);
        setp_two_bg = (ImageView) findViewById(R.id.setp_two_bg);

        comfirm_btn.setOnClickListener(new OnClickConfirmBtnCls());

        // The launching Intent must carry extras with a "target" string; a missing bundle throws
        // here, and a missing key throws at the equals call below.
        tartget = getIntent().getExtras().getString("target");

        // Either forgot-password target retitles the screen and hides the ll_register section; any
        // other value keeps it visible.
        if (tartget.equals("1") || tartget.equals("2")) {
            title.setText("忘记登录密码");
            ll_register.setVisibility(View.GONE);
        } else {
            ll_register.setVisibility(View.VISIBLE);
        }

        // The watcher is attached last, after all three strength labels have been bound, because
        // its callback changes their visibility.
        vcode_et.addTextChangedListener(textWatcher);
    }

    /**
     * Only onTextChanged does work; the other two callbacks just log.
     */
    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void afterTextChanged(Editable s) {
            Log.d("TAG", "afterTextChanged--------------->");
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            Log.d("TAG", "beforeTextChanged--------------->");
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // The full current text is re-rated on each change, and exactly one of the three
            // labels is made visible for the returned level 1, 2 or 3.
            Log.d("TAG", "onTextChanged--------------->");
            // 调用passCheck密码验证方法，返回密码强度值int
            int passStr = passCheck(s.toString());
            //此处说明
            //返回值1 少于7位或纯数字，返回值2 其他情况
            //返回值3 同时包含字母、数字和特殊字符

            if (passStr == 1) {
                passWeak.setVisibility(View.VISIBLE);
                passInthe.setVisibility(View.INVISIBLE);
                passStrong.setVisibility(View.INVISIBLE);
            } else if (passStr == 2) {
                passWeak.setVisibility(View.INVISIBLE);
                passInthe.setVisibility(View.VISIBLE);
                passStrong.setVisibility(View.INVISIBLE);
            } else if (passStr == 3) {
                passWeak.setVisibility(View.INVISIBLE);
                passInthe.setVisibility(View.INVISIBLE);
                passStrong.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * 判断密码强度，使用正则表达式判断
     *
     * @param s 要判断的字符串
     * @return 1 弱，2 中，3 强
     */
    private int passCheck(String s) {
        //^[0-9]*[1-9][0-9]*$ 数字正则
        if (s.length() < 7 || s.matches("^[0-9]*[1-9][0-9]*$")) {
            // Examples: "abc" (length 3) and "1234567" (all digits) both give 1.
            return 1;
        }
        //判断英文字母是否匹配
        Matcher m1 = Pattern.compile("[a-zA-Z]").matcher(s);
        // Each find() only asks whether at least one matching character occurs anywhere in the
        // string.
        boolean d1 = m1.find();// 是否存在英文字母
        //判断数字是否匹配
        Matcher m2 = Pattern.compile("[0-9]").matcher(s);
        boolean d2 = m2.find();//是否存在数字
        //判断是否符合特殊字符
        Matcher m3 = Pattern.compile("[!,@,#,$,%,^,&,*,?,_,~,.]").matcher(s);
        // The bracket class matches any one listed symbol; the commas between them are matched as
        // characters too.
        boolean sc = m3.find();//是否存在特殊字符
        // Length is already at least 7 here. Example: "abc12345" has letters and digits but no
        // symbol, so 2; "abc123!x" has all three, so 3.
        if (s.length() > 6 && d1 && d2 && sc) {
            return 3;//是则为最强密码
        } else {
            return 2;//否则为中等密码
        }
    }

    /**
     * 确认按钮：校验两次输入的密码，一致后用Intent中的CellPhone、ValideCode重置登录密码
     */
    class OnClickConfirmBtnCls implements View.OnClickListener {

        /**
         * Checks run in order: network available, password not empty, at least 6 characters,
         * confirmation not empty, both equal; the first failure shows a toast and stops.
         */
        @Override
        public void onClick(View v) {
            //验证网络是否可用
            if (!Utils.isNetworkAvailable(getApplicationContext())) {
                Toast.makeText(getApplicationContext(), "当前网络不可用，请检查您的网络！", Toast.LENGTH_SHORT).show();
                return;
            }
            // Declared final so the worker thread's Runnable can capture it.
            final String strUserPass = vcode_et.getText().toString();
            String againPass = ula_psw_et.getText().toString();
            if (strUserPass != null && !strUserPass.equals("")) {
                if (strUserPass.length() < 6) {
                    Toast.makeText(thisActivity, "请您输入6-20位密码!", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (againPass != null && !againPass.equals("")) {
                    if (!strUserPass.equals(againPass)) {
                        Toast.makeText(thisActivity, "输入的密码不一致!", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        // The dialog is not cancelable and is hidden only by handler, once the
                        // worker posts a result.
                        CustomProgress.showNoTitle(RegisterStepTwoActivity.this, "设置中...", false, null);
                        // The reset runs off the main thread because it makes network calls;
                        // results go back through handler, since views and toasts must be touched
                        // on the main thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                //得到当前手机号码
                                TerminalDataMgr.getCellphone(getApplicationContext());
                                // Phone number and verification code come from the launching
                                // Intent's "CellPhone" and "ValideCode" extras; the phone number
                                // is passed as both of RestorePin's first two arguments.
                                String CellPhone = thisActivity.getIntent().getExtras().getString("CellPhone");
                                String verifyCode = thisActivity.getIntent().getExtras().getString("ValideCode");
                                if (tartget.equals("1") || tartget.equals("2")) {//修改密码

                                    String version = AppUtils.getVersionName(getApplicationContext());

                                    RestorePin rp = new RestorePin(getApplicationContext());
                                    // Result codes: "00" is success, "01" is shown as a network
                                    // error, and any other returned string is shown to the user
                                    // as-is.
                                    String res = rp.RestorePinStart(CellPhone, CellPhone, verifyCode, strUserPass, Utils.ip, imei, version);
                                    if (res.equals("01")) {//网络错误
                                        mMessage = "网络错误";
                                        // what 1 keeps the screen open so the user can try again.
                                        handler.obtainMessage(1).sendToTarget();
                                        return;
                                    }
                                    if (!res.equals("00")) {
                                        mMessage = res;
                                        handler.obtainMessage(1).sendToTarget();
                                        return;
                                    }
                                    mMessage = "操作成功!";
                                    // what 0 makes handler return RESULT_OK and close the screen.
                                    handler.sendEmptyMessage(0);
                                }
                            }
                        }).start();
                    }
                } else {
                    Toast.makeText(thisActivity, "请您再次输入密码!", Toast.LENGTH_SHORT).show();
                    return;
                }
            } else {
                Toast.makeText(thisActivity, "请您输入密码!", Toast.LENGTH_SHORT).show();
                return;
            }
        }
    }

    /**
     * Created during construction on the main thread, so the no-arg Handler binds to the main
     * looper and handleMessage runs there.
     */
    Handler handler = new Handler() {

        public void handleMessage(Message msg) {

            // what 0 is success (result set, screen closed), what 1 is failure (toast only); other
            // values are ignored.
            switch (msg.what) {
                case 0:
                    CustomProgress.hideProgress();
                    Toast.makeText(RegisterStepTwoActivity.this, mMessage, Toast.LENGTH_SHORT).show();
                    setResult(Activity.RESULT_OK);
                    finish();
                    break;
                case 1:
                    CustomProgress.hideProgress();
                    Toast.makeText(RegisterStepTwoActivity.this, mMessage, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;

            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When a screen started with request code 0 returns RESULT_OK, this one passes RESULT_OK
        // on and closes as well.
        if (requestCode == 0) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }
}
