/*
 * Lists every home category with its apps in a RecyclerView and opens an app when one is tapped.
 * onCreate binds the views, creates BasePersenter with this activity as its view, and calls
 * getHomeList. The presenter answers through returnData, which forwards non-empty text to the
 * handler under the request id. The handler parses the list, replaces both the in-memory list and
 * the HomeAppBean table, and refreshes HomeAdapter. A tap first records the click, then goes to
 * childItemOclik, which shows a disclaimer dialog unless the user already accepted it, and then to
 * openApp, which picks a screen from the app's URL or name.
 */
package com.dalsanex.zunyi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.xsjshopping.util.JsonUitl;
import com.lanbetia.realtimebs.db.XutilsDataDao;
import com.dalsanex.buscard.utlis.ContextUtil;
import com.dalsanex.tsm.config.UrlSum;
import com.dalsanex.tsm.constract.RealtConstract;
import com.dalsanex.tsm.persenter.BasePersenter;
import com.lanbetia.realtimebs.recycleview.BaseViewHolder;
import com.dalsanex.zunyi.config.MsgIntent;
import com.dalsanex.zunyi.R;
import com.dalsanex.zunyi.adapter.HomeAdapter;
import com.dalsanex.zunyi.bean.HomeAppBean;
import com.dalsanex.zunyi.bean.HomeChildBean;
import com.dalsanex.zunyi.utils.AppUIHelper;
import com.dalsanex.zunyi.utils.AppUtils;
import com.dalsanex.zunyi.utils.LocationUtils;
import com.dalsanex.zunyi.view.BaseDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AllAppActivity extends AppCompatActivity implements RealtConstract.View {
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.close)
    ImageView close;
    @BindView(R.id.title_text)
    TextView titleText;
    /**
     * Local store used for two things: a cache of the home list, and a record of which apps'
     * disclaimers each user accepted.
     */
    private XutilsDataDao dataDao;
    private HomeAdapter adapter;
    /**
     * Shared with HomeAdapter by reference. It must be changed in place (clear, then addAll) so
     * the adapter sees the new items.
     */
    List<HomeAppBean> homeAppBeanList;
    private RealtConstract.Presenter presenter;
    BaseDialog baseDialog;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.all_app_activity);
        ButterKnife.bind(this);
        titleText.setText("全部应用");
        dataDao = XutilsDataDao.getInstance(this);
        presenter = new BasePersenter(this, this);
        homeAppBeanList = new ArrayList<>();
        adapter = new HomeAdapter(homeAppBeanList, this);
        recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recycler.setAdapter(adapter);
        adapter.setOnItemClickLitener(new HomeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseViewHolder holder) {
                // A category tap records click type 1, then opens the category page with organ
                // code, city code, category id and name as query text. Any exception is dropped.
                try {
                    setClickRecord(homeAppBeanList.get(position).getCategoryId(), "1");
                    AppUIHelper.setOpenUrlTow(AllAppActivity.this, UrlSum.TRAVELCARLOVE, "organCode="
                            + AppUtils.organCode + "&cityCode=" + LocationUtils.cityCode + "&categoryId=" + homeAppBeanList.get(position).getCategoryId() + "&bigName=" + homeAppBeanList.get(position).getCname());
                } catch (Exception e) {
                }

            }

            @Override
            public void childItme(HomeAppBean.AppListBean homeChildBean) {
                // An app tap records click type 2 with the app id before childItemOclik decides
                // whether the disclaimer is needed.
                try {
                    setClickRecord(homeChildBean.getAppId(), "2");
                    childItemOclik(homeChildBean);
                } catch (Exception e) {
                }
            }
        });
        getHomeList();
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    /**
     * The reply to a presenter request arrives with what set to the id it was requested with; only
     * MsgIntent.OPENAPP is acted on.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String data = (String) msg.obj;
            switch (msg.what) {
                case MsgIntent.OPENAPP:
                    try {
                        JSONObject object = new JSONObject(data);
                        // The list is replaced only when subCode is "0". Otherwise, or on a parse
                        // error, the old list and table stay as they were.
                        if (object.getString("subCode").toString().equals("0")) {
                            homeAppBeanList.clear();
                            List<HomeAppBean> list = JsonUitl.stringToList(object.getString("datas").toString(),
                                    HomeAppBean.class);
                            homeAppBeanList.addAll(list);
                            // The table is emptied before update, so items the server no longer
                            // sends do not stay in the cache.
                            dataDao.deleteTable(HomeAppBean.class);
                            dataDao.update(homeAppBeanList);
                            adapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

            }

        }
    };

    @Override
    public void returnData(String data, int id) {
        // Null or empty responses are dropped here, so the handler always gets non-empty text in
        // msg.obj.
        if (TextUtils.isEmpty(data)) {
            return;
        }
        // Puts the request id in what and the text in obj, moving the result onto the handler's
        // main thread.
        handler.obtainMessage(id, data).sendToTarget();
    }

    @Override
    public void LoadError(String errorMsg, int id) {

    }

    /**
     * clickType是 0 表示广告轮播图  是1表示 按钮  是2表示小图标
     */
    private void setClickRecord(String clickId, String clickType) {
        // Clicks are recorded only for a logged-in user; with no user id, nothing is sent.
        if(TextUtils.isEmpty(ContextUtil.getInstance().getUserId_2())){
            return;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("clickId", "" + clickId);
            object.put("clickType", "" + clickType);
            object.put("organCode", AppUtils.organCode);
            object.put("clickUsername", "" + ContextUtil.getInstance().getUserId_2());
            // Sent with request id 1; its reply also comes back through returnData.
            presenter.loadData(object.toString(), "", UrlSum.GET_CLICK_RECORD, 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    private void childItemOclik(HomeAppBean.AppListBean childBean) {
        if (childBean == null) {
            return;
        }
        // An app that needs a disclaimer opens directly only if a HomeChildBean row exists for
        // this user id and app id. That row is written when the user accepts with the checkbox
        // ticked.
        if (childBean.isDisclaimer()) {
            List<HomeChildBean> list = dataDao.query("userid", ContextUtil.getInstance().getUserId_2(), "appId", childBean.getId() + "", HomeChildBean.class);
            if (list != null && list.size() > 0) {
                openApp(childBean);
            } else {
                mianzeDialog(childBean);
            }

        } else {
            openApp(childBean);
        }
    }
    /**
     * 免责dialog
     */
    private void mianzeDialog(HomeAppBean.AppListBean childBean) {

        View viewmz = LayoutInflater.from(this).inflate(R.layout.mianze_dialog_layout, null);
        TextView sure = (TextView) viewmz.findViewById(R.id.sure);
        TextView cancel = (TextView) viewmz.findViewById(R.id.cancel);
        final CheckBox cb = (CheckBox) viewmz.findViewById(R.id.isSelect);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseDialog.dismiss();
                // Acceptance is saved only when the checkbox is ticked. If it is not ticked, the
                // app still opens this time, but the dialog appears again on the next tap.
                if (cb.isChecked()) {
                    HomeChildBean bean = new HomeChildBean();
                    bean.setAppUrl(childBean.getAppUrl());
                    bean.setDisclaimer(childBean.isDisclaimer());
                    bean.setFname(childBean.getFname());
                    bean.setAppId(childBean.getId());
                    bean.setNeedParam(childBean.isNeedParam());
                    bean.setIsRecommend(childBean.isIsRecommend());
                    bean.setSname(childBean.getSname());
                    bean.setUrlType(childBean.getUrlType());
                    bean.setUserid(ContextUtil.getInstance().getUserId_2());
                    dataDao.insert(bean);
                }
                openApp(childBean);
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseDialog.dismiss();
            }
        });
        baseDialog = new BaseDialog(this, viewmz);
        baseDialog.showDialog();
        // The dialog can also be closed with back or a touch outside; closing it that way opens
        // nothing, just like cancel.
        baseDialog.setCancelable(true);
        baseDialog.setCanceledOnTouchOutside(true);
    }
    private void openApp(HomeAppBean.AppListBean childBean) {
        if (childBean == null) {
            return;
        }
        // Checks run in order and the first match wins. Three URL markers open dedicated screens,
        // a fourth opens nothing, and after that the service name picks the screen.
        if (childBean.getAppUrl() != null && childBean.getAppUrl().contains("h5.youzan.com")) {//跳转有赞
            // A urlType of 1 is passed as true, and every other value as false.
            AppUIHelper.openYouZanHtml(this, childBean.getAppUrl(), childBean.getSname(), childBean.getUrlType() == 1 ? true : false);
            return;
        }
        if (childBean.getAppUrl() != null && childBean.getAppUrl().contains("gztongbridgeccbzhixiaobank")) {//跳转建行直销银行
            AppUIHelper.openCcbDirectBankHtml(this, childBean.getSname());
            return;
        }
        if (childBean.getAppUrl() != null && childBean.getAppUrl().contains("plznotethislinkisrenlianguahaoproject")) {//跳转预约挂号
            AppUIHelper.setOpenYysm(this);
            return;
        }
        if (childBean.getAppUrl() != null && childBean.getAppUrl().contains("gycallthepolice110")) {//110
            return;
        }
        // From here on, getSname must be non-null, since contains is called on it.
        if (childBean.getSname().contains("公交云卡")) {//公交云卡
            AppUIHelper.setActivity(this, 1001);
        } else if (childBean.getSname().contains("公交卡充值")) {//公交云卡卡充值
            AppUIHelper.setActivity(this, 1006);
        } else if (childBean.getSname().contains("实体卡查询")) {//实体卡查询
            AppUIHelper.setActivity(this, 1007);
        } else if (childBean.getSname().contains("网易严选")) {
            AppUIHelper.setOpenUrlFive(this, childBean.getAppUrl(), childBean.getSname());
        } else if (childBean.getSname().contains("网易阅读")) {
            Intent intent = new Intent();
            // Without a logged-in user, this opens the login page in WebViewHtmlActivity instead
            // of the app.
            if (TextUtils.isEmpty(ContextUtil.getInstance().getUserId_2())) {
                intent.setClass(this, WebViewHtmlActivity.class);
                intent.putExtra("url", "https://front.portal.example/account/login/theLogin.html");
                startActivity(intent);
            } else {
                AppUIHelper.setOpenUrlThree(this, childBean.getAppUrl(), childBean.getSname());
            }
        } else {
            // A urlType of 1 always uses setOpenUrlFour. For any other urlType, needParam decides
            // between setOpenUrl (true) and setOpenUrlThree (false).
            if (childBean.isNeedParam()) {
                if (childBean.getUrlType() == 1) {
                    AppUIHelper.setOpenUrlFour(this, childBean.getAppUrl(), childBean.getSname());
                } else {
                    AppUIHelper.setOpenUrl(this, childBean.getAppUrl());
                }
            } else {
                if (childBean.getUrlType() == 1) {
                    AppUIHelper.setOpenUrlFour(this, childBean.getAppUrl(), childBean.getSname());
                } else {
                    AppUIHelper.setOpenUrlThree(this, childBean.getAppUrl(), childBean.getSname());
                }
            }
        }
    }
    /**
     * Asks for the list filtered by ostype "0", the current city code and the organ code, with
     * request id 1002. The answer comes back through returnData.
     */
    private void getHomeList(){
        JSONObject object=new JSONObject();
        try {
            object.put("ostype","0");
            object.put("areaCode", LocationUtils.cityCode);
            object.put("organCode", AppUtils.organCode);
            Log.e("getHomeList---",object.toString());
            presenter.loadData(object.toString(),"", UrlSum.GET_HOME_LIST,1002);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
