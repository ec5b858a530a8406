/*
 * List adapter that shows one city name per row from a list of City. notifyDate replaces the list
 * and refreshes the view.
 */
package com.draledor.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draledor.entity.City;
import com.dalsanex.buscard.R;

import java.util.List;

/**
 * 显示支持城市的listview的adapter
 */
public class SupportCityAdapter extends BaseAdapter {

    /**
     * Held by reference; when it is null the list shows no rows.
     */
    private List<City> citys;

    public SupportCityAdapter(List<City> citys) {
        this.citys = citys;
    }

    @Override
    public int getCount() {
        return citys == null ? 0 : citys.size();
    }

    @Override
    public Object getItem(int position) {
        return citys.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Recycled rows are reused, and support_city_item is inflated only when there is none.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.support_city_item, parent, false);
        }
        TextView cityName = (TextView) convertView.findViewById(R.id.cityName);
        // The name is set on every call, so a recycled row shows the current city and not the one
        // it last held.
        cityName.setText(citys.get(position).getCityName());
        return convertView;
    }

    public void notifyDate(List<City> citys) {
        // Replaces the reference, and notifyDataSetChanged redraws the rows from the new list.
        this.citys = citys;
        notifyDataSetChanged();
    }
}
