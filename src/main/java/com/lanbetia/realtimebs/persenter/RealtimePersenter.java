/*
 * Presenter that can show a progress dialog, asks RealtimeModel for data and forwards the answer
 * to the view. It is the model's listener, so onSuccess and onFailure arrive from the network
 * callback. Both close the dialog before calling the view, so the view sees either returnData or
 * showErrorTip once the dialog is gone.
 */
package com.lanbetia.realtimebs.persenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.lanbetia.realtimebs.bean.DataBean;
import com.lanbetia.realtimebs.constract.RealtConstract;
import com.lanbetia.realtimebs.model.RealtimeModel;
import com.dalsanex.tsm.util.CustomProgress;

import java.util.Map;

public class RealtimePersenter implements RealtConstract.Presenter, RealtConstract.OnLoadFirstDataListener {

    private RealtConstract.View view;
    private RealtConstract.Model model;
    private Map<String, String> map;
    private Context context;
    /**
     * Kept across calls so that a dialog already on screen is reused rather than stacked.
     */
    private CustomProgress customProgress;

    public RealtimePersenter(RealtConstract.View view, Context context) {
        this.view = view;
        this.context = context;
        model= new RealtimeModel();
    }

    @Override
    public void start() {
    }

    @Override
    public void onSuccess(DataBean dataBean, int resultCode) {
        hiddesDialog();
        view.returnData(dataBean, resultCode);
    }

    @Override
    public void onFailure(String errorMsg, Exception e) {
        hiddesDialog();
        view.showErrorTip(errorMsg);
    }

    @Override
    public void loadData(Map<String, String> map, String msg, String url, int resultCode) {
        // An empty or null msg means a silent load: no dialog appears, but the request is still
        // sent.
        if (!TextUtils.isEmpty(msg)) {
            if (customProgress == null || !customProgress.isShowing()) {
                // The context must be an Activity, because it is cast here. A finishing Activity
                // gets no dialog, but the request still goes out.
                if ((Activity)context != null && !((Activity)context).isFinishing()) {
                    customProgress = CustomProgress.showNoTitle((Activity)context,msg,true,null);
                }
            }
        }
        model.loadDataKey(url, map, this, resultCode);
    }

    /**
     * Does nothing when no dialog was created or it is already dismissed.
     */
    private void hiddesDialog(){
        if (customProgress != null && customProgress.isShowing()) {
            customProgress.dismiss();
        }
    }
}
