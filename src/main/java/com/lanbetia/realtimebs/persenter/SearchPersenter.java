/*
 * Presenter for searches. loadData opens a progress dialog with msg unless one is already showing,
 * then starts SearchModel's request with this presenter as the listener. The result or the error
 * text goes to the view after the dialog is closed.
 */
package com.lanbetia.realtimebs.persenter;

import android.content.Context;

import com.lanbetia.realtimebs.bean.DataBean;
import com.lanbetia.realtimebs.constract.RealtConstract;
import com.lanbetia.realtimebs.model.SearchModel;
import com.dalsanex.tsm.util.CustomProgress;

import java.util.Map;

public class SearchPersenter implements RealtConstract.Presenter,RealtConstract.OnLoadFirstDataListener{

    private RealtConstract.View view;
    private RealtConstract.Model model;
    private Context context;
    /**
     * Reused while still showing, so repeated loadData calls during a search share one dialog.
     */
    private CustomProgress customProgress;

    public SearchPersenter(RealtConstract.View view, Context context) {
        this.view = view;
        this.model = new SearchModel();
        this.context = context;
    }

    @Override
    public void onSuccess(DataBean dataBean,int resultCode) {

        hiddesDialog();
        view.returnData(dataBean,resultCode);

    }

    @Override
    public void onFailure(String errorMsg, Exception e) {
        hiddesDialog();
        view.showErrorTip(errorMsg);
    }

    @Override
    public void loadData(Map<String, String> map,String msg, String url,int resultCode) {
        // Unlike RealtimePersenter, this checks neither msg nor the state of an Activity, and any
        // Context goes straight to CustomProgress.
        if (customProgress == null || !customProgress.isShowing()) {
            customProgress = CustomProgress.showNoTitle(context,msg,true,null);
        }
        model.loadDataKey(url,map,this,resultCode);
    }

    @Override
    public void start() {


    }

    /**
     * Does nothing when no dialog exists or it has already been dismissed.
     */
    private void hiddesDialog(){
        if (customProgress != null && customProgress.isShowing()) {
            customProgress.dismiss();
        }
    }
}
