/*
 * Shows the signed-in user's transaction history as a paged list filtered by a date range. A
 * shared JSON parameter object holds userId, page, page size 12 and the range. getDate serializes
 * that object and posts it on a background thread, and the reply comes back to the main-thread
 * handler as message 1, which parses records into the list the adapter shows. Reaching the footer
 * sends message 0 to fetch the next page, while setDate starts again from page one with a new
 * start date. A generation counter lets the handler drop replies that belong to a range the user
 * has since replaced.
 */
package com.dalsanex.zunyi.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalsanex.buscard.myview.XListView;
import com.dalsanex.buscard.utlis.ContextUtil;
import com.dalsanex.zunyi.R;
import com.dalsanex.zunyi.adapter.PersonTradingAdater;
import com.dalsanex.zunyi.baen.TransactionRecords;
import com.dalsanex.zunyi.cpf.httputils.HttpsPostHandler;
import com.dalsanex.zunyi.cpf.httputils.Utils;
import com.dalsanex.zunyi.utils.GetLastDateTime;
import com.dalsanex.zunyi.view.SelectDatePopupWindow;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 交易记录
 *
 */
public class PersonSelectTradingActivity extends Activity implements
        View.OnClickListener, XListView.IXListViewListener {

    /**
     * Holds the most recently created instance; it is assigned in onCreate and never cleared here.
     */
    public static PersonSelectTradingActivity activity;

    private XListView listView;
    private ImageView close;
    private TextView screening;
    private SelectDatePopupWindow datePop;

    private String url ;
    private String reString;
    private TextView title;
    /**
     * One-based page index sent as startPage; reset to 1 whenever the date range changes.
     */
    private int page = 1;
    /**
     * Set from the reply's rowCount and compared with page to decide whether another page is
     * requested; it stays 0 until the first reply is parsed.
     */
    private int allPage;
    /**
     * Generation of the current query. setDate increments it, and each request carries the value
     * it started with, so a reply with an older value is ignored.
     */
    private int requestGen;
    ProgressDialog dialog = null;
    private HttpsPostHandler httpsPostHandler;
    private PersonTradingAdater adapter;
    /**
     * Changed in place by onCreate, the handler and getPageDate; getDate serializes it at call
     * time, so later changes do not alter a request already sent.
     */
    private JSONObject map; // 请求服务器参数

    private String timeBeg, timeEnd, userId;
    /**
     * Same list instance the adapter was built with, so adding or clearing here followed by
     * notifyDataSetChanged updates the view.
     */
    private List<TransactionRecords> arrayList;

    /**
     * Runs on the main thread; what 0 asks for the next page, and what 1 carries a server reply
     * with its generation in arg1.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Example: with allPage 3 and page 2, page becomes 3 and that page is fetched;
                    // with page already 3 the footer is hidden and nothing is sent.
                    if (page < allPage) {
                        page++;
                        try {
                            // All five keys are rewritten although only startPage changes, so the
                            // request always matches the current user and range.
                            map.put("userId", userId);
                            map.put("startPage", page + "");
                            map.put("limit", "12");
                            map.put("timeBeg", timeBeg);
                            map.put("timeEnd", timeEnd);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        getDate();
                    } else {
                        listView.setFooterName("", false);
                    }

                    break;
                case 1:
                    // A reply whose generation is older than the latest setDate is dropped before
                    // it can append old-range records to the cleared list; it also leaves before
                    // the dialog is dismissed.
                    if (msg.arg1 != requestGen) {
                        break;
                    }
                    reString = (String) msg.obj;
                    // Utils.judgeDate decides whether the reply is usable; when it returns false
                    // nothing is parsed, but the dialog below is still dismissed.
                    if (Utils.judgeDate(reString, getApplicationContext())) {
                        try {
                            JSONObject obj = new JSONObject(reString);
                            // Any reply whose text contains "success" is treated as having no
                            // records and only shows a toast; records are read only from other
                            // replies.
                            if (reString.contains("success")) {
                                Toast.makeText(getApplicationContext(),
                                        "暂无交易记录", Toast.LENGTH_SHORT).show();
                            } else {
                                // A missing key or malformed value throws into the catch below,
                                // which abandons the rest of the parse; records already added stay
                                // in the list without a notifyDataSetChanged call.
                                allPage = obj.getInt("rowCount");
                                JSONArray jsonArray = obj.getJSONArray("results");

                                if (jsonArray.length() > 0) {

                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        TransactionRecords transactionRecords = new TransactionRecords();
                                        transactionRecords.setBatchNo(jsonArray.getJSONObject(i).getString("batchNo"));
                                        transactionRecords.setCardAcceptorIdentificationCode(jsonArray.getJSONObject(i).getString("cardAcceptorIdentificationCode"));
                                        transactionRecords.setCardAcceptorTerminalIdentification(jsonArray.getJSONObject(i).getString("cardAcceptorTerminalIdentification"));
                                        transactionRecords.setId(jsonArray.getJSONObject(i).getString("id"));
                                        transactionRecords.setLocalTransactionDate(jsonArray.getJSONObject(i).getString("localTransactionDate"));
                                        transactionRecords.setLocalTransactionTime(jsonArray.getJSONObject(i).getString("localTransactionTime"));
                                        transactionRecords.setMospSerialNo(jsonArray.getJSONObject(i).getString("mospSerialNo"));
                                        transactionRecords.setName(jsonArray.getJSONObject(i).getString("name"));
                                        transactionRecords.setOrderId(jsonArray.getJSONObject(i).getString("orderId"));
                                        String payType= jsonArray.getJSONObject(i).getString("payType");
                                        // Codes other than the five listed all fall to the last
                                        // branch's label.
                                        if (payType.equals("PSOP")) {
                                            transactionRecords.setPayType("银行卡支付");
                                        } else if (payType.equals("MOSP")) {
                                            transactionRecords.setPayType("中金支付");
                                        } else if (payType.equals("ALIPAY")) {
                                            transactionRecords.setPayType("支付宝");
                                        } else if (payType.equals("WECHAT")) {
                                            transactionRecords.setPayType("微信支付");
                                        } else if (payType.equals("UNIONPAY")) {
                                            transactionRecords.setPayType("银联支付");
                                        } else {
                                            transactionRecords.setPayType("贵州通支付");
                                        }
                                        transactionRecords.setPospSerialNo(jsonArray.getJSONObject(i).getString("pospSerialNo"));
                                        transactionRecords.setPrimaryAccountNumber(jsonArray.getJSONObject(i).getString("primaryAccountNumber"));
                                        transactionRecords.setSystemsTraceAuditNumber(jsonArray.getJSONObject(i).getString("systemsTraceAuditNumber"));
                                        transactionRecords.setTradeStatus(jsonArray.getJSONObject(i).getString("tradeStatus"));
                                        transactionRecords.setTradeType(jsonArray.getJSONObject(i).getString("tradeType"));
                                        // The amount arrives as a string in cents, is divided by
                                        // 100 and shown as negative: "1250" becomes 12.5 and is
                                        // stored as "-12.5". A non-numeric value throws
                                        // NumberFormatException, caught below.
                                        transactionRecords.setTransactionAmount("-" + Double.parseDouble(jsonArray.getJSONObject(i).getString("transactionAmount")) / 100 + "");
                                        transactionRecords.setUserId(jsonArray.getJSONObject(i).getString("userId"));
                                        arrayList.add(transactionRecords);
                                    }
                                    // On the last page the footer is hidden so load-more stops; on
                                    // an earlier page it is shown again.
                                    if (page == allPage) {
                                        listView.setFooterName("", false);
                                    } else if (page <= allPage) {
                                        listView.setFooterVisibility(true);
                                    }
                                    // Called only when the page held at least one record; an empty
                                    // results array leaves the list and footer as they were.
                                    adapter.notifyDataSetChanged();
                                }
                            }

                        } catch (Exception e) {

                            e.printStackTrace();
                        }
                    }

                    // Runs for every reply of the current generation, whether it was parsed, empty
                    // or failed, so the loading dialog shown in onCreate is closed.
                    dialog.dismiss();
                    break;

                default:
                    break;
            }
        }


    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same endpoint is used for every page and every range.
        url="https://trade.example:65052/payservice/business/mosp/tradeRecord/queryTradeRecordForApp.do";
        activity = this;
        setContentView(R.layout.activity_select_trading);
        listView = (XListView) findViewById(R.id.tradingList);
        close = (ImageView) findViewById(R.id.close);
        screening = (TextView) findViewById(R.id.ritgh_text);
        title = (TextView) findViewById(R.id.title_text);
        map = new JSONObject();
        title.setText("交易记录");
        screening.setVisibility(View.VISIBLE);
        screening.setText("一周内");
        httpsPostHandler = new HttpsPostHandler(this);
        // The dialog cannot be cancelled, so it stays until a current-generation reply reaches
        // message 1.
        dialog = ProgressDialog.show(this, null, "加载中...", false, false);
        userId = ContextUtil.getUserId_2();
        close.setOnClickListener(this);
        screening.setOnClickListener(this);
        // The default range is the last week, matching the "一周内" label set above; timeEnd is set
        // only here and is not changed by later range choices.
        timeEnd = GetLastDateTime.lastDay();
        timeBeg = GetLastDateTime.lastWeek();
        try {
            map.put("userId", userId);
            map.put("startPage", page + "");
            map.put("limit", "12");
            map.put("timeBeg", timeBeg);
            map.put("timeEnd", timeEnd);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only pull-up load-more is enabled; pull-to-refresh is disabled to match the empty
        // onRefresh.
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(false);

        listView.setXListViewListener(this);
        // The footer starts hidden; the first parsed page shows it when more pages exist.
        listView.setFooterName("", false);
        arrayList = new ArrayList<TransactionRecords>();
        adapter = new PersonTradingAdater(getApplicationContext(), arrayList);
        listView.setAdapter(adapter);

        // The first fetch uses generation 0 and page 1.
        getDate();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent(PersonSelectTradingActivity.this,
                        TradingDetailsActivity.class);
                Bundle bundle = new Bundle();
                // 列表首项为头部，数据下标减一
                bundle.putSerializable("tr", (Serializable) arrayList.get(position - 1));
                intent.putExtras(bundle);
                startActivity(intent);

            }
        });

    }

    private void getDate() {
        // The generation and parameters are read on the calling thread before the worker starts,
        // so a later setDate cannot change what this request sends or which generation its reply
        // carries.
        final int gen = requestGen;
        final String params = map.toString();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The network call blocks only the worker thread; its result, whatever it is, is
                // posted back as message 1 for the handler.
                String result = httpsPostHandler.HttpsPost(params, url);
                handler.obtainMessage(1, gen, 0, result).sendToTarget();
            }
        }).start();
    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                finish();
                break;

            // Opens the range picker below the label with type 1; the offsets 53 and px2dip(70)
            // position it.
            case R.id.ritgh_text:
                datePop = new SelectDatePopupWindow(
                        PersonSelectTradingActivity.this, 1);
                datePop.showAsDropDown(v, 53, 0,
                        Utils.px2dip(PersonSelectTradingActivity.this, 70));
                break;

            default:
                break;
        }

    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {

        // Only asks the handler for a page; onLoad then ends the load-more animation right away,
        // before the reply arrives.
        handler.sendEmptyMessage(0);
        onLoad();

    }

    private void onLoad() {

        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime("刚刚");
    }

    /**
     * Restarts the list for a new start date chosen by flag 0 to 4, and shows st as the label. The
     * list is cleared and the generation bumped first, so any pending old reply is discarded. An
     * unknown flag leaves an empty list and sends no request.
     */
    public void setDate(String st, int flag) {
        screening.setText(st);
        Date date = new Date();
        // year, month and day are today's date, with month made zero-based: in March, month is 2.
        int year = Integer.parseInt(new SimpleDateFormat("yyyy")
                .format(date));
        int month = Integer.parseInt(new SimpleDateFormat("MM")
                .format(date)) - 1;
        int day = Integer.parseInt(new SimpleDateFormat("dd").format(date));
        arrayList.clear();
        requestGen++;
        adapter.notifyDataSetChanged();
        switch (flag) {
            case 0:

                timeBeg = GetLastDateTime.lastWeek(); // 一周
                getPageDate();


                break;
            case 1:

                timeBeg = GetLastDateTime.lastMonth(year, month, day);   //一个月
                Log.i("SelectTradingActivity---------------getDate=====timeBeg", timeBeg);
                getPageDate();

                break;
            case 2:

                // Steps back one month from today, then the loop steps back again from each
                // result. The loop runs days.length - 1 times, so for a three-part date such as
                // year-month-day it runs twice, giving three months in all.
                timeBeg = GetLastDateTime.lastMonth(year,
                        Integer.parseInt(new SimpleDateFormat("MM")
                                .format(date)) - 1, day);   // 三个月
                String[] days = timeBeg.split("-");

                for (int i = 1; i < days.length; i++) {

                    // Each step feeds the previous result back in, with its month made zero-based
                    // again.
                    timeBeg = GetLastDateTime.lastMonth(
                            Integer.parseInt(days[0]),
                            Integer.parseInt(days[1]) - 1,
                            Integer.parseInt(days[2]));
                    days = timeBeg.split("-");
                    Log.i("SelectTradingActivity---------------getDate=====timeBeg", timeBeg);

                }
                getPageDate();


                break;
            case 3:

                timeBeg = GetLastDateTime.lastMonth(year,
                        Integer.parseInt(new SimpleDateFormat("MM")
                                .format(date)) - 1, day);   // 半年
                String[] days1 = timeBeg.split("-");

                // Fixed count: one month before the loop plus five inside it gives six months.
                for (int i = 1; i < 6; i++) {

                    timeBeg = GetLastDateTime.lastMonth(
                            Integer.parseInt(days1[0]),
                            Integer.parseInt(days1[1]) - 1,
                            Integer.parseInt(days1[2]));
                    days1 = timeBeg.split("-");
                    Log.i("SelectTradingActivity---------------getDate=====timeBeg", timeBeg);

                }
                getPageDate();


                break;
            case 4:

                timeBeg = GetLastDateTime.lastYear(); // 一年
                Log.i("SelectTradingActivity---------------getDate=====timeBeg", timeBeg);
                getPageDate();
                break;

            default:
                break;
        }

    }

    /**
     * 获取分页数据
     */
    private void getPageDate() {
        try {
            // page resets to 1 so a new range always begins at its first page; allPage keeps its
            // old value until the new reply replaces it.
            page = 1;
            map.put("userId", userId);
            map.put("startPage", page + "");
            map.put("limit", "12");
            map.put("timeBeg", timeBeg);
            map.put("timeEnd", timeEnd);
            getDate();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

}
