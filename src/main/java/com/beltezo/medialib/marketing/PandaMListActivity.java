/*
 * Shows the marketing activities for the user ID passed in the launching Intent, and opens the
 * chosen one in a web view. onCreate reads the extras, wires the views, then starts a fetch on a
 * worker thread. The fetch parses the JSON reply with Gson and posts each UI outcome back through
 * a main-thread Handler. Those outcomes are a filled list, an empty-list image, or a network-error
 * image. isNoError is set true only by a failed fetch, and tapping the empty image retries only
 * while it is true.
 */
package com.beltezo.medialib.marketing;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.beltezo.medialib.PandaMediaManager;
import com.beltezo.medialib.R;
import com.beltezo.medialib.marketing.model.PandaJsonMListModel;
import com.beltezo.medialib.marketing.model.PandaJsonMListResult;
import com.beltezo.medialib.marketing.view.PandaPBLoadingView;
import com.beltezo.medialib.marketing.web.PandaWebviewActivity;
import com.beltezo.medialib.splash.PandaSplashManager;
import com.beltezo.medialib.utils.PandaServerUtil;
import com.beltezo.medialib.utils.PandaSharedPreference;
import com.beltezo.medialib.utils.PandaUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-screen Activity; the background fetch and the UI share activityList and isNoError.
 */
public class PandaMListActivity extends Activity {

    private ListView lv_marketing;
    private TextView title_tv,my_jiangpin;
    private RelativeLayout title_bg;
    private RelativeLayout iv_back;
    private ImageButton image_btn;
    private RelativeLayout rl_empty;
    private ImageView iv_empty;
    private PandaPBLoadingView loading;
    private String userId;
    private PandaSplashManager pandaSplashManager;
    private String mPlcId;

    /**
     * Read live by MyAdapter; the fetch replaces the whole reference on the main thread, then
     * calls notifyDataSetChanged.
     */
    private List<PandaJsonMListResult.MarketingListResp> activityList = new ArrayList<>();

    /**
     * Constructed during Activity creation on the main thread, so it binds to the main Looper and
     * lets the worker thread post view updates.
     */
    private Handler mHandler = new Handler();

    private MyAdapter adapter;

    /**
     * True only after a fetch ends in the network-error state; an empty or result-less reply
     * leaves it false, so that screen cannot be retried by tapping.
     */
    private boolean isNoError = false;
    private FrameLayout fl_container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.media_activity_marketing_list);

        // titleBackgroundColor must be a string Color.parseColor accepts, such as #RRGGBB,
        // otherwise it throws IllegalArgumentException.
        if (!TextUtils.isEmpty(PandaMediaManager.titleBackgroundColor)) {
            PandaUtils.setWindowStatusBarColor(this,Color.parseColor(PandaMediaManager.titleBackgroundColor));
            PandaUtils.setLightStatusBar(this,false);
        } else {
            PandaUtils.setWindowStatusBarColor(this,R.color.panda_white);
            PandaUtils.setLightStatusBar(this,true);
        }
        // initData must come first so userId is set before the fetch reads it; initView creates
        // the adapter and views that the posted callbacks use.
        initData();
        initView();
        getActivityList();
    }

    /**
     * Shows the loading view, then fetches on a new thread and posts exactly one of four UI
     * outcomes to the main thread.
     */
    private void getActivityList() {
        showLoading("加载中...",true);

        // The network call runs off the main thread; every view change below is posted through
        // mHandler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String activityRes = PandaServerUtil.getMarketList(userId);
                // An empty reply, or one starting with "Error", skips parsing and goes straight to
                // the network-error state.
                if (!TextUtils.isEmpty(activityRes) && !activityRes.startsWith("Error")) {
                    try {
                        // Cleared before parsing, so a retry that reaches this point stops further
                        // retry taps unless it fails again.
                        isNoError = false;
                        Gson gson = new Gson();
                        // Malformed JSON makes fromJson throw. A body that parses to null makes
                        // the next line throw NullPointerException. Both reach the catch and show
                        // the network-error image with retry enabled.
                        PandaJsonMListModel pandaJsonMListModel = gson.fromJson(activityRes,PandaJsonMListModel.class);
                        if (pandaJsonMListModel.results != null && pandaJsonMListModel.results.activityList != null) {
                            // final so the posted Runnables below can capture it.
                            final List<PandaJsonMListResult.MarketingListResp> newList = pandaJsonMListModel.results.activityList;
                            if (newList.size() > 0) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Assigned on the main thread so the adapter never sees
                                        // the list swap mid-layout.
                                        activityList = newList;
                                        hideLoading();
                                        rl_empty.setVisibility(View.GONE);
                                        lv_marketing.setVisibility(View.VISIBLE);
                                        adapter.notifyDataSetChanged();
                                    }
                                });
                            } else {
                                // An empty list still replaces the old one, so the adapter count
                                // drops to zero before the no-activity image shows; isNoError
                                // stays false.
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        activityList = newList;
                                        adapter.notifyDataSetChanged();
                                        hideLoading();
                                        rl_empty.setVisibility(View.VISIBLE);
                                        lv_marketing.setVisibility(View.GONE);
                                        iv_empty.setBackgroundResource(R.drawable.ic_no_activity);
                                    }
                                });
                            }
                        } else {
                            // A reply without results or activityList is shown like an empty list,
                            // and cannot be retried by tapping.
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    hideLoading();
                                    rl_empty.setVisibility(View.VISIBLE);
                                    lv_marketing.setVisibility(View.GONE);
                                    iv_empty.setBackgroundResource(R.drawable.ic_no_activity);
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                hideLoading();
                                rl_empty.setVisibility(View.VISIBLE);
                                lv_marketing.setVisibility(View.GONE);
                                iv_empty.setBackgroundResource(R.drawable.ic_no_network);
                                // Set inside the posted Runnable, so retry becomes possible only
                                // once the error screen is actually visible.
                                isNoError = true;
                            }
                        });
                    }
                } else {
                    // Empty or "Error" reply: the same network-error screen as a parse failure,
                    // with retry enabled.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading();
                            rl_empty.setVisibility(View.VISIBLE);
                            lv_marketing.setVisibility(View.GONE);
                            iv_empty.setBackgroundResource(R.drawable.ic_no_network);
                            isNoError = true;
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Binds views, applies the optional title colors, and attaches all click handlers; runs once
     * from onCreate.
     */
    private void initView() {

        fl_container = findViewById(R.id.fl_container);
        title_tv = findViewById(R.id.title_tv);
        title_bg = findViewById(R.id.title_bg);
        image_btn = findViewById(R.id.image_btn);
        iv_back = findViewById(R.id.mark_back);
        lv_marketing = findViewById(R.id.lv_marketing);
        rl_empty = findViewById(R.id.rl_empty);
        my_jiangpin = findViewById(R.id.my_jiangpin);
        iv_empty = findViewById(R.id.iv_refresh);


        // Without a custom color the title bar keeps the background defined in the layout.
        if (!TextUtils.isEmpty(PandaMediaManager.titleBackgroundColor)) {
            title_bg.setBackgroundColor(Color.parseColor(PandaMediaManager.titleBackgroundColor));
        }

        if (!TextUtils.isEmpty(PandaMediaManager.titleTextColor)) {
            title_tv.setTextColor(Color.parseColor(PandaMediaManager.titleTextColor));
            my_jiangpin.setTextColor(Color.parseColor(PandaMediaManager.titleTextColor));

            // The back icon is tinted with the title text color so it matches the title; without
            // one it falls back to black.
            Drawable drawable1 = getResources().getDrawable(R.drawable.ic_back);
            DrawableCompat.setTint(drawable1, Color.parseColor(PandaMediaManager.titleTextColor));
            image_btn.setBackground(drawable1);
        } else {
            Drawable drawable1 = getResources().getDrawable(R.drawable.ic_back);
            DrawableCompat.setTint(drawable1, Color.parseColor("#000000"));
            image_btn.setBackground(drawable1);
        }


        // The adapter starts with the list empty, so the ListView shows nothing until a fetch
        // posts data.
        adapter = new MyAdapter();
        lv_marketing.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The empty-state image doubles as a retry button, active only after a network or parse
        // failure.
        iv_empty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNoError) {
                    getActivityList();

                }
            }
        });

        my_jiangpin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the reward screen for the same userId.
                Intent rewardIntency = new Intent(PandaMListActivity.this, PandaMRewardActivity.class);
                rewardIntency.putExtra("userId",userId);
                startActivity(rewardIntency);

            }
        });

        lv_marketing.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // activityUrl is expected to already carry a query string, since every parameter
                // is added with "&". For example, base?p=1 with activityId 7, device D and user U
                // becomes base?p=1&isShare=0&activityId=7&deviceId=D&userId=U. The device ID comes
                // from PandaMediaManager.DeviceId, or else from the stored DEVICE_ID preference,
                // defaulting to "". A null userId is appended as the text "null".
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(activityList.get(position).activityUrl)
                        .append("&isShare=0")
                        .append("&activityId=").append(activityList.get(position).activityId)
                        .append("&deviceId=").append(TextUtils.isEmpty(PandaMediaManager.DeviceId) ? (String) PandaSharedPreference.getData("DEVICE_ID","") : PandaMediaManager.DeviceId)
                        .append("&userId=").append(userId);
                String url = stringBuilder.toString();

                // The web view receives the built URL plus activityId, the plcId from the
                // launching Intent, and the activity name as title.
                Intent intent = new Intent(PandaMListActivity.this, PandaWebviewActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("activityId", activityList.get(position).activityId);
                intent.putExtra("plcId", mPlcId);
                intent.putExtra("title", activityList.get(position).activityName);
                startActivity(intent);
            }
        });
    }


    /**
     * Missing extras leave userId and mPlcId null; with no Intent they also stay null.
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            userId = intent.getStringExtra("userId");
            mPlcId = intent.getStringExtra("plcId");
        }
    }

    /**
     * Reads the outer activityList field on every call, so replacing that field and notifying is
     * enough to refresh rows.
     */
    private class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return activityList.size();
        }

        @Override
        public Object getItem(int position) {
            return activityList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row position serves as the item ID; IDs are not stable across reloads.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemHolder holder;
            View view;
            // View-holder reuse: a new row is inflated only when ListView has none to recycle, and
            // the holder is stored as the view's tag.
            if (convertView == null) {
                holder = new ItemHolder();
                view = View.inflate(PandaMListActivity.this, R.layout.media_item_activity_list, null);
                holder.ivImg = view.findViewById(R.id.iv_img);
                holder.tvTitle = view.findViewById(R.id.tv_title);
                holder.tvDesc = view.findViewById(R.id.tv_desc);
                holder.tvTime = view.findViewById(R.id.tv_time);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ItemHolder) view.getTag();
            }

            // Keeps the first ten characters of each timestamp, the date part of a form like
            // yyyy-MM-dd HH:mm:ss, joined by 至 ("to"). A start or end string shorter than ten
            // characters throws StringIndexOutOfBoundsException; a null one throws
            // NullPointerException.
            holder.tvTime.setText(activityList.get(position).startDate.substring(0,10) + "至" + activityList.get(position).endDate.substring(0,10));
            holder.tvDesc.setText(activityList.get(position).activityDescribe);
            holder.tvTitle.setText(activityList.get(position).activityName);
            // A row without a banner URL loads the bundled ic_ad_banner drawable instead. fit()
            // scales the image to the ImageView's measured size.
            if (TextUtils.isEmpty(activityList.get(position).bannerImgUrl)) {
                Picasso.get().load(R.drawable.ic_ad_banner).fit().noFade().into(holder.ivImg);
            } else {
                Picasso.get().load(activityList.get(position).bannerImgUrl).fit().noFade().into(holder.ivImg);
            }

            return view;
        }
    }

    /**
     * Caches a row's child views so recycled rows skip findViewById.
     */
    class ItemHolder {
        private TextView tvTitle, tvDesc, tvTime;
        private ImageView ivImg;
    }



    /**
     * Safe to call from any thread. The loading view is created lazily on the first call, or after
     * hideLoading has discarded it.
     */
    protected void showLoading(final String msg, final boolean cancelable) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loading == null) {
                    loading = new PandaPBLoadingView(PandaMListActivity.this);
                }
                loading.showLoading(msg,cancelable);
            }
        });
    }

    /**
     * Drops the reference after hiding, so the next showLoading builds a fresh PandaPBLoadingView.
     */
    protected void hideLoading() {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loading != null) {
                    loading.hideLoading();
                }
                loading = null;
            }
        });
    }

}
