/*
 * Shows a screen of service entries grouped by server-defined categories: a four-column grid of
 * top entries, a rotating banner and a vertical list of further categories, each carrying its own
 * entries. Loading starts in initView and runs again each time the fragment is shown.
 * getAllCategory asks the presenter for every category, returnData posts each non-empty response
 * to handlerH keyed by its request code, and the category branch then sends one request per grid
 * or banner category plus one batched request for the rest. topBeanList and categoryList are the
 * lists the adapters were built with, so they are cleared and refilled rather than replaced. Taps
 * from all three areas go through childItemOnClick, which records the click, may ask for
 * confirmation, and hands off to openApp.
 */
package com.dalsanex.zunyi.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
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

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.lanbetia.realtimebs.db.XutilsDataDao;
import com.lanbetia.realtimebs.utils.JsonUitl;
import com.dalsanex.buscard.utlis.ContextUtil;
import com.dalsanex.tsm.config.UrlSum;
import com.dalsanex.tsm.constract.RealtConstract;
import com.dalsanex.tsm.persenter.BasePersenter;
import com.dalsanex.tsm.util.CustomProgress;
import com.dalsanex.zunyi.R;
import com.dalsanex.zunyi.activity.WebViewHtmlActivity;
import com.dalsanex.zunyi.adapter.LifeOtherAdapter;
import com.dalsanex.zunyi.adapter.LifeTopAdapter;
import com.dalsanex.zunyi.base.BaseNewFragment;
import com.dalsanex.zunyi.bean.LifeBannerBean;
import com.dalsanex.zunyi.bean.LifeBeanCommon;
import com.dalsanex.zunyi.bean.LifeCategoryBean;
import com.dalsanex.zunyi.bean.LifeTopBean;
import com.dalsanex.zunyi.utils.AppUIHelper;
import com.dalsanex.zunyi.utils.AppUtils;
import com.dalsanex.zunyi.utils.LocationUtils;
import com.dalsanex.zunyi.view.BaseDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LifeFragment extends BaseNewFragment implements RealtConstract.View, View.OnClickListener {
    @BindView(R.id.model1_list_view)
    RecyclerView model1_list_view;
    LifeTopAdapter topAdapter;

    @BindView(R.id.other_model_list_view)
    RecyclerView other_model_list_view;
    LifeOtherAdapter otherAdapter;

    List<LifeTopBean> topBeanList = new ArrayList<>();
    List<LifeCategoryBean> categoryList = new ArrayList<>();
    List<LifeBannerBean> topAdv = new ArrayList<>();

    private XutilsDataDao dataDao;

    private RealtConstract.Presenter presenter;

    @BindView(R.id.mbgabanner)
    BGABanner mbgabanner;

    private static final int DO_GET_BANNER = 1001;//获取广告
    @BindView(R.id.no_data)
    TextView noDataLayout;

    /**
     * Request codes passed to the presenter and echoed back in returnData, where they become
     * Message.what so handlerH can tell the responses apart.
     */
    private static final int DO_GET_ALL_CATeGORY = 1000;

    private static final int DO_GET_APPLY_BY_IDS = 1002;
    private static final int DO_GET_APPLY_BY_ID = 1003;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the fragment, so the
     * view updates below run there even if returnData is called from another thread.
     */
    private Handler handlerH = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int code = msg.what;
            String result = (String) msg.obj;
            // returnData already drops empty strings; this also covers a null obj. Returning here
            // skips disDialog, so the progress dialog stays up.
            if (TextUtils.isEmpty(result)) {
                return;
            }
            disDialog();
            switch (code) {
                case DO_GET_ALL_CATeGORY:
                    try {
                        JSONObject obj = new JSONObject(result);
                        // The grid, banner and list are emptied or hidden before parsing, so each
                        // section reappears only when its own follow-up response arrives; a code
                        // other than "200" leaves all of them hidden.
                        categoryList.clear();
                        otherAdapter.notifyDataSetChanged();
                        model1_list_view.setVisibility(View.GONE);
                        mbgabanner.setVisibility(View.GONE);
                        if (obj.getString("code").toString().equals("200")) {
                            String dataStr = obj.getString("data").toString();
                            // A data value of the literal text "false" means no categories: the
                            // server message is shown along with the no-data text.
                            if ("false".equals(dataStr)) {
                                showToast(obj.getString("msg").toString());
                                noDataLayout.setVisibility(View.VISIBLE);
                                return;
                            }
                            noDataLayout.setVisibility(View.GONE);
                            List<LifeCategoryBean> tempList = JsonUitl.stringToList(obj.getString("data").toString(), LifeCategoryBean.class);
                            if (tempList != null && tempList.size() > 0) {
                                // Example: categories with positionType "0", "2", "3" and ids 5,
                                // 7, 9 call getApplyByID("5"), put 7 and 9 into categoryList and
                                // build Ids "7,9".
                                String Ids = "";
                                for (int i = 0; i < tempList.size(); i++) {
                                    Map<String, String> map = new HashMap<>();
                                    // Type "0" fills the top grid, type "1" fills the banner and
                                    // any other value goes to the list. Several "0" entries each
                                    // send a request, and whichever response arrives last fills
                                    // the grid.
                                    if ("0".equals(tempList.get(i).getPositionType())) {//顶部应用
                                        getApplyByID(tempList.get(i).getCategoryId());
                                    } else if ("1".equals(tempList.get(i).getPositionType())) {//顶部广告
                                        getAdv(tempList.get(i).getCategoryId());
                                    } else {
                                        if ("".equals(Ids)) {
                                            categoryList.add(tempList.get(i));
                                            Ids += tempList.get(i).getCategoryId();
                                        } else {
                                            categoryList.add(tempList.get(i));
                                            Ids += "," + tempList.get(i).getCategoryId();
                                        }
                                    }
                                }
                                // The batched request is sent only when at least one list category
                                // exists.
                                if (!"".equals(Ids)) {
                                    getApplyByIDs(Ids);
                                }
                            } else {
                                showToast("未获取到分类");
                            }
                        }
                    } catch (Exception e) {
                        // This also catches missing "code" or "data" keys, because
                        // JSONObject.getString throws JSONException for an absent key.
                        showToast("获取分类异常");
                    }
                    break;

                case DO_GET_BANNER://获取广告
                    try {
                        JSONObject adv = new JSONObject(result);
                        // Any code other than "200", or an empty list, hides the banner rather
                        // than keeping old images.
                        if (adv.getString("code").toString().equals("200"))

                        {
                            //获取广告图片
                            List<LifeBannerBean> tempAdvList = JsonUitl.stringToList(adv.getString("data").toString(), LifeBannerBean.class);
                            if (tempAdvList != null && tempAdvList.size() > 0) {
                                topAdv.clear();
                                topAdv.addAll(tempAdvList);
                                mbgabanner.setVisibility(View.VISIBLE);
                                setBanner(topAdv);
                            } else {
                                mbgabanner.setVisibility(View.GONE);
                            }
                        }
                        else
                        {
                            mbgabanner.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case DO_GET_APPLY_BY_IDS: {
                    try {
                        JSONObject obj = new JSONObject(result);
                        // The data object holds one key per requested category, named "life" plus
                        // its id, for example "life7" for id 7.
                        JSONObject dataObj = new JSONObject(obj.getString("data").toString());
                        if (dataObj == null) {
                            return;
                        }
                        List<LifeCategoryBean> tempList = new ArrayList<>();
                        for (int i = 0; i < categoryList.size(); i++) {
                            LifeCategoryBean bean=categoryList.get(i);
                            // A category whose key is absent makes getString throw, which ends the
                            // loop in the catch before categoryList is replaced.
                            String itemdata = dataObj.getString("life" + bean.getCategoryId()).toString();
                            // Empty text, "null" or "[]" marks the category as hidden and drops
                            // it. Any other value is stored as raw JSON text on the bean.
                            if (itemdata == null || "".equals(itemdata) || "null".equals(itemdata) || "[]".equals(itemdata)) {
                                bean.setShowItem(false);
                            } else {
                                bean.setData(itemdata);
                                tempList.add(bean);
                            }
                        }
                        // Refilled in place because otherAdapter holds this same list object.
                        categoryList.clear();
                        categoryList.addAll(tempList);
                        otherAdapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
                case DO_GET_APPLY_BY_ID: //查询顶部应用
                    try {
                        JSONObject allData = new JSONObject(result);
                        String jobj = allData.getString("code").toString();
                        if (jobj.equals("200")) {
                            // A non-empty list replaces the grid contents. An empty list or a
                            // non-200 code hides the grid.
                            List<LifeTopBean> listData = JsonUitl.stringToList(allData.getString("data").toString(), LifeTopBean.class);
                            if (listData != null && listData.size() > 0) {
                                topBeanList.clear();
                                topBeanList.addAll(listData);
                                model1_list_view.setVisibility(View.VISIBLE);
                                topAdapter.notifyDataSetChanged();
                            } else {
                                model1_list_view.setVisibility(View.GONE);
                            }
                        } else {
                            model1_list_view.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                default:
                    break;
            }
        }
    };
    CustomProgress customProgress;

    @Override
    protected int getLayoutId() {
        return R.layout.life_layout;
    }

    @Override
    protected void initView() {

        // The dialog shows at once. disDialog dismisses it on the first non-empty response of any
        // kind or on any load error.
        customProgress = CustomProgress.showNoTitle(getActivity(), "加载中...", true, null);

        dataDao = XutilsDataDao.getInstance(getActivity());

        topAdapter = new LifeTopAdapter(getActivity(), topBeanList);
        model1_list_view.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        model1_list_view.setAdapter(topAdapter);
        // Both adapters send taps to childItemOnClick, so grid and list entries follow the same
        // checks.
        topAdapter.setOnItemClickListener(new LifeTopAdapter.OnItemViewClickListener() {
            @Override
            public void childItem(LifeBeanCommon bean) {
                childItemOnClick(bean);
            }
        });

        otherAdapter = new LifeOtherAdapter(getActivity(), categoryList);
        other_model_list_view.setLayoutManager(new LinearLayoutManager(getActivity()));
        other_model_list_view.setAdapter(otherAdapter);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.life_other_big_divider));
        other_model_list_view.addItemDecoration(dividerItemDecoration);
        otherAdapter.setOnItemClickListener(new LifeOtherAdapter.OnItemViewClickListener() {
            @Override
            public void childItem(LifeBeanCommon bean) {
                childItemOnClick(bean);
            }
        });

        // The presenter must exist before getAllCategory, because every request method calls it.
        presenter = new BasePersenter(this, getActivity());
        getAllCategory();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            getAllCategory();
        }
    }

    /**
     * Fills the banner, grid and list from beans stored through dataDao. topAdv is reassigned
     * here, which is acceptable because setBanner is handed whatever list is current.
     */
    private void getCacheData() {
        topAdv = dataDao.queryAll(LifeBannerBean.class);
        if (topAdv != null && topAdv.size() > 0) {
            setBanner(topAdv);
        } else {
            topAdv = new ArrayList<>();
        }
        List<LifeTopBean> listData = dataDao.queryAll(LifeTopBean.class);
        if (listData != null && listData.size() > 0) {
            topBeanList.clear();
            topBeanList.addAll(listData);
            topAdapter.notifyDataSetChanged();
        }
        List<LifeCategoryBean> list = dataDao.queryAll(LifeCategoryBean.class);
        if (list != null && list.size() > 0) {
            categoryList.clear();
            categoryList.addAll(list);
            otherAdapter.notifyDataSetChanged();
        }
    }

    /**
     * cityCode is read from LocationUtils at call time, so a reload picks up a changed city.
     */
    private void getAllCategory() {
        String url = UrlSum.GET_LIFE_CATEGORY_ALL
                + "?cityCode=" + LocationUtils.cityCode +
                "&platform=android";
        presenter.loadData((Map) null, "", url, DO_GET_ALL_CATeGORY);
    }

    /**
     * Builds the same URL as getApplyByID; only the request code differs, and it decides whether
     * the response fills the banner or the grid.
     */
    private void getAdv(String categoryId) {
        String url = UrlSum.GET_APPLY_BY_CID + categoryId + "/?cityCode=" + LocationUtils.cityCode + "&platform=android&organCode=" + AppUtils.organCode;
        presenter.loadData((Map) null, "", url, DO_GET_BANNER);
    }

    private void getApplyByID(String categoryId) {
        String url = UrlSum.GET_APPLY_BY_CID + categoryId + "/?cityCode=" + LocationUtils.cityCode + "&platform=android&organCode=" + AppUtils.organCode;
        presenter.loadData((Map) null, "", url, DO_GET_APPLY_BY_ID);
    }

    /**
     * Sends all list category ids as one comma-separated query value, for example
     * "categoryIds=7,9", and the ids are not encoded.
     */
    private void getApplyByIDs(String categoryIds) {
        String url = UrlSum.GET_APPLY_BY_CIDS + "?cityCode=" + LocationUtils.cityCode + "&platform=android&organCode=" + AppUtils.organCode + "&categoryIds=" + categoryIds;
        presenter.loadData((Map) null, "", url, DO_GET_APPLY_BY_IDS);
    }

    /**
     * Click records from setClickRecord also arrive here with code 1. They reach the handler's
     * default branch, which still dismisses the progress dialog.
     */
    @Override
    public void returnData(String datas, int urlCode) {
        Log.e("urlCode----" + urlCode, "" + datas);
        if (TextUtils.isEmpty(datas)) {
            showToast("没有找到数据");
            return;
        }
        handlerH.obtainMessage(urlCode, datas).sendToTarget();
    }

    /**
     * Only dismisses the dialog; every section keeps its current contents and visibility.
     */
    @Override
    public void LoadError(String error, int urlCode) {
        disDialog();
    }

    private void disDialog() {
        if (customProgress != null) {
            if (customProgress.isShowing()) {
                customProgress.dismiss();
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
    }

    /**
     * LifeBannerBean is passed to childItemOnClick, so it is a LifeBeanCommon and banner taps go
     * through the same checks as grid taps.
     */
    private void setBanner(final List<LifeBannerBean> allList) {
        mbgabanner.setAdapter(new BGABanner.Adapter<ImageView, LifeBannerBean>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, LifeBannerBean model, int position) {
                // The image address is the endpoint with every "https" turned into "http",
                // followed by the image path. The default advert image shows while loading and
                // when loading fails.
                Glide.with(getActivity()).load(model.getEndpoint().replace("https","http") + model.getImages())
                        .placeholder(R.mipmap.adv_default)
                        .error(R.mipmap.adv_default)
                        .centerCrop()
                        .dontAnimate()
                        .into(itemView);
            }
        });
        mbgabanner.setDelegate(new BGABanner.Delegate() {
            @Override
            public void onBannerItemClick(BGABanner banner, View itemView, Object model, int position) {
                // The position indexes allList, the same list given to setData below, so taps line
                // up with the images shown.
                childItemOnClick(allList.get(position));
            }
        });
        mbgabanner.setData(allList, null);
    }

    /**
     * Resolves a tap: the click is recorded first, before any login or confirmation check.
     */
    private void childItemOnClick(LifeBeanCommon itemBean) {
        if (itemBean == null) {
            return;
        }
        setClickRecord(itemBean.getAppId(), "2");    //点击记录上传
        // One entry is matched by a fixed name or by a link equal to "XSJ" ignoring case. Without
        // a user id it opens the login page. With one, this method does nothing further for that
        // entry.
        if ("玺商街".equals(itemBean.getApplyName()) || (itemBean.getLinkUrl() != null && itemBean.getLinkUrl() != ""
                && "XSJ".equals(itemBean.getLinkUrl().toUpperCase()))) {//如果名字为玺商街或者链接为XSJ的 就是玺商街
            //玺商街
            if (TextUtils.isEmpty(ContextUtil.getUserId_2())) {
                Intent intent = new Intent(getActivity(), WebViewHtmlActivity.class);
                intent.putExtra("url", "https://front.login.example/account/login/theLogin.html");
                startActivity(intent);
                return;
            }
        } else {
            //如果是收费的需要验证
            if (itemBean.getIsAbandon() == 1) {
                List<LifeBeanCommon> list = dataDao.query("userid", ContextUtil.getUserId_2(), "appId", itemBean.getAppId(), LifeBeanCommon.class);
                if (list != null && list.size() > 0) {
                    openApp(itemBean);
                } else {
                    mianzeDialog(itemBean);
                }
            } else {
                openApp(itemBean);
            }
        }
    }

    BaseDialog baseDialog;

    //免责弹窗 应用存到本地
    private void mianzeDialog(final LifeBeanCommon bean) {
        // Confirmation dialog: confirming dismisses it and opens the entry, and cancel only
        // dismisses it.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.mianze_dialog_layout, null);
        TextView sure = (TextView) view.findViewById(R.id.sure);
        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        final CheckBox checkBox = (CheckBox) view.findViewById(R.id.isSelect);

        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseDialog.dismiss();
                // Only the fields the lookup in childItemOnClick needs (appId and userid) plus
                // name and isAbandon are stored, so later taps by the same user skip this dialog.
                if (checkBox.isChecked()) {
                    LifeBeanCommon bean_2 = new LifeBeanCommon();
                    bean_2.setAppId(bean.getAppId());
                    bean_2.setIsAbandon(bean.getIsAbandon());
                    bean_2.setApplyName(bean.getApplyName());
                    bean_2.setUserid(ContextUtil.getUserId_2());
                    dataDao.insert(bean_2);
                }
                openApp(bean);
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseDialog.dismiss();
            }
        });

        // baseDialog is assigned before the dialog shows, so both listeners can dismiss it when
        // they fire.
        baseDialog = new BaseDialog(getActivity(), view);
        baseDialog.showDialog();
        baseDialog.setCancelable(true);
        baseDialog.setCanceledOnTouchOutside(true);
    }

    /**
     * Dispatches on the first matching rule, in order: link substrings, then fixed application
     * names, then isParams and linkType. A bean matching several rules takes the earliest.
     */
    private void openApp(LifeBeanCommon bean) {
        if (bean == null) {
            return;
        }
        if (bean.getLinkUrl() != null && bean.getLinkUrl().contains("h5.youzan.com")) {//有赞商城
            // linkType 1 is passed to the helper as true and any other value as false.
            AppUIHelper.openYouZanHtml(getActivity(), bean.getLinkUrl(), bean.getApplyName(), bean.getLinkType() == 1 ? true : false);
        } else if (bean.getLinkUrl() != null && bean.getLinkUrl().contains("gztongbridgeccbzhixiaobank")) {//建行直销银行
            AppUIHelper.openCcbDirectBankHtml(getActivity(), bean.getApplyName());
        } else if (bean.getApplyName().contains("公交云卡")) {//公交卡 调用专用充值 绑定接口
            AppUIHelper.setActivity(getActivity(), 1001);
        } else if (bean.getApplyName().contains("公交卡充值")) {//公交卡充值 调用专用充值接口
            AppUIHelper.setActivity(getActivity(), 1006);
        } else if (bean.getApplyName().contains("网易严选")) {//网易严选
            AppUIHelper.setOpenUrlFive(getActivity(), bean.getLinkUrl(), bean.getApplyName());
        } else if (bean.getApplyName().contains("网易阅读")) {
            Intent intent = new Intent();
            // This named entry requires a user id. Without one, the login page opens instead of
            // the entry.
            if (TextUtils.isEmpty(ContextUtil.getUserId_2())) {
                intent.setClass(getActivity(), WebViewHtmlActivity.class);
                intent.putExtra("url", "https://front.login.example/account/login/theLogin.html");
                startActivity(intent);
            } else {
                AppUIHelper.setOpenUrlThree(getActivity(), bean.getLinkUrl(), bean.getApplyName());
            }
        } else if (bean.getIsParams() == 1) {
            if (bean.getLinkType() == 2) {
                AppUIHelper.setOpenUrlFour(getActivity(), bean.getLinkUrl(), bean.getApplyName());
            } else {
                AppUIHelper.setOpenUrl(getActivity(), bean.getLinkUrl());
            }
        } else {
            if (bean.getLinkType() == 2) {
                AppUIHelper.setOpenUrlFour(getActivity(), bean.getLinkUrl(), bean.getApplyName());
            } else {
                AppUIHelper.setOpenUrlThree(getActivity(), bean.getLinkUrl(), bean.getApplyName());
            }

        }
    }

    //应用点击次数上传
    private void setClickRecord(String AppId, String type) {
        // Clicks are recorded only for a logged-in user.
        if (TextUtils.isEmpty(ContextUtil.getUserId_2())) {
            return;
        }
        JSONObject joObject = new JSONObject();
        try {
            joObject.put("clickId", AppId + "");
            joObject.put("clickType", type + "");
            joObject.put("organCode", AppUtils.organCode);
            joObject.put("clickUsername", ContextUtil.getUserId_2() + "");
            // Sent as a JSON body with request code 1, which matches no case in handlerH, so the
            // reply is ignored apart from dismissing the dialog.
            presenter.loadData(joObject.toString(), "", UrlSum.GET_CLICK_RECORD, 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
