/*
 * Shows the coupons available to a user at a seller and passes the chosen one back to the pay
 * screen before closing. The userId, sellerNo and price intent extras feed a background POST,
 * whose reply lands in youhData. A handler message then makes the UI thread parse that reply and
 * fill the list. A tap on a coupon, or on the no-coupon view, finishes the activity and calls
 * yhqHd on the static GZTPayActivity.activity when it is set.
 */
package com.melnevo.android;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melnevo.android.NFC.BaseActivity;
import com.melnevo.android.adapter.CouponAdapter;
import com.melnevo.android.entity.Coupon;
import com.melnevo.android.utils.Comms;
import com.melnevo.android.utils.HttpRequest;
import com.melnevo.android.utils.JsonUitl;
import com.melnevo.android.utils.MResource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GZTSDKYhqActivity extends BaseActivity implements CouponAdapter.UseOnClick {

	private String userId;
	private String sellerNo;
	private ImageView close;
	private ListView listView;
	private CouponAdapter adapter;
	private String price;
	private List<Coupon> couponList;
	private TextView noUse;
	private String youhData;
	private ProgressDialog dialog=null;
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is set, so this comes ahead of
		// setContentView below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		userId = getIntent().getStringExtra("userId");
		sellerNo = getIntent().getStringExtra("sellerNo");
		// Kept as text and parsed with Double.parseDouble each time coupon amounts are compared
		// against it.
		price=getIntent().getStringExtra("price");
		// The layout and view ids are looked up by type and name through MResource rather than
		// through compile-time resource constants.
		setContentView(MResource.getIdByName(this, "layout", "gztsdk_yhq_activity"));
		close = (ImageView) findViewById(MResource.getIdByName(this, "id", "close"));
		listView = (ListView) findViewById(MResource.getIdByName(this, "id", "listView"));
		noUse = (TextView) findViewById(MResource.getIdByName(this, "id", "noUse"));
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		noUse.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				noUseYhq();
			}
		});
		// The request starts at once, and the list is filled later by the handler.
		getYhjList();
	}
	/**
	 * 获取优惠券
	 */
	private void getYhjList(){
		// With no network, no dialog is shown and no request is sent; only the toast appears.
		if(Comms.isNetworkAvailable(this)){
			// The dialog cannot be cancelled by the user, so it stays up until noShow runs from
			// the handler or from onDestroy.
			dialog=ProgressDialog.show(this, null,"加载中...", false, false);
			new Thread(new Runnable() {
				@Override
				public void run() {
					Map<String, String> map = new HashMap<String, String>();
					map.put("tel", userId);
					map.put("businessId", sellerNo);
					// Written on the worker thread and read by the handler on the main thread
					// after the message below is delivered.
					youhData = HttpRequest.getHttPost(map , Comms.yhjUrl);
					// The handler never checks msg.what, so any message to it starts the parse.
					handler.obtainMessage(0x2a).sendToTarget();
				}
			}).start();
		}else{
			showToast("网络异常,请检查你的网络");
		}
	}
	/**
	 * Created without a Looper argument while the activity is being built, so handleMessage runs
	 * on the main thread and may touch views.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			noShow();
			try {
				// A null response becomes the text "null", which is not a JSON object, so it ends
				// up in the failure toast.
				JSONObject json = new JSONObject("" + youhData);
				// Any resultCode other than 0 gets the same message as an empty list.
				if (json.getInt("resultCode") == 0) {
					couponList = (ArrayList< Coupon>) JsonUitl.stringToList(json.getString("data"), Coupon.class);
					if (couponList != null && couponList.size() > 0) {
						adapter = new CouponAdapter(GZTSDKYhqActivity.this.getApplication(), couponList, Double.parseDouble(price));
						adapter.setUseOnClick(GZTSDKYhqActivity.this);
						listView.setAdapter(adapter);
					}else{
						showToast("暂无可用优惠券");	
					}
				}else{
					showToast("暂无可用优惠券");
				}
			} catch (JSONException e) {
				showToast("优惠券获取失败！");
			}
		}
	};
	@Override
	protected void onDestroy() {
		super.onDestroy();
		noShow();
	}

	/**
	 * Invoked by CouponAdapter through the UseOnClick callback registered in the handler.
	 */
	@Override
	public void click(Coupon coupon) {
		// Any exception, such as an unparsable price, is swallowed, and the activity stays open.
		try {
			// A coupon worth at least the price is ignored. For example, with price "10" a 10.0
			// coupon returns here and nothing changes.
			if (Double.parseDouble(price) <= coupon.getCouponmoney()) {
				return;
			}
			finish();
			if (GZTPayActivity.activity != null) {
				GZTPayActivity.activity.yhqHd(coupon);
			}
		}catch (Exception e){}
	}

	private void noShow(){
		if(dialog!=null && dialog.isShowing()){
			dialog.dismiss();
		}
	}

	/**
	 * 不使用优惠券
	 */
	private void noUseYhq(){
		// Builds a zero-value placeholder with id "0" so the pay screen gets a coupon object even
		// when none is used.
		Coupon coupon = new Coupon();
		coupon.setCouponmoney(0.0);
		coupon.setEffectivetime("00");
		coupon.setExpiretime("00");
		coupon.setId("0");
		coupon.setReserve1("0");
		coupon.setReserve2("00");
		// Holds the count label: with 3 loaded coupons it reads 3张可用, and with none loaded it
		// reads 0张可用.
		coupon.setReserve3(couponList != null && couponList.size() > 0 ? couponList.size() + "张可用" : (0 + "张可用"));
		finish();
		if (GZTPayActivity.activity != null) {
			GZTPayActivity.activity.yhqHd(coupon);
		}
	}
}
