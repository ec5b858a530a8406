/*
 * Supplies a grid with one cell per AppItem, in list order, and reuses the cell views the grid
 * hands back. The list is held as given and is not copied, so later edits by the caller are what
 * the next getView reads.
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
import com.dalsanex.zunyi.baen.AppItem;

import java.util.List;

/**
 * Cells of the home's app grids: the app's icon over its name.
 */
public class AppAdapter extends BaseAdapter {

    private final Context context;
    private final List<AppItem> appItemList;

    public AppAdapter(Context context, List<AppItem> appItemList) {
        this.context = context;
        this.appItemList = appItemList;
    }

    @Override
    public int getCount() {
        return appItemList.size();
    }

    @Override
    public AppItem getItem(int position) {
        return appItemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not stay with an item when the list changes
        // order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a cell that is not being reused is inflated. attachToRoot is false because the grid
        // adds the cell itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.app_item, parent, false);
        }
        // Icon and name are set on every call, so a reused cell never keeps the previous item's
        // content. getIcon must return a drawable resource id.
        AppItem item = appItemList.get(position);
        ((ImageView) convertView.findViewById(R.id.app_icon)).setImageResource(item.getIcon());
        ((TextView) convertView.findViewById(R.id.app_name)).setText(item.getAppName());
        return convertView;
    }
}
