/*
 * Relays trade push messages through an in-process local broadcast. sendMsg first stores the trade
 * parsed from the push extras, then broadcasts only if the Config register flag is set. The
 * registered receiver reacts by posting message 2015 to the handler kept in a static field.
 * register must run before any broadcast arrives, and register and unRegister keep the Config flag
 * in step with the registration.
 */
package com.draledor.jpushMsg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;

import cn.jpush.android.api.JPushInterface;

import com.draledor.card.TradeDetail;
import com.draledor.config.Config;
import com.draledor.hce.ResourceMgr;
import com.draledor.util.TransUtil;
import com.orhanobut.logger.Logger;
import com.dalsanex.buscard.utlis.ContextUtil;
import com.dalsanex.tsm.util.LogUtils;

/**
 * 消息广播的接收者
 */
public class TradeMsgReceiver extends BroadcastReceiver {

    /**
     * Shared instance created lazily by getInstance; unRegister only ever removes this instance.
     */
    private static TradeMsgReceiver tradeMsgReceiver;
    /**
     * Static, so every instance posts to the handler given by the most recent register call; it is
     * null until register runs.
     */
    private static Handler handler;
    private LocalBroadcastManager manager;        // 消息广播管理者

    @Override
    public void onReceive(Context context, Intent intent) {

        // The extras are read but the handler message carries none of them; only the fixed
        // what-code 2015 is sent.
        Bundle bundle = intent.getExtras();
        //标记最新订单
        handler.obtainMessage(2015).sendToTarget();
    }

    /**
     * Lazily creates the shared receiver without synchronization, so it is meant to be called from
     * one thread.
     */
    public static TradeMsgReceiver getInstance() {

        if (tradeMsgReceiver == null) {

            tradeMsgReceiver = new TradeMsgReceiver();
        }
        return tradeMsgReceiver;
    }

    /**
     * The receiver passed in is the one registered. Passing getInstance() keeps it the same object
     * that unRegister later removes.
     */
    public void register(TradeMsgReceiver tradeMsgReceiver, Handler handler1) {

        handler = handler1;

        // 消息广播注册
        manager = LocalBroadcastManager.getInstance(ContextUtil.getContext());

        IntentFilter intentFilter = new IntentFilter();

        intentFilter.addAction("com.draledor.buscardhce.TradeMsgReceiver");

        manager.registerReceiver(tradeMsgReceiver, intentFilter);

        // 保存注册标识
        Config.getInstance().setRegister(true);
    }

    // 发出消息
    public void sendMsg(Bundle bundle) {

        // 保存推送交易
        saveRecord(bundle);

        // The trade is saved even when no receiver is registered; only the broadcast depends on
        // the flag.
        if (Config.getInstance().isRegister()) {

            manager = LocalBroadcastManager.getInstance(ContextUtil.getContext());

            // 消息发出
            Intent intent = new Intent("com.draledor.buscardhce.TradeMsgReceiver");

            intent.putExtras(bundle);

            manager.sendBroadcast(intent);

        }

    }

    // 保存新交易记录
    private void saveRecord(Bundle bundle) {

        // 交易类型  名称
        String title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);

        // 交易内容
        String msg = bundle.getString(JPushInterface.EXTRA_ALERT);

        // The push extras are expected to be a JSON TradeDetail. A parse that yields null makes
        // the toString call below throw.
        String extrasResult = bundle.getString(JPushInterface.EXTRA_EXTRA);
        LogUtils.logi("TradeMsgReceiver::saveRecord", "extras Result: " + extrasResult);
        Logger.i("extras Result:" + extrasResult);

        //根据文件名存储交易
        TradeDetail tradeDetail = TransUtil.transToBean(extrasResult, TradeDetail.class);
        Logger.i("tradeDetail：" + tradeDetail.toString());
        ResourceMgr mgr = ResourceMgr.getInstance();

        // The card type names the storage target, and the literal "0gygj" is mapped to an empty
        // filename before addTrade.
        String filename = tradeDetail.getCardType();

        if (filename.equals("0gygj")) {
            filename = "";
        }
        LogUtils.logi("TradeMsgReceiver::saveRecord", "fileName: " + filename);
        boolean flag = mgr.addTrade(tradeDetail, filename);

        if (flag == false) {
            Logger.e("saveRechargeRecord", "to content is error");
            return;
        }
    }

    /**
     * Clears the register flag only when a shared instance exists, so sendMsg stops broadcasting
     * afterwards.
     */
    public void unRegister() {

        manager = LocalBroadcastManager.getInstance(ContextUtil.getContext());
        if (tradeMsgReceiver != null) {
            manager.unregisterReceiver(tradeMsgReceiver);
            Config.getInstance().setRegister(false);
        }
    }


}
