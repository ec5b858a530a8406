/*
 * Shows a paged list of recharge and refund records fetched through
 * BusCardHttpRequest.getConsumeListData in a RecyclerView wrapped by SmartRefreshLayout.
 * mConsumeListBeans backs the adapter, while pageNumber and mTradeFlag hold the current page and
 * status filter. Every fetch goes through getConsumeList, which stores the filter, and its reply
 * goes through showConsumeList, which appends rows or steps the page back. Pull-to-refresh, the
 * filter dialog and returning to the screen clear the list and restart at page 1, and load-more
 * moves one page forward. Each row maps its tradeStatus to a label, an icon and a displayed
 * amount.
 */
package com.lannenex.buscard.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.draledor.util.MoneyUtil;
import com.lannenex.buscard.BusCardHttpRequest;
import com.lannenex.buscard.base.BusCardBaseActivity;
import com.lannenex.buscard.base.BusCardBaseRequestCallback;
import com.lannenex.buscard.bean.BusCardRecordBean;
import com.lannenex.buscard.bean.ConsumeListBean;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dalsanex.buscard.R;
import com.dalsanex.tsm.util.CustomProgress;
import com.dalsanex.tsm.util.GsonTransUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 公交卡通用消费记录
 */

public class BusCardRecordActivity extends BusCardBaseActivity implements View.OnClickListener {


    private TextView mTopText;
    private TextView mTopRightText;
    private ImageView mTopRightImage;
    private SmartRefreshLayout mRefreshLayout;
    private CommonAdapter<ConsumeListBean.ResultsBean> mCommonAdapter;
    /**
     * The adapter holds this same instance. It is only changed in place with clear and addAll, so
     * notifyDataSetChanged is enough for rows to follow.
     */
    private List<ConsumeListBean.ResultsBean> mConsumeListBeans = new ArrayList<>();
    /**
     * Pages start at 1. The number is stepped back when a load-more returns nothing or fails, so
     * the next attempt asks for the same page.
     */
    private int pageNumber = 1;
    /**
     * The empty string means no status filter; getConsumeList overwrites it on every call.
     */
    private String mTradeFlag;
    /**
     * Maps dialog labels to the status codes sent to the server; it is filled in initData and read
     * only by the filter dialog.
     */
    private Map<String, String> tradeMap;

    @Override
    public boolean isToolbar() {
        return false;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        CustomProgress.showNoTitle(BusCardRecordActivity.this, "请稍等...", false, null);
        // Passing "" to getConsumeList also resets mTradeFlag, so coming back to this screen drops
        // any chosen filter and reloads page 1.
        mConsumeListBeans.clear();
        pageNumber = 1;
        getConsumeList("", pageNumber + "");
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bus_card_record;
    }

    @Override
    public void initView() {
        mTopText = (TextView) findViewById(R.id.base_toolbar_tv);
        mTopRightText = (TextView) findViewById(R.id.base_toolbar_right_tv);
        mTopRightImage = (ImageView) findViewById(R.id.base_toolbar_right_icon);
        mTopLeftImage = (ImageView) findViewById(R.id.base_toolbar_left_icon);
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);

        RecyclerView rvConsume = (RecyclerView) findViewById(R.id.rv_consume);
        rvConsume.setLayoutManager(new LinearLayoutManager(BusCardRecordActivity.this));

        DividerItemDecoration mDividerItemDecoration =
                new DividerItemDecoration(BusCardRecordActivity.this, DividerItemDecoration.VERTICAL);
        mDividerItemDecoration.setDrawable(ContextCompat.getDrawable(BusCardRecordActivity.this, R.drawable.recycler_consume_lsit_divider));
        // Two decorations are added: the default vertical divider and the one using the list
        // divider drawable.
        rvConsume.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        rvConsume.addItemDecoration(mDividerItemDecoration);

        mCommonAdapter = new CommonAdapter<ConsumeListBean.ResultsBean>(BusCardRecordActivity.this, R.layout.recycler_consume_item, mConsumeListBeans) {

            @Override
            protected void convert(ViewHolder mHolder, ConsumeListBean.ResultsBean resultsBean, int i) {
                String applyTime = resultsBean.getApplyTime();
                mHolder.setText(R.id.tv_consume_date, applyTime);
                // Every row shows the same merchant text whatever its status.
                mHolder.setText(R.id.tv_consume_merchant, "公交卡NFC充值");
                // The status picks both the amount format (via setMoney) and the label.
                // list_icon01 is used for TRADE_SUCCESS, TRADE_FAIL, PAY_SUCCESS and REFUND_FAIL;
                // list_icon03 for REFUND, TRADING and REFUNDING.
                String tradeStatus = resultsBean.getTradeStatus();
                setMoney(mHolder, resultsBean, tradeStatus);
                switch (tradeStatus) {
                    case "TRADE_SUCCESS":
                        mHolder.setText(R.id.tv_transaction_time, "充值成功");
                        mHolder.setImageResource(R.id.iv_buscard_flag, R.drawable.list_icon01);
                        break;
                    case "REFUND":
                        mHolder.setText(R.id.tv_transaction_time, "退款成功");
                        mHolder.setImageResource(R.id.iv_buscard_flag, R.drawable.list_icon03);
                        break;
                    case "TRADE_FAIL":
                        mHolder.setText(R.id.tv_transaction_time, "充值失败");
                        mHolder.setImageResource(R.id.iv_buscard_flag, R.drawable.list_icon01);
                        break;
                    case "PAY_SUCCESS":
                        mHolder.setText(R.id.tv_transaction_time, "支付成功");
                        mHolder.setImageResource(R.id.iv_buscard_flag, R.drawable.list_icon01);
                        break;
                    case "TRADING":
                        mHolder.setText(R.id.tv_transaction_time, "交易中");
                        mHolder.setImageResource(R.id.iv_buscard_flag, R.drawable.list_icon03);
                        break;
                    case "REFUNDING":
                        mHolder.setText(R.id.tv_transaction_time, "退款中");
                        mHolder.setImageResource(R.id.iv_buscard_flag, R.drawable.list_icon03);
                        break;
                    case "REFUND_FAIL":
                        mHolder.setText(R.id.tv_transaction_time, "退款失败");
                        mHolder.setImageResource(R.id.iv_buscard_flag, R.drawable.list_icon01);
                        break;
                }
            }


        };

        rvConsume.setAdapter(mCommonAdapter);
        initRefresh();
    }

    @Override
    public void initData() {
        mTopText.setText("交易记录");
        mTopRightText.setText("筛选");
        mTopRightText.setVisibility(View.VISIBLE);
        mTopRightImage.setImageResource(R.drawable.printer);
        mTopRightImage.setVisibility(View.VISIBLE);
        CustomProgress.showNoTitle(BusCardRecordActivity.this, "请稍等...", false, null);
        // The first page loads before tradeMap is built; this is harmless because only the filter
        // dialog reads the map.
        getConsumeList("", pageNumber + "");

        tradeMap = new HashMap<>();
        tradeMap.put("充值成功","TRADE_SUCCESS");
        tradeMap.put("退款成功","REFUND");
        tradeMap.put("充值失败","TRADE_FAIL");
        tradeMap.put("支付成功","PAY_SUCCESS");
        tradeMap.put("交易中","TRADING");
        tradeMap.put("退款中","REFUNDING");
        tradeMap.put("退款失败","REFUND_FAIL");
    }

    @Override
    public void setClick() {
        mTopLeftImage.setOnClickListener(this);
        mTopRightText.setOnClickListener(this);
        mTopRightImage.setOnClickListener(this);
        mCommonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position indexes mConsumeListBeans directly; the size check stops a click while
                // the list is empty.
                if (mConsumeListBeans.size() > 0) {
                    ConsumeListBean.ResultsBean resultsBean = mConsumeListBeans.get(position);
                    BusCardRecordDetailActivity.startConsumeListRecordActivity(BusCardRecordActivity.this, resultsBean);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    private void initRefresh() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Rows are cleared and redrawn before the request, so stale entries vanish while
                // page 1 reloads under the current filter.
                mConsumeListBeans.clear();
                mCommonAdapter.notifyDataSetChanged();
                pageNumber = 1;
                if (TextUtils.isEmpty(mTradeFlag)) {
                    getConsumeList("", pageNumber + "");
                } else {
                    getConsumeList(mTradeFlag, pageNumber + "");
                }
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // The page is raised before the request; showConsumeList or the error callback
                // steps it back if nothing new arrives.
                pageNumber++;
                if (TextUtils.isEmpty(mTradeFlag)) {
                    getConsumeList("", pageNumber + "");
                } else {
                    getConsumeList(mTradeFlag, pageNumber + "");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.base_toolbar_left_icon) {
            finish();
        } else if (id == R.id.base_toolbar_right_tv) {
            showChoiceDialog();
        }else if (id == R.id.base_toolbar_right_icon) {
            // The printer icon opens QueryCardActivity.
            startActivity(new Intent(BusCardRecordActivity.this, QueryCardActivity.class));
        }
    }

    private void showChoiceDialog() {
        final AlertDialog.Builder AlertDialogBuilder = new AlertDialog.Builder(BusCardRecordActivity.this);
        AlertDialogBuilder.setTitle("选择交易状态");
        // which indexes this array, and each entry must be a key in tradeMap, e.g. which 2 gives
        // "充值失败" and then "TRADE_FAIL".
        final String[] tranStatus = new String[]{"充值成功","退款成功","充值失败","支付成功","交易中","退款中","退款失败"};
        AlertDialogBuilder.setItems(tranStatus, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //which 0,1,2  为点击的下标值
                String trade = tradeMap.get(tranStatus[which]);
                mConsumeListBeans.clear();
                mCommonAdapter.notifyDataSetChanged();
                pageNumber = 1;
                CustomProgress.showNoTitle(BusCardRecordActivity.this, "请稍等...", false, null);
                getConsumeList(trade,pageNumber + "");
            }
        });

        AlertDialogBuilder.show();//显示此对话框
    }

    public void showConsumeList(String response) {
        mRefreshLayout.finishLoadMore();
        mRefreshLayout.finishRefresh();
        // A reply without the substring "results" is treated as an empty page and is never parsed.
        if (response.contains("results")) {
            ConsumeListBean consumeListBean = GsonTransUtils.transToBean(response, ConsumeListBean.class);
            List<ConsumeListBean.ResultsBean> results = consumeListBean.getResults();
            Logger.i("消费数据" + results.toString());
            mConsumeListBeans.addAll(results);
            if (mCommonAdapter != null) {
                mCommonAdapter.notifyDataSetChanged();
            }
        } else {
            // An empty first page clears the list. On a later page, e.g. page 3 coming back empty,
            // pageNumber returns to 2. The toast then says either that nothing was found or that
            // all records are shown, depending on whether the list already has rows.
            if (pageNumber <= 1) {
                mConsumeListBeans.clear();
                mCommonAdapter.notifyDataSetChanged();
                Toast.makeText(BusCardRecordActivity.this, "没查到数据", Toast.LENGTH_LONG).show();
            } else {
                if (mConsumeListBeans.size() <= 0) {
                    pageNumber--;
                    Toast.makeText(BusCardRecordActivity.this, "没查到数据", Toast.LENGTH_LONG).show();
                } else {
                    pageNumber--;
                    Toast.makeText(BusCardRecordActivity.this, "已为你显示所有消费记录", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    private void getConsumeList(String traderFlag, String staPage) {

        // Storing the filter here lets refresh and load-more reuse it; passing "" clears it.
        this.mTradeFlag = traderFlag;
        BusCardRecordBean consumeListRequestBean = new BusCardRecordBean();
        consumeListRequestBean.setTradeState(traderFlag);
        consumeListRequestBean.setStartPage(staPage);

        BusCardHttpRequest.getConsumeListData(consumeListRequestBean, new BusCardBaseRequestCallback<String>() {
            @Override
            public void success(String response) {
                CustomProgress.hideProgress();
                showConsumeList(response);

            }

            @Override
            public void error(String response) {
                CustomProgress.hideProgress();
                mRefreshLayout.finishLoadMore();
                mRefreshLayout.finishRefresh();
                // Only a load-more increment is undone; page 1 stays at 1.
                if (pageNumber > 1) {
                    pageNumber--;
                }
                Toast.makeText(BusCardRecordActivity.this, "网络异常,请稍后重试!", Toast.LENGTH_SHORT).show();
                Logger.i("获取消费记录" + response);
            }
        });


    }

    private void setMoney(ViewHolder mHolder,ConsumeListBean.ResultsBean resultsBean, String tradeStatus) {
        //退款类金额(分) = 充值金额 - 优惠金额 + 手续费
        String rechargeMoney;
        // Success-type statuses show reloadBal as received. Refund-type statuses work in fen: for
        // example, if yuanToFen gives 1000, with discount "50" and handling "10" the result is
        // 1000-50+10 = 960 fen, which fenToYuan formats for display.
        switch (tradeStatus) {
            case "TRADE_SUCCESS":
            case "TRADE_FAIL":
            case "PAY_SUCCESS":
            case "TRADING":
                mHolder.setText(R.id.tv_transaction_money, resultsBean.getReloadBal());
                break;
            case "REFUND":
            case "REFUNDING":
            case "REFUND_FAIL":
                rechargeMoney = (Integer.parseInt(MoneyUtil.yuanToFen(resultsBean.getReloadBal()))
                        - Integer.parseInt(resultsBean.getDiscountAmount())
                        + Integer.parseInt(resultsBean.getHandlindAmount())) + "";
                mHolder.setText(R.id.tv_transaction_money, MoneyUtil.fenToYuan(rechargeMoney));
                break;
        }
    }
}
