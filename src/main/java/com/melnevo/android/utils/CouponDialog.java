/*
 * Builds a modal coupon picker in code, shows it over an Activity and, when the confirm button is
 * pressed, returns the chosen row's index to a ListViewCallback. showDialog stores the list, price
 * and starting selection in the singleton's fields. The row click listener and the inner
 * CouponAdapter both read those same fields, so an accepted tap changes selectPosion and
 * notifyDataSetChanged redraws the check images. The static couponDialog is kept between calls
 * until setDialog() clears it.
 */
package com.melnevo.android.utils;

import static com.melnevo.android.utils.Comms.itemTextcolor;
import static com.melnevo.android.utils.Comms.lineColor;
import static com.melnevo.android.utils.Comms.px2dip;
import static com.melnevo.android.utils.Comms.titleTextcolor;
import static com.melnevo.android.utils.Comms.white;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melnevo.android.entity.Coupon;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Singleton dialog that lists coupons and reports the chosen index through a ListViewCallback. The
 * Dialog itself is held statically, so it lives across calls until setDialog() clears it or another
 * Activity asks for it.
 */
public class CouponDialog {

	/**
	 * Shared by every caller; null means the next showDialog builds a new dialog.
	 */
	public static Dialog couponDialog;
	private static CouponDialog instance;
	/**
	 * Activity the dialog was built for, compared by reference to decide whether to rebuild; the
	 * adapter also uses it to create row views and open assets.
	 */
	private Context context;
	/**
	 * Order total as text; when non-empty it must parse as a double, because the click handler and
	 * the adapter both call Double.valueOf on it.
	 */
	private String price;
	private ArrayList<Coupon> list;
	private CouponAdapter adapter;
	/**
	 * Set from the caller's starting value at build time and replaced on each accepted tap; with
	 * no tap, the confirm button reports the caller's starting value unchanged.
	 */
	private int selectPosion = -1;


	public static  CouponDialog getInstance() {
		if (instance == null) {
			instance = new CouponDialog();
		}
		return instance;
	}



	@SuppressLint("NewApi")
	public void showDialog(final Context context, String title,String yes,String no, final ArrayList<Coupon> list1, String price, int selectPosion, final ListViewCallback caleback) {


		// The dialog is built once per Activity. While couponDialog is non-null and was built for
		// this context, later calls ignore their title, buttons, list, price, selectPosion and
		// callback and just show the old dialog again. Call setDialog() first to rebuild it with
		// new data; a call from another Activity rebuilds it for that Activity's window.
		if (couponDialog == null || this.context != context) {
			this.list = list1;
			this.context = context;
			this.price = price;
			this.selectPosion = selectPosion;

			LinearLayout mainLayout = new LinearLayout(context);
			mainLayout.setOrientation(LinearLayout.VERTICAL);
			mainLayout.setGravity(Gravity.CENTER_HORIZONTAL);
			mainLayout.setBackgroundColor(Color.parseColor(white));

			// The title band is px2dip(context, 70) high, the list band 150 and the button row 50,
			// so a long list scrolls inside its fixed band.
			LinearLayout.LayoutParams mpLayoutParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, px2dip(context,70));


			// Neither a back press nor an outside tap closes it, so only the two buttons,
			// hideDialog or setDialog do.
			couponDialog = new Dialog(context);
			couponDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			couponDialog.setCanceledOnTouchOutside(false);
			couponDialog.setCancelable(false);
			TextView tvTitle= new TextView(context);
			tvTitle.setText(title);
			tvTitle.setTextSize(18);
			tvTitle.setGravity(Gravity.CENTER);
			mainLayout.addView(tvTitle, mpLayoutParams);

			tvTitle.setTextColor(Color.parseColor(titleTextcolor));

			mpLayoutParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, px2dip(context, 150));

			ListView listView = new ListView(context);
			adapter = new CouponAdapter();
			listView.setAdapter(adapter);

			listView.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {


					// With price "50", a 20 coupon is accepted since 50 > 20 and a 0 coupon is
					// accepted as free; a 50 or 80 coupon is ignored and the old selection stays.
					if (!TextUtils.isEmpty(CouponDialog.this.price)) {
						// only coupons below the price, or free ones, can be selected
						if(Double.valueOf(CouponDialog.this.price) > list.get(position).getCouponmoney() ||list.get(position).getCouponmoney() == 0 ){
							CouponDialog.this.selectPosion = position;
							adapter.notifyDataSetChanged();
						}

					}

				}
			});


			mainLayout.addView(listView, mpLayoutParams);




			View line = new View(context);
			line.setBackgroundColor(Color.parseColor(lineColor));

			tvTitle.setBackgroundColor(Color.parseColor(white));

			mpLayoutParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, px2dip(context, 0.6f));
			mainLayout.addView(line, mpLayoutParams);

			LinearLayout bottomLayout = new LinearLayout(context);

			TextView noText = new TextView(context);
			noText.setText(no);
			noText.setGravity(Gravity.CENTER);
			noText.setTextSize(15);
			noText.setTextColor(Color.parseColor(white));
			noText.setBackgroundColor(Color.parseColor("#a0a0a0"));
			LinearLayout.LayoutParams nolp = new LinearLayout.LayoutParams(
					0, px2dip(context, 50));
			nolp.weight = 1;
			// With an empty no label the cancel button is left out, but the divider is still added
			// and the confirm button (weight 1) takes the rest of the row.
			if (!TextUtils.isEmpty(no)) {

				bottomLayout.addView(noText, nolp);
			}
			View line2 = new View(context);
			line2.setBackgroundColor(Color.parseColor(lineColor));
			mpLayoutParams = new LinearLayout.LayoutParams(
					px2dip(context, 0.6f), LayoutParams.MATCH_PARENT);

			bottomLayout.addView(line2, mpLayoutParams);



			TextView yesText = new TextView(context);
			yesText.setText(yes);
			yesText.setTextSize(15);
			yesText.setGravity(Gravity.CENTER);
			yesText.setTextColor(Color.parseColor(white));
			yesText.setBackgroundColor(Color.parseColor("#fb5055"));


			nolp = new LinearLayout.LayoutParams(
					0, px2dip(context, 50));

			nolp.weight = 1;
			bottomLayout.addView(yesText, nolp);
			mpLayoutParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, px2dip(context, 50));
			mainLayout.addView(bottomLayout, mpLayoutParams);

			noText.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					// Cancel closes the dialog without calling the callback.
					couponDialog.dismiss();

				}
			});

			yesText.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {


					couponDialog.dismiss();

					caleback.selectItim(CouponDialog.this.selectPosion);


				}
			});



			couponDialog.setContentView(mainLayout);

		}
		// Context must be an Activity, because it is cast without a check; a finishing or
		// destroyed Activity gets no show, but the built dialog stays stored.
		if (context != null) {

			Activity ac = (Activity) context;

			if (!ac.isDestroyed() && !ac.isFinishing()) {
				couponDialog.setOwnerActivity(ac);
				couponDialog.show();
			}

		}



	}

	class ViewHodler{

		ImageView select;
		TextView name;

	}

	/**
	 * Reads the outer list, price, selectPosion and context fields directly, so list must be
	 * non-null before the ListView asks for a count.
	 */
	class CouponAdapter extends BaseAdapter{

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

			View view = null;
			ViewHodler hodler = null;

			// A new row gets a 20-by-20 check image with a left margin, then the label filling the
			// rest by weight 1; the holder is stored as the tag so recycled rows skip this.
			if (convertView == null) {
				hodler = new ViewHodler();

				view = new LinearLayout(context);

				((LinearLayout) view).setPadding(px2dip(context, 5), px2dip(context, 5), px2dip(context, 5), px2dip(context, 5));
				((LinearLayout) view).setOrientation(LinearLayout.HORIZONTAL);
				((LinearLayout) view).setGravity(Gravity.CENTER);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(px2dip(context, 20), px2dip(context, 20));
				lp.setMargins(px2dip(context, 20), 0, 0, 0);
				hodler.select = new ImageView(context);
				((LinearLayout) view).addView(hodler.select, lp);

				lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				lp.weight = 1;
				lp.setMargins(px2dip(context, 20), 10, 10, 10);
				hodler.name = new TextView(context);
				hodler.name.setTextSize(14);
				hodler.name.setTextColor(Color.parseColor(itemTextcolor));
				((LinearLayout) view).addView(hodler.name, lp);

				lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				lp.setMargins(20, 10, 10, 10);

				view.setTag(hodler);

			}else{
				// A recycled row is rebound below, so none of the previous coupon's text or colour
				// carries over.
				view = convertView;
				hodler = (ViewHodler) view.getTag();
			}

			Coupon coupon = list.get(position);

			// A non-zero amount is shown before getReserve3() with a fixed suffix; a zero amount
			// shows getReserve3() alone.
			if (coupon.getCouponmoney() != 0) {
				hodler.name.setText(coupon.getCouponmoney() + "\u5143   " + coupon.getReserve3());

			}else{
				hodler.name.setText(coupon.getReserve3());
			}


			// As in the click handler, an empty price makes no coupon selectable, so every row is
			// greyed. Coupons worth at least the price are greyed with lineColor.
			if (!TextUtils.isEmpty(price) && Double.valueOf(price) > coupon.getCouponmoney()) {
				hodler.name.setTextColor(Color.parseColor(itemTextcolor));
			}else{
				hodler.name.setTextColor(Color.parseColor(lineColor));
			}
			// The check image is decoded from assets on every bind; if opening it fails, the trace
			// is printed and a recycled row keeps its old image.
			try {

				Bitmap bitmap = null;
				if (CouponDialog.this.selectPosion == position) {
					bitmap = BitmapFactory.decodeStream(context.getAssets().open("image/choice_on.png"));

				}else{
					bitmap = BitmapFactory.decodeStream(context.getAssets().open("image/choice_off.png"));
				}

				hodler.select.setImageBitmap(bitmap);


			} catch (IOException e) {

				e.printStackTrace();
			}
			return view;
		}


	}
	/**
	 * Only dismisses; the stored dialog is kept for the next showDialog from the same Activity.
	 */
	public static  void hideDialog() {
		if (couponDialog != null && couponDialog.isShowing()) {
			couponDialog.dismiss();
		}
	}

	/**
	 * Dismisses and forgets the dialog, so the next showDialog rebuilds it from its arguments.
	 */
	public static void setDialog(){
		if (couponDialog != null) {
			if (couponDialog.isShowing()) {
				couponDialog.dismiss();
			}
			couponDialog = null;
		}
	}

}
