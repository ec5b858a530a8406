/*
 * Searches bus routes or stations by keyword and shows the results in two lists: route results and
 * search history in recyclerview, station results in recyclerview1. The type field picks the mode
 * (3 route, 1 station). searchNo or searchStation builds a parameter map and calls
 * presenter.loadData with a request code. The presenter hands the response back to returnData with
 * that same code, which decides which list is refilled. Each search is saved as a HistoricalBean,
 * and up to five of these are loaded as history at start-up. Tapping a route or station result
 * adds to its use count in the CommonlyBean table and opens BusLineActivity or StationActivity.
 */
package com.lanbetia.realtimebs.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.lanbetia.realtimebs.R;
import com.lanbetia.realtimebs.adapter.SearchAdapter;
import com.lanbetia.realtimebs.adapter.SearchStationAdapter;
import com.lanbetia.realtimebs.api.Apis;
import com.lanbetia.realtimebs.base.BaseActivity;
import com.lanbetia.realtimebs.bean.CommonlyBean;
import com.lanbetia.realtimebs.bean.DataBean;
import com.lanbetia.realtimebs.bean.HistoricalBean;
import com.lanbetia.realtimebs.bean.SearchBean;
import com.lanbetia.realtimebs.bean.StationBean;
import com.lanbetia.realtimebs.constract.RealtConstract;
import com.lanbetia.realtimebs.db.XutilsDataDao;
import com.lanbetia.realtimebs.persenter.SearchPersenter;
import com.lanbetia.realtimebs.recycleview.BaseViewHolder;
import com.lanbetia.realtimebs.recycleview.DefaultItemDecoration;
import com.lanbetia.realtimebs.utils.ComparatorDate;
import com.lanbetia.realtimebs.utils.JsonUitl;
import com.lanbetia.realtimebs.utils.SettingUtil;
import com.lanbetia.realtimebs.widget.SelectTypePopupWindow;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Acts as the presenter's view, as the click listener for the close and type views, and as the
 * receiver of the mode picked in SelectTypePopupWindow.
 */
public class SearchAcitity extends BaseActivity implements RealtConstract.View, View.OnClickListener, SelectTypePopupWindow.TypePopupClick {

    @BindView(R.id.close)
    ImageView close;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.input)
    EditText inputsearch;
    @BindView(R.id.history)
    TextView historytext;
    @BindView(R.id.lxtext)
    TextView lxText;
    @BindView(R.id.zdtext)
    TextView zdText;
    @BindView(R.id.type)
    TextView searchType;
    @BindView(R.id.recyclerview1)
    RecyclerView recyclerview1;
    private RealtConstract.Presenter presenter;
    /**
     * This same instance is shared with SearchAdapter, so any change here needs
     * notifyDataSetChanged or replaceAll before it shows; it holds either history entries or route
     * results.
     */
    private List<SearchBean> list;
    /**
     * Backs stationAdapter, and saveStation indexes into it by adapter position, so it must match
     * what recyclerview1 currently shows.
     */
    private List<CommonlyBean> commonlyBeen;
    private SearchAdapter adapter;
    private SearchStationAdapter stationAdapter;
    private XutilsDataDao dataDao;
    private ArrayList<HistoricalBean> historicallist;
    private SimpleDateFormat format;
    /**
     * The initializer sets 1, but initView sets 3, so the screen starts in route mode; the value
     * is also sent as the "type" parameter and stored with each history entry.
     */
    private int type = 1;//类型 1 站点 3 线路
    private String promptMsg = "搜索中...";
    /**
     * Only searchNo uses this map and clears it before every request; the other searches build a
     * local map.
     */
    private Map<String, String> map;
    //当前页面请求的请求码，唯一确定表示
    private int code = 1001;
    private SelectTypePopupWindow popupWindow;

    @Override
    protected int getLayoutId() {
        return R.layout.search_activity;
    }

    @Override
    protected void initView() {
        map = new HashMap<>();
        type = 3;
        // Produces the timestamps for history and commonly-used records, with month, day and hour
        // unpadded.
        format = new SimpleDateFormat("yyyy/M/d H:mm:ss");
        map.put("type", "" + type);
        close.setOnClickListener(this);
        presenter = new SearchPersenter(this, this);
        dataDao = XutilsDataDao.getInstance(this);
        list = new ArrayList<>();
        commonlyBeen = new ArrayList<>();
        // Must run before the adapter is built and before the list.size() check below, so that
        // saved searches show up with their footer and history label.
        getHis();

        adapter = new SearchAdapter(list, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(layoutManager);
        //添加分割线
        recyclerview.addItemDecoration(new DefaultItemDecoration(this, 0.8f, Apis.lineItem));

        recyclerview1.setLayoutManager(new LinearLayoutManager(this));
        //添加分割线
        recyclerview1.addItemDecoration(new DefaultItemDecoration(this, 0.8f, Apis.lineItem));


        // The footer and the history label appear only when getHis loaded at least one entry;
        // otherwise the route label keeps its layout visibility.
        if (list.size() > 0) {
            adapter.addFooterView(R.layout.search_item_footer);
            historytext.setVisibility(View.VISIBLE);
            lxText.setVisibility(View.GONE);
        }
        recyclerview.setAdapter(adapter);

        stationAdapter = new SearchStationAdapter(commonlyBeen, this, 1);
        recyclerview1.setAdapter(stationAdapter);
        //设置item的监听
        adapter.setOnItemClickLitener(new SearchAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseViewHolder baseViewHolder) {
                // A position equal to list.size() + 1 is handled as the clear-history entry: the
                // list is emptied, the footer hidden and every HistoricalBean row deleted.
                if (position == list.size() + 1) {
                    list.clear();
                    adapter.setFooterVisible(View.GONE);
                    adapter.replaceAll(list);
                    dataDao.deleteTable(HistoricalBean.class);
                } else {
                    // Only history rows built by getHis lack a lineid. Their remark holds the
                    // saved type, so the search reruns in that mode; for example remark "1" sets
                    // type 1 and runs a station search.
                    if (TextUtils.isEmpty(list.get(position).getLineid())) {
                        adapter.setFooterVisible(View.GONE);
                        historytext.setVisibility(View.GONE);
                        type = Integer.parseInt(list.get(position).getRemark());
                        if (type == 1) {
                            searchType.setText("站点▼");
                            searchStation(list.get(position).getLinename());
                        } else {
                            searchType.setText("路线▼");
                            searchNo(list.get(position).getLinename());
                        }
                    } else {
                        Bundle bundle = new Bundle();
                        SearchBean searchBean = list.get(position);
                        // The key is lineid followed by direction; for example lineid "12" with
                        // direction 0 gives "120". This key is what finds an existing CommonlyBean
                        // row below.
                        searchBean.setId(list.get(position).getLineid() + list.get(position).getDirection());
                        CommonlyBean lineBean = new CommonlyBean();
                        lineBean.setId(searchBean.getId());
                        lineBean.setDirection(searchBean.getDirection());
                        lineBean.setEnd(searchBean.getEnd());
                        lineBean.setStart(searchBean.getStart());
                        lineBean.setRemark(searchBean.getRemark());
                        lineBean.setLinename(searchBean.getLinename());
                        lineBean.setLineid(searchBean.getLineid());
                        lineBean.setDatetime(format.format(new Date()));
                        lineBean.setReserve2(searchBean.getReserve2());
                        lineBean.setReserve3(searchBean.getReserve3());
                        lineBean.setReserve4(searchBean.getReserve4());
                        List<CommonlyBean> commonlyBeen = dataDao.query("id", lineBean.getId(), CommonlyBean.class);
                        //已存在则更新次数，否则插入新记录
                        if (commonlyBeen != null && commonlyBeen.size() > 0) {
                            System.out.println(commonlyBeen);
                            CommonlyBean savedBean = commonlyBeen.get(0);
                            savedBean.setNumber(savedBean.getNumber() + 1);
                            savedBean.setDatetime(format.format(new Date()));
                            dataDao.update(savedBean);
                        } else {
                            lineBean.setNumber(1);
                            dataDao.insert(lineBean);
                        }
                        bundle.putSerializable("bus", lineBean);

                        System.out.println("SearchBean---" + searchBean);
                        System.out.println("coms---" + lineBean);
                        startActivity(BusLineActivity.class, bundle);
                    }
                }
            }
        });

        //设置搜索监听
        inputsearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled; returning false for other actions
                // leaves them to the default handling.
                switch (actionId) {
                    // 按下搜索键时执行搜索
                    case EditorInfo.IME_ACTION_SEARCH:
                        String keyword = inputsearch.getText().toString();
                        // An empty keyword shows a prompt and consumes nothing.
                        if (keyword.length() <= 0) {
                            showToast("请输入搜索内容");
                            return false;
                        }
                        // Any type other than 3 or 1 starts no search but still reports the action
                        // as handled.
                        if (type == 3) {
                            searchNo(keyword);
                        } else if (type == 1) {
                            searchStation(keyword);
                        }
                        return true;
                }
                return false;
            }
        });
        stationAdapter.setOnItemClickLitener(new SearchStationAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseViewHolder baseViewHolder) {
                saveStation(position);

            }
        });
        searchType.setOnClickListener(this);
    }

    private void saveLine(int position) {

    }

    //点击站点，记录后打开站点页面
    private void saveStation(int position) {
        // The bean is changed in place inside commonlyBeen: its id becomes stationid followed by
        // direction, the key used for the database lookup.
        CommonlyBean commonlyBean = commonlyBeen.get(position);
        commonlyBean.setId(commonlyBean.getStationid() + commonlyBean.getDirection());
        //查询数据库中是否有存储的数据已经存在
        List<CommonlyBean> commonlyBeans = dataDao.query("id",commonlyBean.getId(), CommonlyBean.class);
        if (commonlyBeans != null && commonlyBeans.size() > 0) {
            CommonlyBean savedBean = commonlyBeans.get(0);
            int num = savedBean.getNumber() + 1;
            savedBean.setDatetime(format.format(new Date()));
            savedBean.setNumber(num);
            dataDao.update(savedBean);
        } else {
            commonlyBean.setNumber(1);
            commonlyBean.setDatetime(format.format(new Date()));
            dataDao.insert(commonlyBean);
        }
        Bundle bundle = new Bundle();
        StationBean bean1 = new StationBean();
        bean1.setLatitude(commonlyBean.getLatitude());
        bean1.setDirection(commonlyBean.getDirection());
        bean1.setId(commonlyBean.getId());
        bean1.setLineid(commonlyBean.getLineid());
        bean1.setLongitude(commonlyBean.getLongitude());
        bean1.setNumber(commonlyBean.getNumber());
        bean1.setOrder(commonlyBean.getOrder());
        bean1.setRadius(commonlyBean.getRadius());
        bean1.setStationname(commonlyBean.getStationname());
        bean1.setStationid(commonlyBean.getStationid());

        bundle.putSerializable("station", bean1);
        startActivity(StationActivity.class, bundle);
    }

    //根据路线搜索
    private void searchNo(String keyword) {
        lxText.setVisibility(View.VISIBLE);

        // Code 1001 makes returnData parse the response as SearchBean items into list.
        code = 1001;
        map.clear();
        map.put("type", "" + type);
        map.put("searchStr", keyword);
        // The request is sent before the history entry is written; the results come later through
        // returnData.
        presenter.loadData(map, promptMsg, Apis.queryBusLine, code);
        //存储搜索记录
        HistoricalBean bean = new HistoricalBean();
        bean.setName(keyword);
        bean.setType(type);
        bean.setTime(format.format(new Date()));
        lxText.setVisibility(View.VISIBLE);
        recyclerview.setVisibility(View.VISIBLE);
        try {
            // A failure to save history is printed and does not stop the search or the UI updates
            // that follow.
            dataDao.update(bean);
        } catch (Exception e) {
            e.printStackTrace();
        }
        historytext.setVisibility(View.GONE);
        adapter.setFooterVisible(View.GONE);
    }

    //搜索站点
    private void searchStation(String keyword) {
        historytext.setVisibility(View.GONE);
        // The route list is cleared at once, because station results appear in recyclerview1
        // instead.
        list.clear();
        adapter.notifyDataSetChanged();
        code = 1002;
        // This local map hides the field; only stationName is sent, with no type.
        Map<String, String> map = new HashMap<String, String>();
        map.put("stationName", keyword);
        //存储搜索记录
        HistoricalBean bean = new HistoricalBean();
        bean.setName(keyword);
        bean.setType(type);
        bean.setTime(format.format(new Date()));
        System.out.println(bean);
        lxText.setVisibility(View.VISIBLE);

        try {
            dataDao.update(bean);
        } catch (Exception e) {
            e.printStackTrace();
        }

        adapter.setFooterVisible(View.GONE);
        presenter.loadData(map, promptMsg, Apis.queryBusStationInfo, code);
    }

    //根据线路和方向查询站点
    private void searchLineStation(String direCtion, String lineId) {
        historytext.setVisibility(View.GONE);
        // Code 1003 leads to the returnData branch that fills the station list without removing
        // duplicates.
        code = 1003;
        Map<String, String> map = new HashMap<String, String>();
        map.put("direction", "" + direCtion);
        map.put("lineId", lineId);
        presenter.loadData(map, promptMsg, Apis.queryBusStation, code);
    }

    //获得历史搜索
    private void getHis() {
        try {
            // Any exception here is caught, including a failed cast or a null result reaching
            // sort, so the screen then opens with whatever entries were already added.
            historicallist = (ArrayList<HistoricalBean>) dataDao.queryAll(HistoricalBean.class);
            ComparatorDate comparatorDate = new ComparatorDate();
            Collections.sort(historicallist, comparatorDate);
            if (historicallist != null) {
                // The count is capped at five: with 8 saved entries the first 5 after sorting are
                // shown, and with 3 all 3 are shown.
                int size = 5;
                if (historicallist.size() < 5) {
                    size = historicallist.size();
                }
                for (int i = 0; i < size; i++) {
                    SearchBean bean = new SearchBean();
                    // Direction 0 and the missing lineid mark the row as history for the item
                    // click handler.
                    bean.setDirection(0);//方向
                    bean.setRemark("" + historicallist.get(i).getType());
                    bean.setLinename(historicallist.get(i).getName());
                    list.add(bean);
                }
                System.out.println("list---" + list);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                finish();
                break;
            case R.id.type:
                // A new popup is created on each tap; the chosen text comes back through
                // onClick(String).
                popupWindow = new SelectTypePopupWindow(this, this);
                popupWindow.showAsDropDown(v, 53, 0, SettingUtil.px2dip(this, 70));
                break;
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void returnData(DataBean data, int urlCode) {
        // There are three early exits: no response, a nonzero result code (which shows the
        // server's message) and an empty data string; none of them changes the lists.
        if (data == null) {
            showToast("没有找到数据");
            return;
        }
        if (data.getResultCode() != 0) {
            showToast(data.getErrorMsg());
            return;
        }

        if (TextUtils.isEmpty(data.getData())) {
            showToast("没有找到数据");
            return;
        }

        try {
            Log.e("urlcode----", urlCode + "");
            // urlCode is the code passed with the request, so it says which search this response
            // answers.
            if (urlCode == 1001) {
                list.clear();
                List<SearchBean> beanList = JsonUitl.stringToList(data.getData(), SearchBean.class);
                list.addAll(beanList);
                adapter.notifyDataSetChanged();
            }
            //查询路线上的站点
            else if (urlCode == 1003) {
                commonlyBeen.clear();
                List<CommonlyBean> beanList = JsonUitl.stringToList(data.getData(), CommonlyBean.class);
                System.out.println("beanList--" + beanList);
                if (beanList != null && beanList.size() > 0) {
                    zdText.setVisibility(View.VISIBLE);
                    commonlyBeen.addAll(beanList);
                    stationAdapter.notifyDataSetChanged();
                } else {
                    zdText.setVisibility(View.GONE);
                }


            }
            //查询站点
            else if (urlCode == 1002) {
                // A station result hides the route list and its label, so only recyclerview1 stays
                // in view.
                commonlyBeen.clear();
                lxText.setVisibility(View.GONE);
                recyclerview.setVisibility(View.GONE);
                List<CommonlyBean> beanList = JsonUitl.stringToList(data.getData(), CommonlyBean.class);
                if (beanList != null && beanList.size() > 0) {
                    System.out.println("beanList--1002" + beanList);
                    commonlyBeen.clear();
                    zdText.setVisibility(View.VISIBLE);
                    // The HashSet drops entries that are equal by CommonlyBean's equals and
                    // hashCode, and the list then takes the set's iteration order; getNewList then
                    // also merges entries with the same station name.
                    Set<CommonlyBean> nbs = new HashSet(beanList);
                    beanList.clear();
                    beanList.addAll(nbs);
                    commonlyBeen.addAll(getNewList(beanList));
                    stationAdapter.notifyDataSetChanged();
                } else {
                    zdText.setVisibility(View.GONE);
                }

            }
        } catch (Exception e) {
            // A parse failure only shows a toast, and lists cleared earlier in the branch stay
            // empty.
            showToast("返回数据异常");
        }
    }

    /**
     * Removes, in place, each later entry whose stationname matches an earlier one, and returns
     * the same list. The inner loop runs from the end down, so a removal never shifts an index
     * still to be checked. For example names A,B,A,C: i=0 removes index 2, leaving A,B,C.
     */
    public List<CommonlyBean> getNewList(List<CommonlyBean> beanList) {
        for (int i = 0; i < beanList.size() - 1; i++) {
            for (int j = beanList.size() - 1; j > i; j--) {
                if (beanList.get(j).getStationname().equals(beanList.get(i).getStationname())) {
                    beanList.remove(j);
                }
            }
        }
        return beanList;
    }

    @Override
    public void showErrorTip(String msg) {
        showToast("" + msg);
    }

    @Override
    public void onClick(String typeS) {
        // Text "路线" selects route mode (3); any other non-empty text selects station mode (1). If
        // the input box has text, the search reruns at once in the new mode.
        if (TextUtils.isEmpty(typeS)) return;
        searchType.setText(typeS + "▼");
        if (typeS.equals("路线"))
            type = 3;
        else
            type = 1;
        if (!TextUtils.isEmpty(inputsearch.getText().toString())) {
            if (type == 3) {
                searchNo(inputsearch.getText().toString());
            } else if (type == 1) {
                searchStation(inputsearch.getText().toString());
            }
        }
    }
}
