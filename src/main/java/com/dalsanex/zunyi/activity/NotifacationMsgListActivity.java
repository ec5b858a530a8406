/*
 * Lists the current user's push messages stored in the local xUtils database, sorted by id with
 * the descending flag set. The desktop badge is reset when the screen opens. Tapping a row marks
 * it read in memory, reports the click to the server when the message has a pushinfoId, and opens
 * LookNotificationMgsActivity for URLs containing "http". Read flags reach the database only when
 * onPause, onStop or onDestroy write the whole list back. The clear action deletes stored messages
 * after a confirmation dialog.
 */
package com.dalsanex.zunyi.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.orhanobut.logger.Logger;
import com.dalsanex.buscard.utlis.ContextUtil;
import com.dalsanex.tsm.http.HttpInterface;
import com.dalsanex.tsm.http.MyHttpUtils;
import com.dalsanex.zunyi.R;
import com.dalsanex.zunyi.adapter.NotifactionMgsListAdapter;
import com.dalsanex.zunyi.base.BaseActivity;
import com.dalsanex.zunyi.bean.NotifiMsg;
import com.dalsanex.zunyi.utils.LogUtils;
import com.dalsanex.zunyi.utils.NotificatonDesktopUtils;

import java.util.List;

import org.xutils.ex.DbException;

/**
 * 推送消息列表
 */

public class NotifacationMsgListActivity extends BaseActivity {
   private ListView msgList;
   private TextView cleanMsg,title;
   private Dialog dialog;
   private String userId;
   private ImageView close;
   private NotifactionMgsListAdapter adapter;
   /**
    * Null until the query runs, and left null or empty when nothing is found; the lifecycle saves
    * and the clear button check for both.
    */
   List<NotifiMsg> listNoti=null;
   private String Tag="NotifacationMsgListActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifacation_msg_list);
        close=(ImageView)findViewById(R.id.close);
        title=(TextView)findViewById(R.id.title_text);
        cleanMsg=(TextView)findViewById(R.id.ritgh_text);
        msgList=(ListView)findViewById(R.id.msgList);
        cleanMsg.setText("清空");
        cleanMsg.setVisibility(View.VISIBLE);

        userId= ContextUtil.getInstance().getUserId_2();
        NotificatonDesktopUtils.setBadgeCount(this,0);

        title.setText("消息通知");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        cleanMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The confirmation dialog only opens when there is at least one loaded message.
                if(listNoti!=null&&listNoti.size()>0){
                    cleanDialog();
                }else{
                    Toast.makeText(getApplication(),"暂时没有消息",Toast.LENGTH_SHORT).show();
                }
            }
        });
        try {
            // Only rows whose userId column equals the logged-in user are loaded.
            listNoti= ContextUtil.getInstance().dbManager.selector(NotifiMsg.class).where("userId","=",userId).orderBy("id",true).findAll();
            if(listNoti!=null&&listNoti.size()>0){
                adapter=new NotifactionMgsListAdapter(this, listNoti);
                msgList.setAdapter(adapter);
            }else{
                Toast.makeText(getApplication(),"暂时没有消息",Toast.LENGTH_SHORT).show();
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        msgList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // This only changes the in-memory object; the flag is persisted by the
                // saveOrUpdate calls in the lifecycle methods.
                listNoti.get(i).setRead(true);
                String msgId=listNoti.get(i).getPushinfoId();
                Logger.t(Tag).i("msgId"+msgId);
                NotifiMsg msg=listNoti.get(i);
                Logger.t(Tag).i("notifimsg"+msg.toString());
                // Messages without a pushinfoId are not reported; the server's reply is only
                // logged either way.
                if(!TextUtils.isEmpty(msgId)){
                    JsonObject json=new JsonObject();
                    json.addProperty("pushinfoId",""+msgId);
                    json.addProperty("username",ContextUtil.getUserId_2());
                    MyHttpUtils.postString(NotifacationMsgListActivity.this, "https://app.transit.example:18443/appserver/pushClicks/add", json.toString(), new HttpInterface() {
                        @Override
                        public void onSuccess(String result) {
                            Logger.t(Tag).i("onSuccess"+result);

                        }

                        @Override
                        public void onError(String result) {
                            Logger.t(Tag).i("onError"+result);
                        }
                    });
                }
                // Redraws the list so the tapped row shows as read.
                adapter.notifyDataSetChanged();
                // Messages whose URL does not contain "http" are only marked read, with no screen
                // opened.
                if(listNoti.get(i).getUrl()!=null&&listNoti.get(i).getUrl().contains("http")){
                    String tyoe=listNoti.get(i).getUrlType();
                    Logger.t(Tag).i("urlType"+tyoe);
                    Intent intent=new Intent(NotifacationMsgListActivity.this, LookNotificationMgsActivity.class);
                    intent.putExtra("type",listNoti.get(i).getType());
                    intent.putExtra("urlType",tyoe);
                    intent.putExtra("url",listNoti.get(i).getUrl());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.logi("NotifacationMsgListActivity", "onPause");
        // Every loaded message, not only the tapped ones, is marked read and written back, so
        // leaving the screen counts all of them as read.
        if(listNoti!=null&&listNoti.size()>0){
            for(int i=0;i<listNoti.size();i++){
                listNoti.get(i).setRead(true);
            }
            try {
                ContextUtil.getInstance().dbManager.saveOrUpdate(listNoti);
            } catch (DbException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtils.logi("NotifacationMsgListActivity", "onStop");
        if(listNoti!=null&&listNoti.size()>0){
            for(int i=0;i<listNoti.size();i++){
                listNoti.get(i).setRead(true);
            }
            try {
                ContextUtil.getInstance().dbManager.saveOrUpdate(listNoti);
            } catch (DbException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.logi("NotifacationMsgListActivity", "onDestroy");
        if(listNoti!=null&&listNoti.size()>0){
            for(int i=0;i<listNoti.size();i++){
                listNoti.get(i).setRead(true);
            }
            try {
                ContextUtil.getInstance().dbManager.saveOrUpdate(listNoti);
            } catch (DbException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 清空消息通知弹出框
     */
    private void cleanDialog() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View alert = inflater.inflate(R.layout.clean_dialog,
                null);
        // 创建Dialog并设置样式主题
        dialog = new Dialog(this);
        // The no-title feature is requested before show() and setContentView, since Android only
        // accepts window features before content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Dialog内容
        dialog.show();
        dialog.setContentView(alert);
        TextView sureButton = (TextView) alert.findViewById(R.id.sureExti);
        TextView cancelButton = (TextView) alert
                .findViewById(R.id.cancleExti);
        sureButton.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                try {
                    // After the table is cleared, the in-memory list is emptied too, so the
                    // adapter shows nothing and later lifecycle saves have no rows to write back.
                    ContextUtil.getInstance().dbManager.delete(NotifiMsg.class);
                    listNoti.clear();
                    adapter.notifyDataSetChanged();
                } catch (DbException e) {
                    e.printStackTrace();
                }
                // The dialog closes even when the delete throws; the list is then left unchanged.
                dialog.cancel();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }
}
