/*
 * Shows each TransactionRecords in the caller's list as one row built from the select_trading_item
 * layout. Each row's five TextViews are cached in a holder stored as the view's tag. getView
 * slices the date and time strings at fixed positions, shows the serial number and amount, and
 * maps the trade status to a label and a color. The adapter keeps the same list object the caller
 * passed, so getCount and getItem read whatever it holds at call time.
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
import com.dalsanex.zunyi.baen.TransactionRecords;

import java.util.List;

public class TradingAdater extends BaseAdapter{
	private Context context;
	private List<TransactionRecords> list;
	
	public TradingAdater(Context context,List<TransactionRecords> list){
		this.context=context;
		this.list=list;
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
		// The position doubles as the id, so an id names a slot, not a record, once the list
		// changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodler hodler = null;
		
		// A null convertView means no recycled row is available, so the views are looked up once
		// here and reused through the tag afterwards.
		if(convertView==null){
			hodler = new ViewHodler();
			convertView =  LayoutInflater.from(context).inflate(R.layout.select_trading_item, null);
			
			hodler.date = (TextView) convertView.findViewById(R.id.date);
			hodler.name = (TextView) convertView.findViewById(R.id.name);
			hodler.price = (TextView) convertView.findViewById(R.id.price);
			hodler.payType=(TextView) convertView.findViewById(R.id.payType);
			hodler.tradingState=(TextView) convertView.findViewById(R.id.tradingState);
			
			convertView.setTag(hodler);
		}else{
			hodler = (ViewHodler) convertView.getTag();
		}
		
		TransactionRecords transactionRecords = list.get(position);
		
		
		
		// The date must have at least 8 characters, or substring throws; for example "20150312"
		// becomes "2015", a line break, then "03-12".
		String date2 =  transactionRecords.getLocalTransactionDate().substring(0, 4);
		date2+="\n"+transactionRecords.getLocalTransactionDate().substring(4, 6);
		date2+="-";
		date2+=transactionRecords.getLocalTransactionDate().substring(6, 8);
		hodler.date.setText(date2);
		
		
		hodler.name.setText("交易码："+transactionRecords.getMospSerialNo());
		
		String payType = "";
		
		// The time needs at least 6 characters; "093015" becomes "09:30:15".
		payType += transactionRecords.getLocalTransactionTime().substring(0, 2);
		payType += ":"+transactionRecords.getLocalTransactionTime().substring(2, 4);
		payType += ":"+transactionRecords.getLocalTransactionTime().substring(4, 6);
		hodler.payType.setText(payType);
		
		hodler.price.setText(transactionRecords.getTransactionAmount());
		// A null status throws here, and a status other than the five listed leaves the label's
		// text and color as they were.
		if(transactionRecords.getTradeStatus().equals("SUCCESS")){
			 hodler.tradingState.setText("交易成功");
			 hodler.tradingState.setTextColor(Color.RED);
		}else if(transactionRecords.getTradeStatus().equals("RETURN")){
			hodler.tradingState.setTextColor(Color.parseColor("#808080"));
			hodler.tradingState.setText("交易中");
		}else if(transactionRecords.getTradeStatus().equals("CANCEL")){
			hodler.tradingState.setTextColor(Color.parseColor("#808080"));
			hodler.tradingState.setText("交易撤销");
		}
		else if(transactionRecords.getTradeStatus().equals("FAIL")){
			 hodler.tradingState.setTextColor(Color.parseColor("#11cc60"));
			 hodler.tradingState.setText("交易失败");
		}
		else if(transactionRecords.getTradeStatus().equals("REFUND")){
			hodler.tradingState.setTextColor(Color.parseColor("#808080"));
			hodler.tradingState.setText("已退款");
		}
		return convertView;
	}
	
	/**
	 * Caches the row's TextViews so that recycled rows skip findViewById.
	 */
	class ViewHodler{
		TextView date;
		TextView name;
		TextView price;
		TextView payType;
		TextView tradingState;
	}

}
