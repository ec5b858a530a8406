/*
 * Holds the context, view and model a presenter works with; setVM fills view and model, and
 * BusCardBaseActivity sets mContext right after creating it.
 */
package com.lannenex.buscard.base;

import android.content.Context;

/**
 * 持有界面与数据层的Presenter基类
 */
public abstract class BusCardBasePresenter<V extends BusCardBaseView, M extends BusCardBaseModel> {
    public Context mContext;
    public V mView;
    public M mModel;

    public void setVM(V view, M model) {
        this.mView = view;
        this.mModel = model;
    }
}
