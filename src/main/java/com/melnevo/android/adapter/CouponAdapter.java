/*
 * Builds the coupon list rows shown to the user and reports the chosen coupon through a callback.
 * Each row shows the amount, reserve3 and the validity dates, with a "use" button. A coupon counts
 * as usable only when the order price is strictly greater than its amount; otherwise the row is
 * greyed out and the button is disabled.
 */
package com.melnevo.android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnevo.android.entity.Coupon;
import com.melnevo.android.utils.Comms;

import java.util.List;

/**
 * 优惠券列表：金额、说明、有效期和“使用”按钮；券额不小于订单金额的券不可用(置灰)
 */
public class CouponAdapter extends BaseAdapter {

	/**
	 * Set by the host screen to receive the coupon whose button was pressed.
	 */
	public interface UseOnClick {
		void click(Coupon coupon);
	}

	private final Context context;
	private final List<Coupon> list;
	/**
	 * Order amount in yuan that each coupon is compared against.
	 */
	private final double price;
	private UseOnClick useOnClick;

	public CouponAdapter(Context context, List<Coupon> list, double price) {
		this.context = context;
		this.list = list;
		this.price = price;
	}

	public void setUseOnClick(UseOnClick useOnClick) {
		this.useOnClick = useOnClick;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is not reused; a new row is built on every call.
		final Coupon coupon = list.get(position);
		LinearLayout row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setGravity(Gravity.CENTER_VERTICAL);
		int pad = Comms.px2dip(context, 10);
		row.setPadding(pad, pad, pad, pad);
		// The comparison is strict. With a price of 10 and a coupon of 10, the coupon is unusable;
		// a coupon of 9.5 is usable.
		boolean usable = price > coupon.getCouponmoney();
		TextView name = new TextView(context);
		name.setText(coupon.getCouponmoney() + "元  " + coupon.getReserve3() + "\n" + coupon.getEffectivetime() + " - "
				+ coupon.getExpiretime());
		name.setTextColor(Color.parseColor(usable ? Comms.titleTextcolor : Comms.itemTextcolor));
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.weight = 1;
		row.addView(name, lp);
		TextView use = new TextView(context);
		use.setText("使用");
		use.setPadding(pad, pad / 2, pad, pad / 2);
		use.setTextColor(Color.parseColor(Comms.white));
		use.setBackgroundColor(Color.parseColor(usable ? "#10aae6" : "#c8c8c8"));
		// A disabled view does not deliver clicks, so unusable coupons never reach the callback.
		use.setEnabled(usable);
		use.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without a registered listener, taps are ignored.
				if (useOnClick != null) {
					useOnClick.click(coupon);
				}
			}
		});
		row.addView(use);
		return row;
	}
}
