/*
 * Shows a list of app entries in a RecyclerView, each as an icon and a title inflated from
 * home_application_item. The adapter keeps its own copy of the entries: both the constructor and
 * update() copy the given list into entityList, so changes to the caller's list show only after
 * update() is called. Each bind reads one entry by position, sets its title, and loads its icon
 * through Glide. A tap on the item area is routed to the listener set with setOnItemClickListener.
 */
package com.dalsanex.zunyi.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalsanex.zunyi.R;
import com.dalsanex.zunyi.bean.HomeAppBean;

import java.util.ArrayList;
import java.util.List;

public class HomeTabAdapter extends RecyclerView.Adapter<HomeTabAdapter.ViewHolder> {
    /**
     * Filled only by copying the caller's list, never by keeping it, so only the constructor and
     * update() change what is shown.
     */
    private List<HomeAppBean.AppListBean> entityList = new ArrayList<HomeAppBean.AppListBean>();
    private Context mContext;

    public HomeTabAdapter(Context mContext, List<HomeAppBean.AppListBean> entityList) {
        this.mContext = mContext;
        this.entityList.addAll(entityList);
    }

    /**
     * Its view fields are not set by the constructor; onCreateViewHolder fills them right after
     * building the holder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView mSmallImg; //小图标
        public TextView mTitle; //标题
        public LinearLayout mLayout; //条目点击区域

        public ViewHolder(View view) {
            super(view);
        }
    }

    @Override
    public HomeTabAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        View mView = LayoutInflater.from(mContext).inflate(R.layout.home_application_item, viewGroup, false);
        HomeTabAdapter.ViewHolder mHolder = new HomeTabAdapter.ViewHolder(mView);
        mHolder.mSmallImg = (ImageView) mView.findViewById(R.id.img);
        mHolder.mTitle = (TextView) mView.findViewById(R.id.title);
        mHolder.mLayout = (LinearLayout) mView.findViewById(R.id.view_layout);

        return mHolder;
    }

    @Override
    public void onBindViewHolder(HomeTabAdapter.ViewHolder viewHolder, final int i) {
        final HomeAppBean.AppListBean entity = entityList.get(i);

        //设置点击事件
        viewHolder.mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemClickListener.childItem(entity);
            }
        });

        viewHolder.mTitle.setText(entity.getSname());

        //加载图片
        Glide.with(mContext).load(entity.getIconUrl().replace("https", "http")).placeholder(R.mipmap.icon_none)
                .error(R.mipmap.icon_none).centerCrop().dontAnimate().into(viewHolder.mSmallImg);
    }

    @Override
    public int getItemCount() {
        return entityList.size();
    }

    public void update(List<HomeAppBean.AppListBean> list) {
        if(null == list || null == entityList) {
            return;
        }

        // Clearing before adding replaces the whole list rather than appending, and
        // notifyDataSetChanged then makes RecyclerView rebind every visible row. A null list
        // returns early and keeps the current entries.
        entityList.clear();
        entityList.addAll(list);
        notifyDataSetChanged();
    }

    private OnItemViewClickListener mOnItemClickListener; //点击事件

    public interface OnItemViewClickListener {
        // 子项点击
        void childItem(HomeAppBean.AppListBean if_item);
    }

    public void setOnItemClickListener(OnItemViewClickListener itemClickListener) {
        mOnItemClickListener = itemClickListener;
    }

}
