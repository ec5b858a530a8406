/*
 * Lists frequently used lines and stations in a RecyclerView, taking every row's view type from
 * the constructor's poType rather than from its position. With ITEM_IMAGE, a row with a non-empty
 * stationid is drawn as a station with its distance, and a row without one is drawn as a line with
 * start-end; any other type draws every row as a line. getDistance measures from the shared
 * Apis.longitude/latitude to the bean's coordinates and rounds the result to two decimals. The
 * caller owns the data list, which replaceAll and addAll change in place.
 */
package com.lanbetia.realtimebs.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanbetia.realtimebs.R;
import com.lanbetia.realtimebs.api.Apis;
import com.lanbetia.realtimebs.bean.CommonlyBean;
import com.lanbetia.realtimebs.recycleview.BaseViewHolder;
import com.lanbetia.realtimebs.utils.SettingUtil;

import java.math.BigDecimal;
import java.util.List;

public class CommonlyAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private static final int TYPE_FOOTER = 0;
    private static final int ITEM_IMAGE = 1;
    private static final int ITEM_IMAGES = 2;
    private List<CommonlyBean> datas;
    private Context mContext;
    private View footerView;
    private int viewFooter;
    private int itemWidth;
    private int posionType;
    private OnItemClickListener mOnItemClickListener;

    public CommonlyAdapter(List<CommonlyBean> elements, Context context, int poType) {
        this.posionType = poType;
        this.datas = elements;
        this.mContext = context;
        // One third of the screen width minus 32dp.
        itemWidth = (SettingUtil.getScreenWidth(context) - SettingUtil.dip2px(context, 32)) / 3;
    }

    public void replaceAll(List<CommonlyBean> elements) {
        if (datas.size() > 0) {
            datas.clear();
        }
        datas.addAll(elements);
        notifyDataSetChanged();
    }


    public void addAll(List<CommonlyBean> elements) {
        datas.addAll(elements);
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = null;
        if (viewType == ITEM_IMAGE) {
            holder = new BaseViewHolder(LayoutInflater.from(mContext).inflate(R.layout.ssgj_luxian_item, parent, false));
        } else {
            holder = new BaseViewHolder(LayoutInflater.from(mContext).inflate(R.layout.ssgj_luxian_item, parent, false));
        }

        return holder;
    }


    @Override
    public void onBindViewHolder(final BaseViewHolder holder, final int position) {
        // Leaves the footer row unbound, since it has no bean.
        if (viewFooter != 0 && position == getItemCount() - 1) {
            return;
        }
        // Equals posionType for every row, so all rows take the same branch below.
        int type = getItemViewType(position);
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(position, holder);
                }
            });


        }
        CommonlyBean bean = datas.get(position);
        System.out.println("item---------" + bean);
        // Any exception, such as a null getter result passed on, is swallowed and the row keeps
        // its earlier contents.
        try {
            if(type == ITEM_IMAGE){
                // Both branches below overwrite this name text.
                holder.setText(R.id.name,bean.getStationname());
                // an entry without station id is a line, otherwise a station
                if(TextUtils.isEmpty(bean.getStationid())){
                    holder.setImageResource(R.id.img, R.mipmap.circle_icon02);
                    holder.setText(R.id.name,bean.getLinename());
                    holder.setText(R.id.jl_text,bean.getStart() + "-" + bean.getEnd());
                }else {
                    holder.setImageResource(R.id.img,R.mipmap.circle_icon01);
                    holder.setText(R.id.name,bean.getStationname());
                    // The double is printed as-is, so trailing zeros drop, e.g. 1.50 shows as
                    // "1.5km".
                    holder.setText(R.id.jl_text,getDistance(bean) + "km");
                }
            }else{
                holder.setImageResource(R.id.img, R.mipmap.circle_icon02);
                holder.setText(R.id.name,bean.getLinename());
                holder.setText(R.id.jl_text,bean.getStart() + "-" + bean.getEnd());
            }

        } catch (Exception e) {
        }
    }
    /**
     * Reads the static Apis coordinates at bind time, so a changed location shows only when a row
     * is bound again; setScale(2, 4) uses rounding mode 4 (half up), e.g. 2.346 becomes 2.35 and
     * 1.234 becomes 1.23.
     */
    private double getDistance(CommonlyBean bean){
        double w2 = SettingUtil.getDistatce(Apis.longitude,Apis.latitude,bean.getLongitude(),bean.getLatitude());
        BigDecimal bg = new BigDecimal(w2);
        return bg.setScale(2,4).doubleValue();

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows; a nonzero viewFooter adds one.
        int wc = datas == null ? 0 : datas.size();
        return viewFooter != 0 ? wc + 1 : wc;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer row, if any, gets this same type; it is inflated but left blank by
        // onBindViewHolder.
        return posionType;
    }


    /**
     * Notifies an insertion at the new last index, the footer position.
     */
    public void addFooterView(int view) {
        viewFooter = view;
        notifyItemInserted(getItemCount() - 1);
    }

    public void setFooterVisible(int visible) {
        footerView.setVisibility(visible);
    }

    public interface OnItemClickListener {
        void onItemClick(int pos, BaseViewHolder holder);
    }

    /**
     * Holders bound before this call get no click handler until they are bound again.
     */
    public void setOnItemClickLitener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
}
