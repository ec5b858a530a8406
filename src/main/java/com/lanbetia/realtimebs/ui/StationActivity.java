/*
 * Shows the bus lines that stop at a station passed in through the Intent, and lets the user
 * switch between the station's two directions. initView reads the station and calls getStation,
 * which sends request 1002. returnData handles 1002 by choosing up to two stations with different
 * directions and showing their distances. It then calls seachBusLine, which sends request 1001.
 * The 1001 result refills the list the adapter shows and stores the station in the local database
 * with a visit count. Tapping a line saves it to line history and opens BusLineActivity.
 */
package com.lanbetia.realtimebs.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lanbetia.realtimebs.R;
import com.lanbetia.realtimebs.adapter.StationAdapter;
import com.lanbetia.realtimebs.api.Apis;
import com.lanbetia.realtimebs.base.BaseActivity;
import com.lanbetia.realtimebs.bean.CommonlyBean;
import com.lanbetia.realtimebs.bean.DataBean;
import com.lanbetia.realtimebs.bean.StationBean;
import com.lanbetia.realtimebs.constract.RealtConstract;
import com.lanbetia.realtimebs.db.XutilsDataDao;
import com.lanbetia.realtimebs.persenter.RealtimePersenter;
import com.lanbetia.realtimebs.recycleview.BaseViewHolder;
import com.lanbetia.realtimebs.utils.JsonUitl;
import com.lanbetia.realtimebs.utils.LogUtil;
import com.lanbetia.realtimebs.utils.SettingUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StationActivity extends BaseActivity implements RealtConstract.View,View.OnClickListener{

    @BindView(R.id.close)
    ImageView close;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    private String  TAG=StationActivity.class.getName();
    private XutilsDataDao dataDao;
    private StationAdapter adapter;

    @BindView(R.id.title_text)
    TextView titleText;
    private RealtimePersenter persenter;
    /**
     * The same instance is handed to the adapter, so it is only cleared and refilled, never
     * replaced.
     */
    private List<CommonlyBean> list;
    @BindView(R.id.ritgh_icon)
    ImageView ritghIcon;
    @BindView(R.id.number)
    TextView number;

    /**
     * Holds the one or two stations chosen from the 1002 result; it stays null until that result
     * arrives, and the two direction buttons read index 0 and 1 of it.
     */
    private List<StationBean> stationBeanList;
    @BindView(R.id.stationName1)
    TextView stationName1;
    @BindView(R.id.JlText1)
    TextView JlText1;
    @BindView(R.id.stationName2)
    TextView stationName2;
    @BindView(R.id.JlText2)
    TextView JlText2;
    @BindView(R.id.layoutBut1)
    LinearLayout layoutBut1;
    @BindView(R.id.layoutBut2)
    LinearLayout layoutBut2;
    /**
     * The direction toggle row, made visible only when the 1002 result has two directions.
     */
    @BindView(R.id.layout)
    LinearLayout layout_2;
    @BindView(R.id.ritgh_text)
    TextView ritghText;
    @BindView(R.id.ritgh_icon_one)
    ImageView ritghIconOne;
    /**
     * Station from the Intent; seachBusLine overwrites its direction, and the 1001 branch stores
     * or counts it in the database by its id.
     */
    private StationBean bean;
    private String strTitle;
    @Override
    protected int getLayoutId() {
        return R.layout.station_activity;
    }


    @Override
    protected void initView() {
        // Null when the "station" extra is absent.
        bean= (StationBean) getIntent().getSerializableExtra("station");

        ritghIcon.setImageResource(R.mipmap.map_station);
        ritghIcon.setOnClickListener(this);

        layoutBut2.setOnClickListener(this);
        layoutBut1.setOnClickListener(this);
       list=new ArrayList<>();

        close.setOnClickListener(this);
        persenter=new RealtimePersenter(this,this);
        dataDao= XutilsDataDao.getInstance(this);

        // finish() does not return from this method, so the RecyclerView setup below still runs
        // after the no-station toast.
        if (bean!=null){
            titleText.setText(bean.getStationname());
            getStation(bean.getStationname());
        } else {
            LogUtil.printLogi(TAG,"initView-------");
            showToast("暂无查询站点");
            finish();
        }
        LinearLayoutManager manager=new LinearLayoutManager(this);
        recyclerview.setLayoutManager(manager);
        // The adapter gets the same list that returnData clears and refills for request 1001.
        adapter=new StationAdapter(list,this,2);
        recyclerview.setAdapter(adapter);

        adapter.setOnItemClickLitener(new StationAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseViewHolder holder) {
                SimpleDateFormat formatter = new SimpleDateFormat ("yyyy/M/d H:mm:ss");

                // A fresh copy, shadowing the field bean, so the shown list item is not changed;
                // only the datetime is new, set from the unpadded month, day and hour pattern
                // above.
                CommonlyBean bean=new CommonlyBean();
                bean.setLineid(list.get(position).getLineid());
                bean.setOrder(list.get(position).getOrder());
                bean.setStart(list.get(position).getStart());
                bean.setId(list.get(position).getId());
                bean.setLinename(list.get(position).getLinename());
                bean.setDirection(list.get(position).getDirection());
                bean.setEnd(list.get(position).getEnd());
                bean.setLatitude(list.get(position).getLatitude());
                bean.setLongitude(list.get(position).getLongitude());
                bean.setRemark(list.get(position).getRemark());
                bean.setDatetime(formatter.format(new Date()));
                bean.setReserve2(list.get(position).getReserve2());
                bean.setReserve3(list.get(position).getReserve3());
                bean.setReserve4(list.get(position).getReserve4());
                Bundle bundle=new Bundle();
                bundle.putSerializable("bus",bean);
                //保存历史线路记录
                List<CommonlyBean>bus= dataDao.query("id",bean.getId(),CommonlyBean.class);
                if (bus!=null&&bus.size()>0){
                    CommonlyBean bus1=bus.get(0);
                    bus1.setNumber(bus1.getNumber()+1);
                    dataDao.update(bus1);
                } else {
                    bean.setNumber(1);
                    dataDao.insert(bean);
                }
                // The target receives the new copy under "bus", not the stored record.
                startActivity(BusLineActivity.class,bundle);
            }
        });

    }

    /**
     * 获取站点信息
     */
    private void getStation(String stationname) {
        Map<String, String> map = new HashMap<>();
        map.put("stationName", stationname);
        // Request code 1002 routes the reply to the station branch of returnData.
        persenter.loadData(map, "搜索中...", Apis.queryBusStationInfo, 1002);
    }

    /**
     * The parameter shadows the field; its direction is copied into the field first, so the 1001
     * reply stores the station under the chosen direction.
     */
    private void seachBusLine(StationBean bean) {
        this.bean.setDirection(bean.getDirection());
        Map<String, String> map = new HashMap<>();
        map.put("direction", bean.getDirection()+"");
        map.put("stationname", bean.getStationname());
        // Request code 1001 routes the reply to the line-list branch; no loading text is passed
        // here.
        persenter.loadData(map, "", Apis.queryLineFromExactStation, 1001);

    }

    /**
     * The loading and error callbacks are left empty, so this screen shows its own toasts from
     * returnData instead.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {

    }

    @Override
    public void returnData(DataBean bean, int methodCode) {
      // Three early exits: no reply, a nonzero result code (the server message is shown), or empty
      // data.
      if (bean==null){
          showToast("没有找到数据");
          return;
      }
      if (bean.getResultCode()!=0){
         showToast(bean.getErrorMsg());
          return;
      }
        if (TextUtils.isEmpty(bean.getData())){
            showToast("没有找到数据");
            return;
        }

        try {

            if (!TextUtils.isEmpty(bean.getData())) {
                if (methodCode == 1001) {
                    // Cleared and refilled in place so the adapter, which holds this instance,
                    // sees the new lines.
                    list.clear();
                    List<CommonlyBean> list1 = JsonUitl.stringToList(bean.getData(), CommonlyBean.class);
                    list.addAll(list1);
                    adapter.notifyDataSetChanged();
                    // This local list shadows the field and holds any stored record with the
                    // station's id.
                    List<StationBean> list = dataDao.query("id", this.bean.getId(), StationBean.class);

                    // Line names are joined with two spaces, trailing included: lines "5" and "12"
                    // give "5  12  ".
                    StringBuffer str = new StringBuffer();
                    for (int i = 0; i < list1.size(); i++) {
                        str.append(list1.get(i).getLinename());
                        str.append("  ");
                    }
                    // Every 1001 reply counts as a visit, including each direction switch. A
                    // stored record gets count+1 plus the current line count and names; otherwise
                    // the field station is inserted with count 1.
                    if (list != null && list.size() > 0) {
                        StationBean bus = list.get(0);
                        bus.setNumber(bus.getNumber() + 1);
                        bus.setStationnum(list1.size());
                        bus.setLinestr(str.toString());
                        System.out.println("bsm--" + bus);
                        dataDao.update(bus);
                    } else {
                        this.bean.setNumber(1);
                        this.bean.setStationnum(list1.size());
                        this.bean.setLinestr(str.toString());
                        System.out.println(this.bean);
                        dataDao.insert(this.bean);
                    }
                    // Shows how many lines serve this station.
                    number.setText(list1.size() + "");

                } else if (methodCode == 1002) {
                    // Rebuilt on every 1002 reply.
                    stationBeanList = new ArrayList<>();
                    List<StationBean> list1 = JsonUitl.stringToList(bean.getData(), StationBean.class);
                    if (list1 != null && list1.size() > 0) {
                        if (list1.size() >= 2) {
                            // Keeps the first station, then the first later one whose direction
                            // differs, so at most two are kept: directions [0, 0, 1] keep items 0
                            // and 2.
                            for (int i = 0; i < list1.size(); i++) {
                                if (stationBeanList.size() <= 0) {
                                    stationBeanList.add(list1.get(i));
                                } else if (stationBeanList.size() == 1) {
                                    if (stationBeanList.get(0).getDirection() != list1.get(i).getDirection()) {
                                        stationBeanList.add(list1.get(i));
                                    }
                                }
                            }

                            // When every result has the same direction, the list is replaced by
                            // all results and the first one is searched; the toggle row is not
                            // shown.
                            if (stationBeanList.size() == 1) {
                                stationBeanList.clear();
                                stationBeanList.addAll(list1);
                                seachBusLine(stationBeanList.get(0));
                                return;
                            }
                            // Both buttons show the same station name; only the direction and
                            // distance differ.
                            layout_2.setVisibility(View.VISIBLE);
                            stationName1.setText(this.bean.getStationname());
                            stationName2.setText(this.bean.getStationname());
                            double d1 = SettingUtil.getDistance(stationBeanList.get(0));
                            double d2 = SettingUtil.getDistance(stationBeanList.get(1));
                            String str1, str2;
                            // Distances below 1 are shown in metres, others in kilometres: 0.5
                            // gives "500.0m", 2.0 gives "2.0km".
                            if (d1 < 1) {
                                str1 = (d1 * 1000) + "m";
                            } else {
                                str1 = d1 + "km";
                            }
                            if (d2 < 1) {
                                str2 = (d2 * 1000) + "m";
                            } else {
                                str2 = d2 + "km";
                            }
                            JlText1.setText(str1 + "");
                            JlText2.setText(str2 + "");
                            // Prefers the station whose direction matches the incoming one and
                            // highlights its button; if neither matches, the first is searched
                            // without changing either button's style.
                            if (stationBeanList.get(0).getDirection() == this.bean.getDirection()) {
                                selectQuery(1);
                                seachBusLine(stationBeanList.get(0));
                            } else if (stationBeanList.get(1).getDirection() == this.bean.getDirection()) {
                                selectQuery(2);
                                seachBusLine(stationBeanList.get(1));
                            } else {
                                seachBusLine(stationBeanList.get(0));
                            }
                        } else {
                            // A single result is searched directly.
                            stationBeanList.addAll(list1);
                            seachBusLine(stationBeanList.get(0));
                        }
                    }
                }
            }
        } catch (Exception e){
            e.printStackTrace();
            showToast("返回数据异常");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.close:
                finish();
                break;
            case R.id.ritgh_icon:
                Bundle bundle=new Bundle();
                // The map screen receives the field station under "bean", carrying the direction
                // last set by seachBusLine.
                bundle.putSerializable("bean", bean);
               Intent  intent = new Intent();
                intent.setClass(StationActivity.this, StationListMapActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            // Each button highlights itself and searches lines for its own direction's station.
            case R.id.layoutBut1:
                selectQuery(1);
                seachBusLine(stationBeanList.get(0));
                break;
            case R.id.layoutBut2:
                selectQuery(2);
                seachBusLine(stationBeanList.get(1));
                break;
        }
    }
    /**
     * 1 highlights the first button; any other value highlights the second.
     */
    private void selectQuery(int currType) {
        if (currType==1){
            layoutBut1.setBackgroundResource(R.drawable.ssgj_station_yes);
            layoutBut2.setBackgroundResource(R.drawable.ssgj_station_no);
            stationName1.setTextColor(getResources().getColor(R.color.busline_theme_color));
            stationName2.setTextColor(Color.parseColor("#5e5e5e"));
        }else {
            layoutBut2.setBackgroundResource(R.drawable.ssgj_station_yes);
            layoutBut1.setBackgroundResource(R.drawable.ssgj_station_no);

            stationName2.setTextColor(getResources().getColor(R.color.busline_theme_color));
            stationName1.setTextColor(Color.parseColor("#5e5e5e"));
        }
    }
}
