package com.dalsanex.zunyi.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.dalsanex.buscard.utlis.ContextUtil;
import com.dalsanex.tsm.util.GsonTransUtils;
import com.dalsanex.tsm.view.TabItem;
import com.dalsanex.zunyi.R;
import com.dalsanex.zunyi.baen.AppItem;
import com.dalsanex.zunyi.baen.Card;
import com.dalsanex.zunyi.base.BaseActivity;
import com.dalsanex.zunyi.bean.AppOpenRequest;
import com.dalsanex.zunyi.bean.PushBean;
import com.dalsanex.zunyi.bean.SuggestMsg;
import com.dalsanex.zunyi.config.ConfigMsg;
import com.dalsanex.zunyi.cpf.SumaConstants;
import com.dalsanex.zunyi.cpf.httputils.HttpsPostHandler;
import com.dalsanex.zunyi.cpf.httputils.Utils;
import com.dalsanex.zunyi.fragment.FinanceFragment;
import com.dalsanex.zunyi.fragment.HomeFragment;
import com.dalsanex.zunyi.fragment.HomeFragmentTwo;
import com.dalsanex.zunyi.fragment.MakerFragment;
import com.dalsanex.zunyi.fragment.MeFragment;
import com.dalsanex.zunyi.utils.DataUtils;
import com.dalsanex.zunyi.utils.LogUtils;
import com.dalsanex.zunyi.utils.SpUtils;
import com.google.gson.Gson;
import com.prineno.tsm.fw.common.util.Base64;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.DbManager;
import org.xutils.ex.DbException;

import me.majiajie.pagerbottomtabstrip.NavigationController;
import me.majiajie.pagerbottomtabstrip.PageBottomTabLayout;
import me.majiajie.pagerbottomtabstrip.listener.OnTabItemSelectedListener;

/**
 * The home screen: a bottom tab bar over the tab fragments. The fragments reach it through the
 * static homeActivity for the shared bank card list, the permission state and the logs.
 */
public class HomeActivity extends BaseActivity {

    public static HomeActivity homeActivity;

    /** The user's bound bank cards, shared with the card list screens. */
    public ArrayList<Card> cardArrayList = new ArrayList<>();
    /** Whether the phone state permission is held. */
    public boolean isPhone;
    /** Whether the location permission is held. */
    public boolean isLoacl;

    private static final String TAG = "HomeActivity";
    private static final int MSG_USER_LOG = 1;
    private static final int MSG_BANK_LIST = 2;

    private static final String[] LOCATION_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    private PageBottomTabLayout tab;
    private NavigationController navigationController;
    private final Fragment[] tabFragments = new Fragment[5];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        homeActivity = this;
        isPhone = hasPermission(Manifest.permission.READ_PHONE_STATE);
        isLoacl = hasPermission(Manifest.permission.ACCESS_FINE_LOCATION);
        insertApp();
        initTab();
        if (!TextUtils.isEmpty(ContextUtil.getUserId_2())) {
            getBankList();
            getUserLog();
        }
        judgeIsOpenNotified();
    }

    /**
     * When the app was opened from a pushed notice (appOpenWay set, the notice's extras passed
     * on), opens what the notice is about: a notice or an answer (type "02", "03") or the list.
     */
    private void judgeIsOpenNotified() {
        if (ConfigMsg.getInstance().isHasOpenNotified() || TextUtils.isEmpty(getIntent().getStringExtra("appOpenWay"))) {
            return;
        }
        Bundle bundle = getIntent().getExtras();
        PushBean pushBean = GsonTransUtils.transToBean(bundle.getString(JPushInterface.EXTRA_EXTRA), PushBean.class);
        String type = pushBean == null ? null : pushBean.getType();
        Intent intent = new Intent(this, NotifacationMsgListActivity.class);
        if ("02".equals(type)) {
            intent.setClass(this, NotificationActivity.class);
        } else if ("03".equals(type)) {
            DataUtils.deletMsg(SuggestMsg.class);
            intent.setClass(this, NotificationActivity.class);
        }
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        ConfigMsg.getInstance().setHasOpenNotified(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The home tab's floating card icon goes back where it was last dragged to.
        HomeFragmentTwo home = HomeFragmentTwo.homeFragmentTwo;
        if (home != null && home.getView() != null) {
            home.setHomeCode();
        }
    }

    private void initTab() {
        tab = (PageBottomTabLayout) findViewById(R.id.tab);
        navigationController = tab.custom()
                .addItem(TabItem.newItem(this, R.drawable.home_tab_index, R.drawable.home_tab_index_active, "首页"))
                .addItem(TabItem.newItem(this, R.drawable.home_tab_travel, R.drawable.home_tab_travel_active, "出行"))
                .addItem(TabItem.newItem(this, R.drawable.home_tab_finance, R.drawable.home_tab_finance_active, "玺金融"))
                .addItem(TabItem.newItem(this, R.drawable.home_tab_shop, R.drawable.home_tab_shop_active, "玺商街"))
                .addItem(TabItem.newItem(this, R.drawable.home_tab_me, R.drawable.home_tab_me_active, "我的"))
                .build();
        navigationController.addTabItemSelectedListener(new OnTabItemSelectedListener() {
            @Override
            public void onSelected(int index, int old) {
                showTab(index, old);
            }

            @Override
            public void onRepeat(int index) {
            }
        });
        showTab(0, -1);
    }

    /** The fragment of a tab, made when the tab is first shown. */
    private Fragment createTab(int index) {
        switch (index) {
            case 0:
                return new HomeFragmentTwo();
            case 1:
                return new HomeFragment();
            case 2:
                return new FinanceFragment();
            case 3:
                return new MakerFragment();
            case 4:
                return new MeFragment();
            default:
                return null;
        }
    }

    private void showTab(int index, int old) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < tabFragments.length; i++) {
            if (tabFragments[i] == null) {
                tabFragments[i] = getSupportFragmentManager().findFragmentByTag("tab" + i);
            }
            if (old < 0 && i != index && tabFragments[i] != null) {
                transaction.hide(tabFragments[i]);
            }
        }
        if (old >= 0 && tabFragments[old] != null) {
            transaction.hide(tabFragments[old]);
        }
        if (tabFragments[index] == null) {
            tabFragments[index] = createTab(index);
            if (tabFragments[index] != null) {
                transaction.add(R.id.home_container, tabFragments[index], "tab" + index);
            }
        } else {
            transaction.show(tabFragments[index]);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Puts the home's own entries into the app table on the first start, so the grids of the
     * travel tab have their apps: travel ("1") and payment ("2") entries, some of them common.
     */
    private void insertApp() {
        DbManager db = ContextUtil.getInstance().dbManager;
        try {
            if (db.selector(AppItem.class).count() > 0) {
                return;
            }
            String date = new SimpleDateFormat("yyyy/M/d H:mm:ss", Locale.CHINA).format(new Date());
            AppItem[] items = {
                    new AppItem("公交IC卡", R.mipmap.home_proicon01, "2", true),
                    new AppItem("实体卡充值", R.mipmap.home_proicon02, "2", true),
                    new AppItem("公交路线查询", R.mipmap.home_proicon03, "1", true),
                    new AppItem("客车车票", R.mipmap.home_proicon04, "1", false),
                    new AppItem("机票车票", R.mipmap.home_proicon04, "1", false)};
            for (AppItem item : items) {
                item.setDate(date);
                db.save(item);
            }
            Log.i("insertApp---", items.length + "");
        } catch (DbException e) {
            LogUtils.loge(TAG, "apps not saved: " + e.getMessage());
        }
    }

    private boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Asks for the phone state permission that the card and ticket entries need. */
    public void IMEIPermission() {
        requestRunTimePermission(new String[]{Manifest.permission.READ_PHONE_STATE}, new PermissionListener() {
            @Override
            public void onGranted() {
                isPhone = true;
            }

            @Override
            public void onGranted(List<String> grantedList) {
            }

            @Override
            public void onDenied(List<String> deniedList) {
                isPhone = false;
                showToast("请打开电话权限");
            }
        });
    }

    /** Asks for the location permission that the recharge and ticket entries need. */
    public void LocalPermission() {
        getLocationJurisdiction(new PermissionListener() {
            @Override
            public void onGranted() {
            }

            @Override
            public void onGranted(List<String> grantedList) {
            }

            @Override
            public void onDenied(List<String> deniedList) {
                showToast("请打开位置权限");
            }
        });
    }

    /** Asks for the location permission, then tells the listener. */
    public void getLocationJurisdiction(final PermissionListener listener) {
        requestRunTimePermission(LOCATION_PERMISSIONS, new PermissionListener() {
            @Override
            public void onGranted() {
                isLoacl = true;
                listener.onGranted();
            }

            @Override
            public void onGranted(List<String> grantedList) {
                listener.onGranted(grantedList);
            }

            @Override
            public void onDenied(List<String> deniedList) {
                isLoacl = false;
                listener.onDenied(deniedList);
            }
        });
    }

    /** Tells the server that the user opened the app of this name. */
    public void sendAppLog(String appName) {
        AppOpenRequest request = new AppOpenRequest();
        request.setAppName(appName);
        request.setCellPhone(ContextUtil.getUserId_2());
        final String json = new Gson().toJson(request, AppOpenRequest.class);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = new HttpsPostHandler(getApplicationContext()).HttpsPost(json, SumaConstants.APPOPEN_URL);
                LogUtils.logi(TAG, "appLog: " + result);
            }
        }).start();
    }

    /** Fetches the user's details and keeps the avatar address under "userlog" for the me tab. */
    public void getUserLog() {
        if (TextUtils.isEmpty(ContextUtil.getUserId_2())) {
            return;
        }
        final JSONObject json = new JSONObject();
        try {
            json.put("username", ContextUtil.getUserId_2());
            json.put("token", SpUtils.getInstance().getString(this, "token", ""));
        } catch (JSONException e) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = new HttpsPostHandler(getApplicationContext()).HttpsPost(json.toString(), SumaConstants.GET_USER_INFO);
                handler.obtainMessage(MSG_USER_LOG, result).sendToTarget();
            }
        }).start();
    }

    /** Fetches the user's bound bank cards into cardArrayList. */
    public void getBankList() {
        if (TextUtils.isEmpty(ContextUtil.getUserId_2())) {
            return;
        }
        String post = Base64.encode(("{\"userId\":\"" + ContextUtil.getUserId_2() + "\"}").getBytes());
        final String encrypted;
        try {
            encrypted = Utils.encryption(post);
        } catch (JSONException e) {
            LogUtils.loge(TAG, "bank list request not encrypted");
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = HttpsPostHandler.httpsSend(SumaConstants.bankList, encrypted, HomeActivity.this);
                handler.obtainMessage(MSG_BANK_LIST, result).sendToTarget();
            }
        }).start();
    }

    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String result = (String) msg.obj;
            if (TextUtils.isEmpty(result)) {
                return;
            }
            try {
                if (msg.what == MSG_USER_LOG) {
                    showUserLog(result);
                } else if (msg.what == MSG_BANK_LIST) {
                    showBankList(result);
                }
            } catch (JSONException e) {
                LogUtils.loge(TAG, "bad answer: " + result);
            }
        }
    };

    private void showUserLog(String result) throws JSONException {
        JSONObject object = new JSONObject(result);
        if (!"00".equals(object.optString("ResponseCode"))) {
            return;
        }
        JSONObject user = new JSONObject(object.getString("user"));
        SpUtils.getInstance().save(this, "userlog", user.optString("headerimg", ""));
        MeFragment me = MeFragment.meFragment;
        if (me != null && me.getView() != null) {
            me.setUserLog();
        }
    }

    private void showBankList(String result) throws JSONException {
        if (Utils.isNumeric(result) || "false".equals(Utils.checkData(result, this))) {
            return;
        }
        String data = Utils.decryption(result);
        if (TextUtils.isEmpty(data)) {
            return;
        }
        JSONArray results = new JSONObject(data).getJSONArray("results");
        cardArrayList.clear();
        for (int i = 0; i < results.length(); i++) {
            JSONObject item = results.getJSONObject(i);
            String code = item.getString("cardId");
            Card card = new Card();
            card.setCode(code);
            card.setName(item.getString("bankName"));
            card.setPass(" 尾号 " + code.substring(Math.max(0, code.length() - 4)));
            card.setType(item.getString("cardType"));
            cardArrayList.add(card);
        }
        MeFragment me = MeFragment.meFragment;
        if (me != null && me.getView() != null) {
            me.bankNum.setText(cardArrayList.size() + "张");
        }
    }
}
