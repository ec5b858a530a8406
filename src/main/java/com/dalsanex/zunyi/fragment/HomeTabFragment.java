/*
 * Shows one tab of app entries in a four-column grid and opens the entry the user taps.
 * newInstance packs a category id and an app list into the arguments, onCreate reads them back and
 * creates the data store and presenter, and onCreateView wires the adapter. A tap first sends a
 * click record, then goes through a disclaimer check before routing to openApp. Presenter replies
 * arrive in returnData and are passed to a Handler, which refills the list on a successful OPENAPP
 * reply. onCreate must run before onCreateView, because the adapter is built on the list read
 * there.
 */
package com.dalsanex.zunyi.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.android.xsjshopping.util.JsonUitl;
import com.lanbetia.realtimebs.db.XutilsDataDao;
import com.dalsanex.buscard.utlis.ContextUtil;
import com.dalsanex.tsm.config.UrlSum;
import com.dalsanex.tsm.constract.RealtConstract;
import com.dalsanex.tsm.persenter.BasePersenter;
import com.dalsanex.zunyi.config.MsgIntent;
import com.dalsanex.zunyi.R;
import com.dalsanex.zunyi.activity.WebViewHtmlActivity;
import com.dalsanex.zunyi.adapter.HomeTabAdapter;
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

public class HomeTabFragment extends Fragment implements RealtConstract.View {

    //tab 栏 fragment 的构造参数(获取上个页面 传过来的参数)
    public static String TABLAYOUT_FRAGMENT = "tab_fragment";
    private RecyclerView recycle;
    private HomeTabAdapter adapter;
    /**
     * App list taken from the arguments; the handler clears and refills this same object rather
     * than assigning a new one.
     */
    private List<HomeAppBean.AppListBean> list;
    /**
     * Category id from the arguments, sent as categoryId by getAppList.
     */
    private String credid;
    /**
     * Latest disclaimer dialog; the button listeners dismiss whatever this field holds when they
     * are clicked.
     */
    BaseDialog baseDialog;
    private RealtConstract.Presenter presenter;
    private XutilsDataDao dataDao;

    /**
     * Stores models under TABLAYOUT_FRAGMENT and list under "list". onCreate reads the same keys
     * back, so the two must stay in step; list is an ArrayList because it is stored as a
     * Serializable.
     */
    public static HomeTabFragment newInstance(String models, ArrayList<HomeAppBean.AppListBean> list) {
        HomeTabFragment fragment = new HomeTabFragment();
        Bundle data = new Bundle();
        //数据绑定
        data.putSerializable(TABLAYOUT_FRAGMENT, models);
        data.putSerializable("list", list);
        fragment.setArguments(data);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments returns null if the fragment was not built through newInstance, and the
        // reads below would then throw.
        Bundle data = getArguments();
        dataDao = XutilsDataDao.getInstance(getActivity());
        presenter = new BasePersenter(this, getActivity());
        list = (ArrayList<HomeAppBean.AppListBean>) data.getSerializable("list");
        credid = (String) data.getSerializable(TABLAYOUT_FRAGMENT);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.home_tab_one, container, false);
        recycle = (RecyclerView) view.findViewById(R.id.recycle);
        adapter = new HomeTabAdapter(getActivity(), list);
        // Four spans per row, so for example 10 entries fill two full rows and a third row of 2.
        recycle.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        recycle.setAdapter(adapter);
        adapter.setOnItemClickListener(new HomeTabAdapter.OnItemViewClickListener() {
            @Override
            public void childItem(HomeAppBean.AppListBean appListBean) {
                // The click record is sent with clickType "2" before the app opens; an exception
                // from either call is caught and dropped, so the tap then has no further effect.
                try {
                    setClickRecord(appListBean.getAppId(), "2");
                    childItemOclik(appListBean);
                } catch (Exception e) {

                }
            }
        });
        return view;
    }

    /**
     * Delegates to the adapter, which exists only after onCreateView has run.
     */
    public void updateList(List<HomeAppBean.AppListBean> list) {
        adapter.update(list);
    }

    //用户点击记录点击记录
    private void setClickRecord(String clickId, String clickType) {
        // Click records are sent only for a signed-in user; with an empty user id nothing is sent.
        if (TextUtils.isEmpty(ContextUtil.getUserId_2())) {
            return;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("clickId", clickId + "");
            object.put("clickType", clickType + "");
            object.put("organCode", AppUtils.organCode);
            object.put("clickUsername", ContextUtil.getUserId_2() + "");
            // The presenter's reply comes back to returnData with what set to 1.
            presenter.loadData(object.toString(), "", UrlSum.GET_CLICK_RECORD, 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the app list for os type "0", the current city code, the organ code and this tab's
     * category; the reply returns with what 1002.
     */
    private void getAppList() {
        JSONObject object = new JSONObject();
        try {
            object.put("ostype", "0");
            object.put("areaCode", LocationUtils.cityCode);
            object.put("organCode", AppUtils.organCode);
            object.put("categoryId", credid + "");
            presenter.loadData(object.toString(), "", UrlSum.HOME_APP_LIST, 1002);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handlerH = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            // msg.obj carries the content string passed in by returnData.
            String con = (String) msg.obj;
            if (TextUtils.isEmpty(con)) {
                return;
            } else {
                // Only messages whose what equals MsgIntent.OPENAPP are handled; all other codes
                // fall through unchanged.
                if (what == MsgIntent.OPENAPP) {
                    try {
                        JSONObject json = new JSONObject(con);
                        String subCode = json.getString("subCode").toString();
                        // Only subCode "0" is treated as success, after which the "datas" string
                        // is parsed into app beans.
                        if (subCode.equals("0")) {
                            List<HomeAppBean.AppListBean> list;
                            list = JsonUitl.stringToList(json.getString("datas").toString(), HomeAppBean.AppListBean.class);
                            // If parsing yields null, the old entries are kept, but the adapter is
                            // still notified.
                            if (list != null) {
                                // clear plus addAll keeps the same list instance, so the adapter
                                // holding it sees the new entries.
                                HomeTabFragment.this.list.clear();
                                HomeTabFragment.this.list.addAll(list);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };


    @Override
    public void returnData(String content, int what) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // The request code becomes msg.what and the content becomes msg.obj, so parsing and the
        // adapter update happen on the handler's thread rather than the caller's.
        handlerH.obtainMessage(what, content).sendToTarget();
    }


    @Override
    public void LoadError(String content, int flag) {

    }

    //应用点击事件
    private void childItemOclik(HomeAppBean.AppListBean appListBean) {
        if (appListBean == null) {
            return;
        }
        // Apps flagged with a disclaimer open directly only if this user has already stored an
        // acceptance for them; otherwise the dialog is shown first.
        if (appListBean.isDisclaimer()) {
            // Matches on the current user id and on getId, which is the value the dialog stores as
            // appId; any matching row skips the dialog.
            List<HomeChildBean> list = dataDao.query("userid", ContextUtil.getUserId_2(), "appId", appListBean.getId() + "", HomeChildBean.class);
            if (list != null && list.size() > 0) {
                openApp(appListBean);
            } else {
                mianzeDialog(appListBean);
            }
        } else {
            openApp(appListBean);
        }
    }

    //打开自定义H5
    private void openApp(HomeAppBean.AppListBean appListBean) {
        if (appListBean == null) {
            return;
        }
        // Routing order matters: URL substring checks come first, each guarded against a null URL,
        // then display-name checks, and the first match wins.
        if (appListBean.getAppUrl() != null && appListBean.getAppUrl().contains("h5.youzan.com")) {
            // A urlType of 1 is passed on as true.
            AppUIHelper.openYouZanHtml(getActivity(), appListBean.getAppUrl(), appListBean.getSname(),
                    appListBean.getUrlType() == 1 ? true : false
            );
        } else if (appListBean.getAppUrl() != null && appListBean.getAppUrl().contains("gztongbridgeccbzhixiaobank")) {

            AppUIHelper.openCcbDirectBankHtml(getActivity(), appListBean.getSname());
        } else if (appListBean.getAppUrl() != null && appListBean.getAppUrl().contains("plznotethislinkisrenlianguahaoproject")) {
            //就诊卡
            AppUIHelper.setOpenYysm(getActivity());
        } else if (appListBean.getAppUrl() != null && appListBean.getAppUrl().contains("gycallthepolice110")) {
        } else if (appListBean.getSname().contains("公交云卡")) {
            //打开公交详情
            AppUIHelper.setActivity(getActivity(), 1001);
        } else if (appListBean.getSname().contains("公交卡充值")) {
            AppUIHelper.setActivity(getActivity(), 1006);
        } else if (appListBean.getSname().contains("实体卡查询")) {
            AppUIHelper.setActivity(getActivity(), 1007);
        } else if (appListBean.getSname().contains("网易严选")) {
            //打开网易严选
            AppUIHelper.setOpenUrlFive(getActivity(), appListBean.getAppUrl(), appListBean.getSname());
        } else if (appListBean.getSname().contains("网易阅读")) {
            //打开网易阅读
            Intent intent = new Intent();
            // Without a signed-in user, a login page opens in WebViewHtmlActivity instead of the
            // app.
            if (TextUtils.isEmpty(ContextUtil.getUserId_2())) {
                intent.setClass(getActivity(), WebViewHtmlActivity.class);
                intent.putExtra("url", "https://front.payment.example/account/login/theLogin.html");
                startActivity(intent);
            } else {
                AppUIHelper.setOpenUrlThree(getActivity(), appListBean.getAppUrl(), appListBean.getSname());
            }
        } else if (appListBean.getSname().contains("新闻资讯")) {
            //暂无
        } else {
            // Fallback: urlType 1 always uses setOpenUrlFour; otherwise isNeedParam chooses
            // between setOpenUrl with the URL alone and setOpenUrlThree with the URL and name.
            if (appListBean.isNeedParam()) {
                if (appListBean.getUrlType() == 1) {
                    AppUIHelper.setOpenUrlFour(getActivity(), appListBean.getAppUrl(), appListBean.getSname());
                } else {
                    AppUIHelper.setOpenUrl(getActivity(), appListBean.getAppUrl());
                }
            } else {
                if (appListBean.getUrlType() == 1) {
                    AppUIHelper.setOpenUrlFour(getActivity(), appListBean.getAppUrl(), appListBean.getSname());
                } else {
                    AppUIHelper.setOpenUrlThree(getActivity(), appListBean.getAppUrl(), appListBean.getSname());
                }
            }
        }
    }

    //免责声明
    private void mianzeDialog(final HomeAppBean.AppListBean appListBean) {
        // Inflated with a null parent because BaseDialog hosts the view.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.mianze_dialog_layout, null);
        TextView sure = (TextView) view.findViewById(R.id.sure);
        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        final CheckBox isSelect = (CheckBox) view.findViewById(R.id.isSelect);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseDialog.dismiss();
                // Acceptance is stored only when the box is ticked. The saved row carries the
                // current user id and the app's getId as appId, so the query in childItemOclik
                // finds it on later taps.
                if (isSelect.isChecked()) {
                    HomeChildBean childBean = new HomeChildBean();
                    childBean.setAppUrl(appListBean.getAppUrl());
                    childBean.setDisclaimer(appListBean.isDisclaimer());
                    childBean.setFname(appListBean.getFname());
                    childBean.setAppId(appListBean.getId());
                    childBean.setNeedParam(appListBean.isNeedParam());
                    childBean.setIsRecommend(appListBean.isIsRecommend());
                    childBean.setSname(appListBean.getSname());
                    childBean.setUrlType(appListBean.getUrlType());
                    childBean.setUserid(ContextUtil.getUserId_2());
                    dataDao.insert(childBean);
                }
                // The app opens whether or not the box is ticked; without a tick, the dialog
                // appears again on the next tap.
                openApp(appListBean);
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog, and the app is not opened.
                baseDialog.dismiss();
            }
        });
        // Assigned before the dialog is shown, so the listeners above find it when they dismiss.
        baseDialog = new BaseDialog(getActivity(), view);
        baseDialog.showDialog();
        // Back press or a touch outside closes the dialog the same way as cancel, without opening
        // the app.
        baseDialog.setCancelable(true);
        baseDialog.setCanceledOnTouchOutside(true);
    }

}
