/*
 * Runs the app's home screen: a three-tab pager of child fragments with a sliding cursor under the
 * tab titles, an auto-rotating advertisement banner, a weather strip and a grid of shortcut tiles
 * that open other screens. The ad list is fetched on a plain thread and the weather through an
 * OkGo callback, and both results reach the main thread through the handl Handler as message what
 * 1 (ads) or 2 (weather). A scheduled executor posts UPDATE_PIC_INDEX ticks to the same Handler to
 * advance the banner. advList and imageViews are filled when the ads arrive and then read by
 * MyAdapter, ScrollTask and the banner click listeners. onDestroyView stops the executor and drops
 * pending ticks.
 */
package com.dalsanex.zunyi.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.draledor.config.Config;
import com.fm.openinstall.OpenInstall;
import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.model.AppData;
import com.google.gson.Gson;
import com.lanbetia.realtimebs.utils.SettingUtil;
import com.melnevo.android.utils.Comms;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.dalsanex.buscard.utlis.ContextUtil;
import com.dalsanex.tsm.util.TmsUtil;
import com.dalsanex.zunyi.R;
import com.dalsanex.zunyi.activity.AdShareActivity;
import com.dalsanex.zunyi.activity.HomeActivity;
import com.dalsanex.zunyi.activity.OhterWebActivity;
import com.dalsanex.zunyi.activity.QRCodeActivity;
import com.dalsanex.zunyi.activity.UserLoginActivity;
import com.dalsanex.zunyi.activity.WebViewActivity;
import com.dalsanex.zunyi.adapter.MFragmentPagerAdapter;
import com.dalsanex.zunyi.baen.AdvlistResponse;
import com.dalsanex.zunyi.cpf.httputils.HttpsPostHandler;
import com.dalsanex.zunyi.cpf.httputils.Utils;
import com.dalsanex.zunyi.entry.AdvList;
import com.dalsanex.zunyi.utils.ActivityUtil;
import com.dalsanex.zunyi.utils.SpUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 首页
 */
public class HomeFragment extends Fragment implements View.OnClickListener {

    /**
     * Root of the inflated layout; every findViewById in this class goes through it, so initView
     * and setAdvImg only work after onCreateView has inflated it.
     */
    private View view;
    private TextView commonTab, travelTab, paymentTab;
    private ViewPager mViewPager;
    private ArrayList<Fragment> fragmentArrayList;
    private FragmentManager fragmentManager;
    /**
     * Shortcut tiles; onClick routes their taps by view id, and most of them check for a login or
     * a phone permission first.
     */
    private LinearLayout layout1, layout2, layout3, layout11, layout22, layout33, layout44, layout55;
    private ImageView rigthIcon;

    /**
     * Underline image that slides beneath the selected tab; InitImageView sizes it to one third of
     * the screen width.
     */
    private ImageView cursor;
    private int bmpW;
    private int offset = 0;
    /**
     * Index (0 to 2) of the tab the cursor currently sits under; setCS reads it as the start of
     * the slide before overwriting it.
     */
    private int currIndex = 0;
    /**
     * X offsets of the second and third tabs, derived from the screen width: on a 1080 px screen
     * position_one is 360 and position_two is 720.
     */
    private int position_one;
    private int position_two;
    private TextView climate, temperature, week;
    private ImageView weatherPc;

    /**
     * Ten fixed dot views from the layout; addDynamicView indexes them by ad position, so the
     * banner can show at most ten ads.
     */
    private View dot0, dot1, dot2, dot3, dot4, dot5, dot6, dot7, dot8, dot9;
    private ViewPager adViewPager;
    /**
     * One ImageView per ad, in the same order as advList, so the same page index selects both the
     * image and its ad data.
     */
    private List<ImageView> imageViews;
    private List<View> dots;
    /**
     * dots holds all ten dot views, dotList only those made visible for the loaded ads.
     */
    private List<View> dotList;
    /**
     * Drives banner rotation; startAd replaces it and onDestroyView shuts it down and clears it.
     */
    private ScheduledExecutorService scheduledExecutorService;

    /**
     * Written by ScrollTask on the executor thread and by MyPageChangeListener on the main thread,
     * so automatic and manual paging share one position.
     */
    private int currentItem = 0; // 当前图片的索引号

    /**
     * Active ads sorted by sequence; MyAdapter takes its page count from this list.
     */
    List<AdvList> advList;

    /**
     * Stays null until addDynamicView builds it; weatherJSON passes whatever value it holds at
     * that moment.
     */
    private ImageOptions imageOptions;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.home_fragment, container, false);
        initView();
        // Created before the request thread starts, so the Handler always has a list to add to
        // when message 1 arrives.
        advList = new ArrayList<>();

        getWeter();
        // HttpsPost returns the response body directly, so it runs on a separate thread and hands
        // the result to handl as message 1; a JSONException while building the body sends no
        // message at all.
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject json = new JSONObject();
                try {
                    // Fixed filter values sent with every ad list request.
                    json.put("ostype", "0");
                    json.put("activityPos", "0");
                    json.put("activityAreaCode", "2014000000563000");
                    HttpsPostHandler httpsPostHandler = new HttpsPostHandler(getActivity());
                    String advJson = httpsPostHandler.HttpsPost(json.toString(), "https://www.cardpay.example:65067/appserver/ActivitySub/list");
                    // The body may be empty or the "01" marker; the Handler checks both before
                    // parsing.
                    handl.obtainMessage(1, advJson).sendToTarget();
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        }).start();

        return view;
    }

    /**
     * Created when the fragment object is constructed, so it binds to that thread's Looper and
     * every case below runs on the UI thread, where view updates are allowed.
     */
    private Handler handl = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    String advJson = (String) msg.obj;

                    Comms.printLogInfo("advJson----", "" + advJson);
                    if (Utils.IsNull(advJson)) {
                        Toast.makeText(getActivity(), "获取广告失败！", Toast.LENGTH_SHORT).show();
                    } else if (advJson.equals("01")) {
                        Toast.makeText(getActivity(), "广告连接错误", Toast.LENGTH_SHORT).show();
                    } else {
                        try {
                            Gson gson = new Gson();
                            // Malformed JSON or a null response code throws here and is caught at
                            // the end, which shows the exception toast instead.
                            AdvlistResponse advlistResponse = gson.fromJson(advJson, AdvlistResponse.class);

                            // Only "00" counts as success; any other code leaves the banner
                            // unbuilt with no message shown.
                            if (advlistResponse.getResponseCode().equals("00")) {
                                List<AdvList> advListTmp = advlistResponse.getActs();
                                if (advListTmp != null && advListTmp.size() > 0) {
                                    for (int i = 0; i < advListTmp.size(); i++) {
                                        // Only ads whose activityStatus is 0 are kept.
                                        if (advListTmp.get(i).getActivityStatus() == 0)//广告状态
                                            advList.add(advListTmp.get(i));
                                    }
                                    // With no active ads the banner is never built and no rotation
                                    // task is started.
                                    if (advList.size() > 0) {
                                        // Sorts ascending by activitySeq using its own compareTo,
                                        // so a lower sequence value is shown first.
                                        Collections.sort(advList, new Comparator<AdvList>() {
                                            @Override
                                            public int compare(AdvList o1, AdvList o2) {
                                                return o1.getActivitySeq().compareTo(o2.getActivitySeq());
                                            }
                                        });
                                        // setAdvImg must come before startAd, because ScrollTask
                                        // reads imageViews and the Handler pages adViewPager, both
                                        // created there.
                                        setAdvImg();
                                        startAd();
                                    }
                                }
                            }

                        } catch (Exception e) {
                            Toast.makeText(getActivity(), "获取广告异常", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                case UPDATE_PIC_INDEX:
                    // The executor thread only changes currentItem; the pager itself is moved here
                    // on the UI thread.
                    adViewPager.setCurrentItem(currentItem);
                    break;
                case 2:
                    String json = (String) msg.obj;
                    weatherJSON(json);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Distinct from the codes 1 and 2 used for the ad and weather results, so the three message
     * kinds never collide.
     */
    private static final int UPDATE_PIC_INDEX = 0x79;

    /**
     * Maps Calendar.DAY_OF_WEEK, where 1 is Sunday and 7 is Saturday, to the Chinese weekday names
     * shown in the week label.
     */
    private void setWeek() {
        Calendar calendar = Calendar.getInstance();
        switch (calendar.get(Calendar.DAY_OF_WEEK)) {
            case 1:
                week.setText("星期日");
                break;
            case 2:
                week.setText("星期一");
                break;
            case 3:
                week.setText("星期二");
                break;
            case 4:
                week.setText("星期三");
                break;
            case 5:
                week.setText("星期四");
                break;
            case 6:
                week.setText("星期五");
                break;
            case 7:
                week.setText("星期六");
                break;
        }
    }

    /**
     * 初始化控件
     */
    private void initView() {
        commonTab = (TextView) view.findViewById(R.id.commonTab);
        travelTab = (TextView) view.findViewById(R.id.travelTab);
        paymentTab = (TextView) view.findViewById(R.id.paymentTab);
        temperature = (TextView) view.findViewById(R.id.temperature);
        climate = (TextView) view.findViewById(R.id.climate);
        week = (TextView) view.findViewById(R.id.week);
        layout1 = (LinearLayout) view.findViewById(R.id.layout1);
        layout2 = (LinearLayout) view.findViewById(R.id.layout2);
        layout3 = (LinearLayout) view.findViewById(R.id.layout3);
        rigthIcon = (ImageView) view.findViewById(R.id.ritgh_icon);
        weatherPc = (ImageView) view.findViewById(R.id.weatherPc);
        layout11 = (LinearLayout) view.findViewById(R.id.layout11);
        layout22 = (LinearLayout) view.findViewById(R.id.layout22);
        layout33 = (LinearLayout) view.findViewById(R.id.layout33);
        layout44 = (LinearLayout) view.findViewById(R.id.layout44);
        layout55 = (LinearLayout) view.findViewById(R.id.layout55);
        commonTab.setOnClickListener(this);
        travelTab.setOnClickListener(this);
        paymentTab.setOnClickListener(this);
        layout1.setOnClickListener(this);
        layout2.setOnClickListener(this);
        layout3.setOnClickListener(this);
        layout11.setOnClickListener(this);
        layout22.setOnClickListener(this);
        layout33.setOnClickListener(this);
        layout44.setOnClickListener(this);
        layout55.setOnClickListener(this);
        rigthIcon.setOnClickListener(this);
        // The icon keeps its click listener but cannot be tapped while it is GONE.
        rigthIcon.setVisibility(View.GONE);
        mViewPager = (ViewPager) view.findViewById(R.id.vPager);

        // ------------------初始化 位移动画 标签-----------------------
        InitImageView();
        // The list order sets the page indices 0, 1 and 2, which onClick and setCS assume match
        // the common, travel and payment tabs.
        fragmentArrayList = new ArrayList<Fragment>();
        fragmentArrayList.add(new CommonFragment());
        fragmentArrayList.add(new TravelFragment());
        fragmentArrayList.add(new PaymentFragment());
        fragmentManager = getActivity().getSupportFragmentManager();
        mViewPager.setAdapter(new MFragmentPagerAdapter(fragmentManager,
                fragmentArrayList));
        // A limit of 2 keeps both neighbours of any page alive, so all three child fragments stay
        // created while the user switches tabs.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setCurrentItem(0);
        // The first tab is highlighted by hand because setting page 0 at start does not go through
        // setCS.
        resetTextViewTextColor();
        commonTab.setTextColor(getResources().getColor(R.color.main_top_color));
        mViewPager.setOnPageChangeListener(new MyOnPageChangeListener());

        ImageView scanQR = (ImageView) view.findViewById(R.id.scanQR);
        scanQR.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // An empty user id means nobody is logged in, so the scan button opens the login
                // screen instead.
                if (TextUtils.isEmpty(ContextUtil.getUserId_2())) {
                    getActivity().startActivity(new Intent(getActivity(), UserLoginActivity.class));
                } else {
                    // The cloud-card state is handed to SettingUtil before the QR screen starts,
                    // so the scanner sees the current setting.
                    SettingUtil.setCloudCard(Config.getInstance().getCloudcardState());
                    SettingUtil.startQr(getActivity());
                }

            }
        });

        TmsUtil.baiduMd(getActivity(), "HomeFragment");
    }

    /**
     * 初始化动画
     */
    private void InitImageView() {
        cursor = (ImageView) view.findViewById(R.id.cursor);

        DisplayMetrics dm = new DisplayMetrics();
        // 获取分辨率宽度
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Example: with widthPixels 1080, bmpW becomes 360, so the cursor covers exactly one of
        // the three tabs.
        int screenW = dm.widthPixels;
        bmpW = screenW / 3;
        setBmpW(cursor, bmpW);

        // Offset 0 puts the cursor for the first tab at the left edge; the slides from tab 0 start
        // here.
        offset = 0;
        // 在切换选项卡时也要做相应的动画
        position_one = (int) (screenW / 3.0);
        position_two = position_one * 2;
    }

    // 设置动画数据
    private void setCS(int position) {
        // Picks a horizontal slide from the old tab's x offset to the new one; for example, going
        // from tab 0 to tab 2 on a 1080 px screen slides from 0 to 720.
        Animation animation = null;
        if (position == 0) {
            if (currIndex == 1) {
                animation = new TranslateAnimation(position_one, 0, 0, 0);
                resetTextViewTextColor();
                commonTab.setTextColor(getResources().getColor(R.color.main_top_color));
            } else if (currIndex == 2) {
                animation = new TranslateAnimation(position_two, 0, 0, 0);
                resetTextViewTextColor();
                commonTab.setTextColor(getResources().getColor(R.color.main_top_color));
            }
        } else if (position == 1) {
            if (currIndex == 0) {
                animation = new TranslateAnimation(offset, position_one, 0, 0);
                resetTextViewTextColor();
                travelTab.setTextColor(getResources().getColor(R.color.main_top_color));
            } else if (currIndex == 2) {
                animation = new TranslateAnimation(position_two, position_one, 0, 0);
                resetTextViewTextColor();
                travelTab.setTextColor(getResources().getColor(R.color.main_top_color));
            }
        } else if (position == 2) {
            if (currIndex == 0) {
                animation = new TranslateAnimation(offset, position_two, 0, 0);
                resetTextViewTextColor();
                paymentTab.setTextColor(getResources().getColor(R.color.main_top_color));
            } else if (currIndex == 1) {
                animation = new TranslateAnimation(position_one, position_two, 0, 0);
                resetTextViewTextColor();
                paymentTab.setTextColor(getResources().getColor(R.color.main_top_color));
            }
        }
        // Updated only after the branches above, because each branch reads the previous tab from
        // currIndex.
        currIndex = position;
        // fillAfter keeps the cursor drawn at the end point; its layout position never changes,
        // which is why every slide names its start offset explicitly.
        animation.setFillAfter(true);
        animation.setDuration(300);
        cursor.startAnimation(animation);
    }

    /**
     * 设置宽度
     */
    private void setBmpW(ImageView imageView, int width) {
        ViewGroup.LayoutParams para;
        // Changes the existing layout params in place, so the view must already have params, as
        // views inflated from a layout do.
        para = imageView.getLayoutParams();
        para.width = width;
        imageView.setLayoutParams(para);
    }


    /**
     * 重置颜色
     */
    private void resetTextViewTextColor() {
        // Puts all three tabs back to the inactive color; callers then highlight the one that was
        // selected.
        commonTab.setTextColor(getResources().getColor(R.color.main_top_tab_color));
        travelTab.setTextColor(getResources().getColor(R.color.main_top_tab_color));
        paymentTab.setTextColor(getResources().getColor(R.color.main_top_tab_color));
    }

    /**
     * 设置广告条
     */
    private void setAdvImg() {

        // Fresh lists on each call, so a rebuilt banner does not keep views from an earlier one.
        imageViews = new ArrayList<ImageView>();
        dots = new ArrayList<View>();
        dotList = new ArrayList<View>();

        dot0 = view.findViewById(R.id.v_dot0);
        dot1 = view.findViewById(R.id.v_dot1);
        dot2 = view.findViewById(R.id.v_dot2);
        dot3 = view.findViewById(R.id.v_dot3);
        dot4 = view.findViewById(R.id.v_dot4);
        dot5 = view.findViewById(R.id.v_dot5);
        dot6 = view.findViewById(R.id.v_dot6);
        dot7 = view.findViewById(R.id.v_dot7);
        dot8 = view.findViewById(R.id.v_dot8);
        dot9 = view.findViewById(R.id.v_dot9);

        // List index i is the dot for ad i, matching the order in advList.
        dots.add(dot0);
        dots.add(dot1);
        dots.add(dot2);
        dots.add(dot3);
        dots.add(dot4);
        dots.add(dot5);
        dots.add(dot6);
        dots.add(dot7);
        dots.add(dot8);
        dots.add(dot9);

        // Must run before the adapter is set, because MyAdapter.instantiateItem reads imageViews.
        addDynamicView();
        adViewPager = (ViewPager) view.findViewById(R.id.vp);
        adViewPager.setAdapter(new MyAdapter());// 设置填充ViewPager页面的适配器
        // 设置一个监听器，当ViewPager中的页面改变时调用
        adViewPager.setOnPageChangeListener(new MyPageChangeListener());
    }

    // 添加动态图片广告条
    private void addDynamicView() {
        // Shared loading and failure placeholders for the banner images; weatherJSON reuses the
        // same options.
        imageOptions = new ImageOptions.Builder().setFailureDrawableId(R.mipmap.adv_loading_fail)
                .setLoadingDrawableId(R.mipmap.adv_loading).setIgnoreGif(false)
                .setImageScaleType(ImageView.ScaleType.FIT_XY).build();

        for (int i = 0; i < advList.size(); i++) {
            ImageView imageView = new ImageView(getActivity());
            // Loads the ad image asynchronously into the view; until it arrives the loading
            // drawable is shown.
            x.image().bind(imageView, advList.get(i).getActivityUrl(), imageOptions);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageViews.add(imageView);
            // Only dots for existing ads become visible; the rest keep their layout visibility.
            dots.get(i).setVisibility(View.VISIBLE);
            dotList.add(dots.get(i));
        }
    }

    // 每3秒自动切换一张广告图
    private void startAd() {
        // Stops any previous rotation so only one task ever posts ticks.
        if (scheduledExecutorService != null) {
            scheduledExecutorService.shutdownNow();
        }
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        // First tick after 1 second, then one every 3 seconds at a fixed rate.
        scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 1, 3, TimeUnit.SECONDS);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the ticks when the view goes away and clears the field, so a later startAd creates
        // a fresh executor.
        if (scheduledExecutorService != null) {
            scheduledExecutorService.shutdownNow();
            scheduledExecutorService = null;
        }
        // Removes ticks already queued, so none reaches setCurrentItem after the view is gone.
        handl.removeMessages(UPDATE_PIC_INDEX);
    }

    /**
     * 换行切换任务
     */
    private class ScrollTask implements Runnable {

        @Override
        public void run() {
            synchronized (adViewPager) {
                // Wraps around the ad count: with 3 ads the index runs 1, 2, 0, 1 and so on; only
                // a message is posted, and the Handler moves the pager.
                currentItem = (currentItem + 1) % imageViews.size();
                handl.sendEmptyMessage(UPDATE_PIC_INDEX);
            }
        }

    }

    /**
     * Serves the prebuilt ad ImageViews as pages instead of creating views on demand.
     */
    private class MyAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Equals imageViews.size(), since addDynamicView builds one view per entry of advList.
            return advList.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself, so an identity check is enough to
            // match them.
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Reuses the stored view, which works only because destroyItem detached it first,
            // since a View can have just one parent.
            ImageView imageView = imageViews.get(position);
            container.addView(imageView);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent();
                    // Utils.USERNAME serves as the logged-in check here; without it the tap opens
                    // the login screen.
                    if (!TextUtils.isEmpty(Utils.USERNAME)) {
                        // Only refs containing "http" open the web page; any other ad does nothing
                        // on tap.
                        if (Utils.noNull(advList.get(position).getActivityRef()) && advList.get(position).getActivityRef().contains("http")) {
                            i.setClass(HomeFragment.this.getActivity(), WebViewActivity.class);// 跳转到webView
                            Bundle bundle = new Bundle();
                            // The whole ad object goes into the bundle, which compiles only
                            // because AdvList is Serializable.
                            bundle.putSerializable("adv", advList.get(position));
                            i.putExtras(bundle);
                            // The "1" flag tells WebViewActivity the page was opened from an ad.
                            i.putExtra("isadv", "1");
                            startActivity(i);
                        }
                    } else {
                        startActivity(new Intent(getActivity(), UserLoginActivity.class));
                    }
                }
            });

            return imageView;
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {

        }

        /**
         * No page state is saved, so the banner is rebuilt from advList rather than restored.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View arg0) {

        }

        @Override
        public void finishUpdate(View arg0) {

        }
    }


    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * Remembers the focused dot so it can be reset when another page is selected.
         */
        private int oldPosition = 0;

        @Override
        public void onPageSelected(int position) {
            // Syncs the rotation index with manual swipes: if the user swipes from page 2 to page
            // 0 of four ads, the next tick goes to page 1.
            currentItem = position;
            dots.get(oldPosition).setBackgroundResource(R.drawable.dot_normal);
            dots.get(position).setBackgroundResource(R.drawable.dot_focused);
            oldPosition = position;
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.commonTab:
                // Taps on the current tab do nothing; other taps change the page, and
                // MyOnPageChangeListener then slides the cursor.
                if (currIndex != 0) {
                    mViewPager.setCurrentItem(0);
                }
                break;
            case R.id.travelTab:
                if (currIndex != 1) {
                    mViewPager.setCurrentItem(1);
                }
                break;
            case R.id.paymentTab:
                if (currIndex != 2) {
                    mViewPager.setCurrentItem(2);
                }
                break;
            case R.id.layout1://信用
                if (TextUtils.isEmpty(ContextUtil.getUserId_2())) {
                    getActivity().startActivity(new Intent(getActivity(), UserLoginActivity.class));
                } else {
                    Intent intent = new Intent(getActivity(), OhterWebActivity.class);
                    intent.putExtra("title", "信用");
                    // Builds the credit page URL from the city, user id, device IMEI, stored token
                    // and a fixed platform and channel.
                    intent.putExtra("url", "https://front.cardpay.example/gzt/index/indexSecond/credit.html?city=" + com.dalsanex.buscard.utlis.Utils.city + "&username=" + ContextUtil.getUserId_2() + "&udid=" + Utils.getImei(getActivity()) + "&Gtoken=" + SpUtils.getInstance().getString(getActivity(), "token", "") + "&platform=android&channel=zunyi");
                    startActivity(intent);
                    // Logs the tile use through the static HomeActivity instance, which must exist
                    // when this runs.
                    HomeActivity.homeActivity.sendAppLog("信用");

                }
                break;
            case R.id.layout2:
                if (TextUtils.isEmpty(ContextUtil.getUserId_2())) {
                    getActivity().startActivity(new Intent(getActivity(), UserLoginActivity.class));
                } else {
                    // The QR code screen opens only for a logged-in user; otherwise the login
                    // screen opens.
                    startActivity(new Intent(getActivity(), QRCodeActivity.class));
                }
                break;

            case R.id.layout3:
                if (TextUtils.isEmpty(ContextUtil.getUserId_2())) {
                    getActivity().startActivity(new Intent(getActivity(), UserLoginActivity.class));
                } else {
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    // The card page URL carries the user id as its username parameter.
                    String url = "https://front.cardpay.example/CloudCard/zhengka/view/index.html?platform=android&username=" + ContextUtil.getUserId_2();
                    intent.putExtra("url", url);
                    startActivity(intent);
                }
                break;

            case R.id.layout11:
                // Without the phone permission flag the tile asks HomeActivity for it and returns,
                // so the user must tap again after granting it.
                if (!HomeActivity.homeActivity.isPhone) {//判断权限了
                    HomeActivity.homeActivity.IMEIPermission();
                    return;
                }
                // ActivityUtil picks the destination by this label; the same pattern repeats for
                // the next four tiles.
                ActivityUtil.startActivity(getActivity(), "公交IC卡");
                break;
            case R.id.layout22:
                if (!HomeActivity.homeActivity.isPhone) {//判断权限了
                    HomeActivity.homeActivity.IMEIPermission();
                    return;
                }
                ActivityUtil.startActivity(getActivity(), "客车车票");
                break;
            case R.id.layout33:
                if (!HomeActivity.homeActivity.isPhone) {//判断权限了
                    HomeActivity.homeActivity.IMEIPermission();
                    return;
                }
                ActivityUtil.startActivity(getActivity(), "公交路线查询");
                break;
            case R.id.layout44:
                if (!HomeActivity.homeActivity.isPhone) {//判断权限了
                    HomeActivity.homeActivity.IMEIPermission();
                    return;
                }
                ActivityUtil.startActivity(getActivity(), "机票车票");
                break;
            case R.id.layout55:
                if (!HomeActivity.homeActivity.isPhone) {//判断权限了
                    HomeActivity.homeActivity.IMEIPermission();
                    return;
                }
                ActivityUtil.startActivity(getActivity(), "实体卡充值");
                break;

            case R.id.ritgh_icon:
                // Opens the share screen; reachable only if the icon is made visible, since
                // initView hides it.
                Intent mainIntent = new Intent(getActivity(), AdShareActivity.class);
                startActivity(mainIntent);
                break;

        }
    }

    /**
     * openinstall预安装
     */
    private void getOpenInstallData() {
        // Asks OpenInstall for install parameters and shows the returned channel code as a toast.
        OpenInstall.getInstall(new AppInstallAdapter() {
            @Override
            public void onInstall(AppData appData) {
                String channelCode = appData.getChannel();
                appData.getData();
                Toast.makeText(getActivity(), channelCode, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int position) {
            // Forwards page 0, 1 or 2 to setCS; any other position is ignored, since only three
            // pages exist.
            System.out.println("position----" + position);
            switch (position) {
                case 0:
                    setCS(0);
                    break;
                case 1:
                    setCS(1);
                    break;
                case 2:
                    setCS(2);
                    break;
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

    }

    private void getWeter() {

        // GET request for a JSON weather report for a fixed location; the body is posted to handl
        // as message 2.
        OkGo.<String>get("https://api.map.baidu.com/telematics/v3/weather?location=%E8" +
                "%B4%B5%E9%98%B3&output=json&ak=YOUR_BAIDU_AK")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String json = response.body();

                        handl.obtainMessage(2, json).sendToTarget();

                    }

                    // Errors are ignored, so the weather views keep their layout defaults.
                    @Override
                    public void onError(Response<String> response) {


                    }


                });


    }

    private void weatherJSON(String json) {
        System.out.println("json--" + json);
        try {
            // Expects status "success" with results[0].weather_data[0] holding temperature, wind
            // and dayPictureUrl; only the first entry of each array is used.
            JSONObject jsonObject = new JSONObject(json);
            String status = jsonObject.getString("status");
            if (TextUtils.isEmpty(status) || !status.equals("success"))
                return;
            JSONArray jsonArray = jsonObject.getJSONArray("results");
            if (jsonArray == null || jsonArray.length() <= 0)
                return;
            JSONArray weath_data = jsonArray.getJSONObject(0).getJSONArray("weather_data");
            if (weath_data == null || weath_data.length() <= 0)
                return;
            // A missing key throws JSONException, so fields set before it stay updated and the
            // rest keep their old values.
            temperature.setText(weath_data.getJSONObject(0).getString("temperature"));
            // The climate label shows the wind field.
            climate.setText(weath_data.getJSONObject(0).getString("wind"));
            // Loads the day weather icon with the banner's image options.
            x.image().bind(weatherPc, weath_data.getJSONObject(0).getString("dayPictureUrl"), imageOptions);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
