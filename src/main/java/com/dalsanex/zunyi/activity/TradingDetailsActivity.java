/*
 * Shows one transaction record, passed in the intent under "tr", as nine labeled lines, and the
 * close icon ends the screen. Raw fields are reworked on the way: the order id loses its first six
 * characters, the date and time get separators, card numbers are masked by pay type, and known
 * status codes become readable labels. With no record the nine views keep their layout text.
 */
package com.dalsanex.zunyi.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsanex.tsm.util.TmsUtil;
import com.dalsanex.zunyi.R;
import com.dalsanex.zunyi.baen.TransactionRecords;

public class TradingDetailsActivity extends Activity {
	private TransactionRecords tr;
	private ImageView close;
	private TextView title;
	private TextView text[] = new TextView[9];
	/**
	 * Must hold exactly as many ids as text has slots, in the same order, since the loop below
	 * indexes both arrays with one counter.
	 */
	private int[] textId = {
			R.id.name,R.id.sellerNo,R.id.price,
			R.id.payType,R.id.payState,R.id.oderId,
			R.id.tradNo,R.id.payDate,R.id.payNumber};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trading_details);
		tr = (TransactionRecords) getIntent().getSerializableExtra("tr");
		close = (ImageView) findViewById(R.id.close);
		title =(TextView) findViewById(R.id.title_text);
		title.setText("记录详情");
		TmsUtil.baiduMd(TradingDetailsActivity.this, "TradingDetailsActivity");
		close.setOnClickListener(new  View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		for(int i = 0 ;i<text.length;i++){
			text[i] = (TextView)findViewById(textId[i]);
		}
		if(tr!=null){
			text[0].setText("商  户  名："+tr.getName());
			text[1].setText("商  户  号："+tr.getCardAcceptorIdentificationCode());
			text[2].setText("金        额："+tr.getTransactionAmount());
			text[3].setText("支付方式："+tr.getPayType());
			text[4].setText("状        态："+tr.getTradeStatus());
			//订单号截取
			if(tr.getOrderId()!=null&&tr.getOrderId().length()>6){
				// An id longer than six characters is shown from its seventh character on, so
				// "ABCDEF789" becomes "789"; a null or shorter id shows 无.
				String orderNo = tr.getOrderId().substring(6, tr.getOrderId().length());
				text[5].setText("订  单  号："+orderNo);
			}else{
				text[5].setText("订  单  号："+"无");
			}
			//订单日期
			String date =  tr.getLocalTransactionDate().substring(0,4)
							+ "-"
							+ tr.getLocalTransactionDate().substring(4,6)
							+ "-"
							+ tr.getLocalTransactionDate().substring(6,8);
			//订单时间
			String time = tr.getLocalTransactionTime().substring(0,2)
							+ ":"
							+ tr.getLocalTransactionTime().substring(2,4)
							+ ":"
							+ tr.getLocalTransactionTime().substring(4,6);
			text[6].setText("交  易  号："+tr.getMospSerialNo());
			// The date is read as eight characters split 4-2-2 and joined by hyphens, and the time
			// as six characters split 2-2-2 and joined by colons, so both strings need at least
			// that many characters.
			text[7].setText("订单时间：" +date+" " + time);
			//----------------处理交易账号------------------------
			if(tr.getPayType().equals("银行卡支付")){
				// Numbers longer than 14 characters show 13 fixed asterisks and the last four
				// characters, so a 16-digit number ending in 4321 shows *************4321; null or
				// shorter numbers leave the line blank.
				if(tr.getPrimaryAccountNumber()!=null&&tr.getPrimaryAccountNumber().length()>14){
				text[8].setText("交易账户：*************"+tr.getPrimaryAccountNumber().substring(
																			tr.getPrimaryAccountNumber().length()-4, 
																			tr.getPrimaryAccountNumber().length()));
				}else{
					text[8].setText("");
				}
			}else if(tr.getPayType().equals("中金支付")){
				if(tr.getPrimaryAccountNumber()!=null&&tr.getPrimaryAccountNumber().length()>14){
				text[8].setText("交易账户：*************"+tr.getPrimaryAccountNumber().substring(
																			tr.getPrimaryAccountNumber().length()-4, 
																			tr.getPrimaryAccountNumber().length()));
				}else{
					text[8].setText("");
				}
			}else if(tr.getPayType().equals("支付宝")){
				// Alipay, WeChat Pay and any other type show the account value unmasked, appended
				// as it is.
				text[8].setText("交易账户：" +tr.getPrimaryAccountNumber());
			}else if(tr.getPayType().equals("微信支付")){
				text[8].setText("交易账户：" +tr.getPrimaryAccountNumber());
			}else {
				text[8].setText("交易账户：" +tr.getPrimaryAccountNumber());
			}
			//----------------处理交易账号事宜-------------------------
			
			if (tr.getTradeStatus().equals("SUCCESS")) {
				// A code outside these five keeps the raw status set earlier, and the five known
				// codes overwrite it with a label.
				text[4].setText("状        态：交易成功");
			} else if (tr.getTradeStatus().equals("RETURN")) {
				text[4].setText("状        态：交易冲正");
			} else if (tr.getTradeStatus().equals("CANCEL")) {
				text[4].setText("状        态：交易撤销");
			} else if (tr.getTradeStatus().equals("FAIL")) {
				text[4].setText("状        态：交易失败");
			} else if (tr.getTradeStatus().equals("REFUND")) {
				text[4].setText("状        态：交易已退款");
			}
		}
	}
}
