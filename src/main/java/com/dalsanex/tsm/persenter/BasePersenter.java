/*
 * Relays data requests from a view to a BaseModel it creates itself and relays the model's answers
 * back. Each loadData overload passes this object to the model as its callback, together with the
 * request code. onSuccess and onFailure hand that same code to the view, which is how the view
 * matches a result to the call that made it.
 */
package com.dalsanex.tsm.persenter;

import android.content.Context;

import com.lzy.okgo.model.HttpHeaders;
import com.dalsanex.tsm.constract.RealtConstract;
import com.dalsanex.tsm.model.BaseModel;
import com.dalsanex.tsm.util.CustomProgress;

import java.util.Map;

public class BasePersenter implements RealtConstract.Presenter, RealtConstract.OnLoadFirstDataListener{
    private CustomProgress customProgress;
    private RealtConstract.View view;
    private RealtConstract.Model model;
    private Context context;

    public BasePersenter(RealtConstract.View view, Context context) {
        this.view = view;
        model = new BaseModel();
        this.context = context;
    }

    @Override
    public void onSuccess(String result, int requestCode) {
        hiddesDialog();
        view.returnData(result, requestCode);
    }

    @Override
    public void onFailure(String result, Exception e, int requestCode) {
        hiddesDialog();
        view.LoadError(result, requestCode);
    }

    @Override
    public void loadData(Map<String, String> params, String tag, String url, int requestCode) {
        model.loadDataKey(url, params, this, requestCode);
    }

    @Override
    public void loadData(Map<String, String> httpParams, String mKey, String url, int mRequestCode, HttpHeaders httpHeaders) {
        model.loadDataKey(url, httpParams, this, mRequestCode, httpHeaders);
    }


    /**
     * A single String body is routed to loadDataJson, while both map overloads above use
     * loadDataKey.
     */
    @Override
    public void loadData(String params, String tag, String url, int requestCode) {
        model.loadDataJson(url, params, this, requestCode);
    }

    private void hiddesDialog() {
    }
}
