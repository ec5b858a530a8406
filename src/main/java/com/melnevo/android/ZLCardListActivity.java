/*
 * Shows the user's bound bank cards for this payment provider, fetched from a remote service, and
 * lets the user pay with one, add one, or unbind one by long press. onCreate builds the screen and
 * sends request 1001. Each response arrives in httpSucces, which posts it to handler with the
 * request code as message type. Case 1001 fills cardArrayList and refreshes the adapter. A long
 * press stores positionTemp and opens a confirmation dialog; its OK button calls deleteCard with
 * request 1006, and case 1006 removes that row on success. The user id, chosen card and payment
 * step are read from or written to the static GZTPayActivity.activity instance.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.melnevo.android.NFC.BaseActivity;
import com.melnevo.android.entity.Card;
import com.melnevo.android.paytype.ZLpay;
import com.melnevo.android.utils.Comms;
import com.melnevo.android.utils.PayCallback;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 智联支付绑卡列表
 * 
 */
public class ZLCardListActivity extends BaseActivity implements PayCallback,OnClickListener{
	
	/**
	 * Static pointer to the running instance, set in onCreate; the handler passes it to
	 * Comms.dataVerification.
	 */
	public static ZLCardListActivity activity;
	
	private listviewAdapter adapter;
	private ArrayList<Card> cardArrayList;
	private ListView listView;
	/**
	 * Row index of the last long press; case 1006 removes this index, so it must still point at
	 * the same card when the unbind response arrives.
	 */
	private int positionTemp;
	
	String returnLine = "";
	/**
	 * Verified body of the latest response; each handler case overwrites it before parsing.
	 */
	private String netData = null;
	/**
	 * Progress dialog for the request in flight; each request replaces it and noShow dismisses it.
	 */
	ProgressDialog dialog = null;
	Dialog deleteDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before setContentView, which initView calls, because Android rejects window
		// features once content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);		
		super.onCreate(savedInstanceState);
		
		// Assigned before the request is sent so the handler always has an instance to pass to
		// dataVerification.
		activity = this;
		try {
			cardArrayList = new ArrayList<Card>();
			// Created before initView because initView attaches it to the ListView; getCount reads
			// the empty list until case 1001 fills it.
			adapter = new listviewAdapter(this);
			initView();
			
			// The request body and card selection both need GZTPayActivity's instance, so without
			// it the screen reports an error and closes.
			if (GZTPayActivity.activity == null) {
				Toast.makeText(ZLCardListActivity.this, "系统异常，请重新获取支付！",
						Toast.LENGTH_SHORT).show();
				ZLCardListActivity.this.finish();
			} else {
				dialog = ProgressDialog.show(ZLCardListActivity.this, null,
						"加载中...", false, false);
				// Request code 1001 comes back as msg.what in handler; the body is JSON such as
				// {"userId":"42"}.
				ZLpay.allGetData("{\"userId\":\""+GZTPayActivity.activity.userId+"\"}", Comms.ZL_SELECT_LIST,1001,
						ZLCardListActivity.this, ZLCardListActivity.this);
			}
		} catch (IOException e) {
			// An asset that fails to open in initView jumps here, so the list request after it is
			// never sent.
			e.printStackTrace();
		}
	}
	
	/**
	 * 加载界面
	 * @throws IOException
	 */
	private void initView() throws IOException {
		//容器
		LinearLayout allLayout = new LinearLayout(this);
		// 1 is LinearLayout.VERTICAL here and Gravity.CENTER_HORIZONTAL on the next line.
		allLayout.setOrientation(1);
		allLayout.setGravity(1);
		LinearLayout.LayoutParams allLayoutParam = new LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.FILL_PARENT,
				Comms.px2dip(this, 50));
		RelativeLayout titleLayout = new RelativeLayout(this);
		titleLayout.setBackgroundColor(Color.parseColor("#10aae6"));
		LayoutParams liftLayoutParam = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, Comms.px2dip(this, 20));
		liftLayoutParam.addRule(RelativeLayout.CENTER_VERTICAL);
		ImageView backImage = new ImageView(this);
		Bitmap backBit = BitmapFactory.decodeStream(this.getAssets().open(
				"image/back_img.png"));
		backImage.setImageBitmap(backBit);
		// onClick matches id 110 to close this screen.
		backImage.setId(110);
		backImage.setPadding(Comms.px2dip(this, 5), 0,
				Comms.px2dip(this, 15), 0);
		backImage.setOnClickListener(this);
		titleLayout.addView(backImage, liftLayoutParam);
		
		LayoutParams titleTextViewParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleTextViewParam.addRule(RelativeLayout.CENTER_IN_PARENT);
		TextView titleTextView = new TextView(this);
		titleTextView.setText("绑卡列表");
		titleTextView.setTextSize(20);
		titleTextView.setTextColor(Color.parseColor("#ffffff"));
		titleLayout.addView(titleTextView, titleTextViewParam);
		
		LayoutParams addImageViewParam = new RelativeLayout.LayoutParams(
				Comms.px2dip(this, 25), LayoutParams.MATCH_PARENT);
		addImageViewParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		addImageViewParam.setMargins(0, 0, 30, 0);
		ImageView addImageView = new ImageView(this);
		Bitmap addPic = BitmapFactory.decodeStream(this.getAssets().open("image/common_title_add.png"));
		addImageView.setImageBitmap(addPic);
		titleLayout.addView(addImageView,addImageViewParam);
		// onClick matches id 122 to open AddZlCardActivity without a card number.
		addImageView.setId(122);
		addImageView.setOnClickListener(this);
		
		allLayout.addView(titleLayout, allLayoutParam);
		
		LinearLayout.LayoutParams listViewLayoutParam =new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		listView = new ListView(this);
		listView.setAdapter(adapter);
		allLayout.addView(listView, listViewLayoutParam);
		
		//监听列表的点击
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,long id) {
				//判断是否已绑卡
				if (cardArrayList.get(position).getBindStateZlpay().equals("0")) {  //0：已绑卡  1：未绑卡
					// Bound card: stores its code and a label such as "(绑卡付)" + bank name + the
					// HTML type and tail text in GZTPayActivity, closes this list, then asks
					// GZTPayActivity to continue with selectPay.
					GZTPayActivity.activity.bankCode = cardArrayList.get(position).getCode();
					GZTPayActivity.activity.bankName = "(绑卡付)"+ cardArrayList.get(position).getName()
							+ cardArrayList.get(position).getPass();
					ZLCardListActivity.this.finish();
					GZTPayActivity.activity.selectPay();					
				}else{
					// Any other state sends the card number to AddZlCardActivity so the user can
					// finish the real-name details first.
					Intent intent=new Intent(ZLCardListActivity.this,AddZlCardActivity.class);
					intent.putExtra("cardNo", cardArrayList.get(position).getCode());
					startActivity(intent);
					Toast.makeText(ZLCardListActivity.this,"根据相关政策要求需完善实名信息才能继续支付", Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		listView.setOnItemLongClickListener(new OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View itemView,final int position, long id) {
				// Kept in a field because the unbind result arrives later in handler case 1006;
				// returning true consumes the press so the normal item click does not also fire.
				positionTemp = position;
				showDialog1(positionTemp);
				return true;
			}
		});
		
		setContentView(allLayout);		
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		// The ids are the ones assigned to the back and add images in initView.
		switch (v.getId()) {
		case 110:
			ZLCardListActivity.this.finish();
			break;
		case 122:
			Intent intent = new Intent(this, AddZlCardActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	

	/**
	 * 删除dialog
	 */
	private void showDialog1(final int position) {

		// 创建一个线性布局
		LinearLayout root = new LinearLayout(this);
		// Builds a confirmation dialog in code: a prompt, a divider, then equal-weight Cancel and
		// OK labels split by a thin vertical line.
		root.setOrientation(LinearLayout.VERTICAL);
		root.setGravity(Gravity.CENTER_HORIZONTAL);
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, Comms.px2dip(this, 80));

		// 创建dialog
		deleteDialog = new Dialog(this);
		deleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The dialog is shown first and receives its layout through setContentView at the end of
		// this method.
		deleteDialog.show();

		// dialog 提示
		TextView tv = new TextView(this);
		tv.setText("您确定删除该银行卡吗 ?");
		tv.setTextSize(18);
		tv.setGravity(Gravity.CENTER);
		root.addView(tv, param);

		View line = new View(this);
		line.setBackgroundColor(Color.parseColor(Comms.lineColor));
		root.addView(line, new LinearLayout.LayoutParams(-1,
				Comms.px2dip(this, 0.6f)));

		LinearLayout llTitle = new LinearLayout(this);

		TextView titleCanersTv = new TextView(this);
		titleCanersTv.setText("取消");
		titleCanersTv.setGravity(Gravity.CENTER);
		titleCanersTv.setTextSize(15);
		LinearLayout.LayoutParams paramTv = new LinearLayout.LayoutParams(0,
				Comms.px2dip(this, 50));
		paramTv.weight = 1;
		llTitle.addView(titleCanersTv, paramTv);

		View view = new View(this);
		view.setBackgroundColor(Color.parseColor(Comms.lineColor));
		llTitle.addView(view, new LinearLayout.LayoutParams(Comms.px2dip(this,
				0.6f), -1));

		TextView titleOkTv = new TextView(this);
		titleOkTv.setText("确定");
		titleOkTv.setTextSize(15);
		titleOkTv.setGravity(Gravity.CENTER);
		titleOkTv.setTextColor(Color.parseColor("#10aae6"));
		LinearLayout.LayoutParams paramTvOk = new LinearLayout.LayoutParams(0,
				Comms.px2dip(this, 50));
		paramTvOk.weight = 1;
		llTitle.addView(titleOkTv,paramTvOk);

		root.addView(llTitle, new LinearLayout.LayoutParams(-1, Comms.px2dip(
				this, 50)));

		// 取消事件
		titleCanersTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				deleteDialog.dismiss();
			}
		});

		// 确定删除
		titleOkTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				deleteDialog.dismiss();
				// Both branches use request code 1006, so either unbind endpoint's reply is
				// handled by the same handler case.
				if(cardArrayList.get(position).getBindStateZlpay().equals("0")){
					deleteCard(cardArrayList.get(position).getCode(),Comms.ZL_CLEAN_CARD); //智联支付解绑时请求接口
				}else{
					deleteCard(cardArrayList.get(position).getCode(),Comms.unBindBankCard);   //正常解绑卡时请求接口
				}				
			}
		});
		deleteDialog.setContentView(root);
	}

	/**
	 * 删除银行卡
	 * 
	 * @param code
	 */
	private void deleteCard(String code,String url) {
		// Sends userId and accountNumber as JSON under request code 1006; if building the JSON
		// fails, the progress dialog is closed and an error toast shown.
		dialog = ProgressDialog.show(this, null, "解绑中...", false, false);
		JSONObject jObject = new JSONObject();
		try {
			jObject.put("userId", GZTPayActivity.activity.userId);
			jObject.put("accountNumber", code);
			ZLpay.allGetData(jObject.toString(), url, 1006, this,this);
		} catch (JSONException e1) {
			noShow();
			Toast.makeText(this, "数据加密出错！", Toast.LENGTH_SHORT).show();
			e1.printStackTrace();
		}
	}

	
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

			case 1001:
				// An empty or null result from dataVerification ends the request with only the
				// progress dialog closed.
				netData = Comms.dataVerification((String) msg.obj, activity);
				if (Comms.IsNull(netData)) {
					noShow();
					return;
				}
				try {
					JSONObject jsonObj = new JSONObject(netData);

					// Tests the raw text for "results" instead of the key; without it the server's
					// msg field is shown as a toast.
					if (netData.contains("results")) {
						JSONArray jsonArray = jsonObj.getJSONArray("results");

						if (jsonArray.length() > 0) {
							// Each entry needs cardId, bankName, bindStateZlpay and acctType; a
							// missing key throws JSONException, which stops the loop with earlier
							// cards already added and shows the failure toast.
							for (int i = 0; i < jsonArray.length(); i++) {
								Card appAccount = new Card();
								String bankNo = jsonArray.getJSONObject(i).getString("cardId");
								appAccount.setCode(bankNo);
								appAccount.setName(jsonArray.getJSONObject(i).getString("bankName"));
								appAccount.setBindStateZlpay(jsonArray.getJSONObject(i).getString("bindStateZlpay"));
								
								String acctType = jsonArray.getJSONObject(i).getString("acctType");
								// acctType "0" adds a grey savings label and "1" a grey credit
								// label; e.g. cardId "1234567890" with type "0" gives pass "<font
								// ...>储蓄卡</font> (尾号 7890)", the last four digits.
								String acctTypeStr = "<font color='#999999' size='1'>";
								
								if (acctType != null) {
									if (acctType.equals("0")) {
										acctTypeStr += "储蓄卡</font>";
									} else if (acctType.equals("1")) {
										acctTypeStr += "信用卡</font>";
									}
									
									appAccount.setPass(acctTypeStr + " (尾号 " + 
											bankNo.substring(bankNo.length() - 4, bankNo.length()) + ")");
								} else {
									appAccount.setPass(" (尾号 " + 
											bankNo.substring(bankNo.length() - 4, bankNo.length()) + ")");
								}
								
								cardArrayList.add(appAccount);
							}
							// One refresh after all rows are added rather than per row.
							adapter.notifyDataSetChanged();
						} else {
							Toast.makeText(ZLCardListActivity.this,
									"您还没有添加银行卡！", Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(ZLCardListActivity.this,
								jsonObj.getString("msg"), Toast.LENGTH_SHORT)
								.show();
					}

				} catch (JSONException e) {
					Comms.printLogInfo(
							"tied_card_activity--JSONException===============Comms.decryption:",
							e.getMessage());
					Toast.makeText(ZLCardListActivity.this, "获取绑卡失败",
							Toast.LENGTH_SHORT).show();
				}
				// Runs after both success and JSON failure so the spinner never stays up.
				noShow();
				break;

			case 1006:
				netData = Comms.dataVerification((String) msg.obj, activity);
				if (Comms.IsNull(netData)) {
					noShow();
					return;
				}
				try {
					JSONObject jsonObj = new JSONObject(netData);
					// getString turns a JSON boolean true into "true", so both string and boolean
					// replies match.
					if (jsonObj.getString("success").equals("true")) {
						Toast.makeText(ZLCardListActivity.this, "解绑成功！",
								Toast.LENGTH_SHORT).show();

						// Removes the row saved by the long press, not one tied to the response
						// itself.
						cardArrayList.remove(positionTemp);
						adapter.notifyDataSetChanged();
					} else {
						Toast.makeText(ZLCardListActivity.this,
								jsonObj.getString("msg"), Toast.LENGTH_SHORT)
								.show();
					}

				} catch (JSONException e) {
					Comms.printLogInfo(
							"tied_card_activity--JSONException===============Comms.decryption:",
							e.getMessage());
					Toast.makeText(ZLCardListActivity.this, "解绑卡失败！",
							Toast.LENGTH_SHORT).show();
				}
				// Dismisses the dialog that deleteCard created for this request.
				dialog.dismiss();
				break;

			default:
				break;
			}
		};
	};

	/**
	 * 加载数据
	 * 
	 */
	class listviewAdapter extends BaseAdapter {
		/**
		 * Reads the outer cardArrayList directly, so the item id is just the row position.
		 */
		private Context context;

		public listviewAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			return cardArrayList.size();
		}

		@Override
		public Object getItem(int pos) {
			return cardArrayList.get(pos);
		}

		@Override
		public long getItemId(int pos) {
			return (long) pos;
		}

		@Override
		public View getView(int pos, View view, ViewGroup viewgroup) {

			ViewHodler hodler;
			// A new row is built only when there is no recycled view; its child views are kept in
			// a holder in the tag so recycled rows skip the lookup.
			if (view == null) {
				hodler = new ViewHodler();

				LinearLayout ll = new LinearLayout(context);
				view = ll;
				ll.setPadding(Comms.px2dip(ZLCardListActivity.this, 10),
						Comms.px2dip(ZLCardListActivity.this, 10),
						Comms.px2dip(ZLCardListActivity.this, 10),
						Comms.px2dip(ZLCardListActivity.this, 10));
				ll.setOrientation(LinearLayout.HORIZONTAL);
				ll.setGravity(Gravity.CENTER_VERTICAL);

				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						Comms.px2dip(ZLCardListActivity.this, 10),
						Comms.px2dip(ZLCardListActivity.this, 10));
				lp.setMargins(Comms.px2dip(ZLCardListActivity.this, 10), 0, 0, 0);
				ImageView ivSel = new ImageView(context);
				hodler.select = ivSel;
				ll.addView(ivSel, lp);

				LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				lp1.weight = 1;
				lp1.setMargins(Comms.px2dip(ZLCardListActivity.this, 10), 10, 10, 10);
				TextView textView = new TextView(context);
				hodler.name = textView;
				textView.setTextSize(18);
				textView.getPaint().setFakeBoldText(true);
				ll.addView(textView, lp1);

				LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				lp2.setMargins(20, 10, 10, 10);
				TextView textViewCode = new TextView(context);
				hodler.code = textViewCode;
				textViewCode.setTextSize(13);
				ll.addView(textViewCode, lp2);
				view.setTag(hodler);

			} else {
				hodler = (ViewHodler) view.getTag();
			}

			Card account = cardArrayList.get(pos);
			hodler.name.setText(account.getName());
			// pass carries font markup, so it is parsed as HTML to show the grey type label.
			hodler.code.setText(Html.fromHtml(account.getPass()));

			try {

				// The marker bitmap is decoded from assets on every getView call, recycled rows
				// included; a read failure leaves the row without the marker.
				Bitmap but = BitmapFactory.decodeStream(getAssets().open("image/round_but.png"));
				hodler.select.setImageBitmap(but);

			} catch (IOException e) {
				e.printStackTrace();
			}
			return view;
		}

		/**
		 * Holds the marker image, bank name and type or tail text views of one row.
		 */
		class ViewHodler {
			ImageView select;
			TextView name, code;
		}

	}

	/**
	 * 关闭dialog
	 */
	private void noShow() {
		// dialog is null until the first request and may already be closed, so both are checked
		// before dismissing.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	@Override
	public void DataException(String msg) {
		
	}

	@Override
	public void httpError() {
		// A network failure only closes the progress dialog; no message is shown and the list is
		// left as it was.
		noShow();
	}


	@Override
    public void httpSucces(String res,int typeInt) {
		// typeInt is the request code given to allGetData (1001 or 1006) and becomes msg.what;
		// posting to the handler moves parsing and UI updates onto the handler's thread.
		handler.obtainMessage(typeInt,res).sendToTarget();
    }

}
