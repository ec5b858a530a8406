/*
 * Registers a new user by phone number: the screen collects phone, SMS code and password, limits
 * code requests to five per calendar day through the login_config preferences, and rates password
 * strength as the user types. Network calls run on plain background threads. Each thread writes
 * the shared mMessage field and posts a what-code to handler. handleMessage then updates the UI on
 * the main thread: 0 for failure, 1 for a countdown tick, 2 for a countdown reset and 3 for
 * registration success. The device fingerprint and identifier read in onCreate must still match at
 * submit time, and after a successful registration the install channel is reported before the
 * screen closes.
 */
package com.dalsanex.zunyi.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.draledor.util.PhoneUtil;
import com.fm.openinstall.OpenInstall;
import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.model.AppData;
import com.dalsanex.tsm.http.HttpInterface;
import com.dalsanex.tsm.http.MyHttpUtils;
import com.dalsanex.tsm.util.CustomProgress;
import com.dalsanex.tsm.util.TmsUtil;
import com.dalsanex.zunyi.R;
import com.dalsanex.zunyi.action.SMSSend;
import com.dalsanex.zunyi.action.UserRegister;
import com.dalsanex.zunyi.baen.UserRegisterResponse;
import com.dalsanex.zunyi.cpf.httputils.Utils;
import com.dalsanex.zunyi.view.ClearEditText;
import com.quarotor.pay.pulgin.dataUtil.TerminalDataMgr;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 用户注册
 */
public class NRegisterActivity extends Activity implements View.OnClickListener,Handler.Callback{

	private ImageView close;
	private TextView title;//按钮
	private Button comfirm_btn;//注册
	private ClearEditText cellphone_et;//手机号码
	private ClearEditText valideCode_et;//验证码
	private ClearEditText username_psw;//密码
	private CheckBox lookPass;//密码是否展现
	private CheckBox yesLook;
	private Button valideCode_btn;//短信获取验证码
	private ImageView image1;//密码强度
	private ImageView image2;//密码强度
	private ImageView image3;//密码强度
	private TextView passStrong;//密码强度级别
	private TextView agreement;//同意服务协议
	private SharedPreferences sp;
	private String date,sendStr;
	private Handler handler = null;
	/**
	 * Seconds counter for the resend lockout; it starts at 61 because each tick decrements before
	 * displaying, so the button shows 60 down to 1.
	 */
	private int recLen =61;
	private String tartget="";
	/**
	 * Codes requested today; loaded from send_msg only when send_date equals today's date,
	 * otherwise left at 0.
	 */
	private int sendNumber=0;
	String SmsPurpose="0";
	/**
	 * Written by a worker thread just before it posts what 0, then read in handleMessage as the
	 * toast text.
	 */
	String mMessage="";
	private String path,newDate;
	/**
	 * Captured once in onCreate; register() compares them with fresh readings and sends these same
	 * values with the registration.
	 */
	String uuid,imei;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		close=(ImageView)findViewById(R.id.close);
		title=(TextView)findViewById(R.id.title_text);
		cellphone_et=(ClearEditText)findViewById(R.id.cellphone_et);
		username_psw=(ClearEditText)findViewById(R.id.username_psw);
		comfirm_btn=(Button)findViewById(R.id.comfirm_btn);
		lookPass=(CheckBox)findViewById(R.id.lookPass);
		yesLook=(CheckBox)findViewById(R.id.yesLook);
		valideCode_et=(ClearEditText)findViewById(R.id.valideCode_et);
		valideCode_btn=(Button)findViewById(R.id.get_valideCode_btn);
		image1=(ImageView)findViewById(R.id.image1);
		image2=(ImageView)findViewById(R.id.image2);
		image3=(ImageView)findViewById(R.id.image3);
		passStrong=(TextView)findViewById(R.id.passStrong);
		agreement=(TextView)findViewById(R.id.agreement);
		title.setText("注册");
        handler = new Handler(this);
		close.setOnClickListener(this);
		comfirm_btn.setOnClickListener(this);
		valideCode_btn.setOnClickListener(this);
		agreement.setOnClickListener(this);
		// send_date holds a yyyy-MM-dd string and send_msg holds the count as text, so the date
		// check below is a plain string equality test.
		sp=getSharedPreferences("login_config",MODE_PRIVATE);
		date=sp.getString("send_date", "");
		sendStr=sp.getString("send_msg", "");
		uuid= Utils.createFingerprint(getApplicationContext());	
		imei = PhoneUtil.getIdentifier();
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		newDate =df.format(new Date());
		// 同一天内沿用已发送次数，换日则记录新日期并清零次数
		if(newDate.equals(date)){
			// An empty value or the literal text "null" leaves sendNumber at 0.
			if(sendStr!=null&&!sendStr.equals("null")&&sendStr.length()>0){
				sendNumber=Integer.parseInt(sendStr);
			}
		}else{
			// The stored date is empty on first run, so this branch runs then too; sendNumber
			// keeps its initial 0, matching the reset count.
			SharedPreferences.Editor editor=sp.edit();
			editor.putString("send_date", ""+newDate);
			editor.putString("send_msg", "0");
			editor.commit();
		}
		username_psw.addTextChangedListener(textWatcher);
		lookPass.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if (arg1) {
					username_psw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());//设置输入的内容中的文字可见

				}else {
					username_psw.setTransformationMethod(PasswordTransformationMethod.getInstance());//设置文字不可以见

				}
				
			}
		});
		// The agreement checkbox gates the confirm button: when unchecked, the button gets the
		// inactive background and is made unclickable.
		yesLook.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if (arg1) {
					comfirm_btn.setBackgroundResource(R.drawable.sure_select_icon);
					comfirm_btn.setClickable(true);

				}else {
					comfirm_btn.setBackgroundResource(R.mipmap.zbnt_x);
					comfirm_btn.setClickable(false);
				}
				
			}
		});

		//百度统计应用角度
		TmsUtil.baiduMd(this,"NRegisterActivity");
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.close:
			finish();
			break;
		case R.id.get_valideCode_btn:
			// 是否联网判断
			if (!Utils.isNetworkAvailable(this)) {
				Toast.makeText(getApplicationContext(), "当前网络不可用，请检查您的网络！",
						Toast.LENGTH_SHORT).show();
			} else {
				// Counts 0 to 4 pass this check, so five requests per day are allowed and the
				// sixth is refused.
				if(sendNumber>4){
					Toast.makeText(getApplicationContext(), "今日获取验证码数量已达到5次！", Toast.LENGTH_SHORT).show();
					return;
				}
				// The count is saved before getValideCode checks the phone number, so a request
				// that fails validation or sending still counts toward the daily limit.
				sendNumber++;
				SharedPreferences.Editor editor=sp.edit();
				editor.putString("send_msg", ""+sendNumber);
				editor.commit();
				getValideCode();
			}
			break;
		case R.id.comfirm_btn:
			if (!Utils.isNetworkAvailable(this)) {
                Toast.makeText(getApplicationContext(), "当前网络不可用，请检查您的网络！", Toast.LENGTH_SHORT).show();
            } else {
			register();
            }
			break;
		case R.id.agreement:
			Intent i=new Intent(this,RegistrationProtocolActivity.class);
			startActivity(i);
			break;
		}
	}
	
	/**
	 * 获取验证码
	 */
	void getValideCode(){
		 final String CellPhone =cellphone_et.getText().toString();
		if(CellPhone!=null&&!CellPhone.equals("")){
			if(CellPhone.length()!=11){
				Toast.makeText(this, "请您输入11位手机号码!", Toast.LENGTH_SHORT).show();
			}else if(!Utils.isMobileNO(CellPhone)){
				Toast.makeText(this, "请您输入正确的手机号码!", Toast.LENGTH_SHORT).show();
			}else{
		    	// The progress dialog stays up until handleMessage receives what 0 or 1 from the
		    	// worker thread.
		    	CustomProgress.showNoTitle(this, "请稍等...", false, null);
				new Thread(new Runnable() {
					public void run() {
						SMSSend sms=new SMSSend(getApplicationContext());
						long time=System.currentTimeMillis();
						// The signature is the MD5 of a fixed key, the phone and the millisecond
						// timestamp joined by &; the same timestamp is sent as text alongside it.
						String sign=Utils.getMD5("SMS_SIGN_KEY_PLACEHOLDER"+"&"+CellPhone+"&"+time);

						// A reply of "00" starts the countdown, "01" shows a fixed failure text,
						// and any other reply is shown to the user as the message itself.
						String rsp =sms.smsStasrt(CellPhone,SmsPurpose,""+time,sign);
						/** 验证码发送失败 */
						if(rsp.equals("01")) {
							mMessage="发送短信失败！";
							handler.sendEmptyMessage(0);
						} else if (rsp.equals("00")) {
							handler.sendEmptyMessage(1);
						} else {
							mMessage=rsp;
							handler.sendEmptyMessage(0);
						}
					}
				}).start();
			}
		}else{
			Toast.makeText(this, "请您输入手机号码!", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Runs on the main thread because handler was created in onCreate; background threads reach
	 * the UI only through these what-codes.
	 */
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
			case 0:
				CustomProgress.hideProgress();
				// Failures of both requests land here, so the confirm button disabled in
				// register() becomes clickable again.
				comfirm_btn.setClickable(true);
				Toast.makeText(this, mMessage, Toast.LENGTH_SHORT).show();
				break;
			case 1:
				CustomProgress.hideProgress();
				// Each tick lowers recLen and reposts itself one second later; from 61 the first
				// tick shows 60, and the tick that reaches 0 shows 重新获取 and resets recLen to 61.
				recLen--;
				valideCode_btn.setText("已发送("+recLen+"秒)");
				if(recLen>0){
					cellphone_et.setEnabled(false);
					cellphone_et.setClearIconVisible(false);
					valideCode_btn.setClickable(false);
		            Message message = handler.obtainMessage(1);// 发送消息
		            handler.sendMessageDelayed(message, 1000);// 1000ms后再发
				}else{
					valideCode_btn.setText("重新获取");
					cellphone_et.setEnabled(true);
					valideCode_btn.setClickable(true);
					recLen=61;
				}
				break;				
			// Restores the same state as a finished countdown without waiting for recLen to reach
			// 0.
			case 2:
					valideCode_btn.setText("重新获取");
					cellphone_et.setEnabled(true);
					valideCode_btn.setClickable(true);
					recLen=61;
				break;
				case 3:	
					// The phone text is read here, before finish(), and passed on for the channel
					// report.
					openInstall(cellphone_et.getText().toString());
					CustomProgress.hideProgress();
					Toast.makeText(this, "注册成功!", Toast.LENGTH_SHORT).show();
					OpenInstall.reportRegister();
					finish();
				break;
		}
			return false;
		}

	/**
	 * Only onTextChanged acts: after every edit it re-rates the whole password and lights one, two
	 * or three strength bars.
	 */
	private TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			Log.d("TAG","onTextChanged--------------->");
			int passK=passCheck(s.toString());
			if(passK==1){
//				弱
					image1.setImageResource(R.mipmap.zpassword_2x);
					image2.setImageResource(R.mipmap.zpassword_x);
					image3.setImageResource(R.mipmap.zpassword_x);
					passStrong.setText("弱");
			}else if(passK==2){
//				中
					image1.setImageResource(R.mipmap.zpassword_2x);
					image2.setImageResource(R.mipmap.zpassword_2x);
					image3.setImageResource(R.mipmap.zpassword_x);
					passStrong.setText("中");
			}else if(passK==3){
//				强
					image1.setImageResource(R.mipmap.zpassword_2x);
					image2.setImageResource(R.mipmap.zpassword_2x);
					image3.setImageResource(R.mipmap.zpassword_2x);
					passStrong.setText("强");
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			Log.d("TAG","beforeTextChanged--------------->");

		}

		@Override
		public void afterTextChanged(Editable s) {
			Log.d("TAG","afterTextChanged--------------->");

		}
	};

	/**
	 * Returns 1 (weak) unless the password has at least 7 characters and is not all digits, which
	 * gives 2. It reaches 3 only if it also has a letter, a digit and one of the listed symbols.
	 * For example, 1234567 gives 1, abc1234 gives 2, abc123! gives 3, and any 6-character password
	 * gives 1.
	 */
	private int passCheck(String passW){
		int pass=1;
		if(passW.length()>=7&&!passW.matches("^[0-9]*[0-9][0-9]*$")){
//			7位以上且不全是数字 强度为“中”
			pass=2;
			if(passW.length()>6&&Pattern.compile("[a-zA-Z]").matcher(passW).find()&&
					Pattern.compile("[0-9]").matcher(passW).find()&&
					Pattern.compile("[!,@,#,$,%,^,&,*,?,_,~,.]").matcher(passW).find()){
//				数字、字母和特殊字符     强度为“强”
				pass=3;
			}
		}
		return pass;
	}

	/**
	 * 注册功能
	 */
	private void register() {
		// Checks run in this order: phone, password, password length, code, then device match;
		// only the first failing check shows a toast.
		final String phone=cellphone_et.getText().toString();
		final String pass=username_psw.getText().toString();
		final String code=valideCode_et.getText().toString();
		if(phone!=null&&phone.length()>0){
			if(pass!=null&&pass.length()>0){
				// Passwords shorter than 6 characters stop here, before the verification code is
				// looked at.
				if(pass.length()<6){
					Toast.makeText(this, "请您输入6-20位密码!", Toast.LENGTH_SHORT).show();
					return;

				}
				if(code!=null&&code.length()>0){
							String currentUuid = Utils
									.createFingerprint(getApplicationContext());
							// Compares readings taken now with those captured in onCreate; any
							// change in between blocks registration.
							if (!uuid.equals(currentUuid)){
								Toast.makeText(this, "手机出现异常,暂时不能注册", Toast.LENGTH_SHORT).show();
								return;
							}

							String currentImei = PhoneUtil.getIdentifier();
							if (!imei.equals(currentImei)) {
								Toast.makeText(this, "手机出现异常,暂时不能注册", Toast.LENGTH_SHORT).show();
								return;
							}
				    		// Stays unclickable until what 0 re-enables it after a failure; on
				    		// success the activity finishes instead.
				    		comfirm_btn.setClickable(false);
					    	CustomProgress.showNoTitle(this, "注册中...", false, null);
							new Thread(new Runnable() {
								public void run() {
									TerminalDataMgr.getCellphone(getApplicationContext());
									TerminalDataMgr.setSEID("");
									//提交注册信息
									UserRegister register = new UserRegister(getApplicationContext());
									UserRegisterResponse ret = register.UserRegisterStart(phone, "", code, pass, "", "保密", "", "", "", imei,uuid, Utils.IN_CODE);
									// A null response and a response code other than "00" both go
									// to what 0; in the latter case the server's description is
									// shown.
									if (ret == null) {
										mMessage="注册失败！";
										handler.sendEmptyMessage(0);
										return;
									}
									if (ret.getResponseCode().equals("00")) {
										handler.sendEmptyMessage(3);
									} else {
										mMessage=ret.getResponseDesc();
										handler.sendEmptyMessage(0);
									}
								}
							}).start();
						}else {
							Toast.makeText(this, "请您输入验证码!", Toast.LENGTH_SHORT).show();
						}

			}else{
				Toast.makeText(this, "请您输入密码!", Toast.LENGTH_SHORT).show();
			}
		}else{
			Toast.makeText(this, "请输入手机号!", Toast.LENGTH_SHORT).show();
		}

	}
	/**
	 * Asks the install SDK for install data and posts the registration to the notify endpoint only
	 * when the channel is non-empty; the post callbacks are empty, so the outcome does not change
	 * the flow.
	 */
	private void openInstall(final String phone) {
		OpenInstall.getInstall(new AppInstallAdapter() {
			/**
			 * 安装数据返回后，将注册渠道上报
			 *
			 * @param appData 获取到的安装数据
			 */
			@Override
			public void onInstall(AppData appData) {
				String channelCode = appData.getChannel();
				appData.getData();
				Log.d("OpenInstall", "getInstall : installData = " + appData.toString());
				if (TextUtils.isEmpty(channelCode)){
					return;
				}else {
					Map<String, String> paramsMap = new HashMap<>();
					paramsMap.put("username",phone);
					paramsMap.put("organcode", "2014000000563000");
					paramsMap.put("plattype","0");
					paramsMap.put("qrchannelcode",channelCode);
					MyHttpUtils.postMap(NRegisterActivity.this, "https://www.transit.example:65024/openInstall/channelCode/registerNotify", paramsMap, new HttpInterface() {
						@Override
						public void onSuccess(String result) {

						}

						@Override
						public void onError(String result) {

						}
					});

				}

			}
		});
	}

}
