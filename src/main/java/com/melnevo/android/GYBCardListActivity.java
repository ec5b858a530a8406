/*
 * Shows the user's bound bank cards, fetched from a server, and lets the user either pick one for
 * payment or unbind one with a long press. onCreate builds the screen in code, encrypts a Base64
 * JSON body holding the user id and posts it on a worker thread. The reply is stored in netData,
 * and the handler is told with message 1. On the main thread the handler checks and decrypts the
 * reply, turns it into Card objects in cardArrayList and refreshes the adapter. A long press
 * records positionTemp and asks for confirmation; deleteCard then runs the same request pattern
 * with message 6, whose handler branch removes that row. Both requests share netData,
 * strEncryption and the progress dialog, and both read the user id from GZTPayActivity.activity.
 */
package com.melnevo.android;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prineno.tsm.fw.common.util.Base64;
import com.melnevo.android.NFC.BaseActivity;
import com.melnevo.android.entity.Card;
import com.melnevo.android.utils.Comms;
import com.melnevo.android.utils.HttpRequest;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so that the back and add images in the title bar can share one
 * click method that tells them apart by view id.
 */
public class GYBCardListActivity extends BaseActivity implements View.OnClickListener {
	private ListView listView;
	private listviewAdapter adapter;
	/**
	 * Backs listviewAdapter. Only handler message 1 adds to it and only message 6 removes from it.
	 * The item click, the long-press dialog and getView all index into it by list position.
	 */
	private ArrayList<Card> cardArrayList;
	String returnLine = "";
	/**
	 * Written by the worker thread and read by the handler after the message arrives. The list
	 * request and the unbind request both store their reply here.
	 */
	private String netData = null;
	/**
	 * Assigned in onCreate, so it points to the most recently created instance.
	 */
	public static GYBCardListActivity activity;
	/**
	 * Progress dialog shown while a request is running. It is created only when the network check
	 * passes, which is why noShow checks it for null.
	 */
	ProgressDialog dialog = null;
	/**
	 * Index of the row last long-pressed. The message 6 branch uses it to decide which card to
	 * remove after a successful unbind.
	 */
	private int positionTemp;
	Dialog deleteDialog;
	/**
	 * Set on the main thread before each worker thread starts, and read by that thread as the
	 * request body.
	 */
	private String strEncryption = "";// 网络传输数据

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is set. initView calls setContentView
		// later in onCreate, so this line must come first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		activity = this;
		try {
			// The list and the adapter must exist before initView, because initView attaches the
			// adapter to the ListView.
			cardArrayList = new ArrayList<Card>();
			adapter = new listviewAdapter(this);
			initView();

			// The user id and the later card selection both depend on GZTPayActivity.activity, so
			// without it the screen closes immediately.
			if (GZTPayActivity.activity == null) {
				Toast.makeText(this, "系统异常，请重新获取支付！", Toast.LENGTH_SHORT)
						.show();
				finish();
			} else if (Comms.isNetworkAvailable(GYBCardListActivity.this)) {
				dialog = ProgressDialog.show(GYBCardListActivity.this, null,
						"加载中...", false, false);
				// For a userId of 42 this gives {"userId":"42"}, which is then Base64-encoded and
				// passed to Comms.encryption.
				String js = "{\"userId\":" + "\""
						+ GZTPayActivity.activity.userId + "\"}";
				String order = Base64.encode(js.getBytes());
				try {
					strEncryption = Comms.encryption(order);

					// The HTTPS call runs off the main thread. The result is handed back through
					// handler message 1 so that all toasts and list changes happen on the main
					// thread.
					new Thread(new Runnable() {
						public void run() {
							netData = HttpRequest.httpsSend(Comms.GYB_SELECT_LIST,
									strEncryption, "ssl.cer",
									GYBCardListActivity.this);
							handler.sendEmptyMessage(1);
						}
					}).start();
				} catch (JSONException e) {
					Toast.makeText(getApplicationContext(), "数据加密出错！", Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
			} else {
				Toast.makeText(getApplicationContext(), "网络异常,请检查你的网络",
						Toast.LENGTH_SHORT).show();
			}

		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Created during field initialisation on the main thread, so it handles messages there.
	 * Message 1 is the list reply and 6 is the unbind reply; 2, 3 and 4 only show an error and
	 * close the progress dialog. Message 3 is also posted from the JSON error paths of 1 and 6.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				try {
					// A reply that Comms.isNumeric accepts is treated as a server error code
					// rather than data.
					if (Comms.isNumeric(netData)) {
						Toast.makeText(getApplicationContext(),
								"服务器出错,联系管理员!", Toast.LENGTH_SHORT).show();
						noShow();
						return;
					}
					String result = Comms.checkData(netData,
							GYBCardListActivity.this);
					if (result.equals("false")) {
						noShow();
						return;
					}
					// Any occurrence of "false" in the decrypted text counts as failure, and the
					// server's msg field is shown.
					String result1 = Comms.decryption(netData);
					if (result1.contains("false")) {
						noShow();
						JSONObject jsb1 = new JSONObject(result1);
						Toast.makeText(getApplicationContext(),
								jsb1.getString("msg") + "", Toast.LENGTH_SHORT)
								.show();
						return;
					}
					if (result1 == null || result1.length() <= 0) {
						Toast.makeText(getApplicationContext(), "获取绑卡列表失败！",
								Toast.LENGTH_SHORT).show();
						Comms.printLogInfo(
								"tied_card_activity===============Comms.decryption:",
								result1);
						noShow();
						return;
					}
					JSONObject jsb = new JSONObject(result1);
					// Without a results key, the reply's msg field is shown instead of a list. An
					// empty results array only produces a toast.
					if (result1.contains("results")) {
						JSONArray jsa1 = jsb.getJSONArray("results");
						if (jsa1.length() > 0) {
							for (int i = 0; i < jsa1.length(); i++) {
								Card card = new Card();
								String account = jsa1.getJSONObject(i)
										.getString("cardId");
								card.setCode(account);
								card.setName(jsa1.getJSONObject(i).getString(
										"bankName"));
								String acsType = jsa1.getJSONObject(i)
										.getString("acctType");
								// The label is an HTML font tag that getView renders with
								// Html.fromHtml. acctType 0, 1 and 2 each append their own label
								// text and close the tag; any other value appends nothing.
								String text = "<font color='#999999' size='1'>";
								if (acsType != null) {
									if (acsType.equals("0")) {
										text += "对公账户</font>";
									} else if (acsType.equals("1")) {
										text += "借记卡</font>";
									} else if (acsType.equals("2")) {
										text += "存折</font>";
									}
									// Keeps the last four characters: a cardId of 6222001234567890
									// gives 7890. cardId must have at least four characters,
									// otherwise substring throws.
									account = account.substring(
											account.length() - 4,
											account.length());
									card.setPass(text + " (尾号 " + account + ")");
								} else {
									account = account.substring(
											account.length() - 4,
											account.length());
									card.setPass(" (尾号 " + account + ")");
								}
								cardArrayList.add(card);
							}
							// The adapter is notified once, after all cards have been added.
							adapter.notifyDataSetChanged();
						} else {
							Toast.makeText(getApplicationContext(),
									"您还没有添加银行卡！", Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(GYBCardListActivity.this,
								jsb.getString("msg"), Toast.LENGTH_SHORT)
								.show();
					}
				} catch (JSONException e) {
					Comms.printLogInfo(
							"tied_card_activity--JSONException===============Comms.decryption:",
							e.getMessage());
					// Queues message 3 for its error toast. The noShow call below still runs in
					// this same pass.
					handler.sendEmptyMessage(3);
				}
				noShow();
				break;
			case 2:
				Toast.makeText(getApplicationContext(), "获取绑卡列表失败",
						Toast.LENGTH_SHORT).show();
				noShow();
				break;
			case 3:
				Toast.makeText(getApplicationContext(), "获取绑卡数据出错",
						Toast.LENGTH_SHORT).show();
				noShow();
				break;
			case 4:
				noShow();
				Toast.makeText(getApplicationContext(), "连接超时！",
						Toast.LENGTH_SHORT).show();
				break;

			case 6:
				try {
					if (Comms.isNumeric(netData)) {
						Toast.makeText(getApplicationContext(),
								"服务器出错,联系管理员!", Toast.LENGTH_SHORT).show();
						noShow();
						return;
					}
					String result = Comms.checkData(netData,
							GYBCardListActivity.this);
					if (result.equals("false")) {
						noShow();
						return;
					}
					// An unbind reply without an enData field is read as plain JSON, and its msg
					// is shown without decrypting.
					if (!netData.contains("enData")) {
						noShow();
						JSONObject jsbs1 = new JSONObject(netData);
						Toast.makeText(getApplicationContext(),
								jsbs1.getString("msg") + "", Toast.LENGTH_SHORT)
								.show();
						return;
					} // 解密相应数据。
					String result1 = Comms.decryption(netData);

					if (result1 == null || result1.length() <= 0) {
						Toast.makeText(getApplicationContext(), "获取绑卡列表失败！",
								Toast.LENGTH_SHORT).show();
						Comms.printLogInfo(
								"tied_card_activity===============Comms.decryption:",
								result1);
						noShow();
						return;
					}
					JSONObject jsb = new JSONObject(result1);
					// Only a success value of exactly "true" removes the row; anything else shows
					// msg.
					String success = jsb.getString("success");
					if (success.equals("true")) {
						Toast.makeText(getApplicationContext(), "解绑成功！",
								Toast.LENGTH_SHORT).show();
						// Removes the row that was long-pressed. This relies on the list not
						// having changed since the dialog was opened.
						cardArrayList.remove(positionTemp);
						adapter.notifyDataSetChanged();
					} else {
						Toast.makeText(getApplicationContext(),
								jsb.getString("msg"), Toast.LENGTH_SHORT)
								.show();
					}

				} catch (JSONException e) {
					Comms.printLogInfo(
							"tied_card_activity--JSONException===============Comms.decryption:",
							e.getMessage());
					handler.sendEmptyMessage(3);
				}
				// The dialog field was set by deleteCard before message 6 could be sent, so it is
				// dismissed directly here.
				dialog.dismiss();
				break;

			default:
				break;
			}
		}
	};

	/**
	 * 初始化View
	 * 
	 * @throws IOException
	 */
	private void initView() throws IOException {
		// 最外层的LinearLayout
		LinearLayout linearLayout = new LinearLayout(this);
		// The whole screen is built in code: a 50-unit title bar (back image, title, add image)
		// above the card list.
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, Comms.px2dip(this, 50));
		// 顶部标题
		RelativeLayout mRelativeLayout = new RelativeLayout(this);
		mRelativeLayout.setBackgroundColor(Color.parseColor("#10aae6"));
		RelativeLayout.LayoutParams mRelativeLayoutPar = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, Comms.px2dip(
						getApplicationContext(), 20));
		mRelativeLayoutPar.addRule(RelativeLayout.CENTER_VERTICAL);
		ImageView closeImageView = new ImageView(this);
		closeImageView.setImageBitmap(BitmapFactory.decodeStream(getAssets()
				.open("image/back_img.png")));
		// The ids 110 and 122 are the values that onClick switches on.
		closeImageView.setId(110);
		closeImageView.setPadding(
				Comms.px2dip(getApplicationContext(), 5),
				0,
				Comms.px2dip(getApplicationContext(), 15), 0);
		closeImageView.setOnClickListener(this);
		mRelativeLayout.addView(closeImageView, mRelativeLayoutPar);
		RelativeLayout.LayoutParams mRltParam = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		mRltParam.addRule(RelativeLayout.CENTER_IN_PARENT);
		TextView titleTextView = new TextView(this);
		titleTextView.setText("贵阳银行");
		titleTextView.setTextSize(20);
		titleTextView.setTextColor(Color.parseColor("#ffffff"));
		mRelativeLayout.addView(titleTextView, mRltParam);

		RelativeLayout.LayoutParams nextImageViewPar = new RelativeLayout.LayoutParams(
				Comms.px2dip(getApplicationContext(), 25),
				ViewGroup.LayoutParams.MATCH_PARENT);
		nextImageViewPar.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		nextImageViewPar.setMargins(0, 0, 30, 0);
		ImageView nextImageView = new ImageView(this);
		nextImageView.setImageBitmap(BitmapFactory.decodeStream(getAssets()
				.open("image/common_title_add.png")));
		mRelativeLayout.addView(nextImageView, nextImageViewPar);
		nextImageView.setId(122);
		nextImageView.setOnClickListener(this);
		linearLayout.addView(mRelativeLayout, layoutParams);

		LinearLayout.LayoutParams paramsListView = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// 列表组件
		listView = new ListView(this);
		listView.setAdapter(adapter);
		linearLayout.addView(listView, paramsListView);
		// 列表单项的单击事件
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Copies the chosen card's code, and a label made of the name and the pass text,
				// into the payment activity. That activity is left to continue through selectPay
				// after this screen finishes.
				GZTPayActivity.activity.bankCode = cardArrayList.get(position).getCode();
				GZTPayActivity.activity.bankName = "(绑卡付)"+cardArrayList.get(position).getName()+cardArrayList.get(position).getPass();
				finish();
				GZTPayActivity.activity.selectPay();
			}
		});

		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view1, int position, long id) {

				// Returning true consumes the long press, so no normal item click follows it.
				positionTemp = position;
				showDialog1(positionTemp);
				return true;
			}
		});

		setContentView(linearLayout);
	}

	@Override
	public void onClick(View v) {
		// 110 closes this screen. 122 opens AddGYBackActivity on top of this one, which stays in
		// the back stack.
		switch (v.getId()) {
		case 110:
			finish();
			break;
		case 122:
			Intent intent = new Intent(this, AddGYBackActivity.class);
			startActivity(intent);
		default:
			break;
		}

	}

	/**
	 * Builds a confirmation dialog with a message, a cancel button and a confirm button. The
	 * dialog is shown before its content view is set at the end of the method.
	 */
	private void showDialog1(final int position) {
		LinearLayout linearLayout = new LinearLayout(this);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, Comms.px2dip(this, 80));
		deleteDialog = new Dialog(this);
		deleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		deleteDialog.show();

		TextView textView = new TextView(this);
		textView.setText("您确定删除该银行卡吗 ?");
		textView.setTextSize(18);
		textView.setGravity(Gravity.CENTER);
		linearLayout.addView(textView, layoutParams);

		View lineView = new View(this);
		lineView.setBackgroundColor(Color.parseColor(Comms.lineColor));
		// Comms.px2dip(this, 0.6f) gives the thickness of the thin separator lines.
		linearLayout.addView(lineView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Comms.px2dip(
                this, 0.6f)));

		LinearLayout lineLayout = new LinearLayout(this);
		TextView tv1 = new TextView(this);
		tv1.setText("取消");
		tv1.setGravity(Gravity.CENTER);
		tv1.setTextSize(15);
		LinearLayout.LayoutParams tv1par = new LinearLayout.LayoutParams(
				0, Comms.px2dip(this, 50));
		// A width of 0 with weight 1 on both buttons splits the row evenly around the vertical
		// separator.
		tv1par.weight = 1;
		lineLayout.addView(tv1, tv1par);

		View verticallineView = new View(this);
		verticallineView.setBackgroundColor(Color.parseColor(Comms.lineColor));
		lineLayout.addView(verticallineView, new LinearLayout.LayoutParams(
                Comms.px2dip(this, 0.6f), LinearLayout.LayoutParams.MATCH_PARENT));

		TextView tv2 = new TextView(this);
		tv2.setText("确定");
		tv2.setTextSize(15);
		tv2.setGravity(Gravity.CENTER);
		tv2.setTextColor(Color.parseColor("#10aae6"));
		LinearLayout.LayoutParams tv2par = new LinearLayout.LayoutParams(0, Comms.px2dip(this, 50));
		tv2par.weight = 1;
		lineLayout.addView(tv2, tv2par);
		linearLayout.addView(lineLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                Comms.px2dip(this, 50)));

		tv1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				deleteDialog.dismiss();
			}
		});

		tv2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				deleteDialog.dismiss();
                // The card id is read at click time from the captured position, and becomes the
                // accountNumber in the unbind request.
                String cardId = cardArrayList.get(position).getCode();
				deleteCard(cardId);
			}
		});

		deleteDialog.setContentView(linearLayout);
	}

	/**
	 * Sends userId and accountNumber as JSON, Base64-encoded and then encrypted like the list
	 * request. The reply comes back through handler message 6.
	 */
	private void deleteCard(String cardId) {
		if (Comms.isNetworkAvailable(GYBCardListActivity.this)) {
			dialog = ProgressDialog.show(GYBCardListActivity.this, null,
					"解绑中...", false, false);
			JSONObject jsob = new JSONObject();
			try {
				jsob.put("userId", GZTPayActivity.activity.userId);
				jsob.put("accountNumber", cardId);

				strEncryption = Comms.encryption(Base64.encode(jsob.toString()
						.getBytes()));
				new Thread(new Runnable() {
					public void run() {
						netData = HttpRequest.httpsSend(Comms.GYB_CLEAN_CARD,
								strEncryption, "ssl.crt",
								GYBCardListActivity.this);
						// Message 6 makes the handler run its unbind branch on the main thread.
						handler.sendEmptyMessage(6);
					}
				}).start();

			} catch (JSONException e1) {
				Toast.makeText(getApplicationContext(), "数据加密出错！",
						Toast.LENGTH_SHORT).show();
				e1.printStackTrace();
			}
		} else {
			Toast.makeText(getApplicationContext(), "网络异常,请检查你的网络",
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Safe to call repeatedly or before any request, since it only dismisses a dialog that exists
	 * and is showing.
	 */
	private void noShow() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	/**
	 * An inner class, so it reads the activity's cardArrayList directly and always reflects its
	 * current contents.
	 */
	class listviewAdapter extends BaseAdapter {
		private Context context;

		// 构造方法传入Context
		public listviewAdapter(Context context) {
			this.context = context;
		}

		// 获取长度
		@Override
		public int getCount() {

			return cardArrayList.size();
		}

		// 获取每一行对象
		@Override
		public Object getItem(int position) {
			return cardArrayList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position doubles as the item id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHodler hodler = null;
			// 没有重复使用的，需要初始化Hodler和布局
			if (convertView == null) {
				hodler = new ViewHodler();
				// 最外层的LinearLayout
				LinearLayout linearLayout = new LinearLayout(context);
				linearLayout.setPadding(Comms.px2dip(getApplicationContext(), 10), Comms.px2dip(getApplicationContext(), 10), Comms.px2dip(getApplicationContext(), 10), Comms
						.px2dip(getApplicationContext(), 10));
				linearLayout.setOrientation(LinearLayout.HORIZONTAL);
				linearLayout.setGravity(Gravity.CENTER_VERTICAL);
				LinearLayout.LayoutParams layoutParams0 = new LinearLayout.LayoutParams(
						Comms.px2dip(getApplicationContext(), 30), Comms.px2dip(getApplicationContext(), 30));
				layoutParams0.setMargins(Comms.px2dip(getApplicationContext(), 10), 0, 0, 0);// 左边距
				hodler.select = new ImageView(context);
				linearLayout.addView(hodler.select, layoutParams0);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				layoutParams.weight = 1;
				layoutParams.setMargins(Comms.px2dip(getApplicationContext(), 20), 10, 10, 10);// 左边距
				hodler.name = new TextView(context);
				hodler.name.setTextSize(18);
				hodler.name.getPaint().setFakeBoldText(true);
				linearLayout.addView(hodler.name, layoutParams);
				LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				layoutParams1.setMargins(20, 10, 10, 10);// 左边距
				hodler.code = new TextView(context);
				hodler.code.setTextSize(13);
				linearLayout.addView(hodler.code, layoutParams1);

				convertView = linearLayout;
				convertView.setTag(hodler);
			} else {
				// 重复使用的，获取每一行的对象方便重复赋值
				hodler = (ViewHodler) convertView.getTag();
			}

			Card card = cardArrayList.get(position);
			// 设置每一栏的值
			hodler.name.setText(card.getName());
			// The pass text is parsed as HTML so that the account-type font tag takes effect.
			hodler.code.setText(Html.fromHtml(card.getPass()));

			try {
				// The same asset image is decoded again for every row that is bound.
				Bitmap btm = BitmapFactory.decodeStream(getAssets().open(
						"image/gybank_x.png"));
				hodler.select.setImageBitmap(btm);
			} catch (IOException e) {
				e.printStackTrace();
			}

			return convertView;
		}

		// 每一行内的对象
		class ViewHodler {
			TextView name, code;
			ImageView select;
		}
	}

}
