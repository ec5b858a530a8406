/*
 * Shows the user's transaction records in pages. getRecode posts the user id, a signature and the
 * current page number to the recentPage endpoint under Config.baseUrl, and NetUtils reports back
 * to the handler. On success the handler parses the JSON into TradeRecode objects and appends them
 * to the list shared with the adapter. It also uses the page size to decide the footer state.
 * Pulling up calls onLoadMore, which advances the page and requests again. Tapping a record opens
 * TranstionDetailsActivity with its amount, time and a device identifier.
 */
package com.draledor.buscardhce;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.draledor.adapter.TradeRecodeAdapter;
import com.draledor.config.Config;
import com.draledor.entity.TradeRecode;
import com.draledor.util.AlertWait;
import com.draledor.util.DataUtil;
import com.draledor.util.IteamBean;
import com.draledor.util.PhoneUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalsanex.tsm.util.MsgIntent;
import com.dalsanex.buscard.R;
import com.dalsanex.buscard.myview.XListView;
import com.dalsanex.buscard.utlis.ContextUtil;
import com.dalsanex.tsm.util.NetUtils;
import com.dalsanex.tsm.util.TmsUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class TradeRecordActivity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener, XListView.IXListViewListener {
    private TextView iv_Tradeback;

    private TextView tv_success;
    private TextView noTrade;
    private String cardName = "贵阳公交卡";
    private String data = "2016-11-17";
    private String times = "15:45";
    private String amount = "50.00元";
    AlertWait alertWait = new AlertWait();

    private TextView tv_amount;
    private TextView tv_date;
    private TextView tv_times;
    private TextView tv_cardName;
    private XListView list_view;
    private Adapter adapter;
    public List<IteamBean> ibList = new ArrayList<IteamBean>();
    /**
     * One-based page number sent as "start". It only increases, once per load-more.
     */
    private int page = 1;
    /**
     * Passed to setFooterName along with the footer text. It is set true only after a page of
     * exactly 10 records.
     */
    private boolean isFooter = true;
    TradeRecodeAdapter tradeAdapter;
    /**
     * Grows by appending each page, so earlier records keep their positions. The adapter and
     * onItemClick both read it.
     */
    LinkedList<TradeRecode> tradeRecodeLists;
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MsgIntent.POSTSUCCESS:

                    String json = ((String) msg.obj);
                    Type type = new TypeToken<LinkedList<TradeRecode>>() {
                    }.getType();
                    // Gson with a TypeToken keeps the LinkedList<TradeRecode> element type, which
                    // a plain class literal would lose to erasure. A null result, as from an empty
                    // body, is handled like an empty page.
                    LinkedList<TradeRecode> tra = new Gson().fromJson(json, type);

                    if (tra != null && tra.size() > 0) {
                        tradeRecodeLists.addAll(tra);
                        tradeAdapter.notifyDate(tradeRecodeLists);
                        // a full page of 10 records means more may follow
                        if (tra.size() > 0 && tra.size() < 10) {
                            isFooter = false;
                        } else if (tra.size() == 10) {
                            isFooter = true;
                        } else {
                            isFooter = false;
                        }
                    } else {
                        // An empty page shows the no-records toast even when earlier pages were
                        // already loaded.
                        isFooter = false;
                        Toast.makeText(getApplication(), "您还没有交易记录哦！", Toast.LENGTH_SHORT).show();
                    }

                    // Both non-empty and empty responses reach these calls, so the footer state is
                    // applied and the load-more state ends either way.
                    list_view.setFooterName("", isFooter);
                    list_view.stopLoadMore();
                    break;
                case MsgIntent.POSTFAIL:
                    // A failed request only shows a toast; the list keeps the records it already
                    // has.
                    Toast.makeText(getApplication(), "获取数据失败,请检查您的网络设置！", Toast.LENGTH_SHORT).show();

                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_trade_record);
        iv_Tradeback = (TextView) findViewById(R.id.iv_Tradeback);
        iv_Tradeback.setOnClickListener(this);
        TmsUtil.baiduMd(this, "TradeRecordActivity");
        initView();
        getRecode();
    }

    private void initView() {
        list_view = (XListView) findViewById(R.id.list_view);
        list_view.setPullLoadEnable(true);
        // Pull-down refresh is off, so onRefresh has nothing to do.
        list_view.setPullRefreshEnable(false);
        list_view.setXListViewListener(this);
        list_view.setFooterName("", isFooter);
        tradeRecodeLists = new LinkedList<>();
        tradeAdapter = new TradeRecodeAdapter(tradeRecodeLists);
        list_view.setAdapter(tradeAdapter);
        list_view.setOnItemClickListener(this);
        noTrade = (TextView) findViewById(R.id.noTrade);
        // noTrade shows in place of the list while tradeRecodeLists is empty.
        list_view.setEmptyView(noTrade);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_Tradeback) {
            finish();
        }
    }

    private void getRecode() {
        // DataUtil.enHceCardData derives the signature from the user id and the page number as
        // text, so it changes with every page; for page 2 it is given "2".
        String tripleDesCardData = DataUtil.enHceCardData(ContextUtil.userId, page + "", "YOUR_SIGN_KEY");
        Map<String, String> map = new HashMap<>();
        map.put("userId", ContextUtil.userId);
        map.put("sign", tripleDesCardData);
        map.put("start", page + "");
        // Config.baseUrl is the static field that SetDefaultCardActivity sets from the default
        // card, so records come from that card's server.
        NetUtils.postStr(Config.baseUrl + "/app/recentPage", map, handler);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(TradeRecordActivity.this, TranstionDetailsActivity.class);
        Bundle bundle = new Bundle();
        // the list view's header takes position 0
        bundle.putString("amount", tradeRecodeLists.get(position - 1).getMoney());
        bundle.putString("date", tradeRecodeLists.get(position - 1).getTime());
        // termno is the device identifier from PhoneUtil, not a field of the record.
        bundle.putString("termno", PhoneUtil.getIdentifier());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onLoadMore() {
        // page is incremented before the request, so the first pull-up asks for page 2.
        page++;
        getRecode();
    }

    private static String fileName;

    @Override
    public void onRefresh() {

    }
}
