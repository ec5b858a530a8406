/*
 * Shows the user's bound bank cards fetched from a server, lets a tap choose one for the payment
 * held by GZTPayActivity.activity, and lets a long press unbind one. onCreate builds the screen,
 * then a worker thread posts the encrypted user id to Comms.bankList, stores the reply in netData
 * and sends message 1, which the handler parses into cardArrayList for the adapter. Unbinding goes
 * long press, then showDialog1, then deleteCard, whose worker thread posts to Comms.unBindBankCard
 * and sends message 6. Both requests share netData, strEncryption and the progress dialog, and
 * message 6 removes the row stored in positionTemp.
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
 * 绑卡列表
 * 
 */
@SuppressLint({ "ShowToast", "InflateParams", "ShowToast", "ShowToast" })
public class TiedCardActivity extends BaseActivity implements View.OnClickListener {
	// Set in onCreate to the newest instance so other code can reach this screen statically; the
	// item click listener also uses it as the toast context.
	public static TiedCardActivity activity;
	String returnLine = "";
	// Raw server reply written by a worker thread and read by the handler on the main thread; the
	// list load and the unbind both overwrite it.
	private String netData = null;
	ProgressDialog dialog = null;
	private ArrayList<Card> cardArrayList;
	private listviewAdapter adapter;
	private ListView listView;
	// Encrypted request body, assigned before each worker thread starts and read inside it.
	private String strEncryption = "";
	// Row chosen by the latest long press; message 6 removes this index when the unbind succeeds.
	private int positionTemp;
	Dialog deleteDialog;

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				try {
					// A purely numeric reply is treated as a server error code and shown in the
					// toast ahead of the error text.
					if (Comms.isNumeric(netData)) {
						Toast.makeText(TiedCardActivity.this,
								netData + "服务器出错,联系管理员!", Toast.LENGTH_SHORT)
								.show();
						dialog.dismiss();
						return;
					}
					// Comms.checkData returning the string "false" ends handling; any user
					// feedback for that case comes from Comms.checkData itself.
					String re = Comms.checkData(netData, TiedCardActivity.this);
					if (re.equals("false")) {
						dialog.dismiss();
						return;
					}
					String jsonString = Comms.decryption(netData);
					System.out.println(netData);
					// Any occurrence of "false" in the decrypted text counts as a failed reply,
					// whose "msg" field is shown.
					if (jsonString.contains("false")) {
						dialog.dismiss();
						JSONObject jsonObj = new JSONObject(jsonString);
						Toast.makeText(TiedCardActivity.this,
								jsonObj.getString("msg"), 0).show();
						return;
					}
					if (jsonString != null && jsonString.length() > 0) {
						JSONObject jsonObj = new JSONObject(jsonString);
						JSONArray array = jsonObj.getJSONArray("results");
						if (array.length() > 0) {
							for (int i = 0; i < array.length(); i++) {
								Card card = new Card();
								String code = array.getJSONObject(i).getString(
										"cardId");
								card.setCode(code);
								card.setName(array.getJSONObject(i).getString(
										"bankName"));
								// Builds the masked tail shown beside the bank name, so cardId
								// "6222020200001234" becomes " (尾号 1234)"; a cardId shorter than
								// four characters makes substring throw.
								String acc = " (尾号 "
										+ code.substring(code.length() - 4,
												code.length()) + ")";
								card.setPass(acc);
								card.setType(array.getJSONObject(i).getString(
										"cardType"));
								// Rows are appended to whatever the list already holds, and
								// notifyDataSetChanged makes the adapter redraw from it.
								cardArrayList.add(card);
							}
							adapter.notifyDataSetChanged();
						} else {
							Toast.makeText(TiedCardActivity.this, "您还没有添加银行卡！",
									0).show();
						}
					} else {
						Toast.makeText(TiedCardActivity.this, "获取绑卡列表失败！",
								Toast.LENGTH_SHORT).show();
						Comms.printLogInfo(
								"tied_card_activity===============Comms.decryption:",
								jsonString);
						dialog.dismiss();
						return;
					}
				} catch (JSONException e) {
					Comms.printLogInfo(
							"tied_card_activity--JSONException===============Comms.decryption:",
							e.getMessage());
					// Message 3 shows a data-error toast later; this path still reaches the
					// dismiss below, so dismiss runs twice.
					handler.sendEmptyMessage(3);
				}
				dialog.dismiss();
				break;
			// Cases 2 to 4 only pick a failure toast and stop the loading dialog.
			case 2:
				Toast.makeText(TiedCardActivity.this, "获取绑卡列表失败,稍后请重试！",
						Toast.LENGTH_SHORT).show();
				dialog.dismiss();
				break;
			case 3:
				Toast.makeText(TiedCardActivity.this, "获取绑卡数据出错,稍后请重试！",
						Toast.LENGTH_SHORT).show();
				dialog.dismiss();
				break;
			case 4:
				dialog.dismiss();
				Toast.makeText(TiedCardActivity.this, "连接超时！",
						Toast.LENGTH_SHORT).show();
				break;
			// Reply to deleteCard; noShow is used on early exits because it only dismisses a
			// dialog that exists and is showing.
			case 6:
				try {
					if (Comms.isNumeric(netData)) {
						Toast.makeText(getApplicationContext(), "服务器出错,联系管理员!",
								0).show();
						noShow();
						return;
					}
					String result = Comms
							.checkData(netData, TiedCardActivity.this);
					if (result.equals("false")) {
						noShow();
						return;
					}
					// A reply containing "enData" is treated as encrypted and decrypted first; any
					// other reply is parsed as plain JSON for its "msg".
					if (netData.contains("enData")) {
						String jsonStr = Comms.decryption(netData);
						if (jsonStr != null && jsonStr.length() > 0) {
							JSONObject jsonObj = new JSONObject(jsonStr);
							if (jsonObj.getString("success").equals("true")) {
								Toast.makeText(getApplicationContext(), "解绑成功！",
										Toast.LENGTH_SHORT).show();
								// Removes by the stored long-press index, which still matches the
								// row only if the list has not changed since the dialog opened.
								cardArrayList.remove(positionTemp);
								adapter.notifyDataSetChanged();
							} else {
								Toast.makeText(getApplicationContext(),
										jsonObj.getString("msg"), Toast.LENGTH_SHORT)
										.show();
							}
						} else {
							Toast.makeText(getApplicationContext(), "获取绑卡列表失败！",
									Toast.LENGTH_SHORT).show();
							Comms.printLogInfo(
									"tied_card_activity===============Comms.decryption:",
									jsonStr);
							noShow();
							return;
						}
					} else {
						noShow();
						JSONObject jsonObj = new JSONObject(netData);
						Toast.makeText(getApplicationContext(),
								jsonObj.getString("msg"), 0).show();
						return;
					}
				} catch (JSONException e) {
					Comms.printLogInfo(
							"tied_card_activity--JSONException===============Comms.decryption:",
							e.getMessage());
					handler.sendEmptyMessage(3);
				}
				dialog.dismiss();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before any content view is set, which initView does further down.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		activity = this;
		try {
			cardArrayList = new ArrayList<Card>();
			adapter = new listviewAdapter(this);
			initView();
			// Without the payment screen there is no user id to send and no payment to return a
			// card to, so the screen closes.
			if (GZTPayActivity.activity == null) {
				Toast.makeText(this, "系统异常，请重新获取支付！", Toast.LENGTH_SHORT)
						.show();
				finish();
				return;
			}
			if (Comms.isNetworkAvailable(this)) {
				dialog = ProgressDialog.show(this, null, "加载中...", false, false);
				// Request body is {"userId":"<id>"}, then Base64-encoded and passed through
				// Comms.encryption before sending.
				String jsonStr = "{\"userId\":" + "\""
						+ GZTPayActivity.activity.userId + "\"" + "}";
				jsonStr = Base64.encode(jsonStr.getBytes());
				try {
					strEncryption = Comms.encryption(jsonStr);
					new Thread(new Runnable() {
						@Override
						public void run() {
							// Blocking HTTPS call kept off the main thread; its result reaches the
							// UI only through message 1.
							netData = HttpRequest.httpsSend(Comms.bankList,
									strEncryption, "ssl.cer", TiedCardActivity.this);
							handler.sendEmptyMessage(1);
						}
					}).start();
				} catch (JSONException e) {
					Toast.makeText(this, "数据加密出错！", Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
			} else {
				Toast.makeText(this, "网络异常,请检查你的网络", Toast.LENGTH_SHORT).show();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 初始化界面
	 * 
	 * @throws IOException
	 */
	private void initView() throws IOException {
		LinearLayout linearLayout = new LinearLayout(this);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		// Header bar 50 units high, sized through Comms.px2dip like the other fixed sizes here.
		LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				Comms.px2dip(this, 50));
		RelativeLayout relLayout = new RelativeLayout(this);
		relLayout.setBackgroundColor(Color.parseColor("#10aae6"));
		RelativeLayout.LayoutParams rellayoutParams1 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				Comms.px2dip(this, 20));
		rellayoutParams1.addRule(RelativeLayout.CENTER_VERTICAL);
		ImageView imageView = new ImageView(this);
		imageView.setImageBitmap(BitmapFactory.decodeStream(getAssets().open(
				"image/back_img.png")));
		// Ids 110 and 122 are what onClick switches on, for back and add.
		imageView.setId(110);
		imageView.setPadding(Comms.px2dip(this, 5), 0,
				Comms.px2dip(this, 15), 0);
		imageView.setOnClickListener(this);
		relLayout.addView(imageView, rellayoutParams1);
		RelativeLayout.LayoutParams rellayoutParams2 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		rellayoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
		TextView title = new TextView(this);
		title.setText("绑卡列表");
		title.setTextSize(20);
		title.setTextColor(Color.parseColor("#ffffff"));
		relLayout.addView(title, rellayoutParams2);
		RelativeLayout.LayoutParams rellayoutParams3 = new RelativeLayout.LayoutParams(
				Comms.px2dip(this, 25),
				LinearLayout.LayoutParams.FILL_PARENT);
		rellayoutParams3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rellayoutParams3.setMargins(0, 0, 30, 0);
		ImageView imageView2 = new ImageView(this);
		imageView2.setImageBitmap(BitmapFactory.decodeStream(getAssets().open(
				"image/common_title_add.png")));
		relLayout.addView(imageView2, rellayoutParams3);
		imageView2.setId(122);
		imageView2.setOnClickListener(this);
		linearLayout.addView(relLayout, layoutParams1);
		LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		listView = new ListView(this);
		listView.setAdapter(adapter);
		linearLayout.addView(listView, layoutParams2);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				// The payment screen can be gone by the time a row is tapped, so it is checked
				// again here.
				if (GZTPayActivity.activity == null) {
					Toast.makeText(TiedCardActivity.activity, "支付发生异常,请重新下单",
							Toast.LENGTH_SHORT).show();
					finish();
					return;
				}
				GZTPayActivity.activity.bankCode = cardArrayList.get(position)
						.getCode();
				// Label passed back to the payment screen, for example "(绑卡付)" plus the bank name
				// plus " (尾号 1234)".
				GZTPayActivity.activity.bankName = "(绑卡付)"
						+ cardArrayList.get(position).getName()
						+ cardArrayList.get(position).getPass();
				// This screen closes first, then the payment screen continues with the chosen card
				// through selectPay.
				finish();
				GZTPayActivity.activity.selectPay();
			}
		});
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View itemView,
										   int position, long id) {
				// Stored for message 6 so a successful unbind can remove this row.
				positionTemp = position;
				showDialog1(positionTemp);

				// Returning true consumes the long press, so the normal item click that selects a
				// card does not also fire.
				return true;
			}

		});
		setContentView(linearLayout);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case 110:
			this.finish();
			break;
		case 122:
			// Opens the add-card screen; this list is not reloaded on return in the code shown.
			startActivity(new Intent(this, InputCardActivity.class));
			break;
		default:
			break;
		}
	}

	// Builds the unbind confirmation dialog in code: a question, a divider, then equal-weight
	// Cancel and Confirm buttons split by a thin vertical line.
	private void showDialog1(final int position) {
		LinearLayout linearLayout = new LinearLayout(this);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, Comms.px2dip(this, 80));
		deleteDialog = new Dialog(this);
		deleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The dialog is shown before its content exists; setContentView at the end fills it.
		deleteDialog.show();
		TextView textView = new TextView(this);
		textView.setText("您确定删除该银行卡吗 ?");
		textView.setTextSize(18f);
		textView.setGravity(Gravity.CENTER);
		linearLayout.addView(textView, layoutParams1);
		View view = new View(this);
		view.setBackgroundColor(Color.parseColor(Comms.lineColor));
		linearLayout.addView(view, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, Comms.px2dip(this, 0.6f)));
		LinearLayout linearLayout1 = new LinearLayout(this);
		TextView textView_1 = new TextView(this);
		textView_1.setText("取消");
		textView_1.setGravity(Gravity.CENTER);
		textView_1.setTextSize(15.0f);
		LinearLayout.LayoutParams layoutParams_1 = new LinearLayout.LayoutParams(
				0, Comms.px2dip(this, 50));
		// Width 0 with weight 1 on both buttons gives each half of the row.
		layoutParams_1.weight = 1;
		linearLayout1.addView(textView_1, layoutParams_1);
		View sub_view = new View(this);
		sub_view.setBackgroundColor(Color.parseColor(Comms.lineColor));
		linearLayout1.addView(sub_view, new LinearLayout.LayoutParams(
				Comms.px2dip(this, 0.6f),
				LinearLayout.LayoutParams.FILL_PARENT));
		TextView textView_2 = new TextView(this);
		textView_2.setText("确定");
		textView_2.setTextSize(15.0f);
		textView_2.setGravity(Gravity.CENTER);
		textView_2.setTextColor(Color.parseColor("#10aae6"));
		LinearLayout.LayoutParams layoutParams_2 = new LinearLayout.LayoutParams(
				0, Comms.px2dip(this, 50));
		layoutParams_2.weight = 1;
		linearLayout1.addView(textView_2, layoutParams_2);
		linearLayout.addView(linearLayout1, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, Comms.px2dip(this, 50)));
		textView_1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				deleteDialog.dismiss();
			}
		});
		textView_2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				deleteDialog.dismiss();
				// Sends the card code of the long-pressed row as the account number to unbind.
				deleteCard(cardArrayList.get(position).getCode());
			}
		});
		deleteDialog.setContentView(linearLayout);
	}

	// Unlike the list request, the body is built with JSONObject.put, so values are escaped; it
	// reads GZTPayActivity.activity.userId without a null check.
	private void deleteCard(String accountNumber) {
		if (Comms.isNetworkAvailable(this)) {
			dialog = ProgressDialog.show(this, null, "解绑中...", false, false);
			JSONObject jbo = new JSONObject();
			try {
				jbo.put("userId", GZTPayActivity.activity.userId);
				jbo.put("accountNumber", accountNumber);
				String jsonStr = Base64.encode(jbo.toString().getBytes());
				strEncryption = Comms.encryption(jsonStr);
				System.out.println("strEncryption--"+strEncryption);
				new Thread(new Runnable() {
					@Override
					public void run() {
						netData = HttpRequest.httpsSend(Comms.unBindBankCard,
								strEncryption, "ssl.cer", TiedCardActivity.this);
						// Message 6 handles the reply on the main thread, including removing the
						// row.
						handler.sendEmptyMessage(6);
					}
				}).start();
			} catch (JSONException e) {
				Toast.makeText(getApplicationContext(), "数据加密出错！",
						Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			}
		} else {
			Toast.makeText(getApplicationContext(), "网络异常,请检查你的网络",
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 停止loading
	 */
	private void noShow() {
		// Safe to call when no request has started (dialog still null) or the dialog is already
		// closed.
		if (dialog != null) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
		}
	}

	// Reads the activity's cardArrayList directly instead of a copy, so every change to that list
	// must be followed by notifyDataSetChanged.
	class listviewAdapter extends BaseAdapter {
		private Context context;

		public listviewAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			return cardArrayList.size();
		}

		@Override
		public Object getItem(int position) {
			return cardArrayList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row index serves as the id; the item listeners use position, not this id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHodler holder;
			// A new row layout is built only when no recycled view is offered; recycled rows reuse
			// the views stored in the tag.
			if (convertView == null) {
				holder = new ViewHodler();
				LinearLayout linearLayout = new LinearLayout(this.context);
				convertView = linearLayout;
				linearLayout.setPadding(20, 20, 20, 20);
				linearLayout.setOrientation(LinearLayout.HORIZONTAL);
				linearLayout.setGravity(Gravity.CENTER_VERTICAL);
				LinearLayout.LayoutParams imgLayoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				imgLayoutParams.setMargins(10, 0, 0, 0);
				holder.select = new ImageView(this.context);
				linearLayout.addView(holder.select, imgLayoutParams);
				LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				layoutParams2.weight = 1;
				layoutParams2.setMargins(20, 10, 10, 10);
				holder.name = new TextView(this.context);
				holder.name.setTextSize(17);
				linearLayout.addView(holder.name, layoutParams2);
				LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				layoutParams3.setMargins(20, 10, 10, 10);
				holder.code = new TextView(this.context);
				holder.code.setTextSize(14);
				linearLayout.addView(holder.code, layoutParams3);
				convertView.setTag(holder);
			} else {
				holder = (ViewHodler) convertView.getTag();
			}
			Card card = cardArrayList.get(position);
			holder.name.setText(card.getName());
			// The code column shows the masked tail text, not the full card number.
			holder.code.setText(card.getPass());
			try {
				// The bullet image is decoded from assets again on every bind; a failed read
				// leaves the row without an image.
				Bitmap btm = BitmapFactory.decodeStream(getAssets().open(
						"image/round_but.png"));
				holder.select.setImageBitmap(btm);
			} catch (IOException e) {

				e.printStackTrace();
			}
			return convertView;
		}

		/**
		 * Holds one row's views so a recycled row can be refilled without finding its children
		 * again.
		 */
		class ViewHodler {
			ImageView select;
			TextView name;
			TextView code;
		}
	}
}
