/*
 * Runs the home tab screen. On view setup it first fills the top banner and the two-line news
 * marquee from rows cached by XutilsDataDao. It then starts location and sends three requests
 * through the presenter, each tagged with a request code: 1001 for top banners, 1002 for app
 * categories and 1005 for the middle ad slot. returnData posts every non-empty reply to handlerH,
 * which parses it by code, updates the views and, for banners, refreshes the cache. The location
 * result or failure triggers the news request (1004). The middle ad slot depends on both the 1005
 * reply and a sticky EventBus event, which share the ad_is_show_ms_home preference and the msData
 * and isMSShowing fields.
 */
package com.dalsanex.zunyi.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.Unbinder;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.android.xsjshopping.util.JsonUitl;
import com.android.xsjshopping.util.LocationClientUtils;
import com.baidu.location.BDLocation;
import com.bumptech.glide.Glide;
import com.draledor.entity.CloudCardConfig;
import com.draledor.entity.MyCloudCardMsg;
import com.draledor.util.CloudCardUtils;
import com.lanbetia.realtimebs.base.BaseFragment;
import com.lanbetia.realtimebs.db.XutilsDataDao;
import com.lanbetia.realtimebs.ui.RealTimeHomeActivity;
import com.meishu.sdk.core.ad.recycler.RecyclerAdData;
import com.dalsanex.buscard.utlis.AppSpUtils;
import com.dalsanex.buscard.utlis.ContextUtil;
import com.dalsanex.buscard.utlis.ToastUtils;
import com.dalsanex.buscard.utlis.Utils;
import com.dalsanex.tsm.bean.AdBean;
import com.dalsanex.tsm.config.AdShowLogic;
import com.dalsanex.tsm.config.UrlSum;
import com.dalsanex.tsm.constract.RealtConstract;
import com.dalsanex.tsm.model.RequestBean;
import com.dalsanex.tsm.msad.MsAd;
import com.dalsanex.tsm.msad.RecyclerAdDataEventHome;
import com.dalsanex.tsm.persenter.BasePersenter;
import com.dalsanex.tsm.util.SPUtil;
import com.dalsanex.tsm.view.AdViewX;
import com.dalsanex.zunyi.R;
import com.dalsanex.zunyi.activity.AllAppActivity;
import com.dalsanex.zunyi.activity.HomeActivity;
import com.dalsanex.zunyi.activity.UserLoginActivity;
import com.dalsanex.zunyi.baen.AdvlistResponse;
import com.dalsanex.zunyi.base.BaseActivity;
import com.dalsanex.zunyi.bean.ConsultationBean;
import com.dalsanex.zunyi.bean.HomeAppBean;
import com.dalsanex.zunyi.entry.AdvList;
import com.dalsanex.zunyi.utils.ActivityUtil;
import com.dalsanex.zunyi.utils.AppUIHelper;
import com.dalsanex.zunyi.utils.AppUtils;
import com.dalsanex.zunyi.utils.CornerTransform;
import com.dalsanex.zunyi.utils.LocationUtils;
import com.dalsanex.zunyi.view.DragFrameLayout;
import com.dalsanex.zunyi.view.PagerSlidingTabStrip;
import com.dalsanex.zunyi.view.UPMarqueeView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the presenter's view (returnData, LoadError), as the click listener for the shortcut row
 * and news strip, and as the location callback registered in getLoacation.
 */
public class HomeFragmentTwo extends BaseFragment implements RealtConstract.View, View.OnClickListener, LocationClientUtils.LocationOcalback {

    @BindView(R.id.localCity)
    TextView localCity;
    @BindView(R.id.msgIcon)
    ImageView msgIcon;
    @BindView(R.id.search)
    TextView search;
    @BindView(R.id.image1)
    TextView image1;
    @BindView(R.id.image2)
    TextView image2;
    @BindView(R.id.image3)
    TextView image3;
    @BindView(R.id.image4)
    TextView image4;
    @BindView(R.id.image5)
    TextView image5;
    @BindView(R.id.xxLayout)
    LinearLayout xxLayout;
    @BindView(R.id.mbgabanner)
    BGABanner mbgabanner;
    @BindView(R.id.advLb)
    UPMarqueeView advLb;
    @BindView(R.id.tab_layout)
    PagerSlidingTabStrip mStrip;
    @BindView(R.id.view_pager)
    ViewPager mPager;
    @BindView(R.id.ad_banner0)
    AdViewX adBanner0;

    /**
     * Created in initView; every request goes through loadData with a request code that handlerH
     * later uses to pick the parser.
     */
    RealtConstract.Presenter presenter;

    private XutilsDataDao dataDao;

    /**
     * Assigned the current instance in getLayoutId so code outside the fragment can reach it.
     */
    public static HomeFragmentTwo homeFragmentTwo = null;

    Unbinder unbinder;
    /**
     * Top banner rows read from the cache at start; handlerH deletes these rows before writing a
     * fresh list from request 1001.
     */
    List<AdvList> topAdv;
    List<AdvList> bottomAdv;
    /**
     * Marquee pages built by setView, which clears this list first so repeated calls do not append
     * duplicates.
     */
    List<View> views = new ArrayList<>();

    private List<ConsultationBean> consultationBeans;

    List<HomeAppBean> homeAppBeanList;
    private ArrayList<Fragment> fragmentList;
    private MyPagerAdapter mAdapter;

    @BindView(R.id.dragImg)
    ImageView dragImg;

    @BindView(R.id.becausefloat)
    DragFrameLayout becausefloat;

    private JSONObject actionJson;

    /**
     * True while the ad from the sticky event is shown; onMeishuAdShow checks it so msData is not
     * shown a second time.
     */
    private boolean isMSShowing;
    /**
     * First ad of the last non-empty sticky event, kept so the 1005 callback can show it even if
     * the event came earlier.
     */
    private RecyclerAdData msData;

    private boolean zgAdvClick = false;

    /**
     * Failed requests are dropped, so whatever getCacheData put on screen stays as it is.
     */
    @Override
    public void LoadError(String requestJsonString, int requestCode) {

    }

    private List<AdvList> advLists;

    /**
     * Records this instance in the static field as a side effect of supplying the layout.
     */
    @Override
    protected int getLayoutId() {
        homeFragmentTwo = this;
        return R.layout.home_fragment_two;
    }

    @Override
    protected void lazyFetchData() {

    }

    /**
     * The lists must exist before getCacheData, which fills advLists and consultationBeans; cached
     * content shows first and the requests that follow may replace it through handlerH.
     */
    @Override
    protected void initView() {
        dataDao = XutilsDataDao.getInstance(getActivity());
        presenter = new BasePersenter(this, getActivity());
        advLists = new ArrayList<>();
        consultationBeans = new ArrayList<>();
        homeAppBeanList = new ArrayList<>();
        fragmentList = new ArrayList<>();
        xxLayout.setOnClickListener(this);

        image1.setOnClickListener(this);
        image2.setOnClickListener(this);
        image3.setOnClickListener(this);
        image4.setOnClickListener(this);
        image5.setOnClickListener(this);
        msgIcon.setOnClickListener(this);
        search.setOnClickListener(this);
        mAdapter = new HomeFragmentTwo.MyPagerAdapter(getChildFragmentManager());
        mPager.setAdapter(mAdapter);
        getCacheData();
        getAdv();
        getBanner();
        getLoacation();
        getHomeList();

        // Needs a logged-in user; getCard both checks for a local card and makes the matching card
        // the default, and its result picks screen 1003 or 1001.
        becausefloat.setDragImageListener(new DragFrameLayout.DragImageClickListener() {
            @Override
            public void onClick() {
                if (TextUtils.isEmpty(ContextUtil.getUserId_2())) {
                    startActivity(UserLoginActivity.class);
                    return;
                }
                try {
                    if (getCard()) {
                        AppUIHelper.setActivity(getActivity(), 1003);
                    } else {
                        AppUIHelper.setActivity(getActivity(), 1001);
                    }

                } catch (Exception e) {

                }
            }
        });
        // Paired with the unregister in onDestroyView; because showMsAdBottom is sticky, the last
        // posted ad event is delivered as soon as this runs.
        EventBus.getDefault().register(this);
    }

    /**
     * Banner rows under activityPos "0" (top) and "5" (bottom) and all stored news items are shown
     * only when non-empty, so an empty cache leaves the views blank until the replies arrive.
     */
    private void getCacheData() {
        topAdv = dataDao.query("activityPos", "0", AdvList.class);
        bottomAdv = dataDao.query("activityPos", "5", AdvList.class);
        if (bottomAdv != null && bottomAdv.size() > 0) {
            advLists.clear();
            advLists.addAll(bottomAdv);
        }

        if (topAdv != null && topAdv.size() > 0) {
            setBanner(topAdv);
        }

        List<ConsultationBean> cons = dataDao.queryAll(ConsultationBean.class);
        if (cons != null && cons.size() > 0) {
            // Appends rather than replaces; this runs from initView on fresh lists, and handlerH
            // clears the list before any later fill.
            consultationBeans.addAll(cons);
            setView();
        }


    }

    /**
     * 刷新显示当前城市
     */
    @Override
    public void onResume() {
        super.onResume();
        // The label is left alone while CITY_NAME is empty, so an unknown city does not blank a
        // name already shown.
        if (!TextUtils.isEmpty(LocationUtils.CITY_NAME)) {
            localCity.setText("" + LocationUtils.CITY_NAME);
        }
    }


    /**
     * The callback is set right after starting; results arrive in getLoactionInfo or loactionFail.
     */
    private void getLoacation() {
        LocationClientUtils.getLocationIns().startLocation(getActivity());
        LocationClientUtils.getLocationIns().setLocationOcalback(this);
    }

    /**
     * Request 1002 asks for app categories; LocationUtils.cityCode is read as it stands when
     * initView runs, and getLoactionInfo does not set it.
     */
    private void getHomeList() {
        JSONObject mJSONObject = new JSONObject();
        try {
            mJSONObject.put("ostype", "0");// 系统类型
            mJSONObject.put("areaCode", LocationUtils.cityCode);// 所在区县
            mJSONObject.put("organCode", AppUtils.organCode);  // 机构号
            Log.e("getHomeList---", mJSONObject.toString());
            presenter.loadData(mJSONObject.toString(), "", UrlSum.GET_HOME_LIST, 1002);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 将返回数据交给主线程处理
    @Override
    public void returnData(String responseData, int requestCode) {
        // An empty reply stops here with a toast; otherwise the request code becomes the message's
        // what and the body its obj.
        if (TextUtils.isEmpty(responseData)) {
            ToastUtils.showToast("没有找到数据");
            return;
        }
        handlerH.obtainMessage(requestCode, responseData).sendToTarget();

    }


    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that created
     * the fragment; codes with no branch, such as 1 from setActivityClick, are ignored.
     */
    @SuppressLint("HandlerLeak")
    private Handler handlerH = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int requestCode = msg.what;
            String resultData = (String) msg.obj;

            if (TextUtils.isEmpty(resultData)) {
                return;
            }
            if (requestCode == 1001) {
                try {

                    AdvlistResponse advlistResponse = JsonUitl.stringToObject(resultData, AdvlistResponse.class);
                    // The banner and cache change only for response code "00" with a non-empty
                    // list; any other answer or a parse failure leaves both as they were.
                    if (advlistResponse.getResponseCode().equals("00")) {
                        List<AdvList> acts = advlistResponse.getActs();

                        if (acts != null && acts.size() > 0) {
                            setBanner(acts);

                            if (topAdv != null) {
                                // The rows loaded at start are removed before the new list is
                                // written back through update.
                                dataDao.delete(topAdv);
                            }
                            dataDao.update(acts);

                        }
                    }

                } catch (Exception e) {

                }
            } else if (requestCode == 1004) {
                try {
                    JSONObject jsonObject = new JSONObject(resultData);
                    String subCode = jsonObject.getString("subCode").toString();
                    // With subCode "0" and items, the list is replaced and the marquee rebuilt; no
                    // items or any other subCode empties both the list and the marquee.
                    if (subCode.equals("0")) {
                        // 返回成功
                        String informationList = jsonObject.getJSONObject("data").getString("informationList").toString();
                        List<ConsultationBean> list = JsonUitl.stringToList(informationList, ConsultationBean.class);
                        if (list != null && list.size() > 0) {
                            consultationBeans.clear();
                            consultationBeans.addAll(list);
                            setView();
                        } else {
                            //没有咨询
                            consultationBeans.clear();
                            advLb.cleanView();
                        }
                    } else {
                        //返回失败的情况
                        consultationBeans.clear();
                        advLb.cleanView();

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (requestCode == 1002) {
                try {
                    JSONObject jsonObject = new JSONObject(resultData);
                    String subCode = jsonObject.getString("subCode");
                    // Both lists are cleared before showHomeApp, so it takes its build branch and
                    // makes one tab per category; a null datas list yields zero tabs.
                    if ("0".equals(subCode)) {
                        homeAppBeanList.clear();
                        fragmentList.clear();
                        List<HomeAppBean> apbeans = JsonUitl.stringToList(jsonObject.getString("datas"), HomeAppBean.class);
                        if (apbeans != null) {
                            homeAppBeanList.addAll(apbeans);
                        }
                        showHomeApp();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (requestCode == 1005) {
                try {
                    JSONObject jsonObject5 = new JSONObject(resultData);
                    String mCode5 = jsonObject5.getString("code");
                    String mData5 = jsonObject5.getString("data");

                    // Only code "0" reaches AdShowLogic; each callback below records in
                    // ad_is_show_ms_home whether the third-party ad may show, and showMsAdBottom
                    // reads that on later events.
                    if ("0".equals(mCode5)) {
                        AdShowLogic.show(mData5, new AdShowLogic.AdShowCallback() {
                            @Override
                            public void onCecAdShow(List<AdBean> adBeans) {
                                SPUtil.getInstance(getActivity())
                                        .put("ad_is_show_ms_home", false);
                                showCecBanner(adBeans);
                            }

                            // If the sticky event has not yet supplied msData, nothing shows here;
                            // the switch is now true, so showMsAdBottom shows the ad when data
                            // arrives.
                            @Override
                            public void onMeishuAdShow(AdBean adBean) {
                                SPUtil.getInstance(getActivity())
                                        .put("ad_is_show_ms_home", true);
                                if (msData != null && !isMSShowing) {// 广告信息存在且未在展示
                                    adBanner0.showThirdMeishu(msData, "H_Banner0_Show", "首页中部banner展示");
                                }
                            }

                            @Override
                            public void onNothing() {
                                SPUtil.getInstance(getActivity())
                                        .put("ad_is_show_ms_home", false);
                                // Clears any third-party ad already in the slot once no ad is
                                // chosen.
                                adBanner0.dismissMS();
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        }
    };

    /**
     * 查询首页轮播图的方法
     */
    private void getAdv() {
        JSONObject mJSONObject = new JSONObject();
        try {
            mJSONObject.put("ostype", "0");// 系统类型
            mJSONObject.put("activityPos", "0");// 展示位置
            mJSONObject.put("activityAreaCode", AppUtils.organCode);  // 机构号
            // The reply is parsed under 1001 and fills the top banner.
            presenter.loadData(mJSONObject.toString(), "", UrlSum.GET_ADV_LIST, 1001);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.xxLayout:
                // 跳转资讯列表
                AppUIHelper.setOpenUrlTow(getActivity(), UrlSum.GET_XX_LIST,
                        "organCode=" + AppUtils.organCode
                                + "&cityCode=" + LocationUtils.cityCode);
                break;

            case R.id.image1:
                AppUIHelper.setActivity(getActivity(), 1001);
                break;
            case R.id.image2:
                // Without a HomeActivity instance the tap does nothing; once permission is
                // granted, location restarts before getSsgj opens the bus screen.
                if (HomeActivity.homeActivity != null) {
                    HomeActivity.homeActivity.getLocationJurisdiction(new BaseActivity.PermissionListener() {
                        @Override
                        public void onGranted() {
                            // 重新开启定位
                            LocationUtils.startLocation();
                            getSsgj();
                        }

                        @Override
                        public void onGranted(List<String> grantedList) {

                        }

                        @Override
                        public void onDenied(List<String> deniedList) {
                            ToastUtils.showToast("请打开位置权限");
                        }
                    });
                }

                break;
            case R.id.image3:
                // If the location flag is not set, HomeActivity is asked for permission and the
                // tap ends, so the user must tap again after granting.
                if (!HomeActivity.homeActivity.isLoacl) {

                    HomeActivity.homeActivity.LocalPermission();
                    return;
                } else {
                    ActivityUtil.startActivity(getActivity(), "实体卡充值");
                }

                break;
            case R.id.image4:
                if (!HomeActivity.homeActivity.isLoacl) {

                    HomeActivity.homeActivity.LocalPermission();
                    return;
                } else {
                    ActivityUtil.startActivity(getActivity(), "客车车票");
                }
                break;
            case R.id.image5:
                // image5 and search behave alike: the all-apps screen for logged-in users, the
                // login screen otherwise.
                if (TextUtils.isEmpty(ContextUtil.getUserId_2())) {

                    startActivity(UserLoginActivity.class);
                    return;
                } else {
                    startActivity(AllAppActivity.class);
                }

                break;
            case R.id.msgIcon:
                AppUIHelper.setActivity(getActivity(), 1004);
                break;
            case R.id.search:
                if (TextUtils.isEmpty(ContextUtil.getUserId_2())) {

                    startActivity(UserLoginActivity.class);
                    return;
                } else {
                    startActivity(AllAppActivity.class);
                }

                break;
            case R.id.localCity:
                AppUIHelper.setActivity(getActivity(), 1002);
                break;
        }
    }


    /**
     * 设置中部广告位
     * @param cecAds
     */
    private void showCecBanner(List<AdBean> cecAds){
        adBanner0.showCecAd(cecAds,"H_Banner0_Show", "首页中部banner展示");
    }

    /**
     * If tabs exist, only the first tab's list is refreshed from the first category; otherwise one
     * HomeTabFragment per category is added in list order, keeping fragmentList and
     * homeAppBeanList index-aligned for MyPagerAdapter, and the strip is attached after
     * notifyDataSetChanged so it reads the new count.
     */
    private void showHomeApp() {
        if (homeAppBeanList == null) {
            homeAppBeanList = new ArrayList<>(1);

        }
        if (fragmentList != null && fragmentList.size() > 0) {
            Fragment fragment = fragmentList.get(0);
            if (fragment instanceof HomeTabFragment) {
                HomeTabFragment tab_mFragment = (HomeTabFragment) fragment;
                tab_mFragment.updateList(homeAppBeanList.get(0).getAppList());
            }
        } else {
            for (int i = 0; i < homeAppBeanList.size(); i++) {
                fragmentList.add(HomeTabFragment.newInstance(homeAppBeanList.get(i).getCategoryId(), (ArrayList) homeAppBeanList.get(i).getAppList()));

            }
            mAdapter.notifyDataSetChanged();
            mStrip.setTabTextColor(Color.parseColor("#808080"));
            mStrip.setIsSelectBold(true);
            mStrip.setTabBackground(R.drawable.white_bg);
            mStrip.setIndicatorColor(Color.parseColor("#00FFFFFF"));
            mStrip.setDividerColor(Color.WHITE);
            mStrip.setSelectedTabTextColor(Color.parseColor("#ffffff"));
            mStrip.setViewPager(mPager);

        }

    }

    // 查询是否是本地区域的实体卡  true是 false 不是
    private boolean getCard() {
        // Matches by substring in either direction between CITY_NAME and each card's area code, so
        // city "Alpha City" with area code "Alpha" matches. Each match loads that card, resets
        // every isDefault "1" row to "2", then marks this card "1"; the loop does not stop, so
        // with several matches the last one ends as default.
        List<MyCloudCardMsg> blist = CloudCardUtils.getInstance().getCardsInfo();
        System.out.println("blist----" + blist);
        boolean iscard = false;
        if (blist != null && blist.size() > 0) {
            for (MyCloudCardMsg myCloudCardMsg : blist) {
                Log.e("本地CITY_NAME---", LocationUtils.CITY_NAME);
                if (LocationUtils.CITY_NAME.contains(myCloudCardMsg.getCloudcardAreacode()) || myCloudCardMsg.getCloudcardAreacode().contains(LocationUtils.CITY_NAME)) {
                    // 本地的发行区域本地有卡
                    iscard = true;
                    CloudCardUtils.getInstance().initRequestDatas(myCloudCardMsg.getCloudcardId());
                    Log.e("myCloudCardMsggetC()", myCloudCardMsg.getCloudcardAreacode());
                    List<CloudCardConfig> cloudCardConfigs = CloudCardUtils.getInstance().searCards("isDefault", "1");
                    for (CloudCardConfig cf : cloudCardConfigs) {
                        CloudCardUtils.getInstance().freshData("cloudcardId", cf.getCloudcardId(), "isDefault", "2");// 将之前的默认卡取消

                    }
                    CloudCardUtils.getInstance().freshData("cloudcardId", myCloudCardMsg.getCloudcardId(), "isDefault", "1");
                    Log.e("myCloudCardMsggetC()", myCloudCardMsg.getCloudcardAreacode());


                }

            }

        }


        return iscard;

    }

    @Override
    public void getLoactionInfo(String result, BDLocation mLocation) {
        Log.e("getLoactionInfo---", result + "");

        // Province, district and coordinates go into LocationUtils statics; the city is saved
        // under "city", while the label shows CITY_NAME, which this method does not set.
        LocationUtils.PROVINCE_NAME = mLocation.getProvince();
        LocationUtils.cityDistrict = mLocation.getDistrict();
        LocationUtils.lon = mLocation.getLongitude();
        LocationUtils.lat = mLocation.getLatitude();


        AppSpUtils.getInstance().save(getActivity(), "city", "" + mLocation.getCity());
        // Location stops after this result, so later moves are not tracked.
        LocationClientUtils.getLocationIns().stopLocation();
        localCity.setText("" + LocationUtils.CITY_NAME);

        // selectCity is wrapped because it declares Exception; news follows every location result.
        try {
            selectCity();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void loactionFail() {
        // A fixed default city name is used and news is still requested, so the marquee is filled
        // on failure too; the label is not touched here.
        LocationUtils.CITY_NAME = "遵义市";
        try {
            selectCity();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Titles come from homeAppBeanList and pages from fragmentList at the same position, while
     * getCount follows fragmentList, so both lists must be filled together as showHomeApp does.
     */
    class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return homeAppBeanList.get(position).getCname();
        }

        @Override
        public Fragment getItem(int position) {

            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }
    }

    /**
     * Refreshes the news for the current city by sending request 1004 and nothing else.
     */
    public void selectCity() throws Exception {

        getConsultationList();

    }

    /**
     * Replaces the adapter, click delegate and data each call; a null list leaves the banner
     * unchanged.
     */
    private void setBanner(final List<AdvList> allList) {
        if (allList == null) {
            return;
        }

        mbgabanner.setAdapter(new BGABanner.Adapter<ImageView, AdvList>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, AdvList model, int position) {
                // Each image loads through Glide with the corner transform at 10 dp, bypassing the
                // memory cache and showing the default picture while loading or on error.
                CornerTransform transformation = new CornerTransform(getActivity(), Utils.dp2px(getActivity(), 10));
                transformation.setExceptCorner(false, false, false, false);
                Glide.with(getActivity())
                        .load(model.getActivityUrl())
                        .asBitmap()
                        .skipMemoryCache(true)
                        .placeholder(R.mipmap.adv_default)
                        .error(R.mipmap.adv_default)
                        .centerCrop()
                        .dontAnimate()
                        .transform(transformation)
                        .into(itemView);
            }
        });

        mbgabanner.setDelegate(new BGABanner.Delegate() {
            @Override
            public void onBannerItemClick(BGABanner banner, View itemView, Object model, int position) {

                // Position indexes the same list given to setData; the click is recorded (for
                // logged-in users only) before any navigation.
                AdvList mAdvList = allList.get(position);
                setActivityClick(mAdvList.getActivityId());
                // Only refs containing "http" open anything; other taps are just recorded.
                if (Utils.noNull(mAdvList.getActivityRef()) && mAdvList.getActivityRef().contains("http")) {
                    // A youzan link asks a logged-out user to log in and skips the checks below;
                    // for a logged-in user openYouZanHtml opens nothing, so the link opens below.
                    if (mAdvList.getActivityRef().contains("h5.youzan.com")) {

                        AppUIHelper.openYouZanHtml(getActivity(), mAdvList.getActivityRef(), mAdvList.getActivityName(), true);
                        if (TextUtils.isEmpty(ContextUtil.getUserId_2())) {
                            return;
                        }
                    }
                    // Links to this host open nothing; any other link opens through setOpenAdvUrl
                    // unless activityStatus is -1.
                    if (mAdvList.getActivityRef() != null && mAdvList.getActivityRef().contains("game.play521.com")) {
                        return;
                    } else {

                        if (mAdvList.getActivityStatus() != -1) {
                            AppUIHelper.setOpenAdvUrl(getActivity(), mAdvList);
                        }
                    }

                }

            }
        });

        mbgabanner.setData(allList, null);
    }

    /**
     * Packs news two per marquee page: with 5 items i takes 0, 2 and 4, giving 3 pages, and the
     * last page hides its second line; each abstract gets two leading spaces.
     */
    private void setView() {
        views.clear();
        for (int i = 0; i < consultationBeans.size(); i = i + 2) {

            LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.home_adv_up_item, null);
            TextView oneline = linearLayout.findViewById(R.id.oneline);
            TextView twoline = linearLayout.findViewById(R.id.twoline);
            oneline.setText("  " + consultationBeans.get(i).getInformationAbstract());
            // 设置标题
            if ((consultationBeans.size()) > (i + 1)) {
                twoline.setText("  " + consultationBeans.get(i + 1).getInformationAbstract());
            } else {
                // 隐藏掉第二个控件
                twoline.setVisibility(View.GONE);
            }
            views.add(linearLayout);
        }
        advLb.setViews(views);
    }


    /**
     * 记录广告点击事件
     *
     * @param activityId
     */
    private void setActivityClick(String activityId) {
        // Logged-out users are skipped; the reply comes back under code 1, which handlerH ignores.
        if (TextUtils.isEmpty(ContextUtil.getUserId_2())) {
            return;
        }
        JSONObject mJSONObject = new JSONObject();
        try {
            mJSONObject.put("activityId", "" + activityId);
            mJSONObject.put("organCode", AppUtils.organCode);  // 机构号
            mJSONObject.put("username", "" + ContextUtil.getUserId_2());  // 用户名
            presenter.loadData(mJSONObject.toString(), "", UrlSum.GET_ACTIVITY_CLICK, 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取资讯列表
     */
    private void getConsultationList() {
        // Asks for page 1 with 6 items, which setView turns into at most 3 marquee pages.
        JSONObject mJSONObject = new JSONObject();
        try {
            mJSONObject.put("ostype", "0");//系统类型
            mJSONObject.put("cityCode", LocationUtils.cityCode);//定位获取的城市编码
            mJSONObject.put("organCode", AppUtils.organCode);  // 机构号
            mJSONObject.put("informationPos", "0");  // 资讯位置
            mJSONObject.put("pageNum", "1");  // 页码
            mJSONObject.put("pageSize", "6");  // 每页条数
            presenter.loadData(mJSONObject.toString(), "", UrlSum.GET_CONSULTATION_LIST, 1004);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取首页中部广告
     */
    private void getBanner() {


        // The body carries the user id and slot code H_Banner0; getPostString wraps it with the
        // service path, and the reply is handled under 1005.
        String body = RequestBean.params(ContextUtil.getUserId_2(), "H_Banner0");  //APP端位置编码
        String url = RequestBean.getPostString(getActivity(), "/ApplicationCenterService/appAdOrder/getAppAdOrdersByNames", body);
        presenter.loadData(url, "", "https://gw.adcenter.example/ApplicationCenterService/appAdOrder/getAppAdOrdersByNames", 1005);
    }

    /**
     * 设置实体卡拖动位置
     */
    public void setHomeCode() {
        // Restores the float's position from the "xyCode" preference stored as "x,y": "120.5,300"
        // gives setVies(120.5f, 300f). An empty value or a parse failure puts it at (0, 0); a
        // value without exactly two parts leaves it untouched.
        float x = 0l;
        float y = 0l;
        String yaHandCode = AppSpUtils.getInstance().getString(getActivity(), "xyCode", "");
        try {
            if (TextUtils.isEmpty(yaHandCode)) {
                becausefloat.setVies(0, 0);
            } else {
                String[] datas = yaHandCode.split(",");
                if (datas != null && datas.length == 2) {
                    x = Float.parseFloat(datas[0]);
                    y = Float.parseFloat(datas[1]);
                    becausefloat.setVies(x, y);
                }

            }
        } catch (Exception e) {
            becausefloat.setVies(0, 0);
        }

    }

    /**
     * 实时公交进入
     */
    private void getSsgj() {
        // Logged-out users go to the login screen with a url extra; others open the real-time bus
        // screen with CITY_NAME.
        Intent intent = new Intent();
        if (TextUtils.isEmpty(ContextUtil.getUserId_2())) {
            intent.setClass(getActivity(), UserLoginActivity.class);
            intent.putExtra("url", "https://front.payportal.example/account/login/theLogin.html");
            startActivity(intent);
        } else {
            // 公交实时
            intent.setClass(getActivity(), RealTimeHomeActivity.class);
            intent.putExtra("city", LocationUtils.CITY_NAME);
            startActivity(intent);
        }
    }

    /**
     * 根据开关展示美数广告，无广告数据时请求一次
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN_ORDERED)
    public void showMsAdBottom(RecyclerAdDataEventHome adDataEventHome) {
        // Runs queued on the main thread for each posted event, and once at registration for the
        // last sticky one; any non-empty event updates msData before the switch is checked.
        boolean isShowMs = (boolean) SPUtil.getInstance(getActivity()).get("ad_is_show_ms_home", false);
        Log.e("meishu_ad", "showMsAdBottom:###isShowMs=" + isShowMs);
        List<RecyclerAdData> adDataList = adDataEventHome.getEventData();

        if (adDataList != null && adDataList.size() > 0) {// Banner数据不为null
            msData = adDataList.get(0);
        }
        if (isShowMs) {// 第三方广告开关打开
            if (adDataList == null || adDataList.size() == 0) {// 没有广告信息
                isMSShowing = false;
                // The counter is never reset here, so only the first empty event per fragment
                // instance sends a request; later ones just return.
                msAdRequestCount++;
                if (msAdRequestCount > 1) {
                    return;// 只请求一次第三方广告获取
                }
                Log.e("meishu_ad", "no_ad_showMsAdBottom:###msAdRequestCount=" + msAdRequestCount);
                DisplayMetrics displayMetrics = getActivity().getResources().getDisplayMetrics();
                // Width in dp minus 20: a 1080 px screen at density 3 gives 360 - 20 = 340, passed
                // as the ad width.
                float screenWidth = (displayMetrics.widthPixels / displayMetrics.density - 20);
                MsAd.instance.getInfoFlow(getActivity(), "1031884", 1, screenWidth);// 请求美数信息流广告
            } else {// 有广告信息
                Log.e("meishu_ad", "has_ad_showMsAdBottom:###msAdRequestCount=" + msAdRequestCount);
                isMSShowing = true;
                adBanner0.showThirdMeishu(msData, "H_Banner0_Show", "首页中部banner展示");
            }
        } else {// 第三方广告开关关闭
            isMSShowing = false;
            adBanner0.dismissMS();
        }
    }

    private int msAdRequestCount = 0;//没有广告时调接口的次数

    /**
     * Stops event delivery once the views are gone and balances the register in initView, so a
     * recreated view can register again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

}
