/*
 * Adapts a list of InfoType items to a BaseAdapter, showing each item's name in one TextView from
 * the text layout. getView reuses convertView when one is given, finding the TextView only once
 * and keeping it in the view's tag, so recycled rows skip findViewById.
 */
package com.dalsanex.zunyi.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalsanex.zunyi.R;
import com.dalsanex.zunyi.baen.InfoType;

import java.util.List;

public class InfoSelectAdapter extends BaseAdapter {
	private Context context;
	private List<InfoType> infoList;

	public InfoSelectAdapter(Context context, List<InfoType> infoList) {
		this.context = context;
		this.infoList = infoList;
	}

	@Override
	public int getCount() {
		return infoList.size();
	}

	@Override
	public Object getItem(int position) {
		return infoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, e.g. the third item has id 2.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		ViewHoler holer = null;
		if (convertView == null) {
			view = LayoutInflater.from(context).inflate(R.layout.text, null);
			holer = new ViewHoler();
			holer.name = (TextView) view.findViewById(R.id.text);
			view.setTag(holer);
		} else {
			view = convertView;
			// The tag always holds a ViewHoler here, because every view this adapter creates gets
			// one before it is returned.
			holer = (ViewHoler) view.getTag();
		}
		holer.name.setText(infoList.get(position).getName());
		// The colour is set on every bind, new or recycled, so every row shows the same text
		// colour.
		holer.name.setTextColor(Color.parseColor("#000000"));
		return view;
	}

	class ViewHoler {
		TextView name;
	}

}
