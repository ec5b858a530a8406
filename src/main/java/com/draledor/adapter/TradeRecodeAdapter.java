/*
 * Turns a linked list of TradeRecode into ListView rows showing amount, time, app name and a
 * result label. getView reuses recycled rows through the ViewHolder kept in each view's tag and
 * fills every field from the record at the given position. notifyDate replaces the list and
 * triggers a redraw.
 */
package com.draledor.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draledor.entity.TradeRecode;
import com.dalsanex.buscard.R;

import java.util.LinkedList;

/**
 * 显示交易记录的listview的adapter
 */

public class TradeRecodeAdapter extends BaseAdapter {

    private LinkedList<TradeRecode> tradeRecodeList;




    public TradeRecodeAdapter(LinkedList<TradeRecode> tradeRecodeList){
        this.tradeRecodeList = tradeRecodeList;
    }

    @Override
    public int getCount() {
        return tradeRecodeList.size();
    }

    @Override
    public Object getItem(int position) {
        return tradeRecodeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return tradeRecodeList==null?0:tradeRecodeList.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null){
            convertView = View.inflate(parent.getContext(), R.layout.iteam,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The amount is shown with the yuan suffix appended, e.g. a money value of 10 becomes
        // "10元".
        holder.tv_amount.setText(tradeRecodeList.get(position).getMoney()+"元");
        holder.tv_date.setText(tradeRecodeList.get(position).getTime());
        holder.tv_cardName.setText(tradeRecodeList.get(position).getWebAppName());
        // Only a status of exactly "0" counts as success; null, empty or any other value gets the
        // failure label. A type text T with status "0" shows "T成功", and with status "1" shows
        // "T失败".
        String status = tradeRecodeList.get(position).getStatus();
        if(!TextUtils.isEmpty(status) && status.equals("0")){
            holder.tv_success.setText(tradeRecodeList.get(position).getType()+"成功");
        }else {
            holder.tv_success.setText(tradeRecodeList.get(position).getType()+"失败");
        }
        return convertView;
    }

    public void notifyDate(LinkedList<TradeRecode> tradeRecodeList){
        this.tradeRecodeList = tradeRecodeList;
        notifyDataSetChanged();
    }

    /**
     * Caches the four TextViews of one row so rebinding a recycled row skips the findViewById
     * lookups.
     */
    class ViewHolder{
        private TextView tv_amount;
        private TextView tv_cardName;
        private TextView tv_date;
        private TextView tv_success;

        public ViewHolder(View view){
            tv_amount = (TextView) view.findViewById(R.id.tv_amount);
            tv_date = (TextView)  view.findViewById(R.id.tv_date);
            tv_cardName = (TextView)  view.findViewById(R.id.tv_cardName);
            tv_success = (TextView) view.findViewById(R.id.tv_success);
        }
    }
}
