/*
 * Builds the home screen's category list. Each row shows a category name over a four-column grid
 * of that category's apps, and a nested HomeTabAdapter drives the grid. Both kinds of tap go to
 * one OnItemClickListener: a title tap arrives as onItemClick with the row's current position, and
 * an app tap arrives as childItme with that app's bean. The listener field is read when a tap
 * happens, not when the row is bound, so it may be set or replaced at any time.
 */
package com.dalsanex.zunyi.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalsanex.zunyi.R;
import com.dalsanex.zunyi.bean.HomeAppBean;
import com.lanbetia.realtimebs.recycleview.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * All the home's app categories, one row each: the category's name (a tap opens the category)
 * over a grid of its apps (a tap opens the app).
 */
public class HomeAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private final List<HomeAppBean> homeAppBeanList;
    private final Context context;
    /**
     * Stays null until setOnItemClickLitener is called, and until then every tap is ignored.
     */
    private OnItemClickListener onItemClickListener;

    public HomeAdapter(List<HomeAppBean> homeAppBeanList, Context context) {
        this.homeAppBeanList = homeAppBeanList;
        this.context = context;
    }

    public void setOnItemClickLitener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.home_adapter_item, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        HomeAppBean bean = homeAppBeanList.get(position);
        holder.setText(R.id.home_category_name, bean.getCname());
        // getAdapterPosition is read at tap time instead of the bound position, so the index
        // follows rows that were moved or removed after binding. It can be
        // RecyclerView.NO_POSITION while an update is pending.
        holder.setOnClickListener(R.id.home_category_title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder.getAdapterPosition(), holder);
                }
            }
        });
        // A category without an app list gets an empty grid, so HomeTabAdapter never receives a
        // null list.
        List<HomeAppBean.AppListBean> apps = bean.getAppList() == null
                ? new ArrayList<HomeAppBean.AppListBean>() : bean.getAppList();
        // A new inner adapter and layout manager are made on every bind, so a reused row never
        // shows the previous category's apps.
        HomeTabAdapter appAdapter = new HomeTabAdapter(context, apps);
        appAdapter.setOnItemClickListener(new HomeTabAdapter.OnItemViewClickListener() {
            @Override
            public void childItem(HomeAppBean.AppListBean item) {
                if (onItemClickListener != null) {
                    onItemClickListener.childItme(item);
                }
            }
        });
        RecyclerView grid = holder.getView(R.id.home_category_apps);
        // Four apps fit in each grid row, so nine apps take three rows.
        grid.setLayoutManager(new GridLayoutManager(context, 4));
        grid.setAdapter(appAdapter);
    }

    @Override
    public int getItemCount() {
        return homeAppBeanList.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, BaseViewHolder holder);

        void childItme(HomeAppBean.AppListBean homeChildBean);
    }
}
