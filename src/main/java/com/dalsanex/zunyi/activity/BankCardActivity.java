package com.dalsanex.zunyi.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalsanex.buscard.utlis.ContextUtil;
import com.dalsanex.tsm.object.App;
import com.dalsanex.tsm.object.AppInfo;
import com.dalsanex.zunyi.R;
import com.dalsanex.zunyi.bean.ElementAppItems;
import com.dalsanex.zunyi.cpf.PassThrough;

import java.util.ArrayList;
import java.util.List;

/**
 * 可开通的银行卡应用列表（经 PassThrough "01" 向 TSM 查询）；选中一项后由 BankcardDownLoadActivity 下载开卡。
 */
public class BankCardActivity extends Activity implements Handler.Callback {
	/** 当前选中的应用，BankcardDownLoadActivity 在未带 extras 打开时读取 */
	public static ElementAppItems element;
	private final List<App> apps = new ArrayList<>();
	private final List<String> names = new ArrayList<>();
	private ArrayAdapter<String> adapter;
	private Handler handler;
	private String errorDesc;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bank_card);
		((TextView) findViewById(R.id.title_text)).setText("银行卡开卡");
		findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ListView list = (ListView) findViewById(R.id.bankCardList);
		adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				element = new ElementAppItems();
				element.setApp(apps.get(position));
				startActivity(new Intent(BankCardActivity.this, BankcardDownLoadActivity.class));
			}
		});
		handler = new Handler(this);
		new Thread(new Runnable() {
			@Override
			public void run() {
				PassThrough passThrough = new PassThrough(getApplicationContext());
				Object res = passThrough.PassThroughStart(ContextUtil.getUserId_2(), "01", "", "", "", "", "");
				if (res instanceof AppInfo) {
					handler.obtainMessage(1, res).sendToTarget();
				} else {
					errorDesc = res == null ? "获取银行卡应用失败" : String.valueOf(res);
					handler.sendEmptyMessage(0);
				}
			}
		}).start();
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == 1 && ((AppInfo) msg.obj).getApps() != null) {
			apps.addAll(((AppInfo) msg.obj).getApps());
			for (App app : apps) {
				names.add(app.getAppName());
			}
			adapter.notifyDataSetChanged();
		} else {
			Toast.makeText(this, errorDesc, Toast.LENGTH_SHORT).show();
		}
		return true;
	}
}
