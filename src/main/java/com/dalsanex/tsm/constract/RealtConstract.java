/*
 * Contracts for a model-view-presenter request flow: a presenter asks a Model to load data, the
 * Model reports back through OnLoadFirstDataListener, and the results reach a View through
 * returnData or LoadError.
 */
package com.dalsanex.tsm.constract;

import com.lzy.okgo.model.HttpHeaders;

import java.util.Map;

public interface RealtConstract {

    //回调 设置接口
    interface OnLoadFirstDataListener {
        /**
         * The int carries back the requestCode the caller passed, so one listener can tell its
         * requests apart.
         */
        void onSuccess(String result, int i);

        void onFailure(String s, Exception e, int i);
    }

    //数据model 接口
    interface Model {
        void loadDataKey(String url, Map<String, String> params, OnLoadFirstDataListener listener, int requestCode);
        void loadDataKey(String url, Map<String, String> params, OnLoadFirstDataListener listener, int requestCode,HttpHeaders httpHeaders);

        void loadDataJson(String url, String params,  OnLoadFirstDataListener listener,int requestCode);

    }

    //p层实现接口
    interface Presenter {
        public void loadData(Map<String, String> params, String url, String json, int requestCode);
        public void loadData(String url, String json, String forTest, int requestCode);
        public void loadData(Map<String, String> params, String url, String json, int requestCode, HttpHeaders headers);
    }

    //v层接口
    interface View {
        void returnData(String result, int i);

        void LoadError(String s, int variable);
    }

}
