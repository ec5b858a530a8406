/*
 * Builds the account screen. It inflates the layout and finds its views, then registers this
 * fragment as the single click listener for every tappable row. On each resume it refills the
 * name, avatar, score, unread-message badge and card count from shared preferences, the user id
 * held by ContextUtil, and HomeActivity's card list. When no user is logged in, it shows guest
 * defaults instead. Clicks open other activities, and most of them send the user to
 * UserLoginActivity first when the user id is empty. The static meFragment field exposes the
 * newest instance, so its public views and its setMsgNum and setUserLog methods can be reached
 * from elsewhere.
 */
package com.dalsanex.zunyi.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalsanex.buscard.utlis.ContextUtil;
import com.dalsanex.tsm.util.TmsUtil;
import com.dalsanex.zunyi.R;
import com.dalsanex.zunyi.activity.AboutActivity;
import com.dalsanex.zunyi.activity.AdShareActivity;
import com.dalsanex.zunyi.activity.BindCardListActivity;
import com.dalsanex.zunyi.activity.HomeActivity;
import com.dalsanex.zunyi.activity.NotifacationMsgListActivity;
import com.dalsanex.zunyi.activity.PersonActivity;
import com.dalsanex.zunyi.activity.PersonSelectTradingActivity;
import com.dalsanex.zunyi.activity.SettingActivity;
import com.dalsanex.zunyi.activity.UserLoginActivity;
import com.dalsanex.zunyi.activity.WebViewActivity;
import com.dalsanex.zunyi.utils.DataUtils;
import com.dalsanex.zunyi.utils.SpUtils;
import com.dalsanex.zunyi.view.CircleImageView;

public class MeFragment extends Fragment implements View.OnClickListener {
    /**
     * Assigned on every onCreateView, so it always points at the most recently created instance;
     * nothing here clears it.
     */
    public static MeFragment meFragment;
    private View view;
    private ImageView setting;
    /**
     * These are public so that a holder of meFragment can update them directly. They are non-null
     * only after initView has run.
     */
    public TextView mine_useid, bankNum, score, notifiNubmer;
    public CircleImageView mine_avatar;
    private LinearLayout bindCard;
    private RelativeLayout layout1, layout2, layout3, layout4, layout5;
    private FrameLayout messgeLayout;
    /**
     * Singleton loader, used only to fetch the avatar from the stored image path.
     */
    protected ImageLoader imageLoader = ImageLoader.getInstance();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment host adds the returned view to the container
        // itself.
        view = inflater.inflate(R.layout.me_layout, container, false);
        meFragment = this;
        // initView looks up children of view, so it must run after the inflate above.
        initView();

        TmsUtil.baiduMd(getActivity(), "MeFragment");//百度统计
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to this fragment, so the labels reflect what is stored now rather
        // than what was stored at creation.
        SharedPreferences sharedPreference = getActivity().getSharedPreferences("login_config", Context.MODE_PRIVATE);
        String username = sharedPreference.getString("username", "");
        // Logged-in display needs both a non-empty user id and a non-empty stored username. If
        // either is missing, one of the two identical else branches resets to the default avatar,
        // score 0, the login/register prompt and zero cards.
        if (!TextUtils.isEmpty(ContextUtil.getUserId_2())) {
            if (!TextUtils.isEmpty(username)) {
                mine_useid.setText(username);
                // The outer check guarantees a non-empty user id, so setUserLog replaces the
                // username just written with that id.
                setUserLog();
                setMsgNum();
                // The count comes from HomeActivity's static instance; for example, 3 cards shows
                // "3" followed by the unit suffix. If the list is null, the label keeps whatever
                // text it had before.
                if (HomeActivity.homeActivity.cardArrayList != null) {
                    bankNum.setText(HomeActivity.homeActivity.cardArrayList.size() + "张");
                }

            } else {
                mine_avatar.setImageResource(R.mipmap.mine_midicon);
                score.setText("0");
                mine_useid.setText("登录/注册");
                bankNum.setText("0张");
            }
        } else {
            mine_avatar.setImageResource(R.mipmap.mine_midicon);
            score.setText("0");
            mine_useid.setText("登录/注册");
            bankNum.setText("0张");
        }
    }

    /**
     * Only a positive count shows the badge; for example, 5 shows "5". Zero or less hides it with
     * GONE, so it takes no layout space.
     */
    public void setMsgNum() {
        int number = DataUtils.getMsgNumber();
        Log.i("number--------", number + "");
        //显示未读消息数
        if (number > 0) {
            notifiNubmer.setText(number + "");
            notifiNubmer.setVisibility(View.VISIBLE);
        } else {
            notifiNubmer.setVisibility(View.GONE);
        }
    }

    /**
     * Falls back to the default icon when no avatar path is stored. An empty stored score leaves
     * the score label as it was, not reset.
     */
    public void setUserLog() {
        String path = SpUtils.getInstance().getString(getActivity(), "userlog", "");
        String nummbers = SpUtils.getInstance().getString(getActivity(), "login_config", "score", "");
        if (!TextUtils.isEmpty(path)) {
            imageLoader.displayImage(path, mine_avatar);
        } else {
            mine_avatar.setImageResource(R.mipmap.mine_midicon);
        }
        if (!TextUtils.isEmpty(nummbers)) {
            score.setText(nummbers);
        }
        if (!TextUtils.isEmpty(ContextUtil.getUserId_2())) {
            mine_useid.setText(ContextUtil.getUserId_2());
        }
    }

    /**
     * Binds all ten clickable views to this fragment, so every tap arrives in onClick and is told
     * apart by view id.
     */
    private void initView() {

        mine_useid = (TextView) view.findViewById(R.id.mine_useid);
        bankNum = (TextView) view.findViewById(R.id.bankNum);
        score = (TextView) view.findViewById(R.id.score);
        notifiNubmer = (TextView) view.findViewById(R.id.notifiNubmer);
        mine_avatar = (CircleImageView) view.findViewById(R.id.mine_avatar);
        messgeLayout = (FrameLayout) view.findViewById(R.id.messgeLayout);
        setting = (ImageView) view.findViewById(R.id.setting);
        bindCard = (LinearLayout) view.findViewById(R.id.bindCard);
        layout1 = (RelativeLayout) view.findViewById(R.id.layout1);
        layout2 = (RelativeLayout) view.findViewById(R.id.layout2);
        layout3 = (RelativeLayout) view.findViewById(R.id.layout3);
        layout4 = (RelativeLayout) view.findViewById(R.id.layout4);
        layout5 = (RelativeLayout) view.findViewById(R.id.layout5);

        setting.setOnClickListener(this);
        bindCard.setOnClickListener(this);
        layout1.setOnClickListener(this);
        layout2.setOnClickListener(this);
        layout3.setOnClickListener(this);
        layout4.setOnClickListener(this);
        layout5.setOnClickListener(this);
        messgeLayout.setOnClickListener(this);
        mine_useid.setOnClickListener(this);
        mine_avatar.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Most branches replace this intent. The customer-service branch reuses it through
        // setClass.
        Intent intent = new Intent();
        switch (view.getId()) {
            case 1018:
            case R.id.messgeLayout://消息通知

                intent = new Intent(getActivity(), NotifacationMsgListActivity.class);
                // CLEAR_TOP means that if the message list is already in the task, the activities
                // above it are finished and it is reused rather than stacked again.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            case R.id.layout1:
                // This is the login gate repeated by most cases: with no user id, the login screen
                // opens instead of the target.
                if (TextUtils.isEmpty(ContextUtil.getUserId_2())) {
                    intent = new Intent(getActivity(), UserLoginActivity.class);
                    startActivity(intent);
                } else {
                    // Same destination as the bindCard row.
                    intent = new Intent(getActivity(), BindCardListActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.mine_avatar://用户头像

                if (TextUtils.isEmpty(ContextUtil.getUserId_2())) {
                    intent = new Intent(getActivity(), UserLoginActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(getActivity(), PersonActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.layout2://我的交易
                if (TextUtils.isEmpty(ContextUtil.getUserId_2())) {
                    intent = new Intent(getActivity(), UserLoginActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(getActivity(), PersonSelectTradingActivity.class);
                    startActivity(intent);
                }

                break;
            case R.id.layout3://客服
                if (TextUtils.isEmpty(ContextUtil.getUserId_2())) {
                    intent = new Intent(getActivity(), UserLoginActivity.class);
                    startActivity(intent);
                } else {
                    // Reusing the blank intent lets the title and page address travel as extras to
                    // WebViewActivity.
                    intent.setClass(getActivity(), WebViewActivity.class);
                    intent.putExtra("title", "客服吧");
                    intent.putExtra("url", "https://front.payment.example/index/serviceBar.html");
                    startActivity(intent);
                }
                break;
            case R.id.setting://设置
                if (TextUtils.isEmpty(ContextUtil.getUserId_2())) {
                    intent = new Intent(getActivity(), UserLoginActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(getActivity(), SettingActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.mine_useid://用户名
                if (TextUtils.isEmpty(ContextUtil.getUserId_2())) {
                    intent = new Intent(getActivity(), UserLoginActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(getActivity(), PersonActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.bindCard://绑定的银行卡
                if (TextUtils.isEmpty(ContextUtil.getUserId_2())) {
                    intent = new Intent(getActivity(), UserLoginActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(getActivity(), BindCardListActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.layout4://赚积分
                if (TextUtils.isEmpty(ContextUtil.getUserId_2())) {
                    intent = new Intent(getActivity(), UserLoginActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(getActivity(), AdShareActivity.class);
                    startActivity(intent);
                }
                break;
            // Like the message entry, this opens with no login check.
            case R.id.layout5://关于我们
                intent = new Intent(getActivity(), AboutActivity.class);
                startActivity(intent);
                break;
        }
    }
}
