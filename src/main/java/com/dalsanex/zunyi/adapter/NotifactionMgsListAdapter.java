/*
 * Binds a list of NotifiMsg items to message rows that show title, time and content, a link icon
 * for messages whose URL contains "http", and a marker for unread messages.
 */
package com.dalsanex.zunyi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsanex.zunyi.R;
import com.dalsanex.zunyi.bean.NotifiMsg;

import java.util.List;

/**
 * 消息管理界面适配器
 *
 */
public class NotifactionMgsListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference; the count and the rows are read straight from it.
     */
    private List<NotifiMsg> msgList;

    public NotifactionMgsListAdapter(Context context, List<NotifiMsg> msgList) {
        this.context = context;
        this.msgList = msgList;

    }

    @Override
    public int getCount() {
        return msgList.size();
    }

    @Override
    public Object getItem(int position) {
        return msgList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHodler hodler=null;
        // The layout is inflated and its views looked up only for a fresh row; a recycled row
        // reuses the holder stored in its tag.
        if (convertView==null){
            convertView= LayoutInflater.from(context).inflate(R.layout.notifacation_msg_item,null);
            hodler=new ViewHodler();
            hodler.title= (TextView) convertView.findViewById(R.id.msgTitle);
            hodler.time= (TextView) convertView.findViewById(R.id.msgTime);
            hodler.content= (TextView) convertView.findViewById(R.id.msgContent);
            hodler.bs= (TextView) convertView.findViewById(R.id.msgBs);
            hodler.icon= (ImageView) convertView.findViewById(R.id.readMsgIcon);
            convertView.setTag(hodler);
        }else{
            hodler= (ViewHodler) convertView.getTag();
        }
        NotifiMsg msg=msgList.get(position);
        hodler.title.setText(msg.getTitle());
        hodler.time.setText(msg.getTime());
        hodler.content.setText(msg.getContext());
        // Both branches set the visibility, so a recycled row never keeps the icon from an earlier
        // message. A null URL hides the icon.
        if(msg.getUrl()!=null&& msg.getUrl().contains("http")){
            hodler.icon.setVisibility(View.VISIBLE);
        }else{
            hodler.icon.setVisibility(View.GONE);
        }
        // A read message makes the marker INVISIBLE rather than GONE, so the marker still takes up
        // its space in the row.
        if(!msg.getRead()){
            hodler.bs.setVisibility(View.VISIBLE);
        }else{
            hodler.bs.setVisibility(View.INVISIBLE);;
        }
        return convertView;
    }

    class ViewHodler {
        TextView title;
        TextView time;
        TextView content;
        TextView bs;
        ImageView icon;
    }
}
