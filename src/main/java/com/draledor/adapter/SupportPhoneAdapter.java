/*
 * Feeds a ListView with rows that each show a cloud device's name and serial from a list of
 * CloudDeviceInfo. getCount and getItem read the list directly. getView inflates a row only when
 * no recycled view is offered, and otherwise reuses the ViewHolder stored in that view's tag.
 * notifyDate swaps in a new list and asks the ListView to redraw.
 */
package com.draledor.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draledor.entity.CloudDeviceInfo;
import com.dalsanex.buscard.R;

import java.util.List;

/**
 * 显示支持手机的listview的adapter
 */

public class SupportPhoneAdapter extends BaseAdapter {

    /**
     * Held by reference, so the caller's list is what every row reads; replace it through
     * notifyDate so the ListView is told to refresh.
     */
    private List<CloudDeviceInfo> cloudDeviceInfos;

    public SupportPhoneAdapter(List<CloudDeviceInfo> cloudDeviceInfos){
        this.cloudDeviceInfos = cloudDeviceInfos;
    }

    @Override
    public int getCount() {
        return cloudDeviceInfos.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the item at position.
        return cloudDeviceInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return cloudDeviceInfos.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no row to recycle, so a fresh one is inflated and its
        // holder attached as the tag, which the else branch later reads back.
        if(convertView==null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.support_phone_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.cloudDeviceName.setText(cloudDeviceInfos.get(position).getCloudDeviceName());
        holder.cloudDeviceSn.setText(cloudDeviceInfos.get(position).getCloudDeviceSn());
        return convertView;
    }

    public void notifyDate(List<CloudDeviceInfo> cloudDeviceInfos){
        this.cloudDeviceInfos = cloudDeviceInfos;
        notifyDataSetChanged();
    }

    class ViewHolder{
        private TextView cloudDeviceName;
        private TextView cloudDeviceSn;
        public ViewHolder(View view){
            cloudDeviceName = (TextView) view.findViewById(R.id.cloudDeviceName);
            cloudDeviceSn = (TextView) view.findViewById(R.id.cloudDeviceSn);
        }
    }
}
