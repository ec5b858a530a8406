/*
 * Bundles the model, view and presenter contracts for one data screen, plus the listener that
 * model loads report to. A model loads with either a key-value map or a JSON body. A requestCode
 * goes with each load and comes back in onSuccess and returnData, while onFailure carries only a
 * message and an exception.
 */
package com.lanbetia.realtimebs.constract;

import com.lanbetia.realtimebs.base.BaseModel;
import com.lanbetia.realtimebs.base.BasePresenter;
import com.lanbetia.realtimebs.base.BaseView;
import com.lanbetia.realtimebs.bean.DataBean;

import java.util.Map;

public interface RealtConstract {
    interface Model extends BaseModel{
        void loadDataKey(String url,Map<String,String> map,OnLoadFirstDataListener onLoadFirstDataListener,int requestCode);
        void loadDataJson(String url,String json,OnLoadFirstDataListener onLoadFirstDataListener,int requestCode);
    }
    interface View extends BaseView{
        void returnData(DataBean dataBean, int requestCode);
    }
    interface Presenter extends BasePresenter{
        void loadData(Map<String,String> map,String url,String json,int requestCode);
    }
    interface OnLoadFirstDataListener{
        void onSuccess(DataBean dataBean,int requrestCode);
        void onFailure(String errorTip,Exception e);
    }
}
