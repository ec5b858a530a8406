/*
 * Turns each Card of the given list into a row that shows its name, type and pass. A tap on the
 * row's unbind control goes to the static BindCardListActivity.bindCardListActivity instance,
 * along with the row's position. The list is held as given, so delete can act on the same list by
 * index.
 */
package com.dalsanex.zunyi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalsanex.zunyi.R;
import com.dalsanex.zunyi.activity.BindCardListActivity;
import com.dalsanex.zunyi.baen.Card;

import java.util.List;

/**
 * 已绑定银行卡列表：银行名称、卡类型和尾号；“解绑”交给 BindCardListActivity.delete。
 */
public class BankAdpter extends BaseAdapter {
	private Context context;
	private List<Card> list;

	public BankAdpter(Context context, List<Card> list) {
		this.context = context;
		this.list = list;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Rows are reused as the list scrolls, so every field below is set again for each
		// position.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.bank_item, parent, false);
		}
		Card card = list.get(position);
		((TextView) convertView.findViewById(R.id.bankName)).setText(card.getName());
		((TextView) convertView.findViewById(R.id.bankType)).setText(card.getType());
		((TextView) convertView.findViewById(R.id.bankPass)).setText(card.getPass());
		// A new listener is set on every bind and replaces the one from the row's previous
		// position. A tap therefore passes the position this row was last bound to.
		convertView.findViewById(R.id.unbind).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Requires BindCardListActivity.bindCardListActivity to be set while the list is
				// shown. The position indexes the same list this adapter reads.
				BindCardListActivity.bindCardListActivity.delete(position);
			}
		});
		return convertView;
	}
}
