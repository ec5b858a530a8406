/*
 * Lists upcoming buses for a stop, each row showing the bean's minute value, estimated time,
 * station-count text and distance, with arriving or arrived buses highlighted. Every row's view
 * type is the constructor's poType, and only ITEM_IMAGE rows have text filled in; with any other
 * type, rows are inflated from more_bussline_item and no views are set. The caller owns the list,
 * which replaceAll and addAll change in place, each followed by a full rebind.
 */
package com.lanbetia.realtimebs.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanbetia.realtimebs.R;
import com.lanbetia.realtimebs.bean.MoreBussLineBean;
import com.lanbetia.realtimebs.recycleview.BaseViewHolder;
import com.lanbetia.realtimebs.utils.SettingUtil;

import java.util.List;

public class MoreBussAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private static final int TYPE_FOOTER = 0;
    private static final int ITEM_IMAGE = 1;
    private static final int ITEM_IMAGES = 2;
    private List<MoreBussLineBean> datas;
    private Context mContext;
    private View footerView;
    private int viewFooter;
    private int itemWidth;
    private int posionType;
    private OnItemClickListener mOnItemClickListener;
    public MoreBussAdapter(List<MoreBussLineBean> elements, Context context, int poType) {
        this.posionType = poType;
        this.datas = elements;
        this.mContext = context;
        itemWidth = (SettingUtil.getScreenWidth(context) - SettingUtil.dip2px(context, 32)) / 3;
    }

    /**
     * Clears the caller's list and refills it; passing that same list as elements leaves it empty.
     */
    public void replaceAll(List<MoreBussLineBean> elements) {
        if (datas.size() > 0) {
            datas.clear();
        }
        datas.addAll(elements);
        notifyDataSetChanged();
    }


    public void addAll(List<MoreBussLineBean> elements) {
        System.out.println("elements.size()----" + elements.size());
        datas.addAll(elements);
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = null;
        if(viewType == ITEM_IMAGE){
            holder = new BaseViewHolder(LayoutInflater.from(mContext).inflate(R.layout.more_bussline_item, parent, false));
        }else{
            holder = new BaseViewHolder(LayoutInflater.from(mContext).inflate(R.layout.more_bussline_item, parent, false));
        }

        return holder;
    }


    @Override
    public void onBindViewHolder(final BaseViewHolder holder, final int position) {
        if (viewFooter != 0 && position == getItemCount() - 1) {
            return;
        }
        // Always posionType, whatever the position.
        int type = getItemViewType(position);
        // The click reports the position from this bind; it is attached only if a listener exists
        // at bind time.
        if(mOnItemClickListener != null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(position, holder);
                }
            });


        }
      MoreBussLineBean bean = datas.get(position);
        // Only ITEM_IMAGE fills the views; any other type leaves the layout's defaults.
        if(type == ITEM_IMAGE){
            try {
                holder.setText(R.id.linename,bean.getMinute());
                holder.setText(R.id.estimatedTime,bean.getEstimateTime());
                holder.setText(R.id.platform,bean.getStaionNum());
                holder.setText(R.id.distance,bean.getDistance());
                // highlight buses that are arriving or have arrived
                if(bean.getStaionNum().contains("即将到站") || bean.getStaionNum().contains("已到站")){
                    // Red 16sp marks the arriving or arrived states; a null getStaionNum throws
                    // here instead, and the catch leaves the platform style from the holder's
                    // previous row.
                    holder.setTextColor(R.id.platform,Color.parseColor("#f64436"));
                    holder.setTextSize(R.id.platform,16);
                }else{
                    // Size and color are both reset here because holders are recycled; without
                    // this, a row that was red would stay red.
                    holder.setTextSize(R.id.platform,14);
                    holder.setTextColor(R.id.platform,Color.parseColor("#3c3b3b"));
                }
            } catch (Exception e) {
            }
        }


    }
    @Override
    public int getItemCount() {
        int wc = datas == null ? 0 : datas.size();
        // A null list counts as zero rows.
        return viewFooter != 0 ? wc + 1 : wc;
    }

    @Override
    public int getItemViewType(int position) {
        // Position is ignored, so every row, including a footer, shares one type.
        return posionType;
    }


    public interface OnItemClickListener {
        void onItemClick(int pos, BaseViewHolder holder);
    }

    /**
     * Rows bound before this call get no click handler until they are bound again.
     */
    public void setOnItemClickLitener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
}
