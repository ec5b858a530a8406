/*
 * Supplies an AdapterView with one receipt row per PrintRecord, using the same receipt_item layout
 * as ReceiptAdpter. getView inflates a row once and caches its child views in a ViewHodler stored
 * as the view tag. Later calls refill those views from the record at that position. Only the time,
 * card number and amount come from the record; the other fields are fixed text.
 */
package com.dalsanex.buscard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.draledor.entity.PrintRecord;
import com.dalsanex.buscard.R;
import com.dalsanex.buscard.activity.CouldPrintActivity;
import com.dalsanex.buscard.utlis.Fen2Yuan;

import java.util.List;

public class CloudReceiptAdapter extends BaseAdapter {
	/**
	 * Held by reference, not copied, so getCount and getView see later changes to the caller's
	 * list; a null list makes getCount throw.
	 */
	private List<PrintRecord> list;
	private Context context;
	public CloudReceiptAdapter(Context context, List<PrintRecord> list) {
		
		this.list=list;
		this.context=context;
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
		// The row id is just the position, so ids do not stay with a record when the list is
		// reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodler hodler;
		if(convertView==null){
			convertView=LayoutInflater.from(context).inflate(R.layout.receipt_item, null);
			hodler=new ViewHodler();
			hodler.time=(TextView) convertView.findViewById(R.id.time);
			hodler.voucher=(TextView) convertView.findViewById(R.id.voucher);
			hodler.cardType=(TextView) convertView.findViewById(R.id.cardType);
			hodler.cardNumber=(TextView) convertView.findViewById(R.id.cardNumber);
			hodler.wdNumber=(TextView) convertView.findViewById(R.id.wdNumber);
			hodler.czyNumber=(TextView) convertView.findViewById(R.id.czyNumber);
			hodler.jyType=(TextView) convertView.findViewById(R.id.jyType);
			hodler.jyMoney=(TextView) convertView.findViewById(R.id.jyMoney);
			hodler.shNoney=(TextView) convertView.findViewById(R.id.shNoney);
			hodler.isSelect=(CheckBox) convertView.findViewById(R.id.isSelect);
			convertView.setTag(hodler);
		}else{
			hodler=(ViewHodler) convertView.getTag();
		}
		hodler.time.setText("交易时间："+list.get(position).getTime());
		hodler.voucher.setText("凭证号："+"0000");
		hodler.cardType.setText("卡类型："+"云卡");
		hodler.cardNumber.setText("卡号："+list.get(position).getCardno());
		hodler.wdNumber.setText("网点号："+"0001");
		hodler.czyNumber.setText("操作员号："+"0002");
		hodler.jyType.setText("交易类型："+"充值");
		// If getMoney is not an integer string, Integer.valueOf throws, the exception is caught,
		// and both amount views keep their previous text. For example, "1500" reaches
		// Fen2Yuan.ToMoney as the int 1500.
		try {
			hodler.jyMoney.setText("交易金额："+Fen2Yuan.ToMoney(Integer.valueOf(list.get(position).getMoney()))
					);
			hodler.shNoney.setText("实收金额："+Fen2Yuan.ToMoney(Integer.valueOf(list.get(position).getMoney()))
					);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// checkboxes are only shown while the print screen is in selection mode
		if(CouldPrintActivity.falg){
			hodler.isSelect.setVisibility(View.VISIBLE);
		}else{
			hodler.isSelect.setVisibility(View.GONE);
		}
		// Set on every call so that a recycled row shows this record's selection rather than the
		// one it last displayed.
		hodler.isSelect.setChecked(list.get(position).isSelect());
		return convertView;
	}
	
	class ViewHodler{
		TextView time,voucher,cardType,cardNumber,
		 wdNumber,czyNumber,jyType,jyMoney,shNoney;
		CheckBox isSelect;
	}

}
