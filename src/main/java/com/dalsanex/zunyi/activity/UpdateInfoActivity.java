/*
 * Edits one profile field, chosen by the "temp" intent extra. The number picks the JSON key, the
 * hint and the maximum length. Save posts the trimmed value together with the user name, the
 * stored token and the device identifier, and a Handler turns the reply into UI changes on the
 * main thread. On success the new text goes to PersonActivity's static instance and the screen
 * closes.
 */
package com.dalsanex.zunyi.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.draledor.util.PhoneUtil;
import com.dalsanex.tsm.util.TmsUtil;
import com.dalsanex.zunyi.R;
import com.dalsanex.zunyi.cpf.httputils.HttpsPostHandler;
import com.dalsanex.zunyi.cpf.httputils.Utils;
import com.dalsanex.zunyi.utils.SpUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateInfoActivity extends Activity implements View.OnClickListener {

	private ImageView close;
	private TextView title;
	private TextView save;
	private EditText input;
	private int temp;
	private String updateStr;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update_info_activity);
		close = (ImageView) findViewById(R.id.close);
		title = (TextView) findViewById(R.id.title_text);
		save = (TextView) findViewById(R.id.ritgh_text);
		input = (EditText) findViewById(R.id.input);
		// The extra arrives as a string, so a missing or non-numeric value makes parseInt throw
		// and onCreate fail.
		temp = Integer.parseInt(getIntent().getStringExtra("temp"));
		title.setText("信息更新");
		save.setText("保存");
		save.setVisibility(View.VISIBLE);
		close.setOnClickListener(this);
		save.setOnClickListener(this);
		TmsUtil.baiduMd(UpdateInfoActivity.this, "UpdateInfoActivity");
		setStr();
	}
	private void setStr(){
		// Each case sets the key sent to the server; 6 and 7 send as nick without changing the
		// hint or the length limit, and any unlisted number leaves updateStr unset.
		switch (temp) {
		case 1:// nick  昵称
			updateStr = "nick";
			input.setHint("请输入昵称");
			input.setFilters(new InputFilter[]{
			        new InputFilter.LengthFilter(10)});    
			break;
		case 2:// realname 真实姓名
			updateStr = "realname";
			input.setHint("请输入真实姓名");
			input.setFilters(new InputFilter[]{
			        new InputFilter.LengthFilter(6)});    
			break;
		case 3:// sex 
			updateStr = "sex";
			input.setHint("请输入性别");
			input.setFilters(new InputFilter[]{
			        new InputFilter.LengthFilter(2)});
			break;
		case 5:// email 
			updateStr = "email";
			input.setHint("请输入邮箱");
			input.setFilters(new InputFilter[]{
			        new InputFilter.LengthFilter(20)});
			break;
		case 6:
			updateStr = "nick";
			
			break;
		case 7:
			updateStr = "nick";
			
			break;
		case 8:// idno 证件号
			updateStr = "idno";
			input.setHint("请输入证件号");
			input.setFilters(new InputFilter[]{
			        new InputFilter.LengthFilter(20)});
			break;
		case 9:// nation 民族
			updateStr = "nation";
			input.setHint("请输入民族");
			input.setFilters(new InputFilter[]{
			        new InputFilter.LengthFilter(10)});
			break;
		case 11:// city 城市
			updateStr = "city";
			input.setHint("请输入所在城市");
			input.setFilters(new InputFilter[]{
			        new InputFilter.LengthFilter(8)});
			break;

		default:
			break;
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.close:
			finish();
			break;
		case R.id.ritgh_text:
			// Blank or whitespace-only input only shows a toast; for temp 5 the untrimmed text
			// must also pass Utils.isEmail before any request is built.
			if(input.getText().toString().trim().length()>0){ 
				if(temp == 5 && !Utils.isEmail(input.getText().toString())){
					Toast.makeText(getApplicationContext(), "输入的邮箱格式不对！", 10).show();
					return;
				}
				JSONObject jsonObject = new JSONObject();
				try {
					jsonObject.put("username", Utils.USERNAME);
					jsonObject.put("token", SpUtils.getInstance().getString(UpdateInfoActivity.this,"token", ""));
					jsonObject.put("imei", PhoneUtil.getIdentifier());
					// The value under updateStr is the trimmed text, so "  abc  " is sent as
					// "abc".
					jsonObject.put(updateStr, input.getText().toString().trim());
					updateInfo(jsonObject.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			
			}else{
				Toast.makeText(getApplicationContext(), "请输入修改内容！", 10).show();
			}
			
			break;
		default:
			break;
		}		
	}
	/**
	 * 修改个人信息
	 */
	private void updateInfo(final String json){
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The post runs on a worker thread and hands its reply to the Handler as a
				// message, because the views may only be touched on the main thread.
				String resString = new HttpsPostHandler(getApplicationContext()).HttpsPost(json,"https://api.example:65067/appserver/user/update");//修改个人信息
				System.out.println("resString----"+resString);
				// An exact "01" is checked first and means failure; otherwise any reply containing
				// "00", such as "1002", counts as success, and a reply matching neither sends no
				// message and shows nothing.
				if(resString.equals("01")){
					handler.sendEmptyMessage(2);
				}else if(resString.contains("00")){
					handler.sendEmptyMessage(1);
				}
			}
		}).start();
	}
	
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// The text is read again when the message is handled, so edits made while the
				// request was running are what PersonActivity receives.
				PersonActivity.activity.changeUi(input.getText().toString().trim());
				Toast.makeText(getApplicationContext(), "修改成功！", 10).show();
				finish();
				break;
			case 2:
				Toast.makeText(getApplicationContext(), "修改失败！", 10).show();
				break;
			default:
				break;
			}
		};
	};
	
}
