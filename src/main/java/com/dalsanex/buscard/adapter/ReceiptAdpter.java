/*
 * Supplies an AdapterView with one receipt row per Receipt, using the same receipt_item layout and
 * holder caching as CloudReceiptAdapter. The first getView call for a row inflates it and stores
 * its views in a ViewHodler tag. Later calls reuse that holder and copy every displayed field
 * straight from the Receipt, so no field is fixed text here.
 */
package com.dalsanex.buscard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dalsanex.buscard.R;
import com.dalsanex.buscard.entity.Receipt;

import java.util.List;

public class ReceiptAdpter extends BaseAdapter {
	/**
	 * The caller's list is kept by reference, so edits to it appear once the adapter's
	 * notifyDataSetChanged is called.
	 */
	private List<Receipt> list;
	private Context context;
	
	public ReceiptAdpter(Context context, List<Receipt> list) {
		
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
		// Each value is joined to its label prefix by string concatenation, so a null field in the
		// Receipt shows as the text "null" rather than throwing.
		hodler.time.setText("交易时间："+list.get(position).getApplyTime());
		hodler.voucher.setText("凭证号："+list.get(position).getCenterSeq());
		hodler.cardType.setText("卡类型："+list.get(position).getCardType());
		hodler.cardNumber.setText("卡号："+list.get(position).getCardId());
		hodler.wdNumber.setText("网点号："+list.get(position).getAddressNum());
		hodler.czyNumber.setText("操作员号："+list.get(position).getOperator());
		hodler.jyType.setText("交易类型："+list.get(position).getTransTypeForPrint());
		hodler.jyMoney.setText("交易金额："+list.get(position).getReloadBal());
		hodler.shNoney.setText("实收金额："+list.get(position).getOrigAmt());
		// Only the checked state is set here; unlike in CloudReceiptAdapter, visibility is never
		// changed, so the checkbox stays as the layout inflated it. Setting the state on every
		// call keeps recycled rows from showing a stale tick.
		hodler.isSelect.setChecked(list.get(position).isSelect());
		return convertView;
	}
	
	class ViewHodler{
		TextView time,voucher,cardType,cardNumber,
		 wdNumber,czyNumber,jyType,jyMoney,shNoney;
		CheckBox isSelect;
	}

}
