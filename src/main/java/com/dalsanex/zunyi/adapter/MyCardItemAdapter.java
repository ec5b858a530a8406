/*
 * Lists the cards in an SEAppInfo, one row per AppAndSeApp, showing the card number, an icon
 * loaded through the supplied ImageLoader, and a marker on the card whose AID matches the stored
 * AID. myCardItemAdapterRefresh swaps in new card data and a new default AID and redraws the list.
 * Icons fade in only the first time each URI finishes loading.
 */
package com.dalsanex.zunyi.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.dalsanex.tsm.object.AppAndSeApp;
import com.dalsanex.tsm.object.SEAppInfo;
import com.dalsanex.zunyi.R;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class MyCardItemAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Source of the rows: getCount, getItem and getView all read its AppAndSeApps list, so it must
	 * be set before the list asks for rows.
	 */
	private SEAppInfo mSeAppInfo;
	// 图片加载对象声明
	DisplayImageOptions options;
	/**
	 * AID of the default card. getView calls equals on it for every row, so it has to be non-null
	 * before rows are drawn, either from the four-argument constructor or from
	 * myCardItemAdapterRefresh.
	 */
	private String AID;
	ImageLoader imageLoader;
	LayoutInflater inflater;
	/**
	 * One listener instance is shared by all rows, so its record of shown images covers the whole
	 * list.
	 */
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	public MyCardItemAdapter() {
		super();
		
	}
	
	public MyCardItemAdapter(Context context, SEAppInfo mSeAppInfo, ImageLoader imageLoader) {
		super();
		this.mSeAppInfo = mSeAppInfo;
		this.imageLoader = imageLoader;
		inflater = LayoutInflater.from(context);
		this.context = context;
		// The loading, empty-URI and failure states all show the same default card image. Results
		// are cached in memory and on disc and drawn with corners rounded by 20 pixels.
		options = new DisplayImageOptions.Builder().showStubImage(R.mipmap.defualt_pboc)
				.showImageForEmptyUri(R.mipmap.defualt_pboc).showImageOnFail(R.mipmap.defualt_pboc)
				.cacheInMemory(true).cacheOnDisc(true).displayer(new RoundedBitmapDisplayer(20)).build();
	}
	
	public MyCardItemAdapter(Context context, SEAppInfo mSeAppInfo, ImageLoader imageLoader, String AID) {
		super();
		this.mSeAppInfo = mSeAppInfo;
		this.imageLoader = imageLoader;
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.AID = AID;
		options = new DisplayImageOptions.Builder().showStubImage(R.mipmap.defualt_pboc)
				.showImageForEmptyUri(R.mipmap.defualt_pboc).showImageOnFail(R.mipmap.defualt_pboc)
				.cacheInMemory(true).cacheOnDisc(true).displayer(new RoundedBitmapDisplayer(20)).build();
	}

	/**
	 * Both values are replaced before notifying, so the rows redraw with the new cards and the new
	 * default marker together.
	 */
	public void myCardItemAdapterRefresh(SEAppInfo mSeAppInfo, String AID) {
		this.mSeAppInfo = mSeAppInfo;
		this.AID = AID;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return mSeAppInfo.getAppAndSeApps().size();
	}

	@Override
	public Object getItem(int position) {
		return mSeAppInfo.getAppAndSeApps().get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position itself serves as the row id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		View view = null;
		final AppAndSeApp mAppAndSeApp = mSeAppInfo.getAppAndSeApps().get(position);
		ViewHolder holder;
		// A new row inflates the layout and caches its child views on a holder kept in the tag; a
		// recycled row takes that holder back from the tag.
		if (null == convertView) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.mycardbag_item, null);
			holder.card_iv = (ImageView) view.findViewById(R.id.mycard_cardview);
			holder.pan_tv = (TextView) view.findViewById(R.id.mycard_pan);
			holder.card_defalut = (ImageView) view.findViewById(R.id.defaultpay);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}
		holder.pan_tv.setText(mAppAndSeApp.getAppCard().getPAN());
		// The default marker is shown for the default card and hidden for every other card, so a
		// recycled row always reflects its current card.
		if (AID.equals(mAppAndSeApp.getAppCard().getAID())) {
			holder.card_defalut.setVisibility(View.VISIBLE);
		} else {
			holder.card_defalut.setVisibility(View.GONE);
		}
		// The icon URL comes from the half-size app icon text, and the shared listener decides
		// whether the image fades in.
		imageLoader.displayImage(mAppAndSeApp.getApp().getAppIconHalf().getText(), holder.card_iv, options, animateFirstListener);
		return view;
	}

	class ViewHolder {
		ImageView card_iv;
		TextView pan_tv;
		ImageView card_defalut;
		TextView info_tv;
	}

	// 显示图片
	private class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		/**
		 * URIs that have finished loading at least once. The synchronized wrapper guards the
		 * contains and add calls, and entries are never removed.
		 */
		final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());
		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			// A null bitmap skips the fade. For a URI seen for the first time, the image fades in
			// over 500 ms and the URI is recorded, so later loads of the same URI appear without
			// animation.
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}

}
