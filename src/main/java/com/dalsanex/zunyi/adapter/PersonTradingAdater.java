/*
 * Binds TransactionRecords to rows of a transaction history. Each row shows a date split over two
 * lines, the merchant name, the time of day, the serial number, the amount, and a status label
 * whose text and color depend on the trade status code.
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

public class PersonTradingAdater extends BaseAdapter{

    private Context context;
    /**
     * Records in display order, read by position.
     */
    private List<TransactionRecords> list;

    public PersonTradingAdater(Context context,List<TransactionRecords> list) {
        this.context=context;
        this.list=list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHodler hodler=null;
        // Views are found once per inflated row and kept in the tag holder for reuse.
        if (view==null){
            hodler=new ViewHodler();
            view= LayoutInflater.from(context).inflate(R.layout.person_trading_item,null);
            hodler.date= (TextView) view.findViewById(R.id.date);
            hodler.name= (TextView) view.findViewById(R.id.name);
            hodler.price= (TextView) view.findViewById(R.id.price);
            hodler.payType= (TextView) view.findViewById(R.id.payType);
            hodler.tradingState= (TextView) view.findViewById(R.id.tradingState);
            hodler.tradingNo= (TextView) view.findViewById(R.id.tradNo);
            view.setTag(hodler);
        }else{
            hodler= (ViewHodler) view.getTag();
        }
        TransactionRecords records=list.get(position);
        //1 设置显示日期
        String dateStr=records.getLocalTransactionDate();
        // localTransactionDate needs at least eight characters: the first four go on one line, and
        // characters 5-6 and 7-8 go on the next, joined by a dash. A shorter string throws
        // StringIndexOutOfBoundsException.
        String date =dateStr.substring(0,4)+"\n"+dateStr.substring(4,6)+"-"+dateStr.substring(6,8);
        hodler.date.setText(date);
       //2设置商户名称
        hodler.name.setText(records.getName());
        //3设置交易时间 localTransactionTime 为 HHmmss 格式
        String dateTime=records.getLocalTransactionTime().substring(0,2)+":"+records.getLocalTransactionTime().substring(2,4)+":"+records.getLocalTransactionTime().substring(4,6);
        // For example, a time of 093015 becomes 09:30:15 and is shown in the view named payType.
        hodler.payType.setText(dateTime);
        //4 设置交易流水单号
        hodler.tradingNo.setText("交易码："+records.getMospSerialNo());
        //5 设置花费金额
        hodler.price.setText(records.getTransactionAmount());
        //6 设置交易状态 ：SUCCESS：交易成功，RETURN：交易中，
        // CANCEL：交易撤销，FAIL：交易失败，REFUND：已退款
        if(records.getTradeStatus().equals("SUCCESS")){
            // Status codes are compared exactly and with case, and equals is called on
            // getTradeStatus, so it must be non-null. Success is shown in red, failure in its own
            // color, and in-progress, cancelled and refunded in the same gray.
            hodler.tradingState.setText("交易成功");
            hodler.tradingState.setTextColor(Color.RED);
        }else if(records.getTradeStatus().equals("RETURN")){
            hodler.tradingState.setTextColor(Color.parseColor("#808080"));
            hodler.tradingState.setText("交易中");
        }else if(records.getTradeStatus().equals("CANCEL")){
            hodler.tradingState.setTextColor(Color.parseColor("#808080"));
            hodler.tradingState.setText("交易撤销");
        }else if(records.getTradeStatus().equals("FAIL")){
            hodler.tradingState.setTextColor(Color.parseColor("#11cc60"));
            hodler.tradingState.setText("交易失败");
        }else if(records.getTradeStatus().equals("REFUND")){
            hodler.tradingState.setTextColor(Color.parseColor("#808080"));
            hodler.tradingState.setText("已退款");
        }
        return view;
    }

    class ViewHodler{
        TextView date;//日期
        TextView name;//商户名称
        TextView tradingState;//交易状态
        TextView price;//交易金额
        TextView payType;//交易时间
        TextView tradingNo;//交易码
    }
}
