/*
 * Home screen for real-time buses, showing saved lines, the nearest saved station and a list of
 * nearby stations. initView wires the views and starts a location request. Both location outcomes
 * set the shared coordinates in Apis, request nearby stations (action 1001) and rebuild the
 * saved-data sections in initData. Presenter results come back through returnData, keyed by action
 * code. A 1001 result fills the nearby list and then requests the lines serving its first station
 * (1002), which are added to the same adapter. flagLoacl makes onResume reload saved data only
 * after the first location callback has run.
 */
package com.lanbetia.realtimebs.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.xsjshopping.util.JsonUitl;
import com.baidu.location.BDLocation;
import com.lanbetia.realtimebs.R;
import com.lanbetia.realtimebs.adapter.CommonlyAdapter;
import com.lanbetia.realtimebs.adapter.NearbyStationAdapter;
import com.lanbetia.realtimebs.api.Apis;
import com.lanbetia.realtimebs.base.BaseActivity;
import com.lanbetia.realtimebs.bean.CommonlyBean;
import com.lanbetia.realtimebs.bean.DataBean;
import com.lanbetia.realtimebs.bean.SearchBean;
import com.lanbetia.realtimebs.bean.StationBean;
import com.lanbetia.realtimebs.constract.RealtConstract;
import com.lanbetia.realtimebs.db.XutilsDataDao;
import com.lanbetia.realtimebs.persenter.RealtimePersenter;
import com.lanbetia.realtimebs.recycleview.BaseViewHolder;
import com.lanbetia.realtimebs.recycleview.DefaultItemDecoration;
import com.lanbetia.realtimebs.utils.HomeBussComparatorDate;
import com.lanbetia.realtimebs.utils.LocationClientUtils;
import com.lanbetia.realtimebs.utils.LogUtil;
import com.lanbetia.realtimebs.utils.SettingUtil;
import com.dalsanex.zunyi.utils.SpUtils;
import com.lanbetia.realtimebs.widget.BaseDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class RealTimeHomeActivity extends BaseActivity implements View.OnClickListener, LocationClientUtils.LocationOcalback, RealtConstract.View {
    /**
     * Saved search rows, read once in initView and used only to prefill the favourite-line header.
     */
    private List<SearchBean> list;
    private XutilsDataDao dataDao;
    @BindView(R.id.searchLayout)
    LinearLayout searchLayout;
    @BindView(R.id.jl_text)
    TextView jlText;
    @BindView(R.id.bussName)
    TextView bussName;
    @BindView(R.id.homeStationname)
    TextView stationname;
    @BindView(R.id.lux_all)
    TextView lux_all;
    @BindView(R.id.jl_text1)
    TextView jl_text1;
    @BindView(R.id.bussnum)
    TextView bussnum;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.brecycler)
    RecyclerView brecycler;
    /**
     * Lines from the latest 1002 response.
     */
    private List<CommonlyBean>  beanList;
    /**
     * Backing list of the saved-items adapter; initData clears and refills this same instance,
     * because the adapter holds a reference to it.
     */
    private List<CommonlyBean>  commonlyBeen;
    /**
     * Saved stations; only the first entry is shown, as the nearest-station card.
     */
    private List<StationBean>  stationBeanList;
    private CommonlyAdapter adapter;
    /**
     * Nearby stations from the latest 1001 response; item clicks index into this list.
     */
    private List<StationBean> sellers;
    private RealtConstract.Presenter presenter;
    private NearbyStationAdapter nearbyStationAdapter;
    private View layout1,cyLayout;
    /**
     * False until getLoactionInfo or loactionFail runs, so onResume does not rebuild before the
     * first location outcome.
     */
    private boolean flagLoacl;
    private String TAG=RealTimeHomeActivity.class.getName();
    TextView realClose;
    ImageView realCollection,realMap;
    /**
     * First saved entry with an empty station id, which is treated as a line; null hides the
     * cyLayout header and makes its click do nothing.
     */
    CommonlyBean bes=null;
    @Override
    protected int getLayoutId() {
        return R.layout.realtimebus_activity_ssgj_home;
    }



    /**
     * The outcome arrives through getLoactionInfo or loactionFail on this activity.
     */
    private void getLoacation() {
        LocationClientUtils.getLocationIns().startLocation(this);
        LocationClientUtils.getLocationIns().setLocationOcalback(this);
    }
    @Override
    protected void onResume() {
        super.onResume();

        LogUtil.printLogi(TAG,"------------onResume");
        if(flagLoacl){
            try {
                  initData();
            }catch (Exception e){
                e.printStackTrace();

            }
        }
    }

    /**
     * Needs initView to have run first, since it uses dataDao, adapter, commonlyBeen, cyLayout and
     * layout1.
     */
    private void initData()throws Exception {
        commonlyBeen.clear();
        bes=null;
        List<CommonlyBean> busBeanList=dataDao.queryAll(CommonlyBean.class, "number");
        if(busBeanList!=null&&busBeanList.size()>0){
            commonlyBeen.addAll(busBeanList);
            adapter.notifyDataSetChanged();
            //默认显示第一个公交
            for(int i=0;i<busBeanList.size();i++){
                if(TextUtils.isEmpty(busBeanList.get(i).getStationid())){
                    bes=busBeanList.get(i);
                    break;
                }
            }
            if(bes==null){
                cyLayout.setVisibility(View.GONE);
            }else{
                cyLayout.setVisibility(View.VISIBLE);
                bussName.setText(bes.getLinename());
                jlText.setText(bes.getStart()+"-"+bes.getEnd());
            }


        }else{
            cyLayout.setVisibility(View.GONE);
        }
        //初始化最近的站点
        stationBeanList=dataDao.queryAll(StationBean.class, "number");
        if(stationBeanList!=null&&stationBeanList.size()>0){
            System.out.println(stationBeanList);
            // Distance from the current Apis coordinates to the first saved station, rounded
            // half-up to two decimals, so 1.23456 is shown as "1.23km".
            double dis=SettingUtil.getDistatce(Apis.longitude, Apis.latitude,stationBeanList.get(0).getLongitude(), stationBeanList.get(0).getLatitude());
            BigDecimal decimal=new BigDecimal(dis);
            double dd= decimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            jl_text1.setText(dd+"km");
            bussnum.setText(stationBeanList.get(0).getStationnum()+"路");
            lux_all.setText(stationBeanList.get(0).getLinestr());
            stationname.setText(stationBeanList.get(0).getStationname());
            layout1.setVisibility(View.VISIBLE);

            // A new listener is set on each rebuild; it reads stationBeanList when clicked, so it
            // opens the current first station.
            layout1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle=new Bundle();
                    bundle.putSerializable("station",stationBeanList.get(0));
                    startActivity(StationActivity.class,bundle);
                }
            });
        }else{
            layout1.setVisibility(View.GONE);
        }

        // Sorting happens after bes is chosen, so the header follows query order while the list
        // follows comparator order.
        HomeBussComparatorDate comparator = new HomeBussComparatorDate();
        Collections.sort(commonlyBeen, comparator);

        adapter.notifyDataSetChanged();

    }

    @Override
    protected void initView()  {
       // Created first so that the presenter exists before any location callback calls getData.
       presenter=new RealtimePersenter(this,this);
        cyLayout=findViewById(R.id.cyLayout);
        layout1=findViewById(R.id.layout1);
        realClose=(TextView)findViewById(R.id.realClose);
        realCollection=(ImageView) findViewById(R.id.realCollection);
        realMap=(ImageView) findViewById(R.id.realMap);
        realClose.setOnClickListener(this);
        realCollection.setOnClickListener(this);
        realMap.setOnClickListener(this);
        dataDao=XutilsDataDao.getInstance(this);
        list = dataDao.queryAll(SearchBean.class, "number");
        // Must exist before the adapter is built below, because the adapter is given this
        // instance.
        commonlyBeen=new ArrayList<>();


        // Vertical scrolling is turned off on both lists.
        recyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false){
            /**
             * 禁止上下滑动
             */
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        brecycler.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false){
            /**
             * 禁止上下滑动
             */
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerView.addItemDecoration(new DefaultItemDecoration(this,0.8f, Apis.lineItem));
        brecycler.addItemDecoration(new DefaultItemDecoration(this,0.8f, Apis.lineItem));
        adapter=new CommonlyAdapter(commonlyBeen,this,1);
        recyclerView.setAdapter(adapter);
        searchLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(SearchAcitity.class);
                    }
                });
        // Provisional header text; initData later replaces it with bes, or hides the header.
        if(list!=null&&list.size()>0){
            bussName.setText(list.get(0).getLinename());
            jlText.setText(list.get(0).getStart()+"-"+list.get(0).getEnd());

        }else {
            cyLayout.setVisibility(View.GONE);
        }
        cyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bes!=null){
                    Bundle bundle=new Bundle();
                    bundle.putSerializable("bus",bes);
                    startActivity(BusLineActivity.class,bundle);
                }
            }
        });
        // Rows with an empty station id open the line page. Otherwise the row's station fields are
        // copied into a new StationBean for the station page.
        adapter.setOnItemClickLitener(new CommonlyAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseViewHolder vh) {
                CommonlyBean bs=commonlyBeen.get(position);
                Bundle bundle=new Bundle();

                if(TextUtils.isEmpty(bs.getStationid())){
                    bundle.putSerializable("bus",bs);
                    startActivity(BusLineActivity.class,bundle);
                }else{
                    StationBean bean=new StationBean();
                    bean.setLatitude(bs.getLatitude());
                    bean.setStationname(bs.getStationname());
                    bean.setStationid(bs.getStationid());
                    bean.setRadius(bs.getRadius());
                    bean.setDirection(bs.getDirection());
                    bean.setId(bs.getId());
                    bean.setOrder(bs.getOrder());
                    bean.setLongitude(bs.getLongitude());
                    bundle.putSerializable("station",bean);
                    startActivity(StationActivity.class,bundle);
                }
            }
        });
        // Location starts whatever the permission state; the tips dialog is only shown when either
        // location permission is missing.
        getLoacation();
        if(SettingUtil.lacksPermissions(this,new String[]{"android.permission.ACCESS_COARSE_LOCATION","android.permission.ACCESS_FINE_LOCATION"})){
            loactionTips();
        }
    }


    @Override
    public void onClick(View v) {
        int id=v.getId();
        if(id==R.id.realClose){
            finish();
        }else if(id==R.id.realCollection){
            startActivity(CollectionActivity.class);
        }else if(id==R.id.realMap){
            startActivity(StationMapActivity.class);
        }
    }

    /**
     * Sends the current Apis coordinates as strings; the reply arrives in returnData as action
     * 1001.
     */
    private void getData(){
        Map<String, String> map = new HashMap<>();
        map.put("longitude", "" + Apis.longitude);
        map.put("latitude", "" + Apis.latitude);
        presenter.loadData(map,"加載中...", Apis.queryNearbyBusStationInfo,1001);

    }

    /**
     * Stores addr under "realLogin", which loactionFail later parses as JSON with latitude and
     * longitude keys. Location is stopped after this first fix. If the city does not contain the
     * fixed name, the Apis coordinates are left unchanged and a notice is shown, but only if no
     * dialog has been created yet.
     */
    @Override
    public void getLoactionInfo(String addr,BDLocation location0) {
         SpUtils.getInstance().save(this,"realLogin",addr);
        LocationClientUtils.getLocationIns().stopLocation();
        flagLoacl=true;
        try {
            if(!location0.getCity().contains("遵义")){
               if(dialog==null){
                   loactionView();
               }

            }else{
                Apis.latitude=location0.getLatitude();
                Apis.longitude=location0.getLongitude();
            }

           // Runs after the coordinates are updated, so both the request and the distance in
           // initData use the new fix.
           getData();
            initData();
        }catch (Exception e){
            e.printStackTrace();
        }



    }

    /**
     * The nearby request is sent with whatever Apis holds at this point. The saved coordinates
     * restored below only affect initData.
     */
    @Override
    public void loactionFail() {
        flagLoacl=true;
        getData();
        try {
            String realLogin= SpUtils.getInstance().getString(this,"realLogin","");
            if(!TextUtils.isEmpty(realLogin)){
                // A parse failure is caught here, so initData still runs with the previous
                // coordinates.
                try {
                    JSONObject jsonObject=new JSONObject(realLogin);
                    Apis.latitude=Double.parseDouble(jsonObject.getString("latitude"));
                    Apis.longitude=Double.parseDouble(jsonObject.getString("longitude"));

                }catch (Exception e){
                    e.printStackTrace();
                }

            }
            initData();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Shared by both dialogs; the tips dialog created in initView keeps getLoactionInfo from
     * showing the city notice.
     */
    BaseDialog dialog;
    private void loactionView(){
        View view= LayoutInflater.from(this).inflate(R.layout.loaction_view,null);
        TextView sure=(TextView)view.findViewById(R.id.sure);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog=new BaseDialog(this,view);
        dialog.showDialog();

    }
    /**
     * Confirm calls SettingUtil.openNoti and leaves the dialog open; cancel dismisses it.
     */
    private void loactionTips(){
        View view= LayoutInflater.from(this).inflate(R.layout.loacation_tips,null);
        TextView sure=(TextView)view.findViewById(R.id.sure);
        View cancel=view.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingUtil.openNoti(RealTimeHomeActivity.this);
            }
        });
        dialog=new BaseDialog(this,view);
        dialog.showDialog();

    }
    /**
     * Presenter callbacks that have no effect on this screen.
     */
    @Override
    public void showErrorTip(String msgStr) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void stopLoading() {

    }

    /**
     * Action codes match the loadData calls in getData (1001), seachLine (1002) and seachBus
     * (1003). A null bean or empty data is ignored.
     */
    @Override
    public void returnData(DataBean bean, int action) {
        if (bean != null) {
            Log.e("returnData----", ""+action);
            if(TextUtils.isEmpty(bean.getData())){

                return;
            }
            if(action==1001){
                sellers = JsonUitl.stringToList(bean.getData(), StationBean.class);
                if(sellers!=null&&sellers.size()>0){
                    // Each 1001 reply replaces the adapter. It then queries the first station's
                    // lines, so they are added to this adapter.
                    nearbyStationAdapter=new NearbyStationAdapter(sellers,this,1);

                    brecycler.setAdapter(nearbyStationAdapter);
                    nearbyStationAdapter.setOnItemClickLitener(new NearbyStationAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position, BaseViewHolder vh) {
                            StationBean bs=sellers.get(position);

                            Bundle bundle=new Bundle();
                            bundle.putSerializable("station",bs);
                            startActivity(StationActivity.class,bundle);
                        }
                    });
                    seachLine(sellers.get(0).getStationname());
                }

            }else if(action==1002){
                beanList = JsonUitl.stringToList(bean.getData(), CommonlyBean.class);
                if(beanList!=null&&beanList.size()>0){
                    // Relies on the adapter created in the 1001 branch; results are appended with
                    // addBusLine.
                    nearbyStationAdapter.addBusLine(beanList);
                }

            }else if(action==1003){
                // Bus positions are parsed here but only trigger a log line.
                List<CommonlyBean>   list=JsonUitl.stringToList(bean.getData(), CommonlyBean.class);

                if(list!=null&&list.size()>0){
                    Log.e("beanList------", "---"+beanList.size());
                }





            }

        }

    }
    /**
     * Searches lines by station name, with search type "1".
     */
    private void seachLine(String stationName){
        Map<String, String> map=new HashMap<>();
        map.put("type",  "1");
        map.put("searchStr",stationName);
        presenter.loadData(map, "", Apis.queryBusLine, 1002);
    }
    /**
     * Requests live bus positions for one line and direction, handled as action 1003.
     */
    private void seachBus(CommonlyBean bean){
        Map<String, String> map=new HashMap<>();
        map.put("direction",  ""+bean.getDirection());
        map.put("lineId",bean.getLineid());
        presenter.loadData(map, "", Apis.fetchBusPosition, 1003);
    }

}
