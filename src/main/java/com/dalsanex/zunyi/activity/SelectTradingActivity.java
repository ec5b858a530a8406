/*
 * Shows the signed-in seller's transaction records in a paged, pull-up list, fetched over HTTPS
 * for a chosen date range. onCreate, refreshDate and setDate fill the shared request map and call
 * getDate. getDate's worker thread posts the reply to the handler, tagged with the current
 * listGeneration. The handler parses the JSON into TransactionRecords, appends them to arrayList
 * and refreshes the adapter. Pulling up sends message 0, which moves to the next page and fetches
 * again. Bumping listGeneration and clearing the list before each new query makes late replies
 * from the old query be ignored.
 */
package com.dalsanex.zunyi.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalsanex.buscard.myview.XListView;
import com.dalsanex.zunyi.R;
import com.dalsanex.zunyi.adapter.TradingAdater;
import com.dalsanex.zunyi.baen.TransactionRecords;
import com.dalsanex.zunyi.cpf.httputils.HttpsPostHandler;
import com.dalsanex.zunyi.cpf.httputils.Utils;
import com.dalsanex.zunyi.utils.GetLastDateTime;
import com.dalsanex.zunyi.view.SelectDatePopupWindow;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectTradingActivity extends Activity implements View.OnClickListener, XListView.IXListViewListener {
	private XListView listView;
	private ImageView close;
	private String  url ="https://pay.example:65052/prinenoForApp/business/mosp/tradeRecord/queryTradeRecordBySellerForApp.do";
	/**
	 * Shared request parameters. Every fetch path rewrites all five keys before calling getDate,
	 * and getDate copies the map, so later edits never reach a request already in flight.
	 */
	private Map<String, String> map;
	private String timeEnd,timeBeg;
	/**
	 * 1-based page sent as startPage; it is reset to 1 whenever the list is rebuilt.
	 */
	private int page=1;														
	private TradingAdater adapter;
	private String reString ;
	/**
	 * Counter tagged onto each request. refreshDate and setDate increment it, so replies carrying
	 * an older value are dropped in the handler.
	 */
	private int listGeneration;
	private String  userId;
	private List<TransactionRecords> arrayList;
	/**
	 * Set from the reply's rowCount and compared with page to decide whether another pull-up fetch
	 * is allowed and whether to hide the footer.
	 */
	private int  allPage;
	/**
	 * Holds the latest created instance so other classes can reach it statically; it is assigned
	 * in onCreate.
	 */
	public static SelectTradingActivity activity;
	private TextView title,screening;
	private LinearLayout loadingLayout;
	private ImageView  loadingImg;
	private SelectDatePopupWindow datePop;
	ProgressDialog dialog = null;
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// Case 0 is the pull-up load: it only fetches while page is below allPage. Case 1
				// runs on the main thread with the reply that getDate's worker sends.
				if(page<allPage){
					page++;
					map.put("userId", userId);
					map.put("startPage", page+"");
					map.put("limit", "12");
					map.put("timeBeg", timeBeg);
					map.put("timeEnd", timeEnd);
					getDate();
				}else{
					listView.setFooterName("", false);
				}
				break;
			case 1:
				// A reply sent before the last refreshDate or setDate call is discarded here, so
				// it cannot append old rows to the cleared list; the progress dialog is not
				// touched in that case.
				if (msg.arg1 != listGeneration) {
					break;
				}
				reString = (String) msg.obj;
				// When judgeDate returns false, the loading layout with its retry image is shown
				// instead of parsing.
				boolean isKeyInto = Utils.judgeDate(reString, getApplicationContext());
				if( isKeyInto)	{  //判断是否是掉线
					try {
						JSONObject object = new JSONObject(reString);
						// A reply whose text contains "success" is treated as an empty result and
						// only shows a toast; rows are read only from other replies.
						if(reString.contains("success")){
							Toast.makeText(getApplicationContext(), "暂无交易记录", Toast.LENGTH_SHORT).show();
						}else{
							allPage = object.getInt("rowCount");
							JSONArray jArray  = object.getJSONArray("results");
							if (jArray.length()>0) {
								for (int i = 0; i < jArray.length(); i++) {
									TransactionRecords t = new TransactionRecords();
									t.setBatchNo(jArray.getJSONObject(i).getString("batchNo"));
									t.setCardAcceptorIdentificationCode(jArray.getJSONObject(i).getString("cardAcceptorIdentificationCode"));
									t.setCardAcceptorTerminalIdentification(jArray.getJSONObject(i).getString("cardAcceptorTerminalIdentification"));
									t.setId(jArray.getJSONObject(i).getString("id"));
									t.setLocalTransactionDate(jArray.getJSONObject(i).getString("localTransactionDate"));
									t.setLocalTransactionTime(jArray.getJSONObject(i).getString("localTransactionTime"));
									t.setMospSerialNo(jArray.getJSONObject(i).getString("mospSerialNo"));
									t.setName(jArray.getJSONObject(i).getString("name"));
									t.setOrderId(jArray.getJSONObject(i).getString("orderId"));

									// Any payType outside the five listed codes falls through to
									// the last label.
									String	 payType =jArray.getJSONObject(i).getString("payType");

									if (payType.equals("PSOP")) {

										t.setPayType("银行卡支付");
									} else if (payType.equals("MOSP")) {

										t.setPayType("中金支付");
									} else if(payType.equals("ALIPAY")){

										t.setPayType("支付宝");
									}else if(payType.equals("WECHAT")){

										t.setPayType("微信支付");
									}else if(payType.equals("UNIONPAY")){

										t.setPayType("银联支付");
									}else{

										t.setPayType("贵州通支付");
									}

									t.setPospSerialNo(jArray.getJSONObject(i).getString("pospSerialNo"));
									t.setPrimaryAccountNumber(jArray.getJSONObject(i).getString("primaryAccountNumber"));
									t.setSystemsTraceAuditNumber(jArray.getJSONObject(i).getString("systemsTraceAuditNumber"));
									t.setTradeStatus(jArray.getJSONObject(i).getString("tradeStatus"));
									t.setTradeType(jArray.getJSONObject(i).getString("tradeType"));
									// The amount string is divided by 100 and prefixed with a plus
									// sign, so "1250" becomes "+12.5".
									t.setTransactionAmount("+"+Double.parseDouble(jArray.getJSONObject(i).getString("transactionAmount"))/100);
									t.setUserId(jArray.getJSONObject(i).getString("userId"));
									arrayList.add(t);
								}
								// On the last page the footer is hidden, otherwise it stays
								// visible for another pull-up. With allPage 3, page 3 hides it
								// while pages 1 and 2 show it.
								if (page==allPage) {
									listView.setFooterName("", false);
								}else if(page<=allPage){
									listView.setFooterVisibility(true);
								}
								loadingLayout.setVisibility(View.GONE);
								adapter.notifyDataSetChanged();
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else{
					loadingLayout.setVisibility(View.VISIBLE);
				}
				// Reached for every current reply, whether it parsed, failed judgeDate or threw
				// JSONException, so the blocking dialog always closes.
				dialog.dismiss();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		setContentView(R.layout.activity_select_trading);
		listView = (XListView) findViewById(R.id.tradingList);
		close = (ImageView) findViewById(R.id.close);
		screening = (TextView) findViewById(R.id.ritgh_text);
		loadingLayout = (LinearLayout) findViewById(R.id.loadingLayout);
		loadingImg = (ImageView) findViewById(R.id.loadingImg);
		title = (TextView) findViewById(R.id.title_text);
		screening.setVisibility(View.VISIBLE);
		title.setText("交易记录");
		screening.setText("一周前");
		loadingImg.setOnClickListener(this);
		map = new HashMap<>();
		// The non-cancelable dialog opens before the first fetch, and the handler dismisses it
		// when that reply arrives.
		dialog = ProgressDialog.show(this,null,"加载中...",false,false);
		SharedPreferences sharedPreferences = getSharedPreferences("gycbbApp",MODE_PRIVATE);
		// The user id is the stored cellphone value, or an empty string if none was saved.
		userId = sharedPreferences.getString("SharePreferenceCellphone", "");
		close.setOnClickListener(this);
		screening.setOnClickListener(this);

		// The default range matches the initial label; setDate later changes only timeBeg and
		// keeps this timeEnd.
		timeEnd = GetLastDateTime.lastDay();
			timeBeg = GetLastDateTime.lastWeek();

		map.put("userId", userId);
		map.put("startPage", page+"");
		map.put("limit", "12");
		map.put("timeBeg", timeBeg);
		map.put("timeEnd", timeEnd);
		// Pull-to-refresh is off, which is why onRefresh is empty; more rows load only by pulling
		// up.
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(false);
		listView.setXListViewListener(this);
		listView.setFooterName("", false);
		arrayList = new ArrayList<TransactionRecords>();
		adapter = new TradingAdater(getApplicationContext(), arrayList);
		listView.setAdapter(adapter);
		getDate();
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(SelectTradingActivity.this,TradingDetailsActivity.class);
				Bundle bundle = new Bundle();
				// position 0 is the list header
				bundle.putSerializable("tr", (Serializable) arrayList.get(position-1));
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
	}
	
	/**
	 * The network call runs off the main thread. The result is handed over in the message, and
	 * the handler stores it in reString.
	 */
	private void getDate(){
		// Snapshot of the parameters and generation at call time, so the worker sends what was
		// current when the fetch started.
		final Map<String, String> params = new HashMap<String, String>(map);
		final int generation = listGeneration;
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				String result = HttpsPostHandler.networkConnection(params, url);
				// arg1 carries the captured generation for the handler to compare with
				// listGeneration.
				handler.obtainMessage(1, generation, 0, result).sendToTarget();
			}
		}).start();
	}
	
	/**
	 * Restarts the current date range from page 1, dropping shown rows and any replies still
	 * pending from before.
	 */
	public void refreshDate(){
		listGeneration++;
		arrayList.clear();
		adapter.notifyDataSetChanged();
		page=1;
		map.put("userId", userId);
		map.put("startPage", page+"");
		map.put("limit", "12");
		map.put("timeBeg", timeBeg);
		map.put("timeEnd", timeEnd);
		getDate();
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.close:
			finish();
			this.overridePendingTransition(R.anim.in_from_left, R.anim.out_from_right);
			break;
		case R.id.ritgh_text:
			datePop = new SelectDatePopupWindow(this, 2);
			datePop.showAsDropDown(v, 53, 0, Utils.px2dip(this, 70));
			break;
		case R.id.loadingImg:
			// Retry resends the current map unchanged, so the page and range stay as they were.
			dialog.show();
			getDate();
		break;
		default:
			break;
		}
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
		// Message 0 is handled on the main thread; onLoad then stops the footer animation at once,
		// before the reply comes back.
		handler.sendEmptyMessage(0);
		onLoad();
	}

	private void onLoad() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime("刚刚");
	}

	/**
	 * Takes a label and a range choice from 0 to 4. Any other value clears the list without
	 * sending a new request. timeEnd is kept.
	 */
	public void setDate(String str,int i){
		screening.setText(str);
		Date date = new Date();
		int yearInt = Integer.parseInt(new SimpleDateFormat("yyyy").format(date));
		// The month is made zero-based, so "03" becomes 2; this is the form lastMonth receives.
		int monthInt = Integer.parseInt(new SimpleDateFormat("MM").format(date))-1;
		int dayInt = Integer.parseInt(new SimpleDateFormat("dd").format(date));
		listGeneration++;
		arrayList.clear();
		adapter.notifyDataSetChanged();

		switch (i) {

			case 0:

				timeBeg =GetLastDateTime.lastWeek();
				page = 1;
				map.put("userId", userId);
				map.put("startPage", page + "");
				map.put("limit", "12");
				map.put("timeBeg", timeBeg);
				map.put("timeEnd", timeEnd);
				getDate();
				break;
			case 1:
				timeBeg =GetLastDateTime.lastMonth(yearInt,monthInt,dayInt);

				Log.i("SelectTradingActivity---------------getDate=====timeBeg", timeBeg);

				page = 1;
				map.put("userId", userId);
				map.put("startPage", page + "");
				map.put("limit", "12");
				map.put("timeBeg", timeBeg);
				map.put("timeEnd", timeEnd);
				getDate();
				break;
			case 2:
				String monthString = new SimpleDateFormat("MM").format(date);
				int l=Integer.parseInt(monthString)-1;
				timeBeg =GetLastDateTime.lastMonth(yearInt,l,dayInt);


				// Each pass splits the last result into year, zero-based month and day and feeds
				// them back to lastMonth. With a three-part date the bound a.length is 3, so
				// lastMonth runs three times in all.
				String[] a = timeBeg.split("-");


				for (int j = 1; j < a.length; j++) {
					l=Integer.parseInt(a[1])-1;

					timeBeg =GetLastDateTime.lastMonth(Integer.parseInt(a[0]),l,Integer.parseInt(a[2]));
					a = timeBeg.split("-");
					Log.i("SelectTradingActivity---------------getDate=====timeBeg", timeBeg);
				}
				page = 1;
				map.put("userId", userId);
				map.put("startPage", page + "");
				map.put("limit", "12");
				map.put("timeBeg", timeBeg);
				map.put("timeEnd", timeEnd);
				getDate();
				break;
			case 3:
				String monthString3 = new SimpleDateFormat("MM").format(date);
				int l3=Integer.parseInt(monthString3)-1;

				timeBeg =GetLastDateTime.lastMonth(yearInt,l3,dayInt);

				String[] a3 = timeBeg.split("-");
				// Same chaining as case 2 but with a fixed bound: one call before the loop and
				// five inside it make six lastMonth calls.
				for (int j = 1; j < 6; j++) {
					l3=Integer.parseInt(a3[1])-1;
					timeBeg =GetLastDateTime.lastMonth(Integer.parseInt(a3[0]),l3,Integer.parseInt(a3[2]));
					a3 = timeBeg.split("-");
					Log.i("SelectTradingActivity---------------getDate=====timeBeg", timeBeg);
				}
				page = 1;
				map.put("userId", userId);
				map.put("startPage", page + "");
				map.put("limit", "12");
				map.put("timeBeg", timeBeg);
				map.put("timeEnd", timeEnd);
				getDate();

				break;
			case 4:
				timeBeg =GetLastDateTime.lastYear();
				Log.i("SelectTradingActivity---------------getDate=====timeBeg", timeBeg);
				page = 1;
				map.put("userId", userId);
				map.put("startPage", page + "");
				map.put("limit", "12");
				map.put("timeBeg", timeBeg);
				map.put("timeEnd", timeEnd);
				getDate();

				break;

			default:
				break;
		}
	}
}
