/*
 * Shows the user's prizes in a pull-to-refresh list that loads one page at a time from the server,
 * and lets unexpired gift prizes open their redeem code. onCreate tints the status bar and title,
 * reads the user id from the launching intent, wires the views and starts loading. The refresh and
 * load-more gestures set the shared page counter and call loadData again. loadData fetches and
 * parses JSON on a new thread and posts every list and view change back to the main thread, where
 * rewardList is cleared or extended and RewardAdapter is told to redraw. RewardAdapter builds each
 * row from rewardList, picking colours, status text and amount format from the prize type, status,
 * discount type and expiry time.
 */
package com.beltezo.medialib.marketing;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.beltezo.medialib.PandaMediaManager;
import com.beltezo.medialib.R;
import com.beltezo.medialib.marketing.model.PandaJsonMRewardModel;
import com.beltezo.medialib.marketing.model.PandaJsonMRewardResult;
import com.beltezo.medialib.marketing.view.dialog.PandaRedeemCodeDialog;
import com.beltezo.medialib.utils.PandaServerUtil;
import com.beltezo.medialib.utils.PandaUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen for one user's prize list; the launching Intent may carry a "userId" string extra, which
 * is read once in initData.
 */
public class PandaMRewardActivity extends Activity {

    private RelativeLayout iv_back;
    private SmartRefreshLayout smartLayout;
    private ListView lv_marketing;
    private RewardAdapter adapter;
    private ImageView iv_empty;
    private RelativeLayout rl_empty;
    /**
     * Built with the no-argument Handler constructor while the activity object is created, which
     * Android does on the main thread, so runnables posted to it run on the main looper.
     */
    private Handler mHandler = new Handler();
    /**
     * Stays null when the intent lacks the extra; it is passed unchanged to
     * PandaServerUtil.getMarkingReward on every request.
     */
    private String userId;
    private String mPlcId;
    /**
     * One-based number of the page to request next: refresh sets it to 1, load-more adds 1, and
     * loadData reads it once when it starts.
     */
    private int page = 1;
    private TextView title_tv;
    private RelativeLayout title_bg;
    private ImageButton image_btn;
    /**
     * Backs both RewardAdapter and the item click handler; it is only cleared or extended inside
     * runnables posted to mHandler, so reads and writes all happen on the main thread.
     */
    private List<PandaJsonMRewardResult.RewardBean> rewardList = new ArrayList<>();

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_panda_marketing_reward);
        // With a configured title background the status bar takes that colour and
        // setLightStatusBar gets false; otherwise the white resource is used with true.
        // Color.parseColor throws IllegalArgumentException for a string that is not a colour.
        if (!TextUtils.isEmpty(PandaMediaManager.titleBackgroundColor)) {
            PandaUtils.setWindowStatusBarColor(this, Color.parseColor(PandaMediaManager.titleBackgroundColor));
            PandaUtils.setLightStatusBar(this, false);
        } else {
            PandaUtils.setWindowStatusBarColor(this, R.color.panda_white);
            PandaUtils.setLightStatusBar(this, true);
        }
        // Order matters: initData fills userId, and initView assigns the views that loadData's
        // posted runnables touch, before the first page is requested. initView also ends with
        // autoRefresh, whose refresh listener sets page to 1 and calls loadData as well.
        initData();
        initView();
        loadData();
    }

    private void initView() {
        title_tv = (TextView) findViewById(R.id.title_tv);
        title_bg = (RelativeLayout) findViewById(R.id.title_bg);
        image_btn = (ImageButton) findViewById(R.id.image_btn);

        // Without a configured colour the title bar keeps the background from the layout.
        if (!TextUtils.isEmpty(PandaMediaManager.titleBackgroundColor)) {
            title_bg.setBackgroundColor(Color.parseColor(PandaMediaManager.titleBackgroundColor));
        }

        // The back arrow is tinted with the title text colour, or with black when none is
        // configured, and then set as the button background.
        if (!TextUtils.isEmpty(PandaMediaManager.titleTextColor)) {
            title_tv.setTextColor(Color.parseColor(PandaMediaManager.titleTextColor));
            Drawable back_drawble = getResources().getDrawable(R.drawable.ic_back);
            DrawableCompat.setTint(back_drawble, Color.parseColor(PandaMediaManager.titleTextColor));
            image_btn.setBackground(back_drawble);
        } else {
            Drawable back_drawble = getResources().getDrawable(R.drawable.ic_back);
            DrawableCompat.setTint(back_drawble, Color.parseColor("#000000"));
            image_btn.setBackground(back_drawble);
        }


        smartLayout = (SmartRefreshLayout) findViewById(R.id.smart_layout);
        iv_back = (RelativeLayout) findViewById(R.id.mark_back);
        lv_marketing = (ListView) findViewById(R.id.lv_marketing);
        rl_empty = (RelativeLayout) findViewById(R.id.rl_empty);
        iv_empty = (ImageView) findViewById(R.id.iv_refresh);

        // The adapter reads rewardList directly, so rows added later appear only after
        // notifyDataSetChanged.
        adapter = new RewardAdapter();
        lv_marketing.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        // The empty-state image doubles as a retry button; it reloads the current value of page
        // without resetting it.
        iv_empty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadData();
            }
        });

        lv_marketing.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes rewardList directly, which holds because no header views are
                // added to the list here. Only prizeType 2 with a non-empty expireDate can open a
                // dialog; taps on any other row do nothing.
                if (rewardList.get(i).prizeType == 2) {
                    if (!TextUtils.isEmpty(rewardList.get(i).expireDate)) {
                        // Parsed with the same pattern the adapter uses. timeOut is now minus
                        // expiry, so an expiry one hour ahead gives about -3600000 ms and passes
                        // the check, while a past expiry does not.
                        long time = PandaUtils.getTimestamp(rewardList.get(i).expireDate, "yyyy-MM-dd HH:mm:ss");
                        long timeOut = System.currentTimeMillis() - time;
                        // Only unexpired gift prizes show their redeem code
                        if (timeOut < 0) {
                            // Status is not checked here, so any unexpired gift opens its code,
                            // whatever text its row shows.
                            new PandaRedeemCodeDialog(PandaMRewardActivity.this, rewardList.get(i).prizeCdkey).show();
                        }
                    }
                }
            }
        });


        ((RefreshLayout) smartLayout).setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh always restarts at the first page; loadData clears rewardList only when
                // the page 1 answer arrives, so old rows stay visible until then.
                page = 1;
                loadData();
            }
        });

        ((RefreshLayout) smartLayout).setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request, so loadData asks for the page after the
                // last one loaded.
                page++;
                loadData();

            }
        });
        ((RefreshLayout) smartLayout).setEnableLoadMore(true);
        // autoRefresh starts the refresh animation and fires the refresh listener above, so it has
        // to come after setOnRefreshListener.
        smartLayout.autoRefresh();
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            userId = intent.getStringExtra("userId");
        }
    }

    /**
     * Fetches one page on a new thread and applies the result on the main thread. Text that is
     * neither empty nor starts with "Error" is parsed. A model with a prizeList updates the list.
     * A missing model, results or prizeList, or a parse exception, shows the empty view for any
     * page. Empty or "Error" text shows the no-network view only for page 1.
     */
    private void loadData() {
        // An anonymous class can only use a final local, so the page is copied here before the
        // thread starts.
        final int requestPage = page;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs on a worker thread, so every view change below goes through mHandler, which
                // was created on the main thread with this activity. The answer is applied to the
                // page that was asked for, even when a later request has moved page on.
                String jsonData = PandaServerUtil.getMarkingReward(requestPage, userId);
                // A failed call is recognised only by empty text or an "Error" prefix; any other
                // text goes to Gson.
                if (!TextUtils.isEmpty(jsonData) && !jsonData.startsWith("Error")) {

                    try {
                        // Malformed JSON makes Gson throw, and the catch below shows the
                        // no-network image.
                        final PandaJsonMRewardModel model = new Gson().fromJson(jsonData, PandaJsonMRewardModel.class);
                        // All three levels must be non-null to count as success; an empty
                        // prizeList still gets here and is handled per page below.
                        if (model != null && model.results != null && model.results.prizeList != null) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Success hides the empty view first, so a retry from the
                                    // empty state brings the list back.
                                    rl_empty.setVisibility(View.GONE);
                                    smartLayout.setVisibility(View.VISIBLE);
                                    // Page 1 replaces the list; later pages append to it. The size
                                    // 10 is treated as a full page. For example, a first page of
                                    // 10 rows keeps load-more on; a swipe then asks for page 2,
                                    // and if that returns 4 rows the list grows to 14 and paging
                                    // stops with no more data.
                                    if (requestPage == 1) {
                                        ((RefreshLayout) smartLayout).finishRefresh();
                                        rewardList.clear();
                                        // An empty first page swaps the list for the empty view
                                        // with the reward image, and the load-more setting is left
                                        // as it was.
                                        if (model.results.prizeList.size() == 0) {
                                            rl_empty.setVisibility(View.VISIBLE);
                                            smartLayout.setVisibility(View.GONE);
                                            iv_empty.setBackgroundResource(R.drawable.ic_panda_reward);
                                        } else {
                                            rewardList.addAll(model.results.prizeList);
                                            adapter.notifyDataSetChanged();
                                            // Measured right after clear and addAll, so this is
                                            // the page 1 row count.
                                            if (rewardList.size() < 10) {
                                                ((RefreshLayout) smartLayout).setEnableLoadMore(false);
                                            } else {
                                                ((RefreshLayout) smartLayout).setEnableLoadMore(true);
                                            }
                                        }
                                    } else {
                                        // A short page is appended and ends paging; a full page is
                                        // appended and keeps load-more on.
                                        if (model.results.prizeList.size() < 10) {
                                            rewardList.addAll(model.results.prizeList);
                                            adapter.notifyDataSetChanged();
                                            ((RefreshLayout) smartLayout).finishLoadMoreWithNoMoreData();
                                            ((RefreshLayout) smartLayout).setEnableLoadMore(false);
                                        } else {
                                            ((RefreshLayout) smartLayout).finishLoadMore();
                                            rewardList.addAll(model.results.prizeList);
                                            adapter.notifyDataSetChanged();
                                            ((RefreshLayout) smartLayout).setEnableLoadMore(true);
                                        }
                                    }

                                }
                            });
                        } else {
                            // The JSON parsed but had no model, results or prizeList. The spinner
                            // for the requested page is stopped, and the empty view with the
                            // reward image replaces the list whatever the page.
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (requestPage == 1) {
                                        smartLayout.finishRefreshWithNoMoreData();
                                    } else {
                                        ((RefreshLayout) smartLayout).finishLoadMoreWithNoMoreData();
                                    }
                                    rl_empty.setVisibility(View.VISIBLE);
                                    smartLayout.setVisibility(View.GONE);
                                    iv_empty.setBackgroundResource(R.drawable.ic_panda_reward);
                                }
                            });

                        }
                    } catch (Exception e) {
                        // Any exception while parsing ends the spinner for the requested page and
                        // shows the no-network image in place of the list.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (requestPage == 1) {
                                    smartLayout.finishRefreshWithNoMoreData();
                                } else {
                                    ((RefreshLayout) smartLayout).finishLoadMoreWithNoMoreData();
                                }
                                rl_empty.setVisibility(View.VISIBLE);
                                smartLayout.setVisibility(View.GONE);
                                iv_empty.setBackgroundResource(R.drawable.ic_no_network);
                            }
                        });

                    }

                } else {
                    // On a failed call, page 1 swaps in the no-network empty view, while a failed
                    // later page only stops the load-more spinner and leaves the loaded rows
                    // visible.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (requestPage == 1) {
                                rl_empty.setVisibility(View.VISIBLE);
                                smartLayout.setVisibility(View.GONE);
                                iv_empty.setBackgroundResource(R.drawable.ic_no_network);
                                smartLayout.finishRefreshWithNoMoreData();
                            } else {
                                ((RefreshLayout) smartLayout).finishLoadMoreWithNoMoreData();
                            }
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Presents rewardList as rows. getItemId returns the position, so an id follows the row slot,
     * not the prize.
     */
    private class RewardAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return rewardList.size();
        }

        @Override
        public Object getItem(int i) {
            return rewardList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A recycled row reuses the holder stored in its tag, so every branch below has to set
            // each field it shows, or values from the prize last drawn in that row remain.
            holder viewHolder;
            PandaJsonMRewardResult.RewardBean bean = rewardList.get(i);
            if (view == null) {
                viewHolder = new holder();
                view = View.inflate(PandaMRewardActivity.this, R.layout.media_item_reward, null);
                viewHolder.rl_bg = (RelativeLayout) view.findViewById(R.id.rl_bg);
                viewHolder.iv_bg = (ImageView) view.findViewById(R.id.iv_reward);
                viewHolder.tv_reward_name = (TextView) view.findViewById(R.id.tv_reward_name);
                viewHolder.start_date = (TextView) view.findViewById(R.id.tv_create_date);
                viewHolder.end_date = (TextView) view.findViewById(R.id.tv_end_date);
                viewHolder.tv_status = (TextView) view.findViewById(R.id.tv_tips);
                viewHolder.use_infor = (TextView) view.findViewById(R.id.use_infor);
                viewHolder.use_rule = (TextView) view.findViewById(R.id.use_rule);
                viewHolder.tv_amount = (TextView) view.findViewById(R.id.tv_amount);
                viewHolder.iv_jump = (ImageView) view.findViewById(R.id.iv_jump);
                view.setTag(viewHolder);
            } else {
                viewHolder = (holder) view.getTag();
            }

            // Row fields are only set when expireDate is present and prizeType is 1 or 2. time is
            // now minus expiry, which is negative while the prize is still valid.
            if (!TextUtils.isEmpty(bean.expireDate)) {
                long timeOut = PandaUtils.getTimestamp(bean.expireDate, "yyyy-MM-dd HH:mm:ss");
                long time = System.currentTimeMillis() - timeOut;
                // Type 1 rows show the coupon icon and usage conditions and always hide the jump
                // arrow.
                if (bean.prizeType == 1) {
                    viewHolder.use_infor.setVisibility(View.VISIBLE);

                    viewHolder.iv_jump.setVisibility(View.GONE);

                    viewHolder.iv_bg.setBackgroundResource(R.drawable.marking_ic_coupon);
                    if (time < 0) {
                        // Days left is whole days until expiry plus one, so a partial last day
                        // counts. With 36 hours left, 129600000 / 86400000 = 1, shown as 仅剩2天
                        // (only 2 days left); with five minutes left it shows 1 day.
                        long day = Math.abs(time) / (1000 * 60 * 60 * 24);
                        long surplusDay = day + 1;
                        viewHolder.tv_reward_name.setText(bean.prizeName);
                        viewHolder.start_date.setText("获奖日期：" + PandaUtils.getTodayDateCN(bean.createDate, "yMd"));
                        viewHolder.end_date.setText("截止日期：" + PandaUtils.getTodayDateCN(bean.expireDate, "yMd"));
                        // For a valid coupon, status 1 means still usable and gets the white card,
                        // orange amount and the countdown; any other status is drawn grey as 已使用
                        // (used).
                        if (bean.status == 1) {

                            viewHolder.rl_bg.setBackgroundResource(R.drawable.shape_white_5);
                            viewHolder.tv_reward_name.setTextColor(getResources().getColor(R.color.panda_333));
                            viewHolder.start_date.setTextColor(getResources().getColor(R.color.panda_666));
                            viewHolder.end_date.setTextColor(getResources().getColor(R.color.panda_666));

                            viewHolder.tv_status.setBackgroundResource(R.drawable.shape_reward_tips_press);
                            viewHolder.tv_amount.setTextColor(getResources().getColor(R.color.panda_orange));
                            viewHolder.tv_status.setText("仅剩" + surplusDay + "天");
                        } else {

                            viewHolder.rl_bg.setBackgroundResource(R.drawable.shape_e4_5);
                            viewHolder.tv_reward_name.setTextColor(getResources().getColor(R.color.panda_999));
                            viewHolder.start_date.setTextColor(getResources().getColor(R.color.panda_999));
                            viewHolder.end_date.setTextColor(getResources().getColor(R.color.panda_999));

                            viewHolder.tv_status.setBackgroundResource(R.drawable.shape_reward_tips_normal);
                            viewHolder.tv_amount.setTextColor(getResources().getColor(R.color.panda_999));
                            viewHolder.tv_status.setText("已使用");
                        }
                        // discountType 0 shows the amount as a sum in 元 with its minimum spend and
                        // hides the rule line. Any other value shows the amount as a 折 discount
                        // and adds a 最高抵扣 (maximum deduction) line from maxDiscountAmount.
                        if (bean.discountType == 0) {
                            viewHolder.use_rule.setVisibility(View.GONE);

                            viewHolder.tv_amount.setText(bean.amount + "元");


                            viewHolder.use_infor.setText("使用条件: " + "满" + bean.limitAmount + "元使用");
                        } else {
                            viewHolder.use_rule.setVisibility(View.VISIBLE);

                            viewHolder.tv_amount.setText(bean.amount + "折");


                            viewHolder.use_infor.setText("使用条件: " + "满" + bean.limitAmount + "元使用");
                            viewHolder.use_rule.setText("使用说明: " + "最高抵扣" + bean.maxDiscountAmount + "元");
                        }

                    } else {


                        // An expired coupon is always grey. Status 1 reads 已失效 (expired) and any
                        // other status reads 已使用 (used), and the amount is formatted the same way
                        // as for a valid coupon.
                        viewHolder.rl_bg.setBackgroundResource(R.drawable.shape_e4_5);
                        viewHolder.tv_reward_name.setText(bean.prizeName);
                        viewHolder.tv_reward_name.setTextColor(getResources().getColor(R.color.panda_999));
                        viewHolder.start_date.setText("获奖日期：" + PandaUtils.getTodayDateCN(bean.createDate, "yMd"));
                        viewHolder.end_date.setText("截止日期：" + PandaUtils.getTodayDateCN(bean.expireDate, "yMd"));
                        viewHolder.start_date.setTextColor(getResources().getColor(R.color.panda_999));
                        viewHolder.end_date.setTextColor(getResources().getColor(R.color.panda_999));

                        viewHolder.tv_status.setBackgroundResource(R.drawable.shape_reward_tips_normal);

                        viewHolder.tv_amount.setTextColor(getResources().getColor(R.color.panda_999));

                        if (bean.status == 1) {
                            viewHolder.tv_status.setText("已失效");
                        } else {
                            viewHolder.tv_status.setText("已使用");
                        }


                        if (bean.discountType == 0) {
                            viewHolder.use_rule.setVisibility(View.GONE);
                            viewHolder.tv_amount.setText(bean.amount + "元");
                            viewHolder.use_infor.setText("使用条件: " + "满" + bean.limitAmount + "元使用");
                        } else {
                            viewHolder.use_rule.setVisibility(View.VISIBLE);
                            viewHolder.tv_amount.setText(bean.amount + "折");
                            viewHolder.use_infor.setText("使用条件: " + "满" + bean.limitAmount + "元使用");
                            viewHolder.use_rule.setText("使用说明: " + "最高抵扣" + bean.maxDiscountAmount + "元");
                        }

                    }

                } else if (bean.prizeType == 2) {
                    // Gift rows show no usage text and an empty amount. The jump arrow appears
                    // only on a valid gift with status 1, but the tap handler in initView opens
                    // the redeem code for any unexpired gift.
                    viewHolder.use_infor.setVisibility(View.GONE);
                    viewHolder.use_rule.setVisibility(View.GONE);

                    viewHolder.iv_bg.setBackgroundResource(R.drawable.ic_gitf1);
                    if (time < 0) {
                        long day = Math.abs(time) / (1000 * 60 * 60 * 24);
                        long surplusDay = day + 1;
                        viewHolder.tv_reward_name.setText(bean.prizeName);
                        viewHolder.start_date.setText("获奖日期：" + PandaUtils.getTodayDateCN(bean.createDate, "yMd"));
                        viewHolder.end_date.setText("截止日期：" + PandaUtils.getTodayDateCN(bean.expireDate, "yMd"));
                        // Status 1 is drawn as unredeemed, with the countdown and the arrow; any
                        // other status is grey and reads 已兑换 (redeemed).
                        if (bean.status == 1) {

                            viewHolder.rl_bg.setBackgroundResource(R.drawable.shape_white_5);
                            viewHolder.tv_reward_name.setTextColor(getResources().getColor(R.color.panda_333));
                            viewHolder.start_date.setTextColor(getResources().getColor(R.color.panda_666));
                            viewHolder.end_date.setTextColor(getResources().getColor(R.color.panda_666));

                            viewHolder.tv_status.setBackgroundResource(R.drawable.shape_reward_tips_press);
                            viewHolder.tv_amount.setTextColor(getResources().getColor(R.color.panda_orange));
                            viewHolder.tv_status.setText("仅剩" + surplusDay + "天");

                            viewHolder.iv_jump.setVisibility(View.VISIBLE);

                        } else {

                            viewHolder.rl_bg.setBackgroundResource(R.drawable.shape_e4_5);
                            viewHolder.tv_reward_name.setTextColor(getResources().getColor(R.color.panda_999));
                            viewHolder.start_date.setTextColor(getResources().getColor(R.color.panda_999));
                            viewHolder.end_date.setTextColor(getResources().getColor(R.color.panda_999));

                            viewHolder.tv_status.setBackgroundResource(R.drawable.shape_reward_tips_normal);
                            viewHolder.tv_amount.setTextColor(getResources().getColor(R.color.panda_999));
                            viewHolder.tv_status.setText("已兑换");
                            viewHolder.iv_jump.setVisibility(View.GONE);
                        }

                        viewHolder.tv_amount.setText("");

                    } else {

                        // An expired gift is grey and has no arrow. Status 1 reads 已失效 (expired)
                        // and any other status reads 已兑换 (redeemed).
                        viewHolder.rl_bg.setBackgroundResource(R.drawable.shape_e4_5);
                        viewHolder.tv_reward_name.setText(bean.prizeName);
                        viewHolder.tv_reward_name.setTextColor(getResources().getColor(R.color.panda_999));
                        viewHolder.start_date.setText("获奖日期：" + PandaUtils.getTodayDateCN(bean.createDate, "yMd"));
                        viewHolder.end_date.setText("截止日期：" + PandaUtils.getTodayDateCN(bean.expireDate, "yMd"));
                        viewHolder.start_date.setTextColor(getResources().getColor(R.color.panda_999));
                        viewHolder.end_date.setTextColor(getResources().getColor(R.color.panda_999));

                        viewHolder.tv_status.setBackgroundResource(R.drawable.shape_reward_tips_normal);

                        viewHolder.tv_amount.setTextColor(getResources().getColor(R.color.panda_999));
                        viewHolder.iv_jump.setVisibility(View.GONE);
                        if (bean.status == 1) {
                            viewHolder.tv_status.setText("已失效");
                        } else {
                            viewHolder.tv_status.setText("已兑换");
                        }
                        viewHolder.tv_amount.setText("");
                    }

                }
            }
            return view;
        }
    }

    /**
     * Row views are cached in each row's tag, so findViewById runs only when a row is first
     * inflated.
     */
    class holder {
        RelativeLayout rl_bg;
        ImageView iv_bg;
        TextView tv_reward_name;
        TextView start_date;
        TextView end_date;
        TextView tv_status;
        TextView use_infor;
        TextView use_rule;
        TextView tv_amount;
        ImageView iv_jump;
    }

}
